/*
 * Runs each MotionEvent through the registered IEventFilter objects in the order they were added.
 * Every filter that accepts the event narrows the set of pointer IDs to report, and the
 * highest-valued action any of them returns is kept. The narrowed ID set is compared with what was
 * reported on the previous call (savedReportIDBits). When pointers appear or vanish, one synthetic
 * DOWN/POINTER_DOWN or UP/POINTER_UP is produced per call, and needToSendAdditionalEvent() tells
 * the caller to call filtering() again with the same event. Each call returns null, the event
 * itself, or a rebuilt or split copy, and can optionally swap a lone non-zero pointer ID with ID
 * 0.
 */
package android.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * 등록된 IEventFilter 객체들로 MotionEvent를 필터링하고, 이전에 전달한 pointer 상태와 비교하여
 * action과 pointer를 조정한 event를 만들어 주는 클래스.
 */
public class TouchEventFilter {
	/**
	 * Read once per instance: 1 enables event logs, 2 adds filter and state logs, and -1 enables
	 * only timing logs (see PrintLog).
	 */
	private final int				DEBUG_LEVEL				= SystemProperties.getInt("debug.view.toucheventfilter", 0);
	/**
	 * DO_NOTHING returns the event itself (after an optional ID swap), DO_IGNORE returns null, and
	 * DO_SPLIT returns a copy holding only the reportIDBits pointers.
	 */
	private enum DoAction {DO_NOTHING, DO_IGNORE, DO_SPLIT}
	/**
	 * Bound on consecutive repeat calls; reaching it turns the current report into ACTION_CANCEL.
	 */
	private final int				MAX_LOOP_COUNT			= 10;
	private ArrayList<IEventFilter>	mEventFilter			= new ArrayList<IEventFilter>();
	private View					mView					= null;
	/**
	 * IDs to report for the current call: starts as the event's pointer IDs and is ANDed with each
	 * accepting filter's mask.
	 */
	private TouchBitSet reportIDBits = new TouchBitSet();
	/**
	 * IDs the caller has been told are down after the last call; UP clears it and POINTER_UP
	 * removes the lifted ID.
	 */
	private TouchBitSet savedReportIDBits = new TouchBitSet();
	private int						reportAction			= 0;
	private boolean					needToLoop				= false;
	private DoAction				filteringResult			= DoAction.DO_NOTHING;
	/**
	 * Static, so every instance shares and overwrites the same orientation flag.
	 */
	private static boolean			isPortrait				= false;
	private int						loopCount				= 0;
	private TouchBitSet onlyNewMaskBits = new TouchBitSet();	///< 현재 reportIDBits와 savedReportIDBits를 AND하였을떄 ID State가 다른 항목들에 대해 savedRepordIDBits이 없는 값(새로운 ID)
	private TouchBitSet onlyOldMaskBits = new TouchBitSet();	///< 현재 reportIDBits와 savedReportIDBits를 AND하였을떄 ID State가 다른 항목들에 대해 reportRepordIDBits이 없는 값(사라진 ID) 
	private boolean					isPointerIDChanged		= false;
	private boolean					needIdConvert			= false;
	/**
	 * -1 while no ID swap is active; otherwise the non-zero ID being exchanged with ID 0.
	 */
	private int						savedPointerChangedID	= -1;
	/**
	 * Event time of the DOWN that started the swap, used as the down time of every swapped event.
	 */
	private long					savedDownTime			= 0;
	
	/**
	 @brief TouchEventFilter 객체의 내부값을 초기화 하는 함수. 
	 */
	private void init() {
		// Both constructors pass through here, so a new instance always starts with no filters.
		mEventFilter.clear(); /* 등록했던 이벤트 필터 객체들을 모두 제거한다. */

		initReportValue();
		
		initProperties();

		needIdConvert = false;
	}

	/**
	 @brief 필터 객체들의 최종 데이터가 저장되어 있는 변수들을 초기화 하는 함수.
	 */
	private void initReportValue() {
		reportIDBits.clear();
		savedReportIDBits.clear();
		
		// Action 0 is the value of MotionEvent.ACTION_DOWN.
		setReportValue(0, 0);
	}

