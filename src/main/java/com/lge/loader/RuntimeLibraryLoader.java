/*
 * Maps module names to lazily built InstanceCreator factories. The static block registers one
 * Singleton per supported module, and getCreator looks the name up and returns that Singleton's
 * creator, which is built on the first get and reused afterwards.
 */
package com.lge.loader;

import android.util.Singleton;

import com.lge.loader.cliptray.CliptrayManagerCreator;
import com.lge.loader.interaction.InteractionManagerCreator;
import com.lge.loader.splitwindow.SplitWindowCreator;
import com.lge.loader.volumevibrator.VolumeVibratorManagerCreator;

import java.util.HashMap;

/**
 * Interface class which can be used for load the LG framework related library
 * on Runtime
 *
 */
public class RuntimeLibraryLoader {
    private static HashMap<String, Singleton<InstanceCreator>> FACTORY_MAP;
    public static String VOLUME_MANAGER = "volume";
    public static String CLIPTRAY_MANAGER = "cliptray";
    /**
     * MDM and MDM_SPRINT have no registered creator, so getCreator returns null for them.
     */
    public static String MDM = "mdm";
    public static String MDM_SPRINT = "mdm_sprint";
    public static String SPLIT_WINDOW = "splitwindow";
    public static String ZDI_INTERACTION = "zdi_interaction";

    static {
        FACTORY_MAP = new HashMap<String, Singleton<InstanceCreator>>();

        registerCreator(CLIPTRAY_MANAGER, new Singleton<InstanceCreator>() {
            protected InstanceCreator create() {
                return new CliptrayManagerCreator();
            }
        });

        registerCreator(VOLUME_MANAGER, new Singleton<InstanceCreator>() {
            protected InstanceCreator create() {
                return new VolumeVibratorManagerCreator();
            }
        });

        registerCreator(SPLIT_WINDOW, new Singleton<InstanceCreator>() {
            protected InstanceCreator create() {
                return new SplitWindowCreator(null);
            }
        });

        registerCreator(ZDI_INTERACTION, new Singleton<InstanceCreator>() {
            protected InstanceCreator create() {
                return new InteractionManagerCreator();
            }
        });

    }

    /**
     * @param moduleName given name of the module to load.
     * @return Instance Creator, the factory method for creating a system
     *         service instance which is specific for that library.
     */
    public static InstanceCreator getCreator(String moduleName) {
        return getCreator(moduleName, null);
    }

    public static InstanceCreator getCreator(String moduleName, Object args) {
        Singleton<InstanceCreator> singletonCreator = FACTORY_MAP.get(moduleName);
        // Unknown names give null rather than an exception; a null name is a valid HashMap lookup
        // and also gives null unless registered.
        return (singletonCreator == null) ? null : singletonCreator.get();
    }

    private static void registerCreator(String factoryName, Singleton<InstanceCreator> factory) {
        // A repeated name would replace the earlier factory; registration happens only in the
        // static block, before any lookup can run.
        FACTORY_MAP.put(factoryName, factory);
    }
}
