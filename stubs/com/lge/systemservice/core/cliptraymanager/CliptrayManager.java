// Stand-in for the vendor jar's runtime-loaded clip-tray manager
// (/system/framework/com.lge.systemservice.core.jar): the project's CliptrayManager, plus the
// loader interface's members it lacks (paste listeners, TextView copy, finish).
package com.lge.systemservice.core.cliptraymanager;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import com.lge.loader.cliptray.ICliptrayManagerLoader;
import java.util.ArrayList;
import java.util.List;

public class CliptrayManager extends com.lge.systemservice.core.CliptrayManager implements ICliptrayManagerLoader {
    private final Context mContext;
    private final List<OnPasteListener> mPasteListeners = new ArrayList<>();
    public boolean portrait = true;

    public CliptrayManager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void finishCliptrayService() {
        hideCliptray();
    }

    @Override
    public void copyToCliptray(TextView view) {
        CharSequence text = view.getText();
        int start = Math.max(0, view.getSelectionStart());
        int end = view.getSelectionEnd() > start ? view.getSelectionEnd() : text.length();
        copyToCliptray(text.subSequence(start, end));
    }

    @Override
    public void orientationChanged(boolean isPortrait) {
        portrait = isPortrait;
    }

    @Override
    public void setPasteListener(OnPasteListener listener) {
        mPasteListeners.add(listener);
    }

    @Override
    public void removePasteListener(OnPasteListener listener) {
        mPasteListeners.remove(listener);
    }

    @Override
    public void cliptrayPaste() {
        ClipboardManager clipboard = mContext.getSystemService(ClipboardManager.class);
        for (OnPasteListener l : new ArrayList<>(mPasteListeners)) {
            l.onPaste(clipboard.getPrimaryClip());
        }
    }
}
