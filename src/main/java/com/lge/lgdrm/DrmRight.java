/*
 * Holds the rights state of one DRM content item, identified by file name and index, and exposes
 * it to callers. isValidRight asks native code for the right; on failure it resets the unlimited,
 * metering, metering id and constraint state, and setRightInfo is the only Java code that fills
 * that state, translating the summary strings through the Context. The constraint and summary
 * getters then read the cached state, and the metering calls pass the stored metering id to native
 * code. Static methods handle key, random sample and registration code requests after a native
 * caller check.
 */
package com.lge.lgdrm;

import android.content.Context;

import com.lge.internal.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public final class DrmRight {
  private int index;
  private String filename;
  private int previewContent;
  private int permission;
  
  private boolean unlimited;
  private String useLeft;
  private String validFor;
  /**
   * Keys 1 to 7, filled by setRightInfo: 1 count, 2 dateTime, 3 interval, 4 timedCount, 5
   * accumulated, 6 individual, 7 system; values may be null.
   */
  private HashMap<Integer, String> constraintsMap;
  private boolean metering;
  private String mid;
  private Context context;
  
  private DrmRight() {
    constraintsMap = new HashMap<Integer, String>();
  }
  
  protected DrmRight(DrmContent content, Context context) {
    this();
    filename = content.filename;
    index = content.index;
    previewContent = content.previewContent;
    permission = content.permisson;
    this.context = context;
  }
  
  /**
   * Obtain Key by CID
   */
  public static int getKeyByCID(String cid, byte[] encKey, byte[] authSeed) throws SecurityException, NullPointerException, IllegalArgumentException {
    // The LGDRM check comes first, so with it off the result is -1 without any permission or
    // argument checks.
    if (Drm.LGDRM == false) return -1;

    if (!nativeAuthCaller()) throw new SecurityException("Need proper permission to access drm");
    
    if (cid == null) throw new NullPointerException("cid is null");

    if (encKey == null || authSeed == null) throw new NullPointerException("one of the key is null");
    
    // Both buffers must hold at least 16 bytes; longer arrays pass the check.
    if (encKey.length < 16) throw new IllegalArgumentException("encKey length is invalid");
    if (authSeed.length < 16) throw new IllegalArgumentException("authSeed length is invalid");
    
    return nativeGetKeyByCID(cid, encKey, authSeed);
  }

  public static void setRandomSample() throws SecurityException {
    if (Drm.LGDRM == false) return;

    if (!nativeAuthCaller()) throw new SecurityException("Need proper permission to access drm");
    
    nativeSetRandomSample();    
  }
  
  public static String getRegistrationCode() throws SecurityException {
    if (Drm.LGDRM == false) return null;

    if (!nativeAuthCaller()) throw new SecurityException("Need proper permission to access drm");
    
    return nativeGetRegistrationCode();    
  }
  
  public boolean isValidRight() {
    // Any nonzero native result counts as invalid; only zero returns true.
    int retVal = nativeGetRightInfo(filename, index, previewContent, permission);
    if (retVal != 0) {
      this.unlimited = false; //Just to make sure that unlimited field set to false //
      this.metering = false;
      this.mid = null;
      this.constraintsMap.clear();
      return false;
    }
    return true;
  }
  
  public boolean isUnlimited() {
    return unlimited;
  }
  
  public int getPermission() {
    return permission;
  }
  
  public String getSummaryInfo(int type) throws IllegalArgumentException {
    // Type 1 returns validFor and type 2 returns useLeft, both already translated by setRightInfo.
    if (type == 1)
      return validFor;
    else if (type == 2)
      return useLeft;
    else
      throw new IllegalArgumentException("Invalid type");
  }
  
  public int[] getConstraintList() {
    if (unlimited == true) return null;

    int indx = 0;
    // Eight slots are enough because setRightInfo only uses keys 1 to 7.
    int[] tmp = new int[8];
    
    Set<Map.Entry<Integer,String>> set = constraintsMap.entrySet();
    Iterator<Map.Entry<Integer,String>> it = set.iterator();
    while(it.hasNext()) {
      Map.Entry<Integer,String> e = it.next();
      // Only constraints with a value are listed; e.g. with count and dateTime set and the rest
      // null, the result holds 1 and 2, in map iteration order.
      if (e.getValue() == null) continue;
      tmp[indx] = e.getKey().intValue();
      indx++;
    }    
    
    // No listed constraint is reported as null, not as a zero-length array.
    if (indx == 0) return null;
    
    int[] list = new int[indx];
    System.arraycopy(tmp, 0, list, 0, indx);
    
    return list;
  }
  
  public String getConstraint(int type) throws IllegalArgumentException {
    if (unlimited == true) return null;

    // The range check runs after the unlimited test, so an unlimited right returns null even for
    // an out-of-range type.
    if ((type < 1) || (type > 7)) 
      throw new IllegalArgumentException("Invalid type");

    return constraintsMap.get(type);
  }
  
  public boolean isMeteringRight() {
    return metering;
  }
  
  public int enableMetering() {
    // mid is null after a failed isValidRight and is passed on unchanged.
    return nativeManageMetering(mid, true);
  }

  public int disableMetering() {
    return nativeManageMetering(mid, false);
  }
  
  public boolean isMeteringEnabled() {
    return nativeCheckMetering(mid);
  }
  
  protected boolean isMatched(DrmContent content) {
    // Only file name and index are compared; preview and permission values play no part.
    if (filename.compareTo(content.filename) != 0) return false;
    if (index != content.index) return false;
    return true;
  }
  
  private String translateSummaryInfo(String original) {
    if (original == null) return null;
    if (this.context == null) return original;
    
    int count = 0;
    
    StringBuilder result = new StringBuilder(original.length());
    
    // Spaces and closing parentheses come back as their own tokens, so a word like "day)" still
    // yields the token "day".
    StringTokenizer st = new StringTokenizer(original, " )", true);
    
    while (st.hasMoreTokens()) {
      String w = st.nextToken();
      
      if (w.equals(" ")) {
        result.append(w);
      } else if (((count & 1) == 0) && (w.equals("day"))) {
        result.append(context.getString(R.string.day));
        count |= 1;
      } else if (((count & 2) == 0) && (w.equals("hour"))) {
        result.append(context.getString(R.string.hour));
        count |= 2;
      } else if (((count & 4) == 0) && (w.equals("min"))) {
        result.append(context.getString(R.string.minute));
        count |= 4;
      } else if (((count & 8) == 0) && (w.equals("sec"))) {
        result.append(context.getString(R.string.second));
        count |= 8;
      } else
        result.append(w);

    }
    
    return result.toString();
  }
  
  private void setRightInfo(boolean unlimited, boolean metering, String useLeft, String validFor, String count, String dateTime, String interval, 
      String timedCount, String accumulated, String individual, String system, String mid) {
    this.unlimited = unlimited;
    
    // Summary strings are translated before storing, so getSummaryInfo returns localized text when
    // a Context was given.
    this.useLeft = translateSummaryInfo(useLeft);
    this.validFor = translateSummaryInfo(validFor);
      
    constraintsMap.put(1, count);
    constraintsMap.put(2, dateTime);
    constraintsMap.put(3, interval);
    constraintsMap.put(4, timedCount);
    constraintsMap.put(5, accumulated);
    constraintsMap.put(6, individual);
    constraintsMap.put(7, system);
    
    this.metering = metering;
    this.mid = mid;    
  }
  
  /** Native method List **/
  private native int nativeGetRightInfo(String filename, int index, int previewContent, int permission);
  private static native boolean nativeAuthCaller();
  private static native int nativeGetKeyByCID(String cid, byte[] encKey, byte[] authSeed);
  private static native void nativeSetRandomSample();
  private static native String nativeGetRegistrationCode();
  private native int nativeManageMetering(String mid, boolean enable);
  private native boolean nativeCheckMetering(String mid);
}
