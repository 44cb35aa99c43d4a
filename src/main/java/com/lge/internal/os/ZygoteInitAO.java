/*
 * After ZygoteInit.preloadClasses, this aspect loads the R classes of com.lge and com.lge.internal
 * through the system class loader and rewrites each resource id's top byte to package id 2. Every
 * nested class of R has all its declared fields rewritten, except styleable, where only int[]
 * fields are changed in place. A missing R class is logged and skipped, and any other failure
 * surfaces as an IllegalArgumentException. The singleton instance is built in the static
 * initializer, and aspectOf hands it out.
 */
package com.lge.internal.os;

import android.util.Log;

import com.android.internal.os.ZygoteInit;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@Aspect
@ajcPrivileged
public class ZygoteInitAO {
    /**
     * Holds what ajc$postClinit threw, so that aspectOf can report it as the cause.
     */
    private static Throwable ajc$initFailureCause;
    public static ZygoteInitAO ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable initFailureCause) {
            ajc$initFailureCause = initFailureCause;
        }
    }

    ZygoteInitAO() {
    }

    @After("execution(private static void ZygoteInit.preloadClasses())")
    public void afterPreloadClasses() {
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        rewriteRValues(cl, "com.lge", 2);
        rewriteRValues(cl, "com.lge.internal", 2);
    }

    /**
     * Outside styleable, every declared field must be a public static non-final int, or
     * rewriteIntField throws. That error is wrapped once with the nested class name, then again by
     * the outer catch.
     */
    private static void rewriteRValues(ClassLoader cl, String packageName, int id) {
        Class<?> rClazz;
        try {
            rClazz = cl.loadClass(packageName + ".R");
            try {
                for (Class<?> clazz : rClazz.getDeclaredClasses()) {
                    try {
                        if (clazz.getSimpleName().equals("styleable")) {
                            for (Field field : clazz.getDeclaredFields()) {
                                if (field.getType() == int[].class) {
                                    rewriteIntArrayField(field, id);
                                }
                            }
                        } else {
                            for (Field field : clazz.getDeclaredFields()) {
                                rewriteIntField(field, id);
                            }
                        }
                    } catch (Exception e2) {
                        throw new IllegalArgumentException("Failed to rewrite R values for " + clazz.getName(), e2);
                    }
                }
            } catch (Exception e3) {
                throw new IllegalArgumentException("Failed to rewrite R values", e3);
            }
        } catch (ClassNotFoundException e) {
            Log.i("Zygote", "Could not find R class for package '" + packageName + "'");
        }
    }

    private static void rewriteIntField(Field field, int packageId) throws IllegalAccessException {
        int modifiers = field.getModifiers();
        // Only public static non-final fields are accepted.
        if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
            if (field.getType() == Integer.TYPE || field.getType() == Integer.class) {
                try {
                    // 16777215 keeps the low 24 bits, so 0x7f010005 with packageId 2 becomes
                    // 0x02010005.
                    field.setInt(null, (field.getInt(null) & 16777215) | (packageId << 24));
                    return;
                } catch (IllegalAccessException ex) {
                    throw new IllegalArgumentException(ex);
                }
            }
            throw new IllegalArgumentException("Field " + field.getName() + " is not an integer");
        }
        throw new IllegalArgumentException("Field " + field.getName() + " is not rewritable");
    }

    private static void rewriteIntArrayField(Field field, int packageId) {
        int modifiers = field.getModifiers();
        // Final is not rejected here, because the array reference is only read and its elements
        // are changed in place.
        if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)) {
            if (field.getType() == int[].class) {
                try {
                    int[] array = (int[]) field.get(null);
                    for (int i = 0; i < array.length; i++) {
                        array[i] = (array[i] & 16777215) | (packageId << 24);
                    }
                    return;
                } catch (IllegalAccessException ex) {
                    throw new IllegalArgumentException(ex);
                }
            }
            throw new IllegalArgumentException("Field " + field.getName() + " is not an integer array");
        }
        throw new IllegalArgumentException("Field " + field.getName() + " is not rewritable");
    }

    /**
     * Throws NoAspectBoundException, carrying the stored initialisation cause, when the static
     * initializer failed to create the instance.
     */
    public static ZygoteInitAO aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com_lge_internal_os_ZygoteInitAO", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ZygoteInitAO();
    }
}
