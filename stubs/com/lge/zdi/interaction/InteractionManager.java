// Stand-in for the vendor jar's runtime-loaded interaction service
// (/system/framework/com.lge.zdi.interaction.jar): records the launch and system-ready calls;
// drops and captures are not taken.
package com.lge.zdi.interaction;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.view.DragEvent;
import com.lge.loader.interaction.IInteractionManager;

public class InteractionManager implements IInteractionManager {
    public Context launchedWith;
    public boolean systemReady;

    @Override
    public boolean launchService(Context context) {
        launchedWith = context;
        return true;
    }

    @Override
    public boolean serviceSystemReady() {
        systemReady = launchedWith != null;
        return systemReady;
    }

    @Override public boolean isCapturedImageAttachable(int captureType) { return false; }
    @Override public boolean dropClipData(ClipData clipData, int dropType) { return false; }
    @Override public boolean handleDropEvent(DragEvent event, float x, float y) { return false; }
    @Override public int getRequestCode(String callPackageName, ClipData clipData) { return -1; }
    @Override public Intent getResultIntent(String callPackageName, ClipData clipData) { return null; }
}
