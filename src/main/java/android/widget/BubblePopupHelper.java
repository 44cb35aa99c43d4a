/*
 * Tracks whether a bubble popup is showing for one text view, and decides whether it may be shown
 * or hidden given the input method's fullscreen state. setTargetHelper publishes an instance as
 * the shared target, and the static methods read or write that instance's flag. The show and hide
 * checks both rest on isFullscreenMode. For an extract edit text it checks the visibility of the
 * view's ancestors; for other views it runs a chain of window, orientation, IME option and input
 * method checks.
 */
package android.widget;

import android.content.res.Configuration;
import android.inputmethodservice.ExtractEditText;
import android.os.SystemProperties;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

public class BubblePopupHelper {
    private static final String TAG = "BubblePopupHelper";

    private static final String TARGET_OPERATOR = SystemProperties.get("ro.build.target_operator");
    private static final String CHARACTERISTICS = SystemProperties.get("ro.build.characteristics");
    /**
     * This is the last instance that called setTargetHelper. Until one exists, the static methods
     * only log, and isShowingAnyBubblePopup returns false.
     */
    private static BubblePopupHelper sHelper;

    boolean mIsShowingBubblePopup;

    TextView mView;

    public BubblePopupHelper(TextView view) {
        this.mView = view;
    }

	public void setTargetHelper() {
        sHelper = this;
    }

    public static void setShowingAnyBubblePopup(boolean b) {
        if (sHelper != null) {
            sHelper.setShowingBubblePopup(b);
        } else {
            Log.d(TAG, "BubblePopupHelper has no instance. Hence we cannot call setShowingBubblePopup : " + b);
        }
    }

    public static boolean isShowingAnyBubblePopup() {
        if (sHelper != null) {
            return sHelper.mIsShowingBubblePopup;
        } else {
            Log.d(TAG, "BubblePopupHelper has no instance. we don't ready to call isShowingBubblePopup and just return false");
            return false;
        }
    }

    public void setShowingBubblePopup(boolean b) {
        this.mIsShowingBubblePopup = b;
    }

    public boolean isShowingBubblePopup() {
        Log.d(TAG, "isShowingBubblePopup : " + mIsShowingBubblePopup);
        return mIsShowingBubblePopup;
    }

    public boolean checkIsPossibleHideBubblePopup() {
        if (!isShowingBubblePopup()) {
            return true;
        }

        // A showing popup on an ExtractEditText must stay while fullscreen; every other case
        // allows hiding.
        if (mView instanceof ExtractEditText && isFullscreenMode()) {
            return false;
        }
        return true;
    }

    public boolean checkIsPossibleShowBubblePopup() {
        // The view kind must match the fullscreen state: an ExtractEditText only in fullscreen,
        // any other text view only outside it. After that, the showing flag decides.
        if (mView instanceof ExtractEditText && !isFullscreenMode()) {
            return false;
        }

        if (!(mView instanceof ExtractEditText) && isFullscreenMode()) {
            return false;
        }

        return isShowingBubblePopup();
    }

	public boolean isFullscreenMode() {
		if (mView instanceof ExtractEditText) {
			return checkParentVisibility(mView);
		}
		if (isFloatingWindow()) {
			return false;
		}
		Configuration config = mView.getResources().getConfiguration();
		if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			return false;
		}
        if ((mView.getImeOptions() & EditorInfo.IME_FLAG_NO_EXTRACT_UI) != 0) {
            return false;
        }
        if ( (mView.getImeOptions() & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0) {
            return false;
        }
		if (mView.isTextSelectable() && !mView.isTextEditable()) {
			return false;
		}
		// When the target operator property equals the checked value, fullscreen also requires the
		// input method manager to report fullscreen. With no manager instance this step passes.
		if (TARGET_OPERATOR.equals("DCM")) {
			InputMethodManager imm = InputMethodManager.peekInstance();
			if (imm != null && imm.isFullscreenMode() == false) {
				return false;
			}
		}
		InputMethodManager imm = InputMethodManager.peekInstance();
		// A view the input method manager does not report as active is treated as not fullscreen.
		if (imm != null && imm.isActive(mView) == false) {
			return false;
		}
		if ("tablet".equals(CHARACTERISTICS)) {
			if (imm != null && imm.isFullscreenMode() == false) {
				return false;
			}
		}
		return true;
	}

	// Walks up the hierarchy until the view with the given id and checks that every view on the way is visible
	private boolean checkParentVisibility(View view) {
		if (view.getId() == 0x0102033b) {
			if (view.getVisibility() == View.VISIBLE) {
				return true;
			} else {
				return false;
			}
		} else {
			ViewParent parent = view.getParent();
			View parentView = null;
			if (parent instanceof View) {
				parentView = (View) parent;
			}
			// A view with no View parent ends the walk, so a chain that never reaches the id still
			// counts as visible when every view on it is visible.
			if ((view.getVisibility() == View.VISIBLE && (parentView == null || checkParentVisibility(parentView)))) {
				return true;
			}
			return false;
		}
	}

	private boolean isFloatingWindow() {
		boolean bFloat = false;
		View rootView = mView.getRootView();
		Object paramsObj = rootView.getLayoutParams();
		if (paramsObj instanceof WindowManager.LayoutParams) {
			// Floating only when the root window type is TYPE_PHONE and the root view's class name
			// starts with FrameView.
			if (((WindowManager.LayoutParams) paramsObj).type == WindowManager.LayoutParams.TYPE_PHONE) {
				if (rootView.getClass().getSimpleName().startsWith("FrameView")) {
					bFloat = true;
				}
			}
		}
		return bFloat;
	}
}
