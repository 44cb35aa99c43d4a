/*
 * Maps LG service names to lazily built manager objects. The static initializer fills one
 * process-wide map with a fetcher per name; some entries are added only when a data feature flag
 * or a system resource is set at class-load time. getLGSystemService finds the fetcher by name and
 * asks it for the manager. The fetcher builds the manager once, optionally only if the device
 * declares a required system feature, and caches it. The map and caches are static, so every
 * LGContext instance shares them, and a cached manager keeps whatever Context was passed when it
 * was first built.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.content.res.Resources;

import com.lge.internal.R;
import com.lge.lgdata.LGDataFeature;
import com.lge.systemservice.core.integrity.IntegrityManager;

import java.util.HashMap;
import java.util.Map;

public final class LGContext {
    public static final String BLUETOOTH_API_SERVICE = "lg_bluetoothapi_service";
    public static final String BTFM_SERVICE = "BTFM";
    public static final String CLIPTRAY_SERVICE = "cliptray";
    public static final String DEATHMONITOR_SERVICE = "deathmonitor";
    public static final String EMOTIONALLED_SERVICE = "emotionled";
    public static final String FELICA_SERVICE = "FeliCaService";
    public static final String GLANCEVIEW_SERVICE = "glanceview";
    public static final String INFOCOLLECTOR_SERVICE = "infocollector";
    public static final String LECCP_SERVICE = "leccp";
    /**
     * Has the same value as EMOTIONALLED_SERVICE, so both names reach the one fetcher registered
     * under "emotionled".
     */
    public static final String LED_SERVICE = "emotionled";
    public static final String LGDATAUI_SERVICE = "lgdataui";
    public static final String LGDEVENC_SERVICE = "lgdevencryption";
    public static final String LGDISPLAY_SERVICE = "lgdisplay";
    public static final String LGNETWORKMANAGEMENT_HELPER_SERVICE = "lgnetworkmanagementservice";
    public static final String LGPOWERMANAGER_HELPER_SERVICE = "lgpowermanagerhelper";
    public static final String LGSDENC_SERVICE = "lgsdencryption";
    public static final String LGTELEPHONY_SERVICE = "phone";
    public static final String LOGCATCHER_SERVICE = "logcatcher";
    public static final String NFC_SERVICE = "nfcLgService";
    public static final String NV_SERVICE = "nvitemservice";
    public static final String OS_SERVICE = "osservice";
    public static final String QUICKTOOLS_SERVICE = "quicktools";
    /**
     * Written only during static initialization and read afterwards without locking. Because it is
     * a HashMap, names have no defined order.
     */
    private static final Map<String, LGServiceManagerFetcher> SERVICE_MAP = new HashMap();
    public static final String SMARTCOVER_SERVICE = "smartcover";
    public static final String TZMIRRORLINKINTERFACE_SERVICE = "mirrorlinkservice";
    public static final String VOLUMEVIBRATOR_SERVICE = "volumevibrator";
    public static final String WATCHNETSTORAGE_SERVICE = "watchnetstorage";
    public static final String WFD_SERVICE = "wfdService";
    public static final String WIFIEXT_SERVICE = "wifiLgeExtService";
    /**
     * Passed to a fetcher on every lookup, but it is used only for the feature check and for
     * building a manager that is not cached yet.
     */
    private final Context mContext;

    public LGContext(Context context) {
        this.mContext = context;
    }

    static {
        // The "emotionled" key builds an EmotionalLedManager, and only on devices that declare the
        // LED feature.
        registerService(EMOTIONALLED_SERVICE, new LGServiceManagerFetcher("com.lge.software.led") {
            public Object createServiceManager(Context ctx) {
                return new EmotionalLedManager();
            }
        });
        registerService(VOLUMEVIBRATOR_SERVICE, new LGServiceManagerFetcher("com.lge.software.volumevibrator") {
            public Object createServiceManager(Context ctx) {
                return new VolumeVibratorManager(ctx);
            }

            // Overrides the caching getService, so every lookup builds a new VolumeVibratorManager
            // and skips the feature check.
            public synchronized Object getService(Context context) {
                return createServiceManager(context);
            }
        });
        registerService(LGSDENC_SERVICE, new LGServiceManagerFetcher("com.lge.software.sdencryption") {
            public Object createServiceManager(Context ctx) {
                return new LGSDEncManager(ctx);
            }
        });
        // Fetchers built with no feature name skip the system-feature check and always create
        // their manager on first lookup.
        registerService(LGDEVENC_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new LGDevEncManager(ctx);
            }
        });
        registerService(WATCHNETSTORAGE_SERVICE, new LGServiceManagerFetcher("com.lge.software.nfs") {
            public Object createServiceManager(Context ctx) {
                return new WatchNetStorageManager(ctx);
            }
        });
        registerService(CLIPTRAY_SERVICE, new LGServiceManagerFetcher("com.lge.software.cliptray") {
            public Object createServiceManager(Context ctx) {
                return new CliptrayManager(ctx);
            }
        });
        registerService(LOGCATCHER_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new LogCatcherManager(ctx);
            }
        });
        // The flag is read once, when the class loads. If it is false, "lgdataui" is never
        // registered and lookups for it return null.
        if (LGDataFeature.DataFeature.LGP_DATA_UI_SERVICE.getValue()) {
            registerService(LGDATAUI_SERVICE, new LGServiceManagerFetcher() {
                public Object createServiceManager(Context ctx) {
                    return new LgDataUiManager(ctx);
                }
            });
        }
        registerService(INFOCOLLECTOR_SERVICE, new LGServiceManagerFetcher("com.lge.software.infocollector") {
            public Object createServiceManager(Context ctx) {
                return new InfoCollectorManager(ctx);
            }
        });
        registerService(BTFM_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new BTFMManager(ctx);
            }
        });
        registerService(WIFIEXT_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new WifiLgeExtManager(ctx);
            }
        });
        registerService(BLUETOOTH_API_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new LGBluetoothAPIManager(ctx);
            }
        });
        registerService(FELICA_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new FeliCaManager(ctx);
            }
        });
        registerService(WFD_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new WfdManager(ctx);
            }
        });
        registerService(NFC_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new NfcLgManager(ctx);
            }
        });
        registerService(OS_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new OsManager(ctx);
            }
        });
        registerService(NV_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new NvManager(ctx);
            }
        });
        registerService(LGDISPLAY_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new LGDisplayManager(ctx);
            }
        });
        registerService(LGPOWERMANAGER_HELPER_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new LGPowerManagerHelper(ctx);
            }
        });
        registerService(DEATHMONITOR_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new DeathMonitor(ctx);
            }
        });
        registerService(LGNETWORKMANAGEMENT_HELPER_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new LGNetworkManager(ctx);
            }
        });
        registerService(TZMIRRORLINKINTERFACE_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new MirrorLinkManager(ctx);
            }
        });
        // Registered under a string literal that has no constant in this class.
        registerService("SecureSettingsService", new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new SecureSettingsManager(ctx);
            }
        });
        registerService(SMARTCOVER_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new SmartCoverManager(ctx);
            }
        });
        registerService(LECCP_SERVICE, new LGServiceManagerFetcher("com.lge.software.leccp") {
            public Object createServiceManager(Context ctx) {
                return new LeccpManager(ctx);
            }
        });
        registerService(GLANCEVIEW_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new GlanceViewManager(ctx);
            }
        });
        registerService(QUICKTOOLS_SERVICE, new LGServiceManagerFetcher() {
            public Object createServiceManager(Context ctx) {
                return new QuickToolsManager(ctx);
            }
        });
        // The integrity entry exists only when the system boolean resource is true at class load.
        // If it does, its manager is still built only where the integrity feature is declared.
        if (Resources.getSystem().getBoolean(R.bool.config_integrity_enabled)) {
            registerService("integrity", new LGServiceManagerFetcher("com.lge.software.integrity") {
                public Object createServiceManager(Context ctx) {
                    return new IntegrityManager(ctx);
                }
            });
        }
        registerService("ble_quietmode", new LGServiceManagerFetcher("com.lge.software.bleqm") {
            public Object createServiceManager(Context ctx) {
                return new BleQmManager(ctx);
            }
        });
    }

    /**
     * Calls put, so a second registration under the same name replaces the first.
     */
    private static void registerService(String serviceName, LGServiceManagerFetcher fetcher) {
        SERVICE_MAP.put(serviceName, fetcher);
    }

    /**
     * Returns a new array of the registered names in HashMap order. The list includes names whose
     * feature is absent, and a lookup of such a name yields null.
     */
    public String[] getServiceList() {
        return SERVICE_MAP.keySet().toArray(new String[0]);
    }

    /**
     * Returns null for an unregistered name, and also when the fetcher's required feature is not
     * present on the device.
     */
    public Object getLGSystemService(String name) {
        LGServiceManagerFetcher fetcher = SERVICE_MAP.get(name);
        return fetcher == null ? null : fetcher.getService(this.mContext);
    }

    /**
     * Holds one cached manager per registered name, together with the optional system-feature name
     * that guards its creation.
     */
    private static abstract class LGServiceManagerFetcher {
        /**
         * Stays null while the feature is missing, so the feature check is repeated on each
         * lookup.
         */
        private Object mCachedInstance;
        private final String mFeatureName;

        public LGServiceManagerFetcher(String featureName) {
            this.mFeatureName = featureName;
        }

        public LGServiceManagerFetcher() {
            this.mFeatureName = null;
        }

        // Creates the manager once, only if no feature is required or the device declares it
        public synchronized Object getService(Context context) {
            // The method holds the fetcher's lock, so concurrent first lookups get one shared
            // instance. A null from createServiceManager leaves the cache empty, and the next call
            // tries again.
            if (this.mCachedInstance == null
                    && (this.mFeatureName == null || context.getPackageManager().hasSystemFeature(this.mFeatureName))) {
                this.mCachedInstance = createServiceManager(context);
            }
            return this.mCachedInstance;
        }

        /**
         * Builds the concrete manager for the given Context. Under the default getService, each
         * fetcher calls it once, unless it returns null.
         */
        public abstract Object createServiceManager(Context ctx);
    }
}
