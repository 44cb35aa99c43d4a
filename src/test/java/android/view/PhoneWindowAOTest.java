/*
 * Drives PhoneWindowAO's advice methods directly against real Robolectric windows. It checks that
 * layout generation sets the status bar colour from the vendor theme and the navigation bar colour
 * from a system property. It also checks that touch and focus advice report to
 * WindowManagerExStandIn.INSTANCE. Each around advice is handed a closure as the call it proceeds
 * into, so the test decides what proceeding returns.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static testsupport.Aspects.closure;

import android.app.Activity;
import android.os.SystemProperties;
import com.android.internal.policy.DecorView;
import com.android.internal.policy.PhoneWindow;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import viewext.WindowManagerExStandIn;

@RunWith(RobolectricTestRunner.class)
public class PhoneWindowAOTest {
    private final PhoneWindowAO aspect = PhoneWindowAO.aspectOf();

    /**
     * Builds and sets up an activity. A theme of 0 keeps the default; any other theme is set on
     * the unstarted activity so it is in place before setup() creates the window.
     */
    private static Activity activity(int theme) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        if (theme != 0) {
            controller.get().setTheme(theme);
        }
        return controller.setup().get();
    }

    /**
     * Runs the layout-generation around advice with the window and its decor. The closure answers
     * with the decor's content view, which is what proceeding yields to the advice.
     */
    private ViewGroup generateLayout(PhoneWindow window) {
        DecorView decor = (DecorView) window.getDecorView();
        return aspect.ajc$around$android_view_PhoneWindowAO$1$73b7c3d1(window, decor,
                closure(args -> decor.findViewById(android.R.id.content)));
    }

    @Test
    public void barColoursComeFromTheVendorThemeAndTheProperty() {
        PhoneWindow window = (PhoneWindow) activity(com.lge.R.style.Theme_LGE_White).getWindow();
        // The property is set before layout generation because the advice reads it then. The
        // expected navigation colour is this string parsed as an ARGB int.
        SystemProperties.set("sys.navibar.color", "#ff102030");

        generateLayout(window);

        assertEquals(0xfff5f5f5, window.getStatusBarColor());
        assertEquals(0xff102030, window.getNavigationBarColor());
    }

    @Test
    public void propertyIsIgnoredUnlessTheThemeNavigationBarIsBlack() {
        PhoneWindow window = (PhoneWindow) activity(android.R.style.Theme_Material).getWindow();
        // Captured before the property is set, so the assertion shows the advice left the Material
        // theme's navigation colour alone.
        int before = window.getNavigationBarColor();
        SystemProperties.set("sys.navibar.color", "#ff102030");

        generateLayout(window);

        assertEquals(before, window.getNavigationBarColor());
    }

    @Test
    public void touchAndFocusChangesAreSentToTheWindowManagerWhenSplit() {
        PhoneWindow window = (PhoneWindow) activity(0).getWindow();
        DecorView decor = (DecorView) window.getDecorView();
        WindowManagerExStandIn wm = WindowManagerExStandIn.INSTANCE;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 5, 5, 0);
        // Runs the after advice for decor creation with this window, decor and context before any
        // touch or focus advice is called.
        aspect.ajc$after$android_view_PhoneWindowAO$3$84b37b12(window, decor, window.getContext(), 0);

        // Expected trace: this first down sends nothing, the focus-true change sends "focus true",
        // the second down adds nothing, and ACTION_OUTSIDE sends "focus false".
        aspect.ajc$around$android_view_PhoneWindowAO$2$99ce526b(window, down, closure(args -> true));
        aspect.ajc$around$android_view_PhoneWindowAO$4$3f9764a4(decor, true, closure(args -> null));
        aspect.ajc$around$android_view_PhoneWindowAO$2$99ce526b(window, down, closure(args -> true));
        aspect.ajc$around$android_view_PhoneWindowAO$2$99ce526b(window, outside, closure(args -> true));

        // Only two calls are recorded, and the first is tagged with the decor's own window token.
        assertEquals(Arrays.asList("focus true", "focus false"), wm.calls);
        assertSame(decor.getWindowToken(), wm.tokens.get(0));
    }
}
