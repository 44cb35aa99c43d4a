/*
 * Looks up framework members by reflection once and keeps each result as an opaque handle for
 * later calls. getMethod and getField find only public members, inherited ones included. Every
 * failure, whether a null handle or a reflection error, reaches the caller as
 * UnsupportedOperationException.
 */
package com.lge.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches framework members that only the maker's framework has, by reflection. A handle is the
 * member found once by loadMethod/loadField, or null when this framework lacks it; using a null
 * handle throws UnsupportedOperationException.
 */
public class ProxyUtil {

    public static Object loadMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            // A missing method yields null rather than an exception, and the caller keeps that
            // null as its handle.
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Object loadField(Class<?> cls, String name) {
        try {
            return cls.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public static Object invokeMethod(Object handle, Object target, Object... args) {
        try {
            // For a static method the target may be null. An exception thrown inside the method
            // arrives as InvocationTargetException and is rewrapped like the others.
            return ((Method) available(handle)).invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static Object getField(Object handle, Object target) {
        try {
            return ((Field) available(handle)).get(target);
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static void setField(Object handle, Object target, Object value) {
        try {
            ((Field) available(handle)).set(target, value);
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    /**
     * Shared by every use of a handle, so a member absent from this framework fails the same way
     * whichever accessor is called.
     */
    private static Object available(Object handle) {
        if (handle == null) {
            throw new UnsupportedOperationException("not in this framework");
        }
        return handle;
    }
}
