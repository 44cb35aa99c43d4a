/*
 * Client-side wrapper around the "cliptray" system service. It forwards show, hide, visibility and
 * input-type calls to the service and copies text, images and ClipData into the system clipboard.
 * Every public copy method passes a type code and a payload to doCopyToCliptray, which checks that
 * the service is reachable and storage has room, then dispatches on the code. Image paths decode a
 * downsampled, rotated bitmap from a Uri, write a scaled PNG or JPEG into a hidden folder on
 * external storage and register it in MediaStore. The resulting content Uri goes into a ClipData
 * that is set as the primary clip after the service is asked to animate. The thumbnail bounds come
 * from the display size, and the image counters are reset by copyClipData and increased by
 * getImageContentUri.
 */
package com.lge.systemservice.core;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.StatFs;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Manages Multi Clipboard service for both input/output of middleware application.
 * @hide
 */
public class CliptrayManager {

    private static final String CLIPTRAYMANAGER_LOG_TAG = "Cliptray Manager";
    public static final String FEATURE_NAME = "com.lge.software.cliptray";
    /**
     * Marker looked for in the options string given to setInputType(String); when present, the
     * input type becomes INPUT_TYPE_TEXT_IMAGE.
     */
    private static final String IME_CLIPTRAY_IMAGE = "com.lge.cliptray.image";
    /**
     * Kilobyte budget for the image files saved during one copyClipData call, checked against
     * mImageSizeSum before each Uri item is saved.
     */
    private static final int MAX_IMAGE_LIMIT_KB = 1536; //1.5M
    /**
     * Maximum number of images one copyClipData call will save; Uri items past it are skipped and
     * the limit toast is shown.
     */
    private static final int MAX_IMAGE_LIMIT_NUM = 30;
    /**
     * Free bytes that external storage must strictly exceed before doCopyToCliptray copies
     * anything, including plain text.
     */
    private static final int MIN_REQUIRE_STORAGE = 1048576; //1M

    /**
     * Input type - text only
     */
    public static final int INPUT_TYPE_TEXT_ONLY = 0;
    /**
     * Input type - image only
     */
    public static final int INPUT_TYPE_IMAGE_ONLY = 1;
    /**
     * Input type - text image
     */
    public static final int INPUT_TYPE_TEXT_IMAGE = 2;

    /**
     * Dispatch codes for doCopyToCliptray; each public copy method passes one with its payload,
     * and the switch casts the payload to the matching type.
     */
    private static final int COPY_STYLED_TEXT = 0;
    private static final int COPY_TEXT_ONLY = 1;
    private static final int COPY_IMAGE_URI = 2;
    private static final int COPY_IMAGE_BITMAP = 3;
    private static final int COPY_CLIPDATA = 4;
    private static final int COPY_SCREENCAPTURE = 5;

    private Context mContext = null;
    private ClipboardManager mClipManager;
    /**
     * Longer side of the real display size in pixels, so the bound is the same in either rotation;
     * used for downsampling and scaling.
     */
    private int thumbnailWidth;
    /**
     * Shorter side of the real display size in pixels.
     */
    private int thumbnailHeight;
    /**
     * Binder proxy; set to null by the death recipient so that the next getService call looks it
     * up again.
     */
    private ICliptrayService mService;
    /**
     * Set only in the constructor, so isServiceConnected reports the state at construction even
     * after the binder dies or is found again later.
     */
    private boolean mConnected = false;
    /**
     * Mime type for image data of Cliptray.
     */
    public static final String MIMETYPE_CLIPTRAY_IMAGE = "vnd.android.cursor.item/vnd.com.lge.cliptray.image";
    /**
     * Running total in KB of the image files registered by getImageContentUri; copyClipData resets
     * it at the start of each call.
     */
    private int mImageSizeSum = 0;
    /**
     * Number of image files registered since the last reset in copyClipData.
     */
    private int mImageCount = 0;