	/**
	 * Both masks get the same value, so the next comparison in the event-based overload sees no
	 * added or removed pointers.
	 */
	private void setReportValue(int reportIDBits, int reportAction) {
		this.reportIDBits.setMask(reportIDBits);
		this.savedReportIDBits.setMask(reportIDBits);
		this.reportAction = reportAction;
	}
	/**
	 @brief 필터 객체가 수행되는데 필요한 클래스 내부의 변수들을 초기화 하는 함수.
	 */
	private void initProperties() {
		// Clears the loop state and sets isPortrait to false before it is recomputed from the
		// view; when mView is null it stays false.
		setProperties(false, DoAction.DO_NOTHING, false, 0);
		
		if (mView != null) {
			// True unless the configuration is landscape; it is then inverted when
			// RegionInfo.getLCDRatio() is 1 or more, so a portrait configuration with such a ratio
			// yields false.
			isPortrait = (mView.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) ? true : false;

			if (RegionInfo.getLCDRatio() >= 1) {
				isPortrait = !isPortrait;
			}
			
			RegionInfo.setOrientation(isPortrait);
		}
	}
	
	/**
	 @brief 필터 객체가 수행되는데 필요한 클래스 내부의 변수 setter 함수.
	 */
	private void setProperties(boolean needToloop, DoAction filteringResult, boolean isPortrait, int loopCount) {
		this.needToLoop = needToloop;
		this.filteringResult = filteringResult;
		TouchEventFilter.isPortrait = isPortrait;				
		this.loopCount = loopCount;
	}
	
	/**
	 @brief TouchEvent가 Down->Move->Up 한 Flow가 끝나면, 이전에 수행되었던 필터 객체들이 어떤 필터 객체가 어떤 동작(필터링)을 했는지를 알 수 있는 내부값들을 갖고 있기 때문에, 이 내부값들을 초기화 하는 함수. <br>
	 Up Flow(Move없이 Down-Up만하는 Flow)가 있을수 있기 때문에, 수행되는 조건을 'event.getAction() == MotionEvent.ACTION_UP && reportIDBits.isEmpty()'로 하지 않고 <br>
	 initAllFilter()를 분리하여, down Flow때도 내부값 초기화를 수행할수 있도록 함.
	 */
	private void initAllFilter() {
		initReportValue();
		initProperties();
		onlyNewMaskBits.clear();
		onlyOldMaskBits.clear();
		isPointerIDChanged = false;
		savedPointerChangedID = -1;
		savedDownTime = 0;

		for (int i = 0; i < mEventFilter.size(); i++) {
			IEventFilter eventFilter = mEventFilter.get(i);
			eventFilter.init();
		}
	}

	/**
	 @brief TouchEventFilter 객체의 생성자. 내부변수를 초기화하는 init()만 호출한다.
	 */
	public TouchEventFilter() {
		init();
	}

