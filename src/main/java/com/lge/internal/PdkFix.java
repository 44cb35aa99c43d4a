/*
 * An AspectJ aspect with no advice shown. It declares precedence over every other aspect and uses
 * the singleton model. The static initializer creates the one instance. aspectOf returns that
 * instance, or throws NoAspectBoundException carrying the initialization failure when creation
 * threw.
 */
package com.lge.internal;

import org.aspectj.internal.lang.annotation.ajcDeclarePrecedence;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@ajcPrivileged
@Aspect
public class PdkFix {
	@ajcDeclarePrecedence(value = "(com.lge.internal.PdkFix, *)")
	void ajc$declare_precedence_1() {
	}

	PdkFix() {
		super();
	}

	public static PdkFix aspectOf() {
		if (PdkFix.ajc$perSingletonInstance == null)
			throw new NoAspectBoundException("com_lge_internal_PdkFix",
					PdkFix.ajc$initFailureCause);
		return PdkFix.ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return PdkFix.ajc$perSingletonInstance != null;
	}

	public static PdkFix ajc$perSingletonInstance;

	private static Throwable ajc$initFailureCause;
	static {
		try {
			PdkFix.ajc$postClinit();
		} catch (Throwable ajc$initFailureCause) {
			PdkFix.ajc$initFailureCause = ajc$initFailureCause;
		}
	}

	private static void ajc$postClinit() {
		PdkFix.ajc$perSingletonInstance = new PdkFix();
	}

}
