package android.view;

import com.android.internal.policy.DecorView;
import com.android.internal.policy.PhoneWindow;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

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
        try {
            field("mNavigationBarColor").setInt(window, color);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void updateColorViews(DecorView decor, WindowInsets insets, boolean animate) {
        try {
            Method m = DecorView.class.getDeclaredMethod("updateColorViews", WindowInsets.class, boolean.class);
            m.setAccessible(true);
            m.invoke(decor, insets, animate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(PhoneWindow window, String name) {
        try {
            return field(name).get(window);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = PhoneWindow.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private PhoneWindowShim() {
    }
}
