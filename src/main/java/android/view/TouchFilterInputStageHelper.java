/*
 * Decides for each input event whether a touch goes through a chain of touch filters, and turns
 * the chain's output into a verdict for the input stage. The constructor builds the chain once. It
 * uses a pen recognition filter when the app's package matches the configured list and the pen
 * support file reads 1; otherwise it uses palm rejection and grip suppression. onProcessInner
 * screens out events the filters must not see, and processMotionEvent runs the chain. A
 * replacement event is kept with its original for callers to read through the getters.
 */
package android.view;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class TouchFilterInputStageHelper {
	/**
	 * Verdicts for the input stage: FORWARD lets the event continue, FINISH_HANDLED means the
	 * filter chain consumed it.
	 */
	protected static final int FORWARD = 0;
	protected static final int FINISH_HANDLED = 1;
	protected static final int FINISH_NOT_HANDLED = 2;

	private static final String PEN_SUPPORT_PATH = "/sys/devices/virtual/input/lge_touch/pen_support";

    ViewRootImpl mViewRootImpl;
    View mView;
    TouchEventFilter mTouchEventFilter;
    /**
     * Holds the input event whose filter output was a different event; paired with mNewEvent until
     * initializeEventForTouchFilter clears both.
     */
    MotionEvent mSavedEventForSplit;
    ViewRootImpl.WindowInputEventReceiver mInputEventReceiver;
    private MotionEvent mNewEvent;

    private List<String> mPenPalmApplicationPkgList = null;
    private boolean mIsUsingPenRecognitionFilter;

	public TouchFilterInputStageHelper(ViewRootImpl viewRootImpl, View view, ViewRootImpl.WindowInputEventReceiver inputEventReceiver, MotionEvent savedEventForSplit) {
		mView = view;
		mInputEventReceiver = inputEventReceiver;
		mViewRootImpl = viewRootImpl;
		mSavedEventForSplit = savedEventForSplit;
	    mNewEvent = null;
	    mIsUsingPenRecognitionFilter = false;

		// With no view, mTouchEventFilter stays null, so processMotionEvent forwards every event
		// unfiltered.
		if (mView != null) {
			try {
				mTouchEventFilter = new TouchEventFilter(mView);
				if (mTouchEventFilter != null){
				   	mPenPalmApplicationPkgList = Arrays.asList(mView.mContext.getResources().getStringArray(com.lge.internal.R.array.config_application_list_of_penpalm_event_filter));
				   	// Pen filtering needs all three conditions. For example, if the file's first
				   	// line is 2, or it cannot be parsed and so yields 0, the palm and grip filters
				   	// are installed instead.
				   	if (isPenRecognitionFilterPkg(mView) && new File(PEN_SUPPORT_PATH).exists() && readPenSupport(PEN_SUPPORT_PATH) == 1) {
						mTouchEventFilter.addTouchEventFilter(new PenRecognitionFilter(mView.mContext));
						mIsUsingPenRecognitionFilter = true;
				   	}
					if (!mIsUsingPenRecognitionFilter) {
						mTouchEventFilter.addTouchEventFilter(new PalmRejectionFilter(mView.mContext));
						mTouchEventFilter.addTouchEventFilter(new GripSuppressionFilter(mView.mContext));
						mTouchEventFilter.convertId(true);
					}
				}
			} catch (NullPointerException e) {
				// A null anywhere in setup is logged and swallowed, so the helper can be left with
				// a partly built filter chain.
				Log.e("TouchFilterInputStateHelper", "NullPointerException!! ");
			}
		}
	}

	private boolean isPenRecognitionFilterPkg(View view) {
		boolean result = false;
		if (mPenPalmApplicationPkgList != null) {
			String thisPkg = view.mContext.getPackageName();
			Iterator<String> pkgIter = mPenPalmApplicationPkgList.iterator();
			while(pkgIter.hasNext()) {
				String pkg = pkgIter.next();
				// String.matches treats each list entry as a regular expression that must match
				// the whole package name, so com\\.example\\..* accepts com.example.app.
				if(thisPkg.matches(pkg)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	private int readPenSupport(String filePath) {
		BufferedReader inReader = null;
		String lineStr = "";
		int supportPenType = 0;
		try {
			inReader = new BufferedReader(new FileReader(filePath));
			lineStr = inReader.readLine();
			// Only the first line is parsed; a missing or non-numeric line throws, is caught
			// below, and leaves the result at 0.
			supportPenType = Integer.parseInt(lineStr);
		} catch (FileNotFoundException e) {
			Log.e("TouchFilterInputStateHelper", "penSupport File Not Found " + filePath);
		} catch (IOException e) {
			Log.e("TouchFilterInputStateHelper", "penSupport IOException e " + filePath+" "+e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inReader != null) inReader.close();
			} catch (Exception e) {
				Log.e("TouchFilterInputStateHelper","File Close exception");
			}
		}
		return supportPenType;
	}

		protected int onProcessInner(InputEvent event) {
			if (event instanceof MotionEvent) {
	            MotionEvent motionEvent = (MotionEvent)event;
	            final int eventSource = motionEvent.getSource();
	            final int eventAction = motionEvent.getActionMasked();
	            final int pointerCount = motionEvent.getPointerCount();

	        	boolean invalidSource = false;
        		boolean invalidToolType = false;
	        	boolean invalidAction = false;
	        	boolean invalidEvent = false;

	            // Events from a source outside the pointer class skip the filters.
	            if ((eventSource & InputDevice.SOURCE_CLASS_POINTER) == 0) {
	                invalidSource = true;
	            }
	            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                default:
                    invalidAction = true;
                    break;
                }
	            // Pointers with unknown tool type, zero pressure or zero size are not filtered
	            for (int index = 0; index < pointerCount; index++) {
	            	int toolType = motionEvent.getToolType(index);
	            	float pressure = motionEvent.getPressure(index);
	            	float toolMajor = motionEvent.getToolMajor(index);
	            	float toolMinor = motionEvent.getToolMinor(index);
	            	if (toolType == MotionEvent.TOOL_TYPE_UNKNOWN) {
	            		invalidToolType = true;
	            	}

	            	// One such pointer is enough: in a two-finger move whose second pointer
	            	// reports pressure 0, the whole event is forwarded unfiltered.
	            	if (Float.compare(pressure, 0) == 0 ||
	            		(Float.compare(toolMajor, 0) == 0 && Float.compare(toolMinor, 0) == 0)) {
	            		invalidEvent = true;
	            	}
	            }

	            if (invalidSource || invalidToolType || invalidAction || invalidEvent) {
	            	return FORWARD;
	            }
	            return processMotionEvent(motionEvent);
	        }
			return FORWARD;
		}

		private int processMotionEvent(MotionEvent event) {
	    	if (mTouchEventFilter == null) return FORWARD;
	    	MotionEvent result = mTouchEventFilter.filtering(event);
	    	// This runs before the null test, so a copy of the input is queued again even when the
	    	// chain consumed it.
	    	if (mTouchEventFilter.needToSendAdditionalEvent()) {
	    		mViewRootImpl.enqueueInputEvent(MotionEvent.obtain(event), mInputEventReceiver, 0, false);
	    	}
	    	if (result == null) {
	    		return FINISH_HANDLED;
	    	} else {
	    		// A different sequence number marks a replacement built by the filters. With the
	    		// same number nothing is stored and the event is forwarded as is.
	    		if ((event.getSequenceNumber() != result.getSequenceNumber())) {
	    			mSavedEventForSplit = event;
	    			mNewEvent = result;
	    		}
	    	}
	    	return FORWARD;
	    }

		public MotionEvent getNewEvent() {
			return mNewEvent;
		}

		public MotionEvent getSavedEventForSplit() {
			return mSavedEventForSplit;
		}

		/**
		 * Without this call, events from an earlier replacement stay visible to getNewEvent and
		 * getSavedEventForSplit.
		 */
		public void initializeEventForTouchFilter() {
		    mNewEvent = null;
		    mSavedEventForSplit = null;
		}
}
