package com.lge.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the private framework members that the maker's woven framework exposed as ajc$ accessors;
 * android-all is not woven, so the shims (RingtoneAjc, PhoneWindowShim, ...) go through here.
 */
public final class AjcPriv {
    public static Object get(Class<?> type, Object target, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Class<?> type, Object target, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object call(Class<?> type, Object target, String name, Class<?>[] params, Object... args) {
        try {
            Method m = type.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private AjcPriv() {
    }
}
