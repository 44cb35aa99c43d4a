/*
 * Connects a TextView's editing UI to a separate clip tray component by sending broadcast intents
 * to show, hide, paste and change input type. Every one of these is gated on a build flag that is
 * read once into a static. The text popup calls initCliptrayPopupWindow to add a clip tray item,
 * then showCliptrayPopupWindow to show or hide that item by the paste rules, then
 * showCliptrayfromPopupWindow when an item is clicked. The TextView held in mTextView supplies the
 * Context for every broadcast, so it must be set before any broadcast method runs.
 */
package android.widget;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lge.cappuccino.Mdm;
import com.lge.config.ConfigBuildFlags;
import com.lge.internal.R;

/**
 * @hide
 */
public class CliptrayUtils {
    private static final String TAG = "CliptrayUtils";
    /**
     * Broadcast actions sent to the clip tray; only the INPUTTYPE broadcast carries an int extra
     * named Inputtype.
     */
    private static final  String CLIPTRAY_SHOW =
            "com.lge.systemservice.core.cliptray.SHOW_CLIPTRAY";
    private static final  String CLIPTRAY_HIDE =
            "com.lge.systemservice.core.cliptray.HIDE_CLIPTRAY";
    private static final  String CLIPTRAY_PASTE =
            "com.lge.systemservice.core.cliptray.PASTE_CLIPTRAY";
    private static final  String CLIPTRAY_INPUTTYPE =
            "com.lge.systemservice.core.cliptray.INPUTTYPE_CLIPTRAY";
    private TextView mTextView;
    /**
     * Popup item created by initCliptrayPopupWindow; it stays null when the feature is off or
     * isOwnerforClipTray returns false, and the later popup methods allow for that.
     */
    private TextView mCliptrayTextView;
    // framework layout resource used for the popup text item
    private static int POPUP_TEXT_LAYOUT = 17367271;
    /**
     * Read once at class load and not changed here; each broadcast and popup method below does
     * nothing while it is false.
     */
    private static boolean sCliptrayAvailable = ConfigBuildFlags.CAPP_CLIPTRAY;
    /**
     * Values for the Inputtype extra: 0 for text-only fields, 2 for fields whose IME options ask
     * for images, and 10 for the reset broadcast.
     */
    private static final int INPUT_TYPE_TEXT_ONLY = 0;
    private static final int INPUT_TYPE_TEXT_IMAGE = 2;
    private static final int INIT_CLIPTRAY = 10;

    public CliptrayUtils(TextView textview) {
        mTextView = textview;
    }

    public static void setFeatureAvailable(Context context) {
        Log.d(TAG, "sCliptrayAvailable is set to " + sCliptrayAvailable);
    }

    public static boolean getFeatureAvailable() {
        Log.d(TAG, "getFeatureAvailable() : sCliptrayAvailable = " + sCliptrayAvailable);
        return sCliptrayAvailable;
    }

    void setTextView(TextView textview) {
        mTextView = textview;
    }

    void notifyPaste() {
        if (sCliptrayAvailable) {
            final Intent intentCliptray = new Intent(CLIPTRAY_PASTE);
            mTextView.getContext().sendBroadcast(intentCliptray);
        }
    }

    /**
     * Sends the hide broadcast only while the TextView holds focus; otherwise it does nothing.
     */
    void hideClipTrayIfNeeded() {
        if (sCliptrayAvailable) {
            if (mTextView.isFocused()) {
                Log.e(TAG, "hideClipTrayIfNeeded() TextView is focused!! hideClipTray()");
                hideClipTray();
            }
        }
    }

    void hideClipTray() {
        if (sCliptrayAvailable) {
            final Intent intentCliptray = new Intent(CLIPTRAY_HIDE);
            mTextView.getContext().sendBroadcast(intentCliptray);
        }
    }

    private void showClipTray() {
        if (sCliptrayAvailable) {
            final Intent intentCliptray = new Intent(CLIPTRAY_SHOW);
            mTextView.getContext().sendBroadcast(intentCliptray);
        }
    }

    void setInputTypeIfNeeded(Editor.InputContentType inputContentType, boolean init) {
        if (sCliptrayAvailable) {
            setInputTypeforClipTray(inputContentType, init);
        }
    }

