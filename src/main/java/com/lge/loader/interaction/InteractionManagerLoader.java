/*
 * Static entry points that fetch one interaction manager lazily through the runtime library
 * registry and forward service calls to it. Every method returns or does nothing when no manager
 * can be obtained.
 */
package com.lge.loader.interaction;

import android.content.Context;

import com.lge.loader.InstanceCreator;
import com.lge.loader.RuntimeLibraryLoader;

public class InteractionManagerLoader {

	private static IInteractionManager MANAGER_INSTANCE = null;

	public static void launchService(Context context) {
		IInteractionManager manager = getServiceManager();
		if (manager != null) {
			manager.launchService(context);
		}
	}

	public static void serviceSystemReady() {
		IInteractionManager manager = getServiceManager();
		if (manager != null) {
			// Holds the manager's monitor for the readiness call; launchService makes its call
			// without this lock.
			synchronized(manager) {
				manager.serviceSystemReady();
			}
		}
	}

	/**
	 * Stays null when no creator is registered or it yields null, so each later call tries the
	 * lookup again.
	 */
	public static IInteractionManager getServiceManager() {
		if (MANAGER_INSTANCE == null) {
			InstanceCreator creator = RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.ZDI_INTERACTION);
			if (creator != null) {
				MANAGER_INSTANCE = (IInteractionManager) creator.getDefaultInstance();
			}
		}
		if (MANAGER_INSTANCE == null) {
			return null;
		}
		synchronized (MANAGER_INSTANCE) {
			return MANAGER_INSTANCE;
		}
	}
}