	/**
	 @brief WindowManager로부터 초기 디스플레이 크기를 얻어 LCD Size를 설정하는 생성자.
	 @param view - 필터를 사용할 View 객체
	 */
	public TouchEventFilter(View view) {
		// A RemoteException leaves the LCD size in RegionInfo unchanged; with a null view neither
		// the size nor the orientation is set.
		this.mView = view;

		/* LCD 사이즈 정보를 설정*/
		if (this.mView != null) {
			IWindowManager wm = IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));
			if (wm != null) {
				try {
					Point realSize = new Point();
					wm.getInitialDisplaySize(Display.DEFAULT_DISPLAY, realSize);
					RegionInfo.setLCDSize(realSize.x, realSize.y);
				} catch (RemoteException e) {
				}
			}
		}

		// Runs after mView is assigned so that initProperties can read the view's orientation.
		init();
	}

	/**
	 @brief TouchEvnetFilter를 수행할 현재 인스턴스에 실제 필터링 객체를 추가하는 함수.
	 */
	public void addTouchEventFilter(IEventFilter DoFilter) {
		// Filters run in insertion order, and each one runs on every call.
		mEventFilter.add(DoFilter); /* 필터 객체를 순차적으로 필터링을 수행하기 위해 추가 */
		PrintLog.filterStatus(DEBUG_LEVEL, DoFilter);
	}
	
	/**
	@brief id변경 flag를 설정하는 함수.
      필터링으로 id 0이 아닌 pointer가 단독으로 down될 때 해당 id와 id 0을 서로 바꿔서 전달할지를 설정한다.
	@param needIdConv id 변환이 필요하면 True
	 */
	public void convertId(boolean needIdConv) {
		needIdConvert = needIdConv;
	}
	
	/**
	 * True after a call that left pointer changes pending or where a filter asked to repeat; the
	 * caller should pass the same event again, since its original action has been restored.
	 */
	public boolean needToSendAdditionalEvent() {
		return needToLoop;
	}
	
	/**
	 * 등록된 필터들로 event를 필터링하고, 이전에 전달한 pointer 상태와 비교해 action을 조정한 event를 반환한다.
	 * 전달할 event가 없으면 null을 반환한다.
	 **/
	public MotionEvent filtering(MotionEvent event) {
		long startTime = System.nanoTime();
		PrintLog.event(DEBUG_LEVEL, "<OLD> ", event, false);
		
		int oldAction = event.getAction(); /* 추가 event를 보내야 할 때 원래 action을 복원하기 위해 */
		int oldActionMasked = event.getActionMasked();
		IEventFilter.ReturnAct filteringResult = IEventFilter.ReturnAct.NONE;
		boolean needToRepeat = false;
		
		// The loopCount check stops a repeated call carrying the same DOWN event from wiping the
		// state built on the previous pass.
		if (oldActionMasked == MotionEvent.ACTION_DOWN && loopCount == 0) {
			initAllFilter();
		}

		reportIDBits.setMask(event.getPointerIdBits());
		reportAction = event.getAction();

		for (int i = 0 ; i < mEventFilter.size(); i++) {
			IEventFilter eventFilter = mEventFilter.get(i);

			if(eventFilter.filtering(event)) {
				// Intersection: a pointer survives only if every filter that accepted the event
				// keeps it.
				reportIDBits.and(eventFilter.getReportMask());
				// This local ReturnAct is separate from the DoAction field with the same name,
				// which is set on the next statement.
				filteringResult = getAct(filteringResult, eventFilter.getAct());
				needToRepeat |= eventFilter.needToRepeat();
				
				PrintLog.filtering(DEBUG_LEVEL, eventFilter, reportIDBits.getMask(), event.getPointerIdBits(), filteringResult);
			}
		}
		
		this.filteringResult = setReportValue(event, filteringResult, needToRepeat);

		// The adjusted action is written into the caller's event, so both the split copy and the
		// rebuilt copy carry it.
		event.setAction(reportAction);
		
		MotionEvent newEvent;
		
		if (this.filteringResult == DoAction.DO_IGNORE) {
			newEvent = null;
		}
		else if (this.filteringResult == DoAction.DO_SPLIT) {
			// checkPointerID may return a rebuilt event. It is recycled after the split only when
			// its sequence number differs from the caller's event, so the caller's event is never
			// recycled here.
			MotionEvent tmpEvent = checkPointerID(event);
			newEvent = tmpEvent.split(reportIDBits.getMask());
			if(tmpEvent.getSequenceNumber() != event.getSequenceNumber()) tmpEvent.recycle();
		}
		else {
			newEvent = checkPointerID(event);
		}
		
		// Only MOVE keeps batched history; other actions get a single-sample copy.
		if (newEvent != null && newEvent.getAction() != MotionEvent.ACTION_MOVE && newEvent.getHistorySize() > 0 ) {
			newEvent = MotionEvent.obtainNoHistory(newEvent);
		}

		// Restores the original action so the next looped call classifies the event as the input
		// originally did.
		if (needToLoop) {
			event.setAction(oldAction);
		}
		
		PrintLog.reportValue(DEBUG_LEVEL, reportIDBits, savedReportIDBits, reportAction);
		PrintLog.properties(DEBUG_LEVEL, needToLoop, this.filteringResult, isPortrait, loopCount, onlyOldMaskBits, onlyNewMaskBits, isPointerIDChanged, savedPointerChangedID);
		PrintLog.event(DEBUG_LEVEL, "<NEW> ", newEvent, this.filteringResult == DoAction.DO_IGNORE);
		
		if (oldActionMasked == MotionEvent.ACTION_UP && reportIDBits.isEmpty()) { // ACTION_UP이 들어오고 지금 전달할 event가 없으면 깔끔하게 초기화 하기 위해
			initAllFilter();
		}

		long endTime = System.nanoTime();
		PrintLog.checkTime(DEBUG_LEVEL, startTime, endTime);
		
		return newEvent;
	}
	
	/**
	 * Keeps the action with the larger getVal; on a tie the previous one stays, so the result
	 * starts as NONE and only rises.
	 */
	private IEventFilter.ReturnAct getAct(IEventFilter.ReturnAct actOfPrevFilter, IEventFilter.ReturnAct actOfCurFilter) {
		IEventFilter.ReturnAct oldAction = actOfCurFilter.getVal() > actOfPrevFilter.getVal() ? actOfCurFilter : actOfPrevFilter;
		
		return oldAction;
	}
	
	/**
	 * Reports ACTION_CANCEL for every pointer in the event and resets loop state; the returned
	 * DO_NOTHING passes the event through with the cancel action.
	 */
	private DoAction errorHandlingOfFiltering(int idBits) {
		setReportValue(idBits, MotionEvent.ACTION_CANCEL);
		initProperties();
		
		return DoAction.DO_NOTHING;
	}
	
	/**
	 * Turns the filtered mask into one step of an action sequence. For example, saved {0,1} and
	 * filtered {1,2}: the first call reports POINTER_UP for ID 0 using reportIDBits {0,1} and
	 * leaves saved at {1}; the repeat call reports POINTER_DOWN for ID 2 with {1,2}.
	 */
	private DoAction setReportValue(MotionEvent event, IEventFilter.ReturnAct filteringResult, boolean needToRepeat) {
		if (filteringResult == IEventFilter.ReturnAct.CANCEL) {
			reportAction = MotionEvent.ACTION_CANCEL;
		}
		else if (filteringResult == IEventFilter.ReturnAct.IGNORE) {
			reportIDBits.clear();
		}
		else {
			int newIdMask = reportIDBits.getMask();
			int oldIdMask = savedReportIDBits.getMask();
			int tmpMask = newIdMask & oldIdMask;
			
			onlyNewMaskBits.setMask(newIdMask & (~tmpMask));
			onlyOldMaskBits.setMask(oldIdMask & (~tmpMask));
			
			if (!onlyOldMaskBits.isEmpty()) {
				int id = onlyOldMaskBits.nextSetBit(0);
				// do only old work: every pointer reported so far, the vanished one going up.
				reportIDBits.and(savedReportIDBits);
				// AND followed by OR leaves reportIDBits equal to savedReportIDBits, so the
				// pointer being lifted is still included.
				reportIDBits.or(savedReportIDBits);
				onlyOldMaskBits.clear(id);

				int index = event.findPointerIndex(id);
				// The vanished ID is no longer in the event, so the action cannot be built and the
				// whole gesture is cancelled.
				if (index < 0) {
					return errorHandlingOfFiltering(event.getPointerIdBits());
				}
				
				// One remaining ID means the last pointer is leaving, so the action is a plain UP;
				// the index refers to the pointer order of the full event.
				reportAction = (reportIDBits.cardinality() == 1) ? 
						MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			}
			else if (!onlyNewMaskBits.isEmpty()) {
				int id = onlyNewMaskBits.nextSetBit(0);
				// do only new work.
				onlyNewMaskBits.clear(id);
				// onlyNewMaskBits is a subset of reportIDBits, so XOR removes the other new IDs;
				// only one pointer is added per call, and the rest stay pending for the loop.
				reportIDBits.xor(onlyNewMaskBits);

				int index = event.findPointerIndex(id);
				if (index < 0) {
					return errorHandlingOfFiltering(event.getPointerIdBits());
				}
				
				// If the added pointer is the only one reported, this is the start of a gesture
				// and the action is a plain DOWN.
				reportAction = (reportIDBits.cardinality() == 1) ? 
						MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			}
		}

		// Saved state follows what is reported now, minus any pointer that this report lifts.
		savedReportIDBits.copy(reportIDBits);
		
		if ((reportAction&0xff) == MotionEvent.ACTION_UP) {
			savedReportIDBits.clear();
		}
		else if ((reportAction&0xff) == MotionEvent.ACTION_POINTER_UP) {
			// Extracts the pointer index bits of the action and removes the ID found at that
			// index.
			int index = (reportAction & 0xff00) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			savedReportIDBits.clear(event.getPointerId(index));
		}

		boolean tmp = false;
		
		// IDs still differing after this step mean another call is needed.
		if (!onlyOldMaskBits.isEmpty()  || !onlyNewMaskBits.isEmpty()) {
			tmp = true;
		}
		
		// loopCount counts consecutive repeat calls; when a repeat raises it from 9 to 10, the
		// check below cancels and resets it.
		if ((tmp || needToRepeat) && (loopCount < MAX_LOOP_COUNT)) {
			needToLoop = true;
			loopCount++;
		}
		else {
			needToLoop = false;
			loopCount = 0;
		}
		
		if (loopCount >= MAX_LOOP_COUNT) {
			return errorHandlingOfFiltering(event.getPointerIdBits());
		}

		// No pointers left to report, so filtering() returns null.
		if (reportIDBits.isEmpty()) {
			return DoAction.DO_IGNORE;
		}
		
		// While looping, a split copy is produced even when the mask equals the event's IDs.
		if (reportIDBits.getMask() == event.getPointerIdBits() && needToLoop == false) {
			return DoAction.DO_NOTHING;
		}
		else {
			return DoAction.DO_SPLIT;
		}
	}
	
	/**
	 * Copies every field of the current sample and swaps IDs 0 and changeID in the pointer
	 * properties, leaving other IDs as they are; the down time is replaced with newDownTime and no
	 * history is carried over.
	 */
	private MotionEvent makeNewEvent(MotionEvent event, int changeID, long newDownTime) {
		long downTime = newDownTime;
		long eventTime = event.getEventTime();
		int action = event.getAction();
		int pointerCount = event.getPointerCount();
		int metaState = event.getMetaState();
		int buttonState = event.getButtonState();
		float xPrecision = event.getXPrecision();
		float yPrecision = event.getYPrecision();
		int deviceId = event.getDeviceId();
		int edgeFlags = event.getEdgeFlags();
		int source = event.getSource();
		int flags = event.getFlags();
		
		MotionEvent.PointerCoords[] mPointerCoords = MotionEvent.PointerCoords.createArray(pointerCount);
		MotionEvent.PointerProperties[] mPointerProperties = MotionEvent.PointerProperties.createArray(pointerCount);

		for (int i = 0; i < pointerCount; i++) {
			int tmpID = event.getPointerId(i);
			
			event.getPointerProperties(i, mPointerProperties[i]);
			event.getPointerCoords(i, mPointerCoords[i]);
			
			if (tmpID == 0) { // 0 -> change
				mPointerProperties[i].id = changeID;
			}
			else if (tmpID == changeID) { // change -> 0
				mPointerProperties[i].id = 0;
			}
			else { // tmpID -> tmpID
				mPointerProperties[i].id = tmpID;
			}
		}

		MotionEvent newEvent = MotionEvent.obtain(
				downTime, 
				eventTime, 
				action, 
				pointerCount, 
				mPointerProperties,
				mPointerCoords,
				metaState,
				buttonState,
				xPrecision,
				yPrecision,
				deviceId,
				edgeFlags,
				source,
				flags);
		
		return newEvent;
	}

	/**
	 * Example: event IDs {0,3}, filters keep {3}, action DOWN. This starts a swap with ID 3 (the
	 * highest set bit up to 10), changes reportIDBits to {0}, and rebuilds the event so the later
	 * split by {0} keeps the finger that was originally ID 3.
	 */
	private MotionEvent checkPointerID(MotionEvent event) {
		if (!needIdConvert) return event;
		boolean singleFingerFlag = 	reportAction == MotionEvent.ACTION_DOWN && 
									reportIDBits.cardinality() == 1 &&
									!reportIDBits.get(0);

		boolean filteredFlag = reportIDBits.getMask() == event.getPointerIdBits() ? false : true;

		if (filteredFlag && singleFingerFlag) {
			isPointerIDChanged = true;
			savedPointerChangedID = reportIDBits.previousSetBit(10);
			savedDownTime = event.getEventTime();
		}

		if (isPointerIDChanged) {
			// The swap continues while either ID is reported; when both are reported, the mask is
			// symmetric and stays unchanged.
			if (reportIDBits.get(savedPointerChangedID) || reportIDBits.get(0)) {
				boolean idZeroFlag = reportIDBits.get(0);
				boolean changedIDFlag = reportIDBits.get(savedPointerChangedID);
				
				if (idZeroFlag && !changedIDFlag) {
					reportIDBits.clear(0);
					reportIDBits.set(savedPointerChangedID);
				}
				
				if (changedIDFlag && !idZeroFlag) {
					reportIDBits.clear(savedPointerChangedID);
					reportIDBits.set(0);
				}
				
				return makeNewEvent(event, savedPointerChangedID, savedDownTime);
			}
			else { // 만약 savedPointerChangedID와 reportIDBits에 0이 없으면 문제가 있는 상황이라 판단하여 clear;
				isPointerIDChanged = false;
				savedPointerChangedID = -1;
			}
		}
		
		return event;
	}
	
	/**
	 @brief pointer ID(0~9)를 비트 단위로 관리하는 BitSet.
	 **/
	private class TouchBitSet extends BitSet {
		public TouchBitSet() {
			
		}
		
		public TouchBitSet(int idBitMask) {
			setMask(idBitMask);
		}
		
		public void setMask(int idBitMask) {
			clear();
			
			for (int i=0; i< 10; i++) {
				if ((idBitMask & 1<<i) != 0) {
					set(i);
				}
			}
		}
		
		public int getMask() {
			int res = 0;
			
			for (int i=0; i< 10; i++) {
				if (get(i) == true) {
					res |= 1<<i;
				}
			}
			
			return res;
		}
		
		/**
		 * Copies through the int mask, so only IDs 0 to 9 are copied.
		 */
		public void copy(TouchBitSet bitSet) {
			int idBitMask = bitSet.getMask();
			setMask(idBitMask);
		}
	}
	   
	   /**
	    * Each method logs only when the level passes its threshold; at level 0 nothing is logged.
	    */
	   private static class PrintLog {
		   private static final String DEBUG_LOG			= "TouchEventFilter";
			private static final int DEBUG_LOW				= 1;
			private static final int DEBUG_HIGH				= 2;
		   private static final int DEBUG_TIME				= -1;

		   public static void event(int LEVEL, String title, MotionEvent event, boolean IOflag) {
			   if(LEVEL >= DEBUG_LOW) {
					// An event that is null or marked as ignored is logged as not being sent.
					Log.d(DEBUG_LOG, title + ((!IOflag && event != null) ? eventLog(event) : "IGNORE - event will not be sent to APP"));
				}
		   }
		   
		   public static void reportValue(int LEVEL, TouchBitSet newIdMask, TouchBitSet oldIdMask, int action) {
			   if(LEVEL >= DEBUG_HIGH) {
					Log.v(DEBUG_LOG, "<reportValue> reportIDBits"+newIdMask+oldIdMask+" reportAction["+actionLog(action)+"]");
				}
		   }
		   
			public static void properties(int LEVEL, boolean needToSendAddEvent, DoAction filteringResult, boolean isPortrait, int loopCount, TouchBitSet onlyOldMaskBits, TouchBitSet onlyNewMaskBits, boolean isPointerIDChanged, int savedPointerChangedID) {
				if(LEVEL >= DEBUG_HIGH) {
					Log.v(DEBUG_LOG, "<properties> needToSendAddEvent["+needToSendAddEvent+"]"+" filteringResult["+filteringResult+"] isPortrait["+isPortrait+"] loopCount["+loopCount+"] " +
							"bitSet["+onlyOldMaskBits+onlyNewMaskBits+"] idChanged["+isPointerIDChanged+":"+savedPointerChangedID+"]"
							);
				}
			}

			public static void filtering(int LEVEL, IEventFilter filter, int reportIDBits, int pointerIdBits, IEventFilter.ReturnAct eventFilterRst) {
				if(LEVEL >= DEBUG_HIGH) {
					Log.v(DEBUG_LOG, "<"+filter+"> - reportMask["+reportIDBits+"/"+pointerIdBits+"] actMask["+eventFilterRst+"]");
				}
			}
			
			public static void filterStatus(int LEVEL, IEventFilter filter) {
				if(LEVEL >= DEBUG_LOW) {
					Log.v(DEBUG_LOG, "USE_FILTER["+filter+"]");
				}
			}

			public static void checkTime(int LEVEL, long start, long end) {
				// An exact match means timing is logged only at level -1, not at levels 1 or 2.
				if(LEVEL == DEBUG_TIME) {
					Log.v(DEBUG_LOG, "TotalTime["+(end-start)+"] start["+start+"] end["+end+"]");
				}
			}

			/**
			 * The four plain actions are matched exactly; others are decoded from the masked
			 * action and the index bits, so 0x0105 becomes "ACTION_POINTER_DOWN(1)".
			 */
			private static String actionLog(int action) {
				String res;

				switch(action) {
					case MotionEvent.ACTION_DOWN:
						res = "ACTION_DOWN";
						break;
					case MotionEvent.ACTION_UP:
						res = "ACTION_UP";
						break;
					case MotionEvent.ACTION_MOVE:
						res = "ACTION_MOVE";
						break;
					case MotionEvent.ACTION_CANCEL:
						res = "ACTION_CANCEL";
						break;
					default:
						int index = (action&MotionEvent.ACTION_POINTER_INDEX_MASK)>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;
						switch(action&MotionEvent.ACTION_MASK) {
							case MotionEvent.ACTION_POINTER_DOWN:
								res = "ACTION_POINTER_DOWN("+index+")";
								break;
							case MotionEvent.ACTION_POINTER_UP:
								res = "ACTION_POINTER_UP("+index+")";
								break;
							default:
								res = Integer.toString(action);
						}
				}
				
				return res;
			}
			
			/**
			 * Per-pointer values use raw screen coordinates, and the event time appears twice, as
			 * time and as Etime.
			 */
			private static String eventLog(MotionEvent event) {
				StringBuilder msg =  new StringBuilder();
				int pointerCount = event.getPointerCount();

				// Action
				msg.append("action["+actionLog(event.getAction())+"]");

				// Pointer count
				msg.append(" count["+pointerCount+"]");

				// Event time
				msg.append(" time["+event.getEventTime()+"]");

				// Down time / event time
				msg.append(" Dtime["+event.getDownTime()+"]");
				msg.append(" Etime["+event.getEventTime()+"]");

				for (int i = 0 ; i < pointerCount ; i++) {
					msg.append(" ("+i+")");

					msg.append(" id[" + event.getPointerId(i) + "]");
					msg.append(" x[" + event.getRawX(i) + "]");
					msg.append(" y[" + event.getRawY(i) + "]");
					msg.append(" z[" + event.getPressure(i) + "]");
					msg.append(" wM[" + event.getToolMajor(i) + "]");
					msg.append(" wm[" + event.getToolMinor(i) + "]");
					msg.append(" type[" + event.getToolType(i) + "]");
				}

				// Source
				msg.append(" source["+event.getSource()+"]");

				return msg.toString();
			}
	   }
}
