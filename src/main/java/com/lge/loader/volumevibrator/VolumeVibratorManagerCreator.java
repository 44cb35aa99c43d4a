/*
 * Loads a vibrator manager class once, from a system framework jar, when this class initializes,
 * and builds instances of it on request. A PathClassLoader over the jar, parented to this class's
 * loader, finds the class. If the class is missing, the error is logged and the static field stays
 * null.
 */
package com.lge.loader.volumevibrator;

import android.util.Log;

import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

public class VolumeVibratorManagerCreator
  extends InstanceCreator
{
  private static String LGSYSTEM_SERVICE_CORE_LIB = "/system/framework/com.lge.systemservice.core.jar";
  private static Class sVolumeVibratorManagerClass;
  private static String VOL_VIBRATOR_MANAGER_CLASS = "com.lge.systemservice.core.volumevibratormanager.VolumeVibratorManager";
  
  static
  {
    PathClassLoader classLoader = new PathClassLoader(LGSYSTEM_SERVICE_CORE_LIB, VolumeVibratorManagerCreator.class.getClassLoader());
    try
    {
      // Passing true runs the loaded class's static initializer now instead of at first use.
      sVolumeVibratorManagerClass = Class.forName(VOL_VIBRATOR_MANAGER_CLASS, true, classLoader);
    }
    catch (ClassNotFoundException e)
    {
      Log.e("VolumeVibratorLoader", VOL_VIBRATOR_MANAGER_CLASS + " don't exist in library");
    }
  }
  
  @Override
  public Object newInstance(Object args)
  {
    try
    {
      // Null only when the static load failed, so callers get null instead of an exception.
      if (sVolumeVibratorManagerClass == null) {
        return null;
      }
      // Uses the no-argument constructor; args is ignored.
      return sVolumeVibratorManagerClass.newInstance();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    // Reached after any of the three caught exceptions, which are printed but not rethrown.
    return null;
  }
}
