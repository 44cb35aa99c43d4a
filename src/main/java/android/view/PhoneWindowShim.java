package android.view;

import com.android.internal.policy.DecorView;
import com.android.internal.policy.PhoneWindow;
import com.lge.util.AjcPriv;

/**
 * The woven framework's accessors of PhoneWindow and DecorView (ajc$get/ajc$set/ajc$privMethod),
 * which android-all lacks; its members are private or package-private in another package, so they
 * are reached by reflection.
 */
final class PhoneWindowShim {
    static final String TAG = "PhoneWindow";

    static boolean ajc$get$mForcedNavigationBarColor(PhoneWindow window) {
        return (Boolean) get(window, "mForcedNavigationBarColor");
    }

    static DecorView ajc$get$mDecor(PhoneWindow window) {
        return (DecorView) get(window, "mDecor");
    }

    static void ajc$set$mNavigationBarColor(PhoneWindow window, int color) {
        AjcPriv.set(PhoneWindow.class, window, "mNavigationBarColor", color);
    }

    static void updateColorViews(DecorView decor, WindowInsets insets, boolean animate) {
        AjcPriv.call(DecorView.class, decor, "updateColorViews",
                new Class<?>[] {WindowInsets.class, boolean.class}, insets, animate);
    }

    private static Object get(PhoneWindow window, String name) {
        return AjcPriv.get(PhoneWindow.class, window, name);
    }

    private PhoneWindowShim() {
    }
}