    /**
     * With init true it sends only the reset value INIT_CLIPTRAY. With init false it first
     * recurses with init true, so the receiver gets a reset broadcast and then the typed one. For
     * example, privateImeOptions that contain the image marker string yield 10 and then 2, and any
     * other non-null options yield 10 and then 0.
     */
    private void setInputTypeforClipTray(
            Editor.InputContentType inputContentType, boolean init) {
        int inputTypeforClipTray = INPUT_TYPE_TEXT_ONLY;
        final Intent intentCliptray = new Intent(CLIPTRAY_INPUTTYPE);
        if (init) {
            intentCliptray.putExtra("Inputtype", INIT_CLIPTRAY);
        } else {
            setInputTypeforClipTray(null, true);
            if (inputContentType != null) {
                String privateImeOptions = inputContentType.privateImeOptions;
                if (privateImeOptions != null && privateImeOptions.contains("com.lge.cliptray.image")) {
                    inputTypeforClipTray = INPUT_TYPE_TEXT_IMAGE;
                    Log.d(TAG, "inputTypeforClipTray = INPUT_TYPE_TEXT_IMAGE");
                }
                // When inputContentType is null, no Inputtype extra is attached, but the
                // broadcast below is still sent.
                intentCliptray.putExtra("Inputtype", inputTypeforClipTray);
            }
            Log.d(TAG, "setInputTypeforClipTray(): " + inputTypeforClipTray);
        }
        mTextView.getContext().sendBroadcast(intentCliptray);
    }

    /**
     * Returns true only for the owner user when the current home is not the kids home. For
     * example, userId 10 gives false, and so does the home property equal to "kids", whatever the
     * user.
     */
    boolean isOwnerforClipTray() {
        boolean isOwner = true;

        boolean isKidsMode = false;
        String currentHomePackage = SystemProperties.get("service.plushome.currenthome");
        if ("kids".equals(currentHomePackage)) {
            isKidsMode = true;
        }

        boolean isOwnerUser = true;
        int userId = UserHandle.myUserId();
        if (userId != UserHandle.USER_OWNER) {
            isOwnerUser = false;
        }

        if (isKidsMode) {
            isOwner = false;
        }
        if (!isOwnerUser) {
            isOwner = false;
        }
        Log.d(TAG, "isOwnerforClipTray():mIsOwner :  " + isOwner);
        return isOwner;
    }

    /**
     * Adds the clip tray item to the popup content view only when the feature is on and
     * isOwnerforClipTray passes; otherwise mCliptrayTextView keeps its earlier value.
     */
    void initCliptrayPopupWindow(LayoutInflater inflater,
            ViewGroup.LayoutParams layoutParams, ViewGroup contentView,
            View.OnClickListener onClickListener) {
        // Overwrites the shared static layout id, so the bubble layout stays in effect for every
        // later instance too.
        if (ConfigBuildFlags.CAPP_BUBBLE_POPUP) {
            POPUP_TEXT_LAYOUT = R.layout.bubble_item;
        }
        if (sCliptrayAvailable && isOwnerforClipTray()) {
            mCliptrayTextView = (TextView) inflater.inflate(POPUP_TEXT_LAYOUT, null);
            mCliptrayTextView.setLayoutParams(layoutParams);
            contentView.addView(mCliptrayTextView);
            mCliptrayTextView.setText(R.string.cliptray);
            mCliptrayTextView.setOnClickListener(onClickListener);
        }
    }

    /**
     * The item is visible only if device policy leaves the clipboard enabled, paste is possible,
     * the field is not a password and the screen is not locked. For example, canPaste true with
     * isPassword true gives GONE. The method then sends the reset input-type broadcast.
     */
    void showCliptrayPopupWindow(boolean canPaste, boolean isPassword, boolean isLockScreen) {
        if (sCliptrayAvailable) {
            // A null policy instance counts as the clipboard being allowed.
            boolean isMDMEnable = (Mdm.getInstance() != null) && (Mdm.getInstance()
                    .checkDisabledClipboard(false)); // mdm disable_clipboard_check
            boolean canClipTray = !isMDMEnable;
            canClipTray &= canPaste && !isPassword && !isLockScreen;
            if (mCliptrayTextView != null) {
                mCliptrayTextView.setVisibility(canClipTray ? View.VISIBLE : View.GONE);
            }
            setInputTypeforClipTray(null, true);
        }
    }

    /**
     * Acts only when the clicked view is this tray item. For a text view that is not selectable
     * and is set to show the keyboard on focus, it raises the soft keyboard if the text is
     * editable, then sends the show broadcast.
     */
    void showCliptrayfromPopupWindow(View v, boolean showSoftInputOnFocus) {
        if (sCliptrayAvailable) {
            if (mCliptrayTextView == v) {
                if (!mTextView.isTextSelectable() && showSoftInputOnFocus) {
                    InputMethodManager imm = InputMethodManager.peekInstance();
                    if (imm != null && mTextView.isTextEditable()) {
                        imm.showSoftInput(mTextView, 0, null);
                    }
                }
                showClipTray();
            }
        }
    }
}
