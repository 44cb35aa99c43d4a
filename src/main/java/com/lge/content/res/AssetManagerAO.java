/*
 * Extends every AssetManager built by its constructors: after the constructor's call to init, it
 * adds an extra framework resource APK and an overlay APK whose directory comes from a system
 * property. Two around advices wrap makeStringBlocks calls inside addAssetPath and addOverlayPath
 * calls made within AssetManager or ResourcesManager; the first only proceeds, the second proceeds
 * while holding the manager's monitor. A single shared instance is created in the static
 * initializer; if that throws, the cause is kept and aspectOf reports it.
 */
package com.lge.content.res;

import android.content.res.AssetManager;
import android.os.SystemProperties;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import com.lge.util.AjcPriv;

@Aspect
@ajcPrivileged
public class AssetManagerAO {
    /**
     * Set once by postClinit during class initialization; stays null if creating the instance
     * threw.
     */
    public static AssetManagerAO ajc$perSingletonInstance;
    /**
     * Kept so aspectOf can attach the reason no instance exists.
     */
    private static Throwable initFailureCause;

    AssetManagerAO() {
    }

    /**
     * After advice runs whether init returns or throws; the asset path is added before the overlay
     * so both are in place once the constructor finishes.
     */
    @After(value = "(withincode(AssetManager.new(..)) && (call(private void AssetManager.init(boolean)) && target(am)))", argNames = "am")
    public void ajc$after$com_lge_content_res_AssetManagerAO$1$a4a3a3eb(AssetManager am) {
        // calls a private AssetManager method through the privileged accessor; the result is unused
        AjcPriv.call(AssetManager.class, am, "getResourceName", new Class<?>[] {int.class}, 16908310);
        am.addAssetPath("/system/framework/lge-res/lge-res.apk");
        am.addOverlayPath(getOverlayPath() + "/com.lge.apk");
    }

    /**
     * With the property empty or unset, the fixed vendor overlay directory is used; otherwise, for
     * example, a root of "/x" gives "/x/overlay/framework", to which the overlay APK name is
     * appended.
     */
    private String getOverlayPath() {
        String rootdir = SystemProperties.get("ro.lge.capp_cupss.rootdir");
        if (rootdir.length() > 0) {
            rootdir += "/overlay/framework";
        } else {
            rootdir = "/vendor/overlay";
        }
        return rootdir;
    }

    /*
     * Lets makeStringBlocks run only once mStringBlocks has been set
     */
    @Around(value = "(withincode(public final int AssetManager.addAssetPath(String)) && (call(final void AssetManager.makeStringBlocks(..)) && target(am)))", argNames = "am,ajc$aroundClosure")
    public void ajc$around$com_lge_content_res_AssetManagerAO$2$9b8ceb9a(AssetManager am, AroundClosure ajc$aroundClosure) {
        // Any Throwable from the proceeding call, checked or not, reaches the caller unchanged
        // through rethrow, since the advice cannot declare checked exceptions.
        try {
            // API 35's AssetManager keeps no string blocks of its own: they are always made.
            ajc$around$com_lge_content_res_AssetManagerAO$2$9b8ceb9aproceed(am, ajc$aroundClosure);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Proceeds with the same manager as target; Conversions.voidValue discards the closure's
     * result.
     */
    static void ajc$around$com_lge_content_res_AssetManagerAO$2$9b8ceb9aproceed(AssetManager am, AroundClosure ajc$aroundClosure) throws Throwable {
        Conversions.voidValue(ajc$aroundClosure.run(new Object[] {am }));
    }

    @Around(value = "((within(AssetManager) || within(ResourcesManager)) && (call(public int AssetManager.addOverlayPath(String)) && target(am)))", argNames = "am,ajc$aroundClosure")
    public int ajc$around$com_lge_content_res_AssetManagerAO$3$ac2ab82a(AssetManager am, AroundClosure ajc$aroundClosure) {
        try {
            int res;
            // Locks am so adding the overlay is one step for any other code locking the same
            // manager; API 35's AssetManager rebuilds its string blocks itself. The original
            // return value is passed through.
            synchronized (am) {
                // The monitor is released on both return and throw because the block is
                // synchronized.
                res = ajc$around$com_lge_content_res_AssetManagerAO$3$ac2ab82aproceed(am, ajc$aroundClosure);
            }
            return res;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static int ajc$around$com_lge_content_res_AssetManagerAO$3$ac2ab82aproceed(AssetManager am, AroundClosure ajc$aroundClosure) throws Throwable {
        // Conversions.intValue unboxes the proceeded call's result so the caller sees its own int.
        return Conversions.intValue(ajc$aroundClosure.run(new Object[] {am }));
    }

    /*
     * @aspectj.interface
     */
    public static AssetManagerAO aspectOf() {
        // Wraps the saved initialization failure, if any, so callers see why no instance is bound.
        if (AssetManagerAO.ajc$perSingletonInstance == null)
            throw new NoAspectBoundException("com_lge_content_res_AssetManagerAO", initFailureCause);
        return AssetManagerAO.ajc$perSingletonInstance;
    }

    /*
     * @aspectj.interface
     */
    public static boolean hasAspect() {
        if (AssetManagerAO.ajc$perSingletonInstance != null)
            return true;
        return false;
    }

    private static void postClinit() {
        AssetManagerAO.ajc$perSingletonInstance = new AssetManagerAO();
    }

    public String ajc$privMethod$com_lge_content_res_AssetManagerAO$com_lge_content_res_AssetManagerAO$getOverlayPath() {
        return getOverlayPath();
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type lets callers write throw rethrow(...) although it never returns.
        throw (T) thrown;
    }

    static {
        // Catching every Throwable keeps class initialization from failing; aspectOf then reports
        // the saved cause.
        try {
            AssetManagerAO.postClinit();
        } catch (Throwable initFailureCause) {
            AssetManagerAO.initFailureCause = initFailureCause;
        }
    }
}
