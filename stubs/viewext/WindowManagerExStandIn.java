// Stand-in for the window manager service's extension (IWindowManagerEx) on the "window" binder:
// keeps split state, focus requests, window moves and bar state. The binder still answers
// IWindowManager (Robolectric's), with the initial display size taken from the display metrics.
package viewext;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.IInterface;
import android.util.DisplayMetrics;
import android.view.IWindow;
import android.view.IWindowManager;
import android.view.IWindowSession;
import com.lge.view.IWindowManagerEx;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class WindowManagerExStandIn extends IWindowManagerEx.Stub {
    public static final WindowManagerExStandIn INSTANCE = new WindowManagerExStandIn();

    public boolean split;
    public final Rect splitFrame = new Rect();
    public int systemBarShownState;
    public int lgSystemUiVisibility;
    /** Calls in order, e.g. "focus true", "move 2.0 3.0", "top". */
    public final List<String> calls = new ArrayList<>();
    public final List<IBinder> tokens = new ArrayList<>();
    private IBinder base;
    private IInterface windowManager;

    void reset(IBinder platform) {
        split = false;
        splitFrame.setEmpty();
        systemBarShownState = 0;
        lgSystemUiVisibility = 0;
        calls.clear();
        tokens.clear();
        base = platform;
        IInterface wm = platform.queryLocalInterface("android.view.IWindowManager");
        windowManager = (IInterface) Proxy.newProxyInstance(IWindowManager.class.getClassLoader(),
                new Class<?>[] {IWindowManager.class}, (proxy, m, args) -> {
                    // The display id in args[0] is ignored, so every display gets the size from
                    // the system resources, where the window manager reports each display's own
                    // initial size.
                    if (m.getName().equals("getInitialDisplaySize")) {
                        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                        ((Point) args[1]).set(dm.widthPixels, dm.heightPixels);
                        return null;
                    }
                    return m.getName().equals("asBinder") ? this : m.invoke(wm, args);
                });
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        IInterface own = super.queryLocalInterface(descriptor);
        if (own != null) {
            return own;
        }
        return descriptor.equals("android.view.IWindowManager") ? windowManager : base.queryLocalInterface(descriptor);
    }

    private void record(String call, IBinder token) {
        calls.add(call);
        tokens.add(token);
    }

    @Override
    public boolean isWindowSplit(IWindowSession session, IWindow window, Rect frame) {
        frame.set(splitFrame);
        return split;
    }

    @Override
    public void sendSplitWindowFocusChanged(IBinder token, boolean focused) {
        record("focus " + focused, token);
    }

    @Override
    public void moveWindowTokenToTop(IBinder token) {
        record("top", token);
    }

    @Override
    public int getSystemBarShownState() {
        return systemBarShownState;
    }

    @Override
    public int getLGSystemUiVisibility() {
        return lgSystemUiVisibility;
    }

    @Override
    public void prepareWindowMove(IBinder token) {
        record("prepare", token);
    }

    @Override
    public void doWindowMove(IBinder token, float dx, float dy) {
        record("move " + dx + " " + dy, token);
    }

    @Override
    public void finishWindowMove(IBinder token) {
        record("finish", token);
    }
}