    /**
     * Create CliptrayManager instance.
     */
    public CliptrayManager(Context context) {
        mContext = context;
        mClipManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        Point size = new Point();
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize gives the full panel size; for example, a 1080x1920 portrait panel yields
        // thumbnailWidth 1920 and thumbnailHeight 1080.
        wm.getDefaultDisplay().getRealSize(size);
        if (size.x > size.y) {   // horizontal
            thumbnailWidth = size.x;
            thumbnailHeight = size.y;
        } else {   // vertical
            thumbnailWidth = size.y;
            thumbnailHeight = size.x;
        }
        mService = ICliptrayService.Stub.asInterface(ServiceManager.getService("cliptray"));
        if (mService != null) {
            try {
                // If the service process dies, the proxy is dropped, so later calls reconnect
                // instead of reaching a dead binder.
                mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    public void binderDied() {
                        mService = null;
                    }
                }, 0);
            } catch (RemoteException e) {
                // linkToDeath throws RemoteException when the binder is already dead; the proxy is
                // then treated as unavailable.
                mService = null;
            }
        }
        Log.d(CLIPTRAYMANAGER_LOG_TAG, "new CliptrayManager");
        mConnected = (mService != null);
    }

    /**
     * Returns the cached proxy, or repeats the constructor's lookup and death link when it was
     * cleared; may still return null, so every caller checks for null.
     */
    private final ICliptrayService getService() {
        if (mService == null) {
            mService = ICliptrayService.Stub.asInterface(ServiceManager.getService("cliptray"));
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    mService = null;
                }
            }
        }
        return mService;
    }

    /**
     * Makes the same remote call as showCliptraycueClose(), but only when a context was given.
     */
    public void showCliptray() {
        if (mContext == null) return;
        try {
            final ICliptrayService service = getService();
            if (service != null) service.showCliptraycueClose();
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void hideCliptray() {
        final ICliptrayService service = getService();
        if (mContext == null || service == null) return;
        try {
            if (service != null)
                service.hideCliptraycue();
        } catch (RemoteException e1){
            e1.printStackTrace();
        }
    }

    public void hideCliptrayIfNeeded() {
        final ICliptrayService service = getService();
        if (mContext == null || service == null) return;
        try {
            service.hideCliptrayIfNeeded();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styled text goes through copy(), which keeps spans and may split out image spans.
     */
    public void copyToCliptray(CharSequence selectedText) {
        doCopyToCliptray(COPY_STYLED_TEXT, selectedText);
    }

    public void copyImageToCliptray(Uri imgUri) {
        doCopyToCliptray(COPY_IMAGE_URI, imgUri);
    }

    public void copyToCliptray(ClipData clip) {
        doCopyToCliptray(COPY_CLIPDATA, clip);
    }

    public void copyScreenCaptureToCliptray(Uri imgUri) {
        doCopyToCliptray(COPY_SCREENCAPTURE, imgUri);
    }

    /**
     * @hide
     */
    public void copyImageListToCliptray(ClipData clipHtml, Uri[] savedUri, String[] imageUrl) {
        // With no saved images, the HTML clip is copied unchanged as plain ClipData.
        if (savedUri.length == 0) {
            doCopyToCliptray(COPY_CLIPDATA, clipHtml);
            Log.d(CLIPTRAYMANAGER_LOG_TAG, "copyImageListToCliptray::no image, save html text");
            return;
        }
        // U+FFFC is the object replacement character that marks each embedded image in the styled
        // text; occurrences are matched in order to the entries of savedUri.
        String image = "\ufffc";
        int imgLength = image.length();
        ClipData.Item itemHtml = clipHtml.getItemAt(0);
        CharSequence styledText = itemHtml.coerceToStyledText(mContext);
        ArrayList<CharSequence> subText = new ArrayList<CharSequence>();
        ArrayList<Integer> imgIndex = new ArrayList<Integer>();
        // The new clip keeps the original HTML item first, then alternates text segments with
        // image Uris, and declares both the HTML and cliptray image MIME types.
        ClipData newClipData = new ClipData("html", new String[] {ClipDescription.MIMETYPE_TEXT_HTML, MIMETYPE_CLIPTRAY_IMAGE}, itemHtml);
        int i = 0;
        int prevIndex = 0;
        int currIndex = 0;
        while (i < savedUri.length) {
            // The search resumes just past the previous placeholder. Example: with placeholders at
            // 5 and 12, image 0 searches from 0 and finds 5, adding text 0..4; image 1 searches
            // from 6 and finds 12, adding text 6..11 before its Uri.
            prevIndex = (i == 0) ? 0 : imgIndex.get(i-1) + imgLength;
            currIndex = styledText.toString().indexOf(image, prevIndex);
            if (currIndex >= 0) {
                imgIndex.add(currIndex);
                if (prevIndex > currIndex) {
                    Log.e(CLIPTRAYMANAGER_LOG_TAG, "prev index is larger than current index!!");
                } else if (prevIndex < currIndex) {
                    CharSequence temp = styledText.subSequence(prevIndex, currIndex);
                    if (temp != null && temp.toString().contains(image)) {
                        temp = temp.subSequence(temp.toString().indexOf(image) + imgLength, temp.length());
                    }
                    subText.add(temp);
                    newClipData.addItem(new ClipData.Item(temp));
                }
                newClipData.addItem(new ClipData.Item(savedUri[i]));
                i++;
            } else {
                // If the first placeholder is missing, nothing is copied. If a later one is
                // missing, the remaining savedUri entries are dropped and the trailing text is
                // still added.
                if (i == 0) {
                    Log.e(CLIPTRAYMANAGER_LOG_TAG, "image data not found!!");
                    return;
                } else {
                    break;
                }
            }
        }
        // The tail starts at the last placeholder itself, and the contains check strips it.
        // Example: with the last placeholder at 12 and length 20, the tail is 12..19 and is
        // trimmed to 13..19; if the placeholder is the final character, an empty item is added.
        if (imgIndex.get(imgIndex.size() - 1) < styledText.length()) {
            CharSequence temp = styledText.subSequence(imgIndex.get(imgIndex.size() - 1), styledText.length());
            if (temp != null && temp.toString().contains(image)) {
                temp = temp.subSequence(temp.toString().indexOf(image) + imgLength, temp.length());
            }
            subText.add(temp);
            newClipData.addItem(new ClipData.Item(temp));
        }
        doCopyToCliptray(COPY_CLIPDATA, newClipData);
    }

    /**
     * Returns -1 when the service cannot be reached or the call fails; copyScreenCapture compares
     * the result with View.VISIBLE.
     */
    public int getVisibility() {
        int visibility = -1;
        try {
            final ICliptrayService service = getService();
            if (service != null) visibility = service.getVisibility();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return visibility;
    }

    public void showCliptraycue() {
        try {
            final ICliptrayService service = getService();
            if (service != null) service.showCliptraycue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void showCliptraycueClose(){
        try {
            final ICliptrayService service = getService();
            if (service != null) service.showCliptraycueClose();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    public void hideCliptraycue() {
        try {
            final ICliptrayService service = getService();
            if (service != null) service.hideCliptraycue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide
     */
    public boolean isCliptraycueShowing() {
        boolean isShowing = false;
        try {
            final ICliptrayService service = getService();
            if (service != null) isShowing = service.isCliptraycueShowing();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return isShowing;
    }

    /**
     * Maps an options string to a type: a null string or one without the marker gives text only,
     * and the marker gives text plus image. This overload never produces INPUT_TYPE_IMAGE_ONLY.
     */
    public void setInputType(String options) {
        int type = INPUT_TYPE_TEXT_ONLY;
        if (options != null && options.contains(IME_CLIPTRAY_IMAGE)) {
            type = INPUT_TYPE_TEXT_IMAGE;
        }
        Log.d(CLIPTRAYMANAGER_LOG_TAG, "setInputType : " + type);
        try {
            final ICliptrayService service = getService();
            if (service != null) service.setInputType(type);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Passes the type through unchecked; the log line runs only when no RemoteException was
     * thrown.
     */
    public void setInputType(int type) {
        try {
            final ICliptrayService service = getService();
            if (service != null) service.setInputType(type);
            Log.d(CLIPTRAYMANAGER_LOG_TAG, "setInputType : " + type);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reflects only whether the constructor found the service, not its current state.
     */
    public boolean isServiceConnected() {
        Log.d(CLIPTRAYMANAGER_LOG_TAG, "isServiceConnected : " + mConnected);
        return mConnected;
    }

    /**
     * @hide
     * @return
     *      true if the feature is available.
     *      false if the feature is not available.
     */
    public boolean isAvailable() {
        final ICliptrayService service = getService();
        if (service != null) {
            try {
                // Only the primary user counts as owner; the service decides availability using
                // that flag.
                boolean isOwner = UserHandle.myUserId() == UserHandle.USER_OWNER;
                Log.d(CLIPTRAYMANAGER_LOG_TAG, "isAvailable() UserHandle.myUserId() = " + UserHandle.myUserId() + ", isOwner = " + isOwner);
                return service.isAvailable(isOwner);
            } catch (RemoteException e1){
                e1.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Builds a clip only for Spanned input. For other CharSequences the clip stays null,
     * saveClipDataToCliptray then sets nothing, and because successCopy stays true no toast is
     * shown.
     */
    private void copy(CharSequence selectedText) {
        ClipData clip = null;
        CharSequence text = selectedText;
        if (selectedText instanceof Spanned) {
            Spannable sp;
            if (selectedText instanceof Spannable) {
                sp = (Spannable) selectedText;
            } else {
                // A Spanned that is not Spannable is wrapped so the same object can be queried for
                // spans and passed on.
                sp = new SpannableString(selectedText);
                text = selectedText = sp;
            }
            DynamicDrawableSpan[] image = sp.getSpans(0, selectedText.length(), DynamicDrawableSpan.class);
            // Image spans are split into separate items only when the calling package name
            // contains one particular package; elsewhere the styled text is copied whole as a
            // single text/plain item.
            boolean isMemo = mContext.getPackageName().contains("com.lge.app.richnote");
            if (image.length > 0 && isMemo){
                clip = adjustCopy(text, clip, sp, image);
            } else {
                ClipData.Item item = new ClipData.Item(text);
                clip = new ClipData("text", new String[] {"text/plain"}, item);
            }
        }
        saveClipDataToCliptray(clip);
    }

    /**
     * Walks the image spans in array order. Text between spans becomes text items, and each bitmap
     * span becomes a saved image Uri item. Example: for "ab", an image span at 2..3, then "cd", it
     * adds "ab", then the image Uri, then "cd".
     */
    private ClipData adjustCopy(CharSequence selectedText, ClipData clip, Spannable sp, DynamicDrawableSpan[] image) {
        int startPos = 0;
        int endPos = 0;
        for (int i = 0; i < image.length; i++) {
            endPos = sp.getSpanStart(image[i]);
            // The clamps keep startPos at or below endPos and neither negative, so subSequence
            // never gets a reversed range, even for overlapping or out-of-order spans.
            startPos = Math.max(0, Math.min(startPos, endPos));
            endPos = Math.max(0, Math.max(startPos, endPos));
            if (startPos != endPos) {
                CharSequence text = selectedText.subSequence(startPos, endPos);
                ClipData.Item item = new ClipData.Item(text);
                if (clip == null) {
                    clip = new ClipData("image", new String[] {MIMETYPE_CLIPTRAY_IMAGE}, item);
                } else {
                    clip.addItem(item);
                }
            }
            startPos = sp.getSpanEnd(image[i]);

            Drawable tempDrawable = image[i].getDrawable();
            // Exact class comparison: drawables of other classes, including BitmapDrawable
            // subclasses, add no image item, though the text around them is still copied.
            boolean isSupportingBitmap = tempDrawable.getClass().equals(BitmapDrawable.class);
            if (isSupportingBitmap) {
                clip = saveImageToDB(clip, image, i);
            }
        }
        if (startPos != selectedText.length()) {
            CharSequence text = selectedText.subSequence(startPos, selectedText.length());
            ClipData.Item item = new ClipData.Item(text);
            if (clip == null) {
                clip = new ClipData("text", new String[] {"text/plain"}, item);
            } else {
                clip.addItem(item);
            }
        }
        return clip;
    }

    /**
     * Saves the span's bitmap as PNG when it has alpha and JPEG otherwise, then appends its
     * content Uri, creating the clip if this is the first item.
     */
    private ClipData saveImageToDB(ClipData clip, DynamicDrawableSpan[] image, int i) {
        BitmapDrawable drawable = (BitmapDrawable) image[i].getDrawable();
        if (drawable != null) {
            Bitmap bitmap = drawable.getBitmap();
            boolean hasAlpha = bitmap.hasAlpha();
            Uri imgUri = insertImage(bitmap, hasAlpha);
            // When saving fails, the image is dropped and the clip is returned unchanged, so the
            // copy carries on without it.
            if (imgUri == null) return clip;
            ClipData.Item item = new ClipData.Item(imgUri);
            if (clip == null) {
                clip = new ClipData("mage", new String[] {MIMETYPE_CLIPTRAY_IMAGE}, item);
            } else {
                clip.addItem(item);
            }
        } else {
            Log.d(CLIPTRAYMANAGER_LOG_TAG, "failed to copy image!!");
        }
        return clip;
    }

    /**
     * Always sets a plain text clip, even for a null or empty string; the service animation is
     * asked for first and is skipped if the service is unreachable.
     */
    private void copyTextOnly(String selectedText) {
        Log.d(CLIPTRAYMANAGER_LOG_TAG, "copy text, length = " + (selectedText == null ? 0 : selectedText.length()));
        ClipData clip = null;
        ClipData.Item item = new ClipData.Item(selectedText);
        clip = new ClipData("text", new String[] {"text/plain"}, item);
        if (clip != null) {
            try {
                final ICliptrayService service = getService();
                if (service != null) service.doCopyAnimation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mClipManager.setPrimaryClip(clip);
        }
    }

    /**
     * Reads only the path part of the Uri as a local file; decodeFile returns null on failure,
     * which gives a drawable with no bitmap.
     */
    private Drawable getDrawableFromUri(Uri uri) {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        BitmapDrawable d = new BitmapDrawable(mContext.getResources(), bitmap);
        return d;
    }

    /**
     * @hide
     */
    public void copyTextToCliptray(String selectedText) {
        doCopyToCliptray(COPY_TEXT_ONLY, selectedText);
    }

    /**
     * @hide
     */
    public void copyImageToCliptray(Bitmap image) {
        doCopyToCliptray(COPY_IMAGE_BITMAP, image);
    }

    /**
     * @hide
     */
    public boolean cleanClipTrayItems() {
        // Returns true only when the remote clean call completed without a RemoteException.
        try {
            final ICliptrayService service = getService();
            if (service == null) return false;
            service.cleanClipTrayItems();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Decodes the Uri downsampled and rotated, then reuses the bitmap copy path; a decode failure
     * returns false, which leads to the decode error toast.
     */
    private boolean copyImageUri(Uri imgUri) {
        Log.d(CLIPTRAYMANAGER_LOG_TAG, "copy image uri = " + imgUri);
        Bitmap bitmap = getSampledBitmapFromUri(imgUri);
        if (bitmap == null) {
            Log.e(CLIPTRAYMANAGER_LOG_TAG, "image copy failed.. cannot decode from URI: " + imgUri);
            return false;
        }
        return copyImageBitmap(bitmap);
    }

    /**
     * The saved format follows hasAlpha: PNG keeps transparency and JPEG is used otherwise.
     */
    private boolean copyImageBitmap(Bitmap bitmap) {
        boolean hasAlpha = bitmap.hasAlpha();
        Uri imgUri = insertImage(bitmap, hasAlpha);
        if (imgUri == null) return false;
        ClipData.Item item = new ClipData.Item(imgUri);
        ClipData clip = new ClipData("image", new String[] {MIMETYPE_CLIPTRAY_IMAGE}, item);
        if (clip != null) {
            try {
                final ICliptrayService service = getService();
                if (service != null) service.doCopyAnimation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mClipManager.setPrimaryClip(clip);
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the clip item by item, keeping the original description. Uri items are decoded and
     * saved again as new files when the clip declares the cliptray image type; otherwise the Uri
     * is kept as is and the counters do not change.
     */
    private boolean copyClipData(ClipData clip) {
        boolean isLimitReached = false;
        boolean hasImage = clip.getDescription().hasMimeType(MIMETYPE_CLIPTRAY_IMAGE);

        // Resets the counters so the limits apply to each call; getImageContentUri increases them
        // as each file is registered.
        mImageSizeSum = 0;
        mImageCount = 0;

        ClipData newclip = null;
        int count = clip.getItemCount();
        for (int i=0; i<count; i++) {
            ClipData.Item item = clip.getItemAt(i);
            Uri clipUri = item.getUri();
            Log.d(CLIPTRAYMANAGER_LOG_TAG, "copy clipdata uri = " + clipUri);
            if (clipUri != null) {
                // Limits are checked before each save, so the total can go past the budget by one
                // image. Example: at 1500 KB after three images, a fourth is still saved, and
                // later ones are skipped once the sum reaches 1536.
                if (mImageSizeSum < MAX_IMAGE_LIMIT_KB && mImageCount < MAX_IMAGE_LIMIT_NUM) {
                    if (hasImage) {
                        Bitmap bitmap = getSampledBitmapFromUri(clipUri);
                        if (bitmap == null) {
                            Log.e(CLIPTRAYMANAGER_LOG_TAG, "image copy failed.. cannot decode from URI: " + clipUri);
                            // One undecodable image aborts the whole copy, even after earlier
                            // images were saved, and the caller shows the decode error toast.
                            return false;
                        }
                        boolean isPNG = bitmap.hasAlpha();
                        clipUri = insertImage(bitmap, isPNG);
                        if (clipUri == null) return false;
                    }
                    ClipData.Item newitem = new ClipData.Item(clipUri);

                    if (newclip == null) {
                        newclip = new ClipData(clip.getDescription(), newitem);
                    } else {
                        newclip.addItem(newitem);
                    }
                } else {
                    isLimitReached = true;
                }
            } else {
                // if item is not image then it is text so just add to new clip data
                if (!item.coerceToStyledText(mContext).toString().isEmpty()) {
                    // Items whose coerced text is empty are dropped; if every item is dropped,
                    // newclip stays null and the copy reports failure.
                    if (newclip == null) {
                        newclip = new ClipData(clip.getDescription(), item);
                    } else {
                        newclip.addItem(item);
                    }
                }
            }
        }
        // Shows the limit toast once, whatever the number of skipped items, and still copies what
        // fit.
        checkImageLimitReached(isLimitReached);
        return saveClipDataToCliptray(newclip);
    }

    private void checkImageLimitReached(boolean isLimitReached) {
        if (isLimitReached) {
            try {
                final ICliptrayService service = getService();
                if (service != null) service.showImageLimitReachedToast();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared final step: asks for the copy animation, then sets the primary clip. A null clip sets
     * nothing and returns false.
     */
    private boolean saveClipDataToCliptray(ClipData clip) {
        if (clip != null) {
            try {
                final ICliptrayService service = getService();
                if (service != null) service.doCopyAnimation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mClipManager.setPrimaryClip(clip);
            return true;
        }
        return false;
    }

    /**
     * Same decode-and-save path as an image Uri. The feedback differs: an animation when the tray
     * is visible, otherwise a "copied" toast.
     */
    private boolean copyScreenCapture(Uri imgUri) {
        Log.d(CLIPTRAYMANAGER_LOG_TAG, "copy image uri = " + imgUri);
        Bitmap bitmap = getSampledBitmapFromUri(imgUri);
        if (bitmap == null) {
            Log.e(CLIPTRAYMANAGER_LOG_TAG, "image copy failed.. cannot decode from URI: " + imgUri);
            return false;
        }
        boolean isPNG = bitmap.hasAlpha();
        Uri newUri = insertImage(bitmap, isPNG);
        if (newUri == null) return false;
        ClipData.Item item = new ClipData.Item(newUri);
        ClipData clip = new ClipData("image", new String[] {MIMETYPE_CLIPTRAY_IMAGE}, item);
        if (clip != null) {
            ICliptrayService service = getService();
            // getVisibility looks up the service again and makes its own remote call; a failure
            // there gives -1 and therefore the toast branch.
            if (getVisibility() == View.VISIBLE) {
                try {
                    if (service != null) service.doCopyAnimation();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (service != null) service.showCliptrayCopiedToast();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mClipManager.setPrimaryClip(clip);
            return true;
        }
        return false;
    }

    /**
     * Decodes at full size with no sampling or rotation; any exception is logged and null is
     * returned.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        InputStream is;
        Log.d(CLIPTRAYMANAGER_LOG_TAG, "testing cliptray : current Uri = " + uri);

        try {
            is = mContext.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Two-pass decode: read the bounds only, choose a sample size against the thumbnail bounds,
     * decode for real, then rotate by the MediaStore orientation.
     */
    private Bitmap getSampledBitmapFromUri(Uri uri) {
        int orientation = getOrientation(uri);
        Log.d(CLIPTRAYMANAGER_LOG_TAG, "image is rotated by : " + orientation);
        String stringUri = null;
        String tempUri = null;
        Uri encodedUri = null;
        if (uri != null) {
            stringUri = uri.toString();
            // Applies only to Uris whose text contains either of the two markers and an encoded
            // plus sign.
            if ((stringUri.contains("QuickMemo") || stringUri.contains("QMemo")) &&
                    stringUri.contains("%2B")) {
                stringUri = stringUri.replace("%2B", "+");
                Log.d(CLIPTRAYMANAGER_LOG_TAG, "file uri from Email drawing > change to QMemo+!");
            }
            // Uri.encode keeps letters, digits, the unreserved marks and the allowed ':', '/' and
            // '%' (so existing escapes stay as they are), and percent-encodes everything else. For
            // example, a space becomes "%20".
            tempUri = Uri.encode(stringUri, ":/%");
            encodedUri = Uri.parse(tempUri);
        } else {
            Log.d(CLIPTRAYMANAGER_LOG_TAG, "getSampledBitmapFromUri: image uri is null, cannot copy image");
            return null;
        }
        ContentResolver cr = mContext.getContentResolver();
        if (cr == null) {
            Log.d(CLIPTRAYMANAGER_LOG_TAG, "getSampledBitmapFromUri: content resolver is null, cannot copy image");
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        InputStream is;
        // The bounds-only pass reads the dimensions without allocating pixels. The stream is
        // opened again for the second pass because decoding consumes it.
        options.inJustDecodeBounds = true;
        try {
            is = cr.openInputStream(encodedUri);
            BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with bounds of 1920x1080, a 4000x3000 image gives floor ratios 2 and 2, so
        // every second pixel is kept and the decoded result is 2000x1500.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        try {
            options.inJustDecodeBounds = false;
            is = cr.openInputStream(encodedUri);
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Only positive orientations rotate; the default -1 and 0 keep the bitmap as decoded, and
        // an out-of-memory error keeps the unrotated bitmap.
        if (bitmap != null && orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Compares the image's longer side with thumbnailWidth and its shorter side with
     * thumbnailHeight, so portrait and landscape images are measured alike. The smaller floor
     * ratio is used, so the result stays at least as large as the bound along one axis.
     */
    private int calculateInSampleSize(int width, int height) {
        final int imgWidth = (width > height) ? width : height;
        final int imgHeight = (width > height) ? height : width;
        int inSampleSize = 1;

        if (imgHeight > thumbnailHeight || imgWidth > thumbnailWidth) {
            final int heightRatio = (int) Math.floor((double) imgHeight / (double) thumbnailHeight);
            final int widthRatio = (int) Math.floor((double) imgWidth / (double) thumbnailWidth);
            // The smaller ratio can be 0. Example: with bounds of 1920x1080, a 2000x1000 image
            // gives ratios 1 and 0, so 0 is returned; BitmapFactory treats any value below 1 as 1.
            inSampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
        }
        Log.d(CLIPTRAYMANAGER_LOG_TAG, "calculateInSampleSize: " + inSampleSize);
        return inSampleSize;
    }

    /**
     * Scales the bitmap to fit within thumbnailWidth x thumbnailHeight, keeping its aspect ratio,
     * then writes PNG or JPEG at quality 80 through the content resolver.
     */
    private void saveBitmap(Bitmap bitmap, Uri uri, boolean isPNG) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int dstWidth = thumbnailWidth;
        int dstHeight = thumbnailHeight;
        // Example: with bounds of 1920x1080, a 3840x2160 bitmap gives both ratios 2.0, takes the
        // else branch and is scaled to 1920x1080.
        if (width > thumbnailWidth || height > thumbnailHeight)    {
            final float heightRatio = (float)height / dstHeight;
            final float widthRatio = (float)width / dstWidth;
            if (heightRatio > widthRatio) {
                dstWidth = Math.round(width/heightRatio);
            } else {
                dstHeight = Math.round(height/widthRatio);
            }
            try {
                bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        OutputStream outStream = null;

        try {
            boolean success= false;
            outStream = mContext.getContentResolver().openOutputStream(uri);
            if (isPNG) {
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 0, outStream);
            } else {
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            }

            if (!success) {
                return;
            }
        } catch (FileNotFoundException ex) {
            Log.e(CLIPTRAYMANAGER_LOG_TAG, "error creating file", ex);
        } finally {
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (IOException ex) {
                    Log.e(CLIPTRAYMANAGER_LOG_TAG, "error closing outstream", ex);
                }
            }
        }
    }

    /**
     * Names come from the current millisecond, so they are unique only to the millisecond; a
     * second save in the same millisecond reuses the same file.
     */
    private String generateFileName(boolean isPNG) {
        if(isPNG) {
            return String.valueOf(System.currentTimeMillis()) + ".png";
        } else {
            return String.valueOf(System.currentTimeMillis()) + ".jpg";
        }
    }

    /**
     * Returns true for an existing file. Otherwise it requires the first path component to exist,
     * creates the missing parent directories and an empty file, and returns false on any failure.
     */
    private boolean ensureFileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        // Example: for "/sdcard/a/b.png" the second slash is at 7, so "/sdcard" must exist. A path
        // without a second slash returns false.
        int secondSlash = path.indexOf('/', 1);
        if (secondSlash < 1) return false;
        String directoryPath = path.substring(0, secondSlash);
        File directory = new File(directoryPath);
        if (!directory.exists())
            return false;
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch(IOException ioe) {
            Log.e(CLIPTRAYMANAGER_LOG_TAG, "File creation failed", ioe);
        }
        return false;
    }

    /**
     * Returns null when external storage is not mounted and throws IllegalStateException when the
     * file cannot be created.
     */
    private Uri getOutputUri(String filename) {
        Uri uri;
        String foldername = ".cliptray";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            path += File.separator + "Android/data";
            path += File.separator + foldername;
            path += File.separator + filename;

            File imageFile = new File(path);

            Log.d(CLIPTRAYMANAGER_LOG_TAG, "image save path = " + path);

            if (!ensureFileExists(path)) {
                throw new IllegalStateException("Unable to create new file: " + path);
            }

            File noMediaFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/" + foldername + "/.nomedia");
            if (!noMediaFile.exists()) {
                noMediaFile.mkdir();
            }

            uri = Uri.fromFile(imageFile);
            return uri;
        }
        return null;
    }

    /**
    * Save the bitmap as an image file of clip tray.
    * @param bitmap The image to save
    * @param isPNG true to save as PNG, false to save as JPEG
    * @return content uri of the saved image, or null on failure.
    * @hide
    */
    private Uri insertImage(Bitmap bitmap, boolean isPNG) {
        // An empty path means storage is not mounted, so null is returned. IllegalStateException
        // from getNewFilePath is not caught here or in doCopyToCliptray.
        String filename = generateFileName(isPNG);
        Uri uri;
        String newFilePath = getNewFilePath(filename);
        if (!newFilePath.isEmpty()) {
            uri = saveBitmap(bitmap, newFilePath, isPNG);
        } else {
            uri = null;
        }
        return uri;
    }

    /**
     * Free space is the available block count times the block size, both as long; any exception,
     * such as storage being inaccessible, counts as no space.
     */
    private boolean hasAvailableSpaceForImageCopy(long requiredSpace) {
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().toString());
            long block = fs.getAvailableBlocks();
            long blockSize = fs.getBlockSize();
            Log.d(CLIPTRAYMANAGER_LOG_TAG, "Available = " + block * blockSize + " / Request = " + requiredSpace);
            // Strictly greater: exactly 1048576 free bytes fails the check.
            if (block * blockSize > requiredSpace) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(CLIPTRAYMANAGER_LOG_TAG, "Fail to access storage : ", e);
            return false;
        }
    }

    /**
     * Order matters: without a service nothing happens at all, not even a text copy; the storage
     * check comes next, then the dispatch, then the error toast on failure.
     */
    private void doCopyToCliptray(int type, Object obj) {
        final ICliptrayService service = getService();
        if (service == null) return;
        Log.i(CLIPTRAYMANAGER_LOG_TAG, "doCopyToCliptray");

        // The storage check also runs for text copies, so low storage blocks them too and shows
        // the copy-failed toast.
        if (!hasAvailableSpaceForImageCopy(MIN_REQUIRE_STORAGE)) {
            try {
                service.showCopyFailedToast();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            return;
        }

        // The two text cases leave this true, so they never show the decode error toast.
        boolean successCopy = true;
        switch (type) {
        case COPY_STYLED_TEXT:
            copy((CharSequence) obj);
            break;
        case COPY_TEXT_ONLY:
            copyTextOnly((String) obj);
            break;
        case COPY_IMAGE_URI:
            successCopy = copyImageUri((Uri) obj);
            break;
        case COPY_IMAGE_BITMAP:
            successCopy = copyImageBitmap((Bitmap) obj);
            break;
        case COPY_CLIPDATA:
            successCopy = copyClipData((ClipData) obj);
            break;
        case COPY_SCREENCAPTURE:
            successCopy = copyScreenCapture((Uri) obj);
            break;
        default:
            successCopy = false;
            break;
        }
        try {
            if (!successCopy && service != null) service.showDecodeErrorToast();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns -1 for Uris whose text contains "file:/" and for content Uris with no cursor, no
     * orientation column or no rows; otherwise it returns the degrees stored in the first row.
     */
    private int getOrientation(Uri imgUri) {
        int orientation = -1;
        if (imgUri.toString().contains("file:/")) {
            Log.i(CLIPTRAYMANAGER_LOG_TAG, "file uri, return default orientation");
            return orientation;
        }

        Cursor cursor = mContext.getContentResolver().query(imgUri, null, null, null, null);
        try {
            if (cursor == null) return orientation;
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            Log.d(CLIPTRAYMANAGER_LOG_TAG, "content uri, orientation columnIndex = " + columnIndex);
            if (columnIndex >= 0) {
                if (cursor.moveToFirst()) {
                    orientation = cursor.getInt(columnIndex);
                    Log.d(CLIPTRAYMANAGER_LOG_TAG, "orientation column found, return " + orientation);
                }
            }
            else {
                Log.d(CLIPTRAYMANAGER_LOG_TAG, "orientation column not found, return " + orientation);
            }
            return orientation;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds a path in a hidden .cliptray folder under Android/data on external storage and
     * creates the empty target file. Returns an empty string when storage is not mounted.
     */
    private String getNewFilePath(String filename) {
        String foldername = ".cliptray";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            path += File.separator + "Android/data";
            path += File.separator + foldername;

            // mkdirs on the .nomedia File creates it as a directory together with the .cliptray
            // parent, so the later ensureFileExists finds the parent already present.
            File noMediaFile = new File(path, ".nomedia");
            if (!noMediaFile.exists()) {
                noMediaFile.mkdirs();
            }

            path += File.separator + filename;
            Log.i(CLIPTRAYMANAGER_LOG_TAG, "image save path = " + path);

            if (!ensureFileExists(path)) {
                throw new IllegalStateException("Unable to create new file: " + path);
            }

            return path;
        }
        return "";
    }

    /**
     * Scales down, writes the file directly, and returns a MediaStore content Uri only if compress
     * reported success; otherwise it returns null and leaves the file on disk.
     */
    private Uri saveBitmap(Bitmap bitmap, String filepath, boolean isPNG) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int dstWidth = thumbnailHeight;
        int dstHeight = thumbnailWidth;
        // Trace: with thumbnailWidth 1920 and thumbnailHeight 1080, dstWidth starts at 1080 and
        // dstHeight at 1920. A 2400x1350 bitmap gives a height ratio of 0.703 and a width ratio of
        // 2.222, so dstHeight becomes round(1350/2.222) = 608, and the result is 1080x608.
        if (width > thumbnailWidth || height > thumbnailHeight)    {
            final float heightRatio = (float)height / dstHeight;
            final float widthRatio = (float)width / dstWidth;
            if (heightRatio > widthRatio) {
                dstWidth = Math.round(width/heightRatio);
            } else {
                dstHeight = Math.round(height/widthRatio);
            }
            try {
                bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        OutputStream outStream = null;
        boolean success = false;
        try {
            outStream = new FileOutputStream(new File(filepath));
            if (isPNG) {
                // PNG is lossless, so the quality argument 0 has no effect on the output.
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 0, outStream);
            } else {
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            }
            outStream.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != outStream) {
                closeOutputStream(outStream);
            }
        }
        if (success) {
            return getImageContentUri(mContext, new File(filepath));
        }
        return null;
    }

    private void closeOutputStream(OutputStream out) {
        try {
            out.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Counts the file toward the copyClipData limits before the lookup, even when the lookup
     * fails. It then returns the existing MediaStore Files row for the path or inserts a new row
     * holding only the DATA path.
     */
    private Uri getImageContentUri(Context context, File imageFile) {
        // Integer division rounds down: a 500,000-byte file adds 488 KB, and a file under 1024
        // bytes adds 0.
        mImageSizeSum += (imageFile.length() / 1024);
        mImageCount += 1;
        String filePath = imageFile.getAbsolutePath();
        int id = -1;
        Cursor cursor = null;
        try {
            // Matches the absolute file path against the DATA column so that a file already
            // registered reuses its id and gains no duplicate row.
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse(MediaStore.Files.getContentUri("external").toString());
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                // Without an existing row, a row is inserted only if the file is still on disk;
                // the insert result, which may be null, is returned as is.
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, filePath);
                    return context.getContentResolver().insert(
                            MediaStore.Files.getContentUri("external"), values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            Log.e(CLIPTRAYMANAGER_LOG_TAG, "CliptrayManager cannot get image uri!!", e);
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
