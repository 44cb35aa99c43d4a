/*
 * Loads a clip-tray manager class at runtime from a framework jar and builds instances of it by
 * reflection. A static block finds the class and its one-argument Context constructor once, when
 * this class is first initialized. newInstance then calls that cached constructor with the
 * caller's argument. A lookup failure leaves the constructor null, and a failed construction is
 * printed, so callers get null instead of an exception.
 */
package com.lge.loader.cliptray;

import android.content.Context;
import android.util.Log;

import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CliptrayManagerCreator extends InstanceCreator {

	private static String LGSYSTEM_SERVICE_CORE_LIB = "/system/framework/com.lge.systemservice.core.jar";

	private static String CLIPTRAY_MANAGER_CLASS = "com.lge.systemservice.core.cliptraymanager.CliptrayManager";

	/**
	 * Null whenever the class or its Context constructor could not be found; newInstance checks it
	 * and returns null.
	 */
	private static Constructor sCliptrayManagerConstructor;
	
	static{
		// The jar's loader has this class's own loader as parent, so lookups go to the parent
		// first and fall back to the jar.
		ClassLoader cloader = new PathClassLoader(LGSYSTEM_SERVICE_CORE_LIB,CliptrayManagerCreator.class.getClassLoader());
		try {
	    	Class cliptrayManagerClass = Class.forName(CLIPTRAY_MANAGER_CLASS, true, cloader);
			Class[] paramType = {Context.class};
			// getConstructor matches only a public constructor whose single parameter type is
			// exactly Context.
			sCliptrayManagerConstructor = cliptrayManagerClass.getConstructor(paramType);
		} catch (ClassNotFoundException e) {
			Log.e("CliptrayManagerLoader", CLIPTRAY_MANAGER_CLASS + "don't exist in library: " + e);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			Log.e("CliptrayManagerLoader", CLIPTRAY_MANAGER_CLASS + "don't exist Constructor in library: " + e);
		}
	}
	
	@Override
	public Object newInstance(Object args) {
		// The argument becomes the constructor's single Context argument; a non-Context object
		// makes newInstance throw IllegalArgumentException, which is printed before null is
		// returned.
		Object[] initArgs = {args};
		try {
			if (sCliptrayManagerConstructor == null) {
				return null;
			}
			return sCliptrayManagerConstructor.newInstance(initArgs);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			// Wraps an exception thrown inside the constructor itself.
			e.printStackTrace();
		}
		return null;
	}		
}
