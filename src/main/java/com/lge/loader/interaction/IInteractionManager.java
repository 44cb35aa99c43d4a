/*
 * Declares the interaction-service operations a runtime-loaded manager provides: starting the
 * service, signalling system readiness, and handling dropped clip data and drag events.
 */
package com.lge.loader.interaction;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.view.DragEvent;

public interface IInteractionManager {

	boolean launchService(Context context);

	boolean serviceSystemReady();

	boolean isCapturedImageAttachable(int capture_type);

	boolean dropClipData(ClipData clipData, int dropType);

	boolean handleDropEvent(DragEvent event, float x, float y);

	int getRequestCode(String callPackageName, ClipData clipData);

	Intent getResultIntent(String callPackageName, ClipData clipData);
}
