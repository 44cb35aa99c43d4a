/*
 * Declares the contract for vibration with adjustable intensity. Callers read or set one overall
 * volume or a volume per vibration type, and can mute or cancel. They start vibrations either for
 * a fixed duration or from a timing pattern with per-step volumes, optionally tagged with audio
 * attributes.
 */
package com.lge.loader.volumevibrator;

import android.media.AudioAttributes;

public abstract interface IVolumeVibratorLoader
{
  public static final int VIBRATE_DEFAULT_VOLUME = 5;
  public static final int VIBRATE_TYPE_HAPTIC = 2;
  public static final int VIBRATE_MAX_VOLUME = 7;
  public static final int VIBRATE_NONE_VOLUME = -1;
  public static final int VIBRATE_TYPE_NOTIFICATION = 1;
  /**
   * Count of the type constants ring (0), notification (1) and haptic (2), so valid types are 0
   * through 2.
   */
  public static final int VIBRATE_NUM_TYPE = 3;
  public static final int VIBRATE_TYPE_RING = 0;
  
  public abstract void cancel();
  
  public abstract int getVibrateVolume();
  
  public abstract int getVibrateVolume(int type);
  
  public abstract void setVibrateMute(boolean mute);
  
  public abstract void setVibrateVolume(int volume);
  
  public abstract void setVibrateVolume(int type, int volume);
  
  public abstract void vibrate(long milliseconds, int volume);
  
  public abstract void vibrate(long milliseconds, int volume, AudioAttributes attributes);
  
  public abstract void vibrate(long[] pattern, int repeat, int[] volumes);
  
  public abstract void vibrate(long[] pattern, int repeat, int[] volumes, AudioAttributes attributes);
}
