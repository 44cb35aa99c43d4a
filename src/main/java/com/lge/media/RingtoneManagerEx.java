/*
 * Extends RingtoneManager with extra tone types held as bit flags: second and third SIM, video
 * call, timer and ringforme. Static helpers map each type to a Settings.System key and a default
 * alias URI, and read or write the chosen tone URI for the current user. A stored base-type URI is
 * returned only if a content query on it finds a row; otherwise a static default is used. The
 * nested aspects work on RingtoneManager's internals. PrivateAccess routes reads of mType and the
 * private internal and media ringtone queries through RingtoneManagerAjc accessors. MethodOverride
 * swaps RingtoneManager's column arrays, replaces the Ringtone built in getRingtone with a
 * RingtoneEx, and adds filter columns for the new types, while InterTypeDeclaration holds
 * per-subscription ringtone lookup; each aspect is a singleton created in its static block.
 */
package com.lge.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneEx;
import android.media.RingtoneManager;
import android.media.RingtoneManagerAjc;
import android.net.Uri;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import com.lge.provider.LGSettings;

import java.util.List;

public class RingtoneManagerEx extends RingtoneManager {
   private static final String TAG = "RingtoneManagerEx";
   /**
    * Each extension type is one bit above RingtoneManager's base bits 1, 2 and 4, so types can be
    * ORed. The lookup methods test bits in a fixed order, and the first set bit decides the
    * result.
    */
   public static final int TYPE_RINGTONE_SIM2 = 8;
   public static final int TYPE_NOTIFICATION_SIM2 = 16;
   public static final int TYPE_RINGTONE_VIDEOCALL = 32;
   public static final int TYPE_ALRAM_TIMER = 64;
   public static final int TYPE_RINGTONE_SIM3 = 128;
   public static final int TYPE_NOTIFICATION_SIM3 = 256;
   public static final int TYPE_RINGFORME = 512;
   /**
    * inferStreamType does not read this field directly: its value comes from the PrivateAccess
    * advice, which asks RingtoneManagerAjc for the object's mType. The only writer shown is
    * ajc$set$mType.
    */
   private int mType;
   /**
    * Column 2 is the content URI as a quoted SQL string literal, so every row carries its own base
    * URI; getUriFromCursor appends column 0 to it. MethodOverride hands these arrays to
    * RingtoneManager in place of its own, and its setters can replace them.
    */
   static String[] INTERNAL_COLUMNS = new String[]{"_id", "title", "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"", "title_key", "_display_name"};
   static String[] MEDIA_COLUMNS = new String[]{"_id", "title", "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"", "title_key", "_display_name"};

   public RingtoneManagerEx(Context context) {
      super(context);
      // The inter-field init hook for mType has an empty body, so a new manager keeps mType at 0
      // unless ajc$set$mType is called.
      PrivateAccess.ajc$interFieldInit$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(this);
   }

   protected static Uri getUriFromCursor(Cursor cursor) {
      return ContentUris.withAppendedId(Uri.parse(cursor.getString(2)), cursor.getLong(0));
   }

   /**
    * Yields the first row's URI, or null when the cursor is null or has no rows. Any non-null
    * cursor is closed here, so the caller must not use it afterwards.
    */
   protected static Uri getValidRingtoneUriFromCursorAndClose(Context context, Cursor cursor) {
      Uri uri = null;
      if(cursor != null) {
         if(cursor.moveToFirst()) {
            uri = getUriFromCursor(cursor);
         }

         cursor.close();
      }

      return uri;
   }

   /**
    * Internal storage is preferred: the media query runs only when the internal query gives no
    * row. The result is null if neither has one, and both cursors are closed by the helper.
    */
   public static Uri getValidRingtoneUri(Context context) {
      RingtoneManagerEx rm = new RingtoneManagerEx(context);
      Uri uri = getValidRingtoneUriFromCursorAndClose(context, PrivateAccess.ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getInternalRingtones(rm));
      if(uri == null) {
         uri = getValidRingtoneUriFromCursorAndClose(context, PrivateAccess.ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getMediaRingtones(rm));
      }

      return uri;
   }

   /**
    * Builds a RingtoneEx with remote playback allowed and the given stream type. Any exception
    * from construction or setUri is logged and turned into a null return rather than thrown.
    */
   public static Ringtone getRingtoneWithStreamType(Context context, Uri ringtoneUri, int streamType) {
      try {
         Ringtone r = new RingtoneEx(context, true, streamType);
         r.setUri(ringtoneUri);
         return r;
      } catch (Exception ex) {
         Log.e("RingtoneManagerEx", "Failed to open ringtone " + ringtoneUri + ": " + ex);
         return null;
      }
   }

   /**
    * Base types are tested first, then video call before SIM2. For example, 8|16 = 24 gives
    * ringtone_sim2, and 8|32 = 40 gives ringtone_videocall. The result is null when no known bit
    * is set, for example type 0.
    */
   protected static String getSettingForType(int type) {
      return (type & TYPE_RINGTONE) != 0?"ringtone":((type & TYPE_NOTIFICATION) != 0?"notification_sound":((type & TYPE_ALARM) != 0?"alarm_alert":((type & TYPE_RINGTONE_VIDEOCALL) != 0?"ringtone_videocall":((type & TYPE_RINGTONE_SIM2) != 0?"ringtone_sim2":((type & TYPE_NOTIFICATION_SIM2) != 0?"notification_sound_sim2":((type & TYPE_ALRAM_TIMER) != 0?"timer_alert":((type & TYPE_RINGTONE_SIM3) != 0?"ringtone_sim3":((type & TYPE_NOTIFICATION_SIM3) != 0?"notification_sound_sim3":((type & TYPE_RINGFORME) != 0?"ringforme":null)))))))));
   }

   /**
    * Reads the stored URI string for the current user and turns it into a Uri. An unknown type
    * gives null before any settings read.
    */
   public static Uri getActualDefaultRingtoneUri(Context context, int type) {
      String setting = getSettingForType(type);
      if(setting == null) {
         return null;
      } else {
         String uriString = Settings.System.getStringForUser(context.getContentResolver(), setting, UserHandle.USER_CURRENT_OR_SELF);
         // Extension-only types skip the existence check: for example, 8 & TYPE_ALL is 0. The
         // stored string is then parsed as is, and an unset setting gives null here for any type.
         if(uriString == null || (type & TYPE_ALL) == 0) {
            Log.d("RingtoneManagerEx", "getActualDefaultRingtoneUri type is " + type + " uriString is" + uriString);
            return uriString != null?Uri.parse(uriString):null;
         } else {
            // This fallback stays the result unless the query below finds at least one row. It is
            // null for the ringtone type, because getStaticDefaultToneUri has no ringtone default.
            Uri toneUri = getStaticDefaultToneUri(context, type);
            Cursor cursor = null;

            try {
               // Only SQLiteException is caught and logged. Other exceptions from the query
               // propagate after the finally block closes any cursor.
               cursor = context.getContentResolver().query(Uri.parse(uriString), null, null, null, null);
               if(cursor != null && cursor.getCount() > 0 ) {
            	   toneUri = Uri.parse(uriString);
               }
            } catch (SQLiteException ex) {
               Log.e("RingtoneManagerEx", "ex " + ex);
            } finally {
               if(cursor != null) {
                  cursor.close();
               }

            }

            Log.d("RingtoneManagerEx", "getActualDefaultRingtoneUri type is " + type + " toneUri is" + toneUri);
            return toneUri;
         }
      }
   }

   /**
    * A null ringtoneUri stores null under the key. An unknown type is only logged, and nothing is
    * written.
    */
   public static void setActualDefaultRingtoneUri(Context context, int type, Uri ringtoneUri) {
      String setting = getSettingForType(type);
      Log.d("RingtoneManagerEx", "setActualDefaultRingtoneUri getSettingForType type is " + type + " ringtoneUri is" + ringtoneUri);
      if(setting != null) {
         Settings.System.putStringForUser(context.getContentResolver(), setting, ringtoneUri != null?ringtoneUri.toString():null, UserHandle.USER_CURRENT_OR_SELF);
      }
   }

   /**
    * Only notification and alarm have static defaults, read from notification_default and
    * alarm_default. Any type with the ringtone bit set returns null, so 1|2 gives null. Types with
    * none of the three base bits also return null.
    */
   public static Uri getStaticDefaultToneUri(Context context, int type) {
      String uri = null;
      if((type & TYPE_RINGTONE) == 0) {
         if((type & TYPE_NOTIFICATION) != 0) {
            uri = Settings.System.getString(context.getContentResolver(), "notification_default");
         } else if((type & TYPE_ALARM) != 0) {
            uri = Settings.System.getString(context.getContentResolver(), "alarm_default");
         }
      }

      Log.d("RingtoneManagerEx", "getStaticDefaultToneUri type is " + type + " uri is" + uri);
      return uri != null?Uri.parse(uri):null;
   }

   /**
    * Maps a default alias URI back to its single type flag, the reverse of getDefaultUri for
    * one-bit types. It returns -1 for null and for any other URI, including a concrete media URI.
    */
   public static int getDefaultType(Uri defaultRingtoneUri) {
      return defaultRingtoneUri == null?-1:(defaultRingtoneUri.equals(Settings.System.DEFAULT_RINGTONE_URI)?TYPE_RINGTONE:(defaultRingtoneUri.equals(Settings.System.DEFAULT_NOTIFICATION_URI)?TYPE_NOTIFICATION:(defaultRingtoneUri.equals(Settings.System.DEFAULT_ALARM_ALERT_URI)?TYPE_ALARM:(defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGTONE_VIDEOCALL_URI)?TYPE_RINGTONE_VIDEOCALL:(defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGTONE_SIM2_URI)?TYPE_RINGTONE_SIM2:(defaultRingtoneUri.equals(LGSettings.DEFAULT_NOTIFICATION_SIM2_URI)?TYPE_NOTIFICATION_SIM2:(defaultRingtoneUri.equals(LGSettings.DEFAULT_TIMER_ALERT_URI)?TYPE_ALRAM_TIMER:(defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGTONE_SIM3_URI)?TYPE_RINGTONE_SIM3:(defaultRingtoneUri.equals(LGSettings.DEFAULT_NOTIFICATION_SIM3_URI)?TYPE_NOTIFICATION_SIM3:(defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGFORME_URI)?TYPE_RINGFORME:-1))))))))));
   }

   public static Uri getDefaultUri(int type) {
      // Uses the same bit order as getSettingForType, so the key and alias for a combined type
      // come from the same bit. For example, 40 gives the video call alias.
      return (type & TYPE_RINGTONE) != 0?Settings.System.DEFAULT_RINGTONE_URI:((type & TYPE_NOTIFICATION) != 0?Settings.System.DEFAULT_NOTIFICATION_URI:((type & TYPE_ALARM) != 0?Settings.System.DEFAULT_ALARM_ALERT_URI:((type & TYPE_RINGTONE_VIDEOCALL) != 0?LGSettings.DEFAULT_RINGTONE_VIDEOCALL_URI:((type & TYPE_RINGTONE_SIM2) != 0?LGSettings.DEFAULT_RINGTONE_SIM2_URI:((type & TYPE_NOTIFICATION_SIM2) != 0?LGSettings.DEFAULT_NOTIFICATION_SIM2_URI:((type & TYPE_ALRAM_TIMER) != 0?LGSettings.DEFAULT_TIMER_ALERT_URI:((type & TYPE_RINGTONE_SIM3) != 0?LGSettings.DEFAULT_RINGTONE_SIM3_URI:((type & TYPE_NOTIFICATION_SIM3) != 0?LGSettings.DEFAULT_NOTIFICATION_SIM3_URI:((type & TYPE_RINGFORME) != 0?LGSettings.DEFAULT_RINGFORME_URI:null)))))))));
   }

   public static boolean isDefault(Uri ringtoneUri) {
      // True only for the alias URIs recognised by getDefaultType. A concrete ringtone URI gives
      // false even if it is the current default.
      return getDefaultType(ringtoneUri) != -1;
   }

   /**
    * The switch matches exact values, so combined flags fall to the default branch. For example,
    * 2|16 = 18 gives STREAM_RING, and so do timer (64), alarm types other than the base one, and
    * 0.
    */
   public int inferStreamType() {
      // The type comes from the advice helper, which reads RingtoneManagerAjc's mType for this
      // object, not the field declared in this class.
      switch(mType_aroundBody1$advice(this, this, PrivateAccess.aspectOf(), this, null)) {
      case TYPE_NOTIFICATION:
      case TYPE_NOTIFICATION_SIM2:
      case TYPE_NOTIFICATION_SIM3:
         return AudioManager.STREAM_NOTIFICATION;
      case TYPE_ALARM:
         return AudioManager.STREAM_ALARM;
      default:
         return AudioManager.STREAM_RING;
      }
   }

   /**
    * Static accessors that let the PrivateAccess aspect read and write the private mType.
    */
   public static int ajc$get$mType(RingtoneManagerEx manager) {
      return manager.mType;
   }

   public static void ajc$set$mType(RingtoneManagerEx manager, int type) {
      manager.mType = type;
   }

   /**
    * A plain read through PrivateAccess's get dispatcher. inferStreamType uses the advice variant
    * below instead.
    */
   private static final int mType_aroundBody0(RingtoneManagerEx self, RingtoneManagerEx target) {
      return PrivateAccess.ajc$interFieldGetDispatch$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(target);
   }

   /**
    * Only obj is used; self, target, aspectInstance and the closure are not read. The value comes
    * from RingtoneManagerAjc, so no closure is built.
    */
   private static final int mType_aroundBody1$advice(RingtoneManagerEx self, RingtoneManagerEx target, PrivateAccess aspectInstance, RingtoneManagerEx obj, AroundClosure aroundClosure) {
      return RingtoneManagerAjc.ajc$get$mType(obj);
   }

   /**
    * Instance entry points for the two private queries. PrivateAccess's dispatch1 methods call
    * these, and they lead into the around advice.
    */
   public Cursor ajc$interMethodDispatch2$com_lge_media_RingtoneManagerEx$getInternalRingtones() {
      return PrivateAccess.ajc$interMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getInternalRingtones(this);
   }

   public Cursor ajc$interMethodDispatch2$com_lge_media_RingtoneManagerEx$getMediaRingtones() {
      return PrivateAccess.ajc$interMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getMediaRingtones(this);
   }

   /**
    * Sets up state that is declared onto Settings.System and RingtoneManager. The static block
    * creates the singleton before setting the two fields; if any step throws, the later steps are
    * skipped and the cause is saved for aspectOf.
    */
   @Aspect
   @ajcPrivileged
   public static class InterTypeDeclaration {
      public static InterTypeDeclaration ajc$perSingletonInstance;
      private static Throwable ajc$initFailureCause;
      // The inter-type fields of Settings.System, held here since android-all is not woven.
      public static String DEFAULT_RINGTONE;
      /**
       * Highest 1-based subscription suffix accepted, set to 3 at class init, so valid 0-based
       * subIds are 0 to 2. It stays 0 if static initialisation fails before reaching it.
       */
      public static int MAX_NUM_RINGTONES;

      static {
         try {
            ajc$postClinit();
            ajc$interFieldInit$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$DEFAULT_RINGTONE();
            ajc$interFieldInit$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$MAX_NUM_RINGTONES();
         } catch (Throwable e) {
            ajc$initFailureCause = e;
         }

      }

      public static void ajc$interFieldInit$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$DEFAULT_RINGTONE() {
         ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$DEFAULT_RINGTONE("ringtone_default");
      }

      public static String ajc$interFieldGetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$DEFAULT_RINGTONE() {
         return DEFAULT_RINGTONE;
      }

      public static void ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$DEFAULT_RINGTONE(String value) {
         DEFAULT_RINGTONE = value;
      }

      public static void ajc$interFieldInit$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$MAX_NUM_RINGTONES() {
         ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$MAX_NUM_RINGTONES(3);
      }

      public static int ajc$interFieldGetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$MAX_NUM_RINGTONES() {
         return MAX_NUM_RINGTONES;
      }

      public static void ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$MAX_NUM_RINGTONES(int value) {
         MAX_NUM_RINGTONES = value;
      }

      /**
       * Turns a default ringtone alias into a 0-based subscription index. The plain alias gives 0.
       * Other URIs must start with the alias text and end in _N with 1 <= N <= MAX_NUM_RINGTONES,
       * which gives N - 1; anything else gives -1.
       */
      public static int ajc$interMethod$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(Uri defaultRingtoneUri) {
         if(defaultRingtoneUri == null) {
            return -1;
         } else if(defaultRingtoneUri.equals(Settings.System.DEFAULT_RINGTONE_URI)) {
            return 0;
         } else {
            String uriString = defaultRingtoneUri.toString();
            if(!uriString.startsWith(Settings.System.DEFAULT_RINGTONE_URI.toString())) {
               return -1;
            } else {
               // With no underscore, lastIndexOf returns -1, so the whole URI string is parsed;
               // that fails and gives -1.
               int subId_1 = uriString.lastIndexOf("_");
               // The text after the last underscore must be an integer. Otherwise the result is -1.
               int subId;
               try {
                  subId = Integer.parseInt(uriString.substring(subId_1 + 1));
               } catch (NumberFormatException ex) {
                  return -1;
               }
               // With the maximum at 3, a suffix _2 gives 1, _1 gives 0, and _4 or _0 give -1.
               return subId > 0 && subId <= MAX_NUM_RINGTONES?subId - 1:-1;
            }
         }
      }

      public static int ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(Uri defaultRingtoneUri) {
    	 return ajc$interMethod$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(defaultRingtoneUri);
      }

      public static Uri getStaticDefaultRingtoneUri(Context context) {
         // DEFAULT_RINGTONE must already hold the setting key from the static block, which sets it
         // to ringtone_default. The result is null when that setting is absent.
         String uriString = Settings.System.getString(context.getContentResolver(), DEFAULT_RINGTONE.toString());
         return uriString != null?Uri.parse(uriString):null;
      }

      /**
       * Valid subIds run from 0 to MAX_NUM_RINGTONES - 1; any other value returns null. An unset
       * setting also returns null. A stored URI whose query finds no row, or throws
       * SQLiteException, is replaced by the static default ringtone.
       */
      public static Uri ajc$interMethod$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getActualRingtoneUriBySubId(Context context, int subId) {
         if(subId >= 0 && subId < MAX_NUM_RINGTONES) {
            // Subscription 0 uses the plain ringtone key and the others a 1-based suffix. For
            // example, subId 1 reads ringtone_2 and subId 2 reads ringtone_3.
            String settingName = subId == 0?"ringtone":"ringtone_" + (subId + 1);
            String uriString = Settings.System.getString(context.getContentResolver(), settingName);
            if(uriString == null) {
               return null;
            } else {
               Uri ringToneUri = getStaticDefaultRingtoneUri(context);
               Cursor cursor = null;

               try {
                  cursor = context.getContentResolver().query(Uri.parse(uriString), null, null, null, null);
                  if(cursor != null && cursor.getCount() > 0) {
                     ringToneUri = Uri.parse(uriString);
                  }
               } catch (SQLiteException ex) {
                  Log.e(RingtoneManagerAjc.ajc$get$TAG(), "ex " + ex);
               } finally {
                  // The cursor is only used to test for existence, so it is closed on every path
                  // before the URI is returned.
                  if(cursor != null) {
                     cursor.close();
                  }

               }

               return ringToneUri;
            }
         } else {
            return null;
         }
      }

      public static Uri ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getActualRingtoneUriBySubId(Context context, int subId) {
    	  return ajc$interMethod$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getActualRingtoneUriBySubId(context, subId);
      }

      public static InterTypeDeclaration aspectOf() {
         // Returns the singleton created in the static block. If creating it threw, this throws
         // NoAspectBoundException carrying the saved cause instead.
         if(ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_media_RingtoneManagerEx$InterTypeDeclaration", ajc$initFailureCause);
         } else {
            return ajc$perSingletonInstance;
         }
      }

      public static boolean hasAspect() {
         return ajc$perSingletonInstance != null;
      }

      private static void ajc$postClinit() {
         ajc$perSingletonInstance = new InterTypeDeclaration();
      }
   }

   /**
    * Routes access to the private mType field and the private ringtone queries through
    * RingtoneManagerAjc's accessors. It is a singleton created in its static block.
    */
   @Aspect
   @ajcPrivileged
   public static class PrivateAccess {
      public static PrivateAccess ajc$perSingletonInstance;
      private static Throwable ajc$initFailureCause;

      static {
         try {
            ajc$postClinit();
         } catch (Throwable e) {
            ajc$initFailureCause = e;
         }

      }

      /**
       * Has an empty body, so constructing a RingtoneManagerEx leaves mType at its default of 0.
       */
      public static void ajc$interFieldInit$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(RingtoneManagerEx ajc$this_) {
      }

      public static int ajc$interFieldGetDispatch$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(RingtoneManagerEx ajc$this_) {
         return RingtoneManagerEx.ajc$get$mType(ajc$this_);
      }

      public static void ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(RingtoneManagerEx ajc$this_, int type) {
         RingtoneManagerEx.ajc$set$mType(ajc$this_, type);
      }

      public static Cursor ajc$interMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getInternalRingtones(RingtoneManagerEx ajc$this_) {
        // Builds a closure over the manager and calls the around advice. That advice returns
        // RingtoneManagerAjc's cursor without running the closure.
        return aspectOf().ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$2$a66504b(ajc$this_, new RingtoneManagerEx$PrivateAccess$AjcClosure1(new Object[]{ajc$this_}));
      }

      public static Cursor ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getInternalRingtones(RingtoneManagerEx ajc$this_) {
        // Called by getValidRingtoneUri; it goes through the manager's instance dispatcher, which
        // comes back to the interMethod above.
        return ajc$this_.ajc$interMethodDispatch2$com_lge_media_RingtoneManagerEx$getInternalRingtones();
      }

      public static Cursor ajc$interMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getMediaRingtones(RingtoneManagerEx ajc$this_) {
         // Same path as getInternalRingtones, but for media storage, using AjcClosure3.
         return aspectOf().ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$3$14386b18(ajc$this_, new RingtoneManagerEx$PrivateAccess$AjcClosure3(new Object[]{ajc$this_}));
      }

      public static Cursor ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getMediaRingtones(RingtoneManagerEx ajc$this_) {
        return ajc$this_.ajc$interMethodDispatch2$com_lge_media_RingtoneManagerEx$getMediaRingtones();
      }

      /**
       * Each read of mType on a RingtoneManagerEx target gets RingtoneManagerAjc's value for the
       * same object. The proceed helper below is not called here.
       */
      @Around(value = "(target(obj) && get(private int RingtoneManagerEx.mType))", argNames = "obj,ajc$aroundClosure")
      public int ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$1$e6ac1f76(RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) {
         return  RingtoneManagerAjc.ajc$get$mType(obj);
      }

      static int ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$1$e6ac1f76proceed(RingtoneManagerEx ajc$this_, AroundClosure closure) throws Throwable {
         // Runs the closure with the target and unboxes the returned object to an int.
         return Conversions.intValue(closure.run(new Object[] { ajc$this_}));
      }

      /**
       * Returns the cursor from RingtoneManager's private getInternalRingtones, reached through
       * RingtoneManagerAjc. The caller owns the cursor and must close it, as
       * getValidRingtoneUriFromCursorAndClose does.
       */
      @Around(value = "(target(obj) && execution(private Cursor RingtoneManagerEx.getInternalRingtones()))", argNames = "obj,ajc$aroundClosure")
      public Cursor ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$2$a66504b(RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) {
		return RingtoneManagerAjc.ajc$privMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$android_media_RingtoneManager$getInternalRingtones(obj);
      }

      static Cursor ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$2$a66504bproceed(RingtoneManagerEx manager, AroundClosure closure) throws Throwable {
         return (Cursor)closure.run(new Object[]{manager});
      }

      /**
       * Same as the internal query, but returns the cursor from RingtoneManager's private
       * getMediaRingtones.
       */
      @Around(value = "(target(obj) && execution(private Cursor RingtoneManagerEx.getMediaRingtones()))", argNames = "obj,ajc$aroundClosure")
      public Cursor ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$3$14386b18(RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) {
    	  return RingtoneManagerAjc.ajc$privMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$android_media_RingtoneManager$getMediaRingtones(obj);
      }

      static Cursor ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$3$14386b18proceed(RingtoneManagerEx manager, AroundClosure closure) throws Throwable {
         return (Cursor)closure.run(new Object[]{manager});
      }

      public static PrivateAccess aspectOf() {
         if(ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_media_RingtoneManagerEx$PrivateAccess", ajc$initFailureCause);
         } else {
            return ajc$perSingletonInstance;
         }
      }

      public static boolean hasAspect() {
         return ajc$perSingletonInstance != null;
      }

      private static void ajc$postClinit() {
         ajc$perSingletonInstance = new PrivateAccess();
      }

      /**
       * These plain bodies are reached only through AjcClosure1 and AjcClosure3, and both return
       * null.
       */
      static final Cursor getInternalRingtones_aroundBody0(RingtoneManagerEx manager) {
         return null;
      }

      static final Cursor getMediaRingtones_aroundBody2(RingtoneManagerEx manager) {
         return null;
      }
   }

   /**
    * Changes RingtoneManager behaviour for RingtoneManagerEx instances: column arrays, the
    * Ringtone class built, and filter columns. It is a singleton set up like the other aspects.
    */
   @Aspect
   @ajcPrivileged
   public static class MethodOverride {
      public static MethodOverride ajc$perSingletonInstance;
      private static Throwable ajc$initFailureCause;

      static {
         try {
            ajc$postClinit();
         } catch (Throwable e) {
            ajc$initFailureCause = e;
         }

      }

      /**
       * Each read of RingtoneManager.INTERNAL_COLUMNS made while this is a RingtoneManagerEx gets
       * this class's INTERNAL_COLUMNS array. The original field is not read.
       */
      @Around(value = "(this(obj) && get(private static final String RingtoneManager.INTERNAL_COLUMNS))", argNames = "obj,ajc$aroundClosure")
      public String[] ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$1$673c9d14(RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) {
         return ajc$inlineAccessFieldGet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$INTERNAL_COLUMNS();
      }

      static String[] ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$1$673c9d14proceed(RingtoneManagerEx manager, AroundClosure closure) throws Throwable {
         return (String[])closure.run(new Object[]{manager});
      }

      /**
       * Same as the internal columns advice, but for MEDIA_COLUMNS: reads of the base field get
       * this class's media projection.
       */
      @Around(value = "(this(obj) && get(private static final String RingtoneManager.MEDIA_COLUMNS))", argNames = "obj,ajc$aroundClosure")
      public String[] ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$2$bf3caf09(RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) {
         return ajc$inlineAccessFieldGet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$MEDIA_COLUMNS();
      }

      static String[] ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$2$bf3caf09proceed(RingtoneManagerEx manager, AroundClosure closure) throws Throwable {
         return (String[])closure.run(new Object[]{manager});
      }

      /**
       * Within RingtoneManager.getRingtone, each Ringtone(context, allowRemote) construction
       * yields a RingtoneEx with the same two arguments, and the original constructor does not
       * run.
       */
      @Around(value = "(withincode(* RingtoneManager.getRingtone(..)) && (call(Ringtone.new(..)) && args(context, allowRemote)))", argNames = "context,allowRemote,ajc$aroundClosure")
      public Ringtone ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$3$4b336493(Context context, boolean allowRemote, AroundClosure ajc$aroundClosure) {
         return new RingtoneEx(context, allowRemote);
      }

      static Ringtone ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$3$4b336493proceed(Context context, boolean allowRemote, AroundClosure closure) throws Throwable {
         // Boxes allowRemote so it can travel in the closure's Object array next to the context.
         return (Ringtone)closure.run(new Object[]{context, Conversions.booleanObject(allowRemote)});
      }

      /**
       * Runs after RingtoneManager.setFilterColumnsList(type) returns on a RingtoneManagerEx. It
       * adds a MediaStore flag column for each extension bit set, so a combined type can add the
       * same column twice, for example 8|32.
       */
      @After(value = "(target(obj) && (args(type) && execution(private void RingtoneManager.setFilterColumnsList(int))))", argNames = "obj,type")
      public void ajc$after$com_lge_media_RingtoneManagerEx$MethodOverride$4$ea2c9c7f(RingtoneManagerEx obj, int type) {
         // The manager's own list is changed in place through RingtoneManagerAjc; nothing is
         // returned.
         List filterColumns = RingtoneManagerAjc.ajc$get$mFilterColumns(obj);
            if((type & TYPE_RINGTONE_SIM2) != 0) {
               filterColumns.add("is_ringtone");
            }

            if((type & TYPE_NOTIFICATION_SIM2) != 0) {
               filterColumns.add("is_notification");
            }

            if((type & TYPE_RINGTONE_VIDEOCALL) != 0) {
               filterColumns.add("is_ringtone");
            }

            if((type & TYPE_ALRAM_TIMER) != 0) {
               filterColumns.add("is_alarm");
            }

            if((type & TYPE_RINGTONE_SIM3) != 0) {
               filterColumns.add("is_ringtone");
            }

            if((type & TYPE_NOTIFICATION_SIM3) != 0) {
               filterColumns.add("is_notification");
            }

            if((type & TYPE_RINGFORME) != 0) {
               filterColumns.add("is_ringtone");
            }
      }

      public static MethodOverride aspectOf() {
         if(ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_media_RingtoneManagerEx$MethodOverride", ajc$initFailureCause);
         } else {
            return ajc$perSingletonInstance;
         }
      }

      public static boolean hasAspect() {
         return ajc$perSingletonInstance != null;
      }

      private static void ajc$postClinit() {
         ajc$perSingletonInstance = new MethodOverride();
      }

      /**
       * The setters replace the whole array. From then on, the column advice above returns the new
       * array for every RingtoneManagerEx.
       */
      public static String[] ajc$inlineAccessFieldGet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$MEDIA_COLUMNS() {
         return MEDIA_COLUMNS;
      }

      public static void ajc$inlineAccessFieldSet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$MEDIA_COLUMNS(String[] columns) {
         MEDIA_COLUMNS = columns;
      }

      public static String[] ajc$inlineAccessFieldGet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$INTERNAL_COLUMNS() {
         return INTERNAL_COLUMNS;
      }

      public static void ajc$inlineAccessFieldSet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$INTERNAL_COLUMNS(String[] columns) {
         INTERNAL_COLUMNS = columns;
      }
   }
}
