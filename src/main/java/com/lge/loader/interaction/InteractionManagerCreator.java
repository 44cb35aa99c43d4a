/*
 * Loads an interaction manager class from a framework jar when a creator is constructed, and
 * builds instances through its public no-argument constructor. If loading failed, newInstance
 * returns null, and reflection errors are printed rather than thrown.
 */
package com.lge.loader.interaction;

import android.util.Log;

import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

public class InteractionManagerCreator extends InstanceCreator {

	private static String INTERACTION_SERVICE_LIB = "/system/framework/com.lge.zdi.interaction.jar";
	private static String INTERACTION_MANAGER_CLASS = "com.lge.zdi.interaction.InteractionManager";
	/**
	 * Static, so each creator's constructor writes the same field; a failed load leaves whatever
	 * class an earlier construction stored.
	 */
	private static Class mClass;
	
	/**
	 * Built once, when the class is initialized, and shared by every creator instance.
	 */
	private static ClassLoader cloader = new PathClassLoader(INTERACTION_SERVICE_LIB,InteractionManagerCreator.class.getClassLoader());
		

	public InteractionManagerCreator(){
		try {
			mClass = Class.forName(INTERACTION_MANAGER_CLASS, true, cloader);
		} catch (ClassNotFoundException e) {	
			Log.e("InteractionManagerCreator", INTERACTION_MANAGER_CLASS + " don't exist in library");
		}
	}	
			
	@Override
	public Object newInstance(Object args) {

		try {
			if (mClass == null) {
				return null;
			}
			// Class.newInstance calls the public no-argument constructor; a missing or
			// inaccessible one ends in the catch blocks below.
			return mClass.newInstance();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} 
		return null;
	}
}
