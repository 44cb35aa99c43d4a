// Stand-in for the "cliptray" service (the clip-tray UI of the system UI): keeps the tray's
// visibility, cue, input type and the toasts and animations it was asked to show.
package systemservice;

import android.view.View;
import com.lge.systemservice.core.ICliptrayService;
import java.util.ArrayList;
import java.util.List;

public class CliptrayService extends ICliptrayService.Stub {
    public final List<String> shown = new ArrayList<>();
    public int visibility = View.GONE;
    public boolean cueShowing;
    public int inputType = -1;
    public boolean available = true;

    @Override public void showCliptraycue() { cueShowing = true; }
    @Override public void showCliptraycueClose() { visibility = View.VISIBLE; cueShowing = true; }
    @Override public void hideCliptraycue() { visibility = View.GONE; cueShowing = false; }
    @Override public void hideCliptrayIfNeeded() { visibility = View.GONE; }
    @Override public boolean isCliptraycueShowing() { return cueShowing; }
    @Override public int getVisibility() { return visibility; }
    @Override public void setInputType(int type) { inputType = type; }
    @Override public boolean isAvailable(boolean isOwner) { return available && isOwner; }
    @Override public void doCopyAnimation() { shown.add("copyAnimation"); }
    @Override public void cleanClipTrayItems() { shown.add("clean"); }
    @Override public void showImageLimitReachedToast() { shown.add("imageLimitReached"); }
    @Override public void showCliptrayCopiedToast() { shown.add("copied"); }
    @Override public void showCopyFailedToast() { shown.add("copyFailed"); }
    @Override public void showDecodeErrorToast() { shown.add("decodeError"); }
}
