/*
 * Loads the first class that can be found from a list of fully qualified names, then looks up its
 * public constructor for the given parameter types. A missing class or constructor is logged and
 * turned into a null result.
 */
package com.lge.telephony.msim;

import android.util.Log;

import java.lang.reflect.Constructor;

/** @hide */
public class BaseRuntimeLoader
{
    private static final String TAG = "BaseRuntimeLoader";
    
    public static Constructor<?> getActiveDefaultConstructorFromClassList(String[] activateList) {
        // A null parameter-type array makes getConstructor look up the public no-argument
        // constructor.
        return getActiveConstructorFromClassList(null, activateList);
    }

    /**
     * Names are tried in array order and the first one that loads wins. For example, with
     * {"A","B"} where only B loads, B is returned after one warning. If none load,
     * ClassNotFoundException is thrown.
     */
    public static Class<?> getActiveClassFromClassList(String[] activateList) throws ClassNotFoundException {
        Class<?> cl = null;
        for (String name : activateList) {
            try {
                cl = Class.forName(name);
                break;
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "don't search" + name + " class");
            }
        }
        if (cl == null) {
            throw new ClassNotFoundException("Error!! don't load any class from " + activateList);
        }
        return cl;
    }

    public static Constructor<?> getActiveConstructorFromClassList(Class[] paramType, String[] activateList) {
        try {
            Class<?> c = BaseRuntimeLoader.getActiveClassFromClassList(activateList);
            return c.getConstructor(paramType);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "ClassNotFoundException " + e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "NoSuchMethodException " + e);
            return null;
        }
    }

}
