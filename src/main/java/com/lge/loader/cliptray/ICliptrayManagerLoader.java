/*
 * Declares the operations a runtime-loaded clip-tray manager offers: showing and hiding the tray
 * and its cue, copying text, clips, images and screen captures into it, pasting, and reporting
 * paste events.
 */
package com.lge.loader.cliptray;

import android.content.ClipData;
import android.net.Uri;
import android.widget.TextView;

public interface ICliptrayManagerLoader {

	/**
	 * Receives the ClipData chosen when a paste happens from the tray.
	 */
	public interface OnPasteListener {
        public void onPaste(ClipData clip);
    }
	
	void showCliptray();
	
	void hideCliptray();
	
	void finishCliptrayService();
	
	void copyToCliptray(TextView view);
	
	void copyToCliptray(CharSequence chars);
	
	void copyImageToCliptray(Uri uri);
	
	void copyToCliptray(ClipData clip);

	void copyScreenCaptureToCliptray(Uri uri);
	
	int getVisibility();
	
	void setInputType(int type);
	
	void orientationChanged(boolean isPortrait);
	
	boolean isServiceConnected();
	
	/**
	 * Registration is paired with removePasteListener, so the same object should be passed to
	 * both.
	 */
	void setPasteListener(OnPasteListener listener);
	
	void removePasteListener(OnPasteListener listener);
	
	void showCliptraycue();

	void hideCliptraycue();
	
	boolean isCliptraycueShowing();

	void cliptrayPaste();

	void showCliptraycueClose();
}
