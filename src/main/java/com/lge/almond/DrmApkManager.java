package com.lge.almond;

/**
 * This class provides methods D.R.M in LG apk.
 * */
public final class DrmApkManager {

  /** Current version of D.R.M */
  public static final String DRM_VERSION = "1.0.1";

  /**
   * This value indicates whether lgdrm-almond is included or not.
   */
  public static final boolean LGDRM_ALMOND = true;

  /**
   * This class contains information about a protected apk.
   * <p>
   * A valid DrmApkInfo instance can be obtained by a static method
   * {@link DrmApkManager#getProtectionInfo(String)}
   * */
  public final static class DrmApkInfo {
    /** dex file is checked to be original */
    public final static int APKLIC_STATUS_VALID = 0;
    /** dex file is modified */
    public final static int APKLIC_STATUS_INVALID = 1;
    /** invalid status of a preloaded apk */
    public final static int APKLIC_STATUS_INVALID_PRELOAD = 2;

    private int licStatus;
    private String url;
    public DrmApkInfo() {
      licStatus = APKLIC_STATUS_VALID;
      url = null;
    }

    /**
     * Get the status of a protected apk.
     * */
    public int getLicenseStatus() {
      return licStatus;
    }

    /**
     * Get the license URL of a protected apk.
     * */
    public String getLicenseUrl() {
      return url;
    }

    /**
     * Assigns the values(internal use only)
     * */
    private void setDexInfo(int licStatus, String url) {
      this.licStatus = licStatus;
      this.url = url;
    }
  }

  /**
   * Check whether the target is protected or not.
   * @param filename full path of an odex file or an apk file
   * @return true when it's protected, false otherwise
   * @throws NullPointerException when filename is null
   * */
  public static boolean isProtected(String filename)
      throws NullPointerException {
    if (filename == null) {
      throw new NullPointerException("Parameter filename is null");
    } else if (filename.endsWith(".odex")) {
      return nativeIsProtected(filename, true);
    } else {
      return nativeIsProtected(filename, false);
    }
  }

  // Used by isProtected method
  private static native boolean nativeIsProtected(String filename, boolean odex);

  /**
   * Get the information about a protected file.
   * @param filename full path of an apk file
   * @return DrmApkInfo filled by the native check, null when the file is
   *         not an apk or the native check returns -1 or 0
   * @throws NullPointerException when filename is null
   * */
  public static DrmApkInfo getProtectionInfo(String filename)
      throws NullPointerException, SecurityException {
    if (filename == null) {
      throw new NullPointerException("Parameter filename is null");
    } else if (filename.endsWith(".apk") == false) {
      return null;
    }

    DrmApkInfo dexInfo = new DrmApkInfo();
    int retVal = nativeGetProtectionInfo(filename, dexInfo);

    if (retVal == -1) {
      return null;
    } else if (retVal == 0) {
      return null;
    } else {
      return dexInfo;
    }
  }

  // Used by getProtectionInfo method
  private static native int nativeGetProtectionInfo(String filename,
      DrmApkInfo info);

  // System initialization
  static {
    System.loadLibrary("lgalmond");
  }
}
