/*
 * Plays a ringtone Uri through a local MediaPlayer or a remote ringtone player, falls back to a
 * default tone chosen by stream type, runs DRM checks on the resolved file, and builds display
 * titles from the media store. The player, Uri, attributes, remote-permission flag, audio manager,
 * remote player, column list and remote token it works with are read and written through per-site
 * static accessors that call RingtoneAjc, and destroyLocalPlayer() is reached through the
 * PrivateAccess aspect singleton. setUri() must run before play(): it rebuilds and prepares the
 * local player and resets the error state that errorListener and isPlaying() share. stop() reports
 * to the DRM framework when setUri() chose a DRM path. getTitle() resolves settings Uris one level
 * and otherwise falls back to a title looked up by default path.
 */
package android.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import com.lge.config.ConfigBuildFlags;
import com.lge.internal.R;
import com.lge.lgdrm.DrmContentSession;
import com.lge.lgdrm.DrmFwExt;
import com.lge.lgdrm.DrmManager;
import com.lge.media.RingtoneManagerEx;

import java.io.File;
import java.io.IOException;

/**
 * Ringtone with vendor extensions. The private state of {@link Ringtone} is
 * reached through the {@link PrivateAccess} aspect.
 */
public class RingtoneEx extends Ringtone {

	private static final String TAG = "RingtoneEx";
	private static final boolean LOGD = true;

	/**
	 * Context from the constructor; setUri() passes it to the DRM framework calls and to
	 * setDataSource(Context, Uri), and getDefaultPath() uses it to look up the static default tone
	 * Uri.
	 */
	private Context mContext;

	private Binder mRemoteToken;

	/**
	 * Result of DrmManager.isDRM() from the last checkDRM() call that reached that step;
	 * checkDRM() writes 0 for any result outside 16..12288. getProperty() turns this value into
	 * its answers.
	 */
	private int mDrmFile = 0;

	/**
	 * Becomes true only when checkDRM() opened a content session and every session check passed;
	 * nothing in this class sets it back to false. getProperty(1) reports it for DRM files.
	 */
	private boolean mDrmValid = false;

	/**
	 * Path handed to the player when the DRM status in setUri() was 2; while it is non-null,
	 * stop() reports the stop to the DRM framework first. Only that branch writes it, and nothing
	 * in this class clears it.
	 */
	private String mDrmPath = null;

	/**
	 * Read once from a system property in the constructor; when true, play() still starts the
	 * local player at zero stream volume for the ring, voice call and Bluetooth SCO streams.
	 */
	private boolean mIsSoundException = false;

	/**
	 * Prefix of the system properties naming the default tones.
	 */
	private static final String DEFAULT_RINGTONE_PROPERTY_PREFIX = "ro.config.";
	/**
	 * Built once at class load from a fixed directory plus the file name in ro.config.ringtone;
	 * for example a property value of tone.ogg gives /system/media/audio/ringtones/tone.ogg.
	 * getDefaultPath() uses it as the last resort for STREAM_RING.
	 */
	public static final String DEFAULT_RINGTONES_FILEPATH = "/system/media/audio/ringtones/"
			+ SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "ringtone");
	/**
	 * Same construction from ro.config.notification_sound. getDefaultPath() returns it for
	 * notification streams without a better source and at once for any stream type other than
	 * ring, alarm and notification; getDefaultTitle() uses it for every notification tone type.
	 */
	public static final String DEFAULT_NOTIFICATIONS_FILEPATH = "/system/media/audio/notifications/"
			+ SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "notification_sound");
	/**
	 * Alarm counterpart, returned by getDefaultPath() for STREAM_ALARM when neither the CUPSS
	 * alarm file nor a static default tone Uri is available.
	 */
	public static final String DEFAULT_ALARMS_FILEPATH = "/system/media/audio/alarms/"
			+ SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "alarm_alert");

	/**
	 * Ringtone file under a root directory read from a system property that defaults to /cust;
	 * with that default and ro.config.ringtone set to tone.ogg it is
	 * /cust/media/audio/ringtones/tone.ogg. getDefaultPath() prefers it to the static default tone
	 * when it exists and is readable.
	 */
	private static final String CUPSS_RINGTONE_FILEPATH = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust")
			+ "/media/audio/ringtones/" + SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "ringtone");

	// use user sounds
	private static final String USER_RINGTONE_FILEPATH = "/data/local/media/audio/ringtones/"
			+ SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "ringtone");

	/**
	 * Alarm file under the same CUPSS root, the first choice for STREAM_ALARM in getDefaultPath().
	 */
	private static final String CUPSS_ALARM_FILEPATH = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust")
			+ "/media/audio/alarms/" + SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "alarm_alert");

	/**
	 * Notification file under the same CUPSS root, the first choice for STREAM_NOTIFICATION in
	 * getDefaultPath().
	 */
	private static final String CUPSS_NOTIFICATION_FILEPATH = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust")
			+ "/media/audio/notifications/"
			+ SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "notification_sound");

	/**
	 * Recovery state shared by errorListener, setUri() and isPlaying(): INIT means no recovery has
	 * begun for the current Uri, START means it began, SETDEFAULT means the fallback tone started.
	 */
	private int mErrorCheck = ERROR_CHECK_INIT;
	private static final int ERROR_CHECK_INIT = 0;
	/**
	 * While this holds and a local player exists, isPlaying() answers false without asking the
	 * base class.
	 */
	private static final int ERROR_CHECK_START = 1;
	/**
	 * Reached only after playFallbackRingtone() returned true in the error listener.
	 */
	private static final int ERROR_CHECK_SETDEFAULT  = 2;
	/**
	 * Recovery runs at most once per Uri. Only an error seen while mErrorCheck is
	 * ERROR_CHECK_INIT triggers it, and only setUri() sets the state back to INIT.
	 */
	MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		// Returns true only for MEDIA_ERROR_SERVER_DIED, marking that error handled; every other
		// code returns false, which for MediaPlayer means the completion listener is called as
		// well.
		public boolean onError(MediaPlayer mp, int what, int extra) {
			switch (what) {
			// On the first server death for this Uri the state moves to START before stop(), so a
			// second death does not stop again; later deaths are consumed with no action.
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				if (mErrorCheck == ERROR_CHECK_INIT) {
					mErrorCheck = ERROR_CHECK_START;
					stop();
				}
				return true;
			default:
				// Local playback: the failing player is released and cleared in Ringtone before
				// the fallback is tried, so play() and setVolume() no longer see it. With this
				// class's own playFallbackRingtone(), which returns false, the state stays START
				// and no player remains.
				if (RingtoneAjc.ajc$get$mLocalPlayer(RingtoneEx.this) != null) {
					if (mErrorCheck == ERROR_CHECK_INIT) {
						Log.d(TAG, "LocalPlayer play a default ringtone.");
						mErrorCheck = ERROR_CHECK_START;
						RingtoneAjc.ajc$get$mLocalPlayer(RingtoneEx.this).release();
						RingtoneAjc.ajc$set$mLocalPlayer(RingtoneEx.this, null);
						if (playFallbackRingtone()) {
							mErrorCheck = ERROR_CHECK_SETDEFAULT;
						}
					}
				} else if (RingtoneAjc.ajc$get$mAllowRemote(RingtoneEx.this)) {
					// Remote playback: the default path for the current stream type is played at
					// full volume without looping. This branch neither checks nor changes
					// mErrorCheck, and a RemoteException is only logged. The listener calls
					// RingtoneAjc directly rather than through the per-site accessors.
					try {
						Log.d(TAG, "RemotePlayer play a default ringtone.");
						RingtoneAjc.ajc$get$mRemotePlayer(RingtoneEx.this).play(
								mRemoteToken_aroundBody159$advice(RingtoneEx.this, PrivateAccess.aspectOf(), RingtoneEx.this, null),
								Uri.parse(getDefaultPath()), RingtoneAjc.ajc$get$mAudioAttributes(RingtoneEx.this), 1.0f, false);
					} catch (RemoteException ee) {
						Log.w(TAG,"Problem playing default ringtone: " + ee);
					}
				}
				break;
			}
			// Reached for every code except server death, after either branch above.
			return false;
		}
	};

	// Own copies of Ringtone's private state; the woven accessors below
	// redirect every read and write to the fields in Ringtone.
	private MediaPlayer mLocalPlayer;
	private AudioAttributes mAudioAttributes;
	private Uri mUri;
	private boolean mAllowRemote;
	/**
	 * Projection used by the media store query in getTitle(); the query reads it through
	 * MEDIA_COLUMNS_aroundBody7$advice, and getTitle() returns column 1 of the result.
	 */
	private static String[] MEDIA_COLUMNS;
	private AudioManager mAudioManager;
	private IRingtonePlayer mRemotePlayer;

	/**
	 * Keeps the context for later DRM and media lookups; the sound-exception flag is read only
	 * here, so a later change to its property is not seen by this instance.
	 */
	public RingtoneEx(Context context, boolean allowRemote) {
		super(context, allowRemote);
		mContext = context;
		mIsSoundException = SystemProperties.getBoolean("ro.lge.audio_soundexception", false);
	}

	/**
	 * The stream type is applied after base construction; getDefaultPath(), getDefaultAudioType(),
	 * the format choice in getDefaultTitle() and the zero-volume rule in play() all branch on it.
	 */
	public RingtoneEx(Context context, boolean allowRemote, int streamType) {
		this(context, allowRemote);
		setStreamType(streamType);
	}

	/**
	 * Three outcomes: a Uri whose path is empty gives string resource 17040303; otherwise the
	 * static lookup runs with followSettingsUri true; when that yields null, which includes a null
	 * Uri and any authority other than settings or the media store, getDefaultTitle() builds the
	 * title from the default path.
	 */
	public String getTitle(Context context) {
		String mTitle = "";
		if (mUri_aroundBody1$advice(this, this, PrivateAccess.aspectOf(), this, null) != null
				&& mUri_aroundBody3$advice(this, this, PrivateAccess.aspectOf(), this, null).getPath().equals("")) {
			mTitle = context.getString(17040303);
			return mTitle;
		}

		mTitle = getTitle(context, mUri_aroundBody5$advice(this, this, PrivateAccess.aspectOf(), this, null), true);
		if (mTitle == null) {
			mTitle = getDefaultTitle(context);
		}

		return mTitle;
	}

	/**
	 * Figures out the best title to use for a media item.
	 * 
	 * @param context
	 *            The context to use to query the media provider.
	 * @param uri
	 *            The uri for the item.
	 * @param followSettingsUri
	 *            Whether a settings uri is resolved to the actual tone.
	 * @return A title for the ringtone, or null if none could be found.
	 */
	protected static String getTitle(Context context, Uri uri,
			boolean followSettingsUri) {
		// Only two authorities produce a title: the media store, queried directly, and settings,
		// resolved one level when followSettingsUri is true. Any other authority, a null Uri, or a
		// settings Uri with followSettingsUri false returns null.
		String title = null;
		ContentResolver res = context.getContentResolver();

		if (uri != null) {
			String authority = uri.getAuthority();

			if (!Settings.AUTHORITY.equals(authority)) {
				Cursor cursor = null;
				try {
					// The query runs only for the media store authority; any other non-settings
					// authority keeps cursor null and takes the null return below. A
					// SecurityException is swallowed with the same result.
					if (MediaStore.AUTHORITY.equals(authority)) {
						cursor = res.query(uri, MEDIA_COLUMNS_aroundBody7$advice(PrivateAccess.aspectOf(), null), null, null, null);
					}
				} catch (SecurityException e) {
				}

				try {
					// Exactly one row is required; zero or several rows return null. The finally
					// block closes the cursor on both returns.
					if (cursor != null && cursor.getCount() == 1) {
						cursor.moveToFirst();
						return cursor.getString(1);
					} else {
						return null;
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			} else if (followSettingsUri) {
				// The settings Uri maps to a tone type and that type to the Uri currently set for
				// it. The recursive call passes false, so a settings Uri stored as the actual tone
				// stops after one level instead of recursing. With no tone set, string resource
				// 17040303 is used as the actual title.
				int ringToneType = RingtoneManagerEx.getDefaultType(uri);

				Uri actualUri = RingtoneManagerEx.getActualDefaultRingtoneUri(
						context, ringToneType);

				String actualTitle = null;
				if (actualUri == null) {
					actualTitle = context.getString(17040303);
				} else {
					actualTitle = getTitle(context, actualUri, false);
				}

				// TYPE_NOTIFICATION and the SIM2 and SIM3 notification types use the notification
				// format; every other type uses the general format. A null actual title makes the
				// method return null.
				if (actualTitle != null) {
					// The format chosen here follows the tone type of the Uri, unlike
					// getDefaultTitle(), which chooses by stream type.
					if (ringToneType == RingtoneManager.TYPE_NOTIFICATION
							|| ringToneType == RingtoneManagerEx.TYPE_NOTIFICATION_SIM2
							|| ringToneType == RingtoneManagerEx.TYPE_NOTIFICATION_SIM3) {
						title = context
								.getString(
										R.string.notification_default_with_actual,
										actualTitle);
					} else {
						// Example: a ringtone-type settings Uri whose actual tone is titled Chime
						// gives string resource 17040302 formatted with Chime.
						title = context.getString(17040302, actualTitle);
					}
				}
			}
		}

		return title;
	}

	/**
	 * Sets the {@link Uri} of the audio resource.
	 */
	@Override
	public void setUri(Uri uri) {
		// Order matters: the error state is re-armed and the old local player destroyed before the
		// new Uri is stored, so no player built for the previous Uri survives. A null Uri, or one
		// equal to Uri.parse(""), leaves no local player, and play() then goes to the remote
		// player or the fallback.
		boolean setDefault = false;
		mErrorCheck = ERROR_CHECK_INIT;
		PrivateAccess.ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(this);
		mUri_aroundBody9$advice(this, this, uri, PrivateAccess.aspectOf(), this, uri, null);
		if (mUri_aroundBody11$advice(this, this, PrivateAccess.aspectOf(), this, null) != null
				&& !mUri_aroundBody13$advice(this, this, PrivateAccess.aspectOf(), this, null).equals(Uri.parse(""))) {
			// The new player is stored in Ringtone at once, because every step below, and
			// destroyLocalPlayer() on failure, works on the stored player rather than on this
			// local variable.
			MediaPlayer player = new MediaPlayer();
			mLocalPlayer_aroundBody15$advice(this, this, player, PrivateAccess.aspectOf(), this, player, null);
			try {
				// Check whether the ringtone is DRMRingtone
				int nStatus = 0;
				String drmRingtonePath = null;
				// Only with the DRM build flag: the canonical Uri is resolved to a file path,
				// checkDRM() records mDrmFile and mDrmValid for getProperty(), and
				// checkDRMRingtone() gives the status. Without the flag, or with no resolved path,
				// nStatus stays 0 and the plain branch runs.
				if (ConfigBuildFlags.CAPP_DRM) {
					drmRingtonePath = DrmFwExt
							.getActualRingtoneUri(mContext, mUri_aroundBody17$advice(this, this, PrivateAccess.aspectOf(), this, null)
									.getCanonicalUri());
					if (drmRingtonePath != null) {
						checkDRM(drmRingtonePath);
						nStatus = DrmFwExt.checkDRMRingtone(mContext,
								drmRingtonePath, true, false, false);
					}
				}

				// Status 1 plays the default tone for the stream type in place of the requested
				// one; status 2 plays the resolved DRM file path directly.
				if (nStatus == 1) {
					mLocalPlayer_aroundBody19$advice(this, this, PrivateAccess.aspectOf(), this, null).setDataSource(getDefaultPath());
					mLocalPlayer_aroundBody21$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioAttributes(mAudioAttributes_aroundBody23$advice(this, this, PrivateAccess.aspectOf(), this, null));
				} else if (nStatus == 2) {
					mLocalPlayer_aroundBody25$advice(this, this, PrivateAccess.aspectOf(), this, null).setDataSource(drmRingtonePath);
					mLocalPlayer_aroundBody27$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioAttributes(mAudioAttributes_aroundBody29$advice(this, this, PrivateAccess.aspectOf(), this, null));
					// Remembered so that stop() can notify the DRM framework.
					mDrmPath = drmRingtonePath;
				} else {
					try {
						// Plain branch: the Uri or the default path becomes the source, and each
						// failure steps down to the default path.
						Log.d(TAG, "ringtone uri :"	+ mUri_aroundBody31$advice(this, this, PrivateAccess.aspectOf(), this, null)	+ "  path :" + drmRingtonePath);
						// The Uri authority is compared with the settings authority string.
						String authority = mUri_aroundBody33$advice(this, this, PrivateAccess.aspectOf(), this, null).getAuthority();
						int ringToneType = RingtoneManagerEx.getDefaultType(uri);
						Uri ringtoneUri = RingtoneManagerEx.getActualDefaultRingtoneUri(mContext,ringToneType);
						// A settings Uri whose tone type has no tone set throws NotFoundException,
						// caught below, which leaves no local player. The only way past is when
						// ro.build.target_operator matches the operator string compared here and
						// vold.decrypt equals trigger_restart_min_framework; then the Uri is still
						// used as the source.
						if ("settings".equals(authority) && ringtoneUri == null) {
							if (!"DCM".equals(SystemProperties.get("ro.build.target_operator"))
									|| !"trigger_restart_min_framework".equals(SystemProperties.get("vold.decrypt"))) {
								throw new Resources.NotFoundException();
							} else {
								Log.d(TAG, "Play ringtone in Encryption Mode for DCM");
							}
						} else if (drmRingtonePath != null) {
							// A resolved path whose file does not exist is dropped, which sends it
							// to the Uri source below with default-path recovery.
							File rintoneCheck = new File(drmRingtonePath);
							if (!rintoneCheck.exists()) {
								Log.e(TAG, "File not exists, Change path to null");
								drmRingtonePath = null;
							}
						}

						// With no usable path the source is the Uri. Any Exception here, not only
						// IOException, switches to the default path; if that switch throws
						// IOException, the handler further down tries the default path once more.
						if (drmRingtonePath == null) {
							try {
								if (mUri_aroundBody35$advice(this, this, PrivateAccess.aspectOf(), this, null) != null) {
									mLocalPlayer_aroundBody37$advice(this, this, PrivateAccess.aspectOf(), this, null).setDataSource(mContext, mUri_aroundBody39$advice(this, this, PrivateAccess.aspectOf(), this, null));
									mLocalPlayer_aroundBody41$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioAttributes(mAudioAttributes_aroundBody43$advice(this, this, PrivateAccess.aspectOf(), this, null));
								} else {
									mLocalPlayer_aroundBody45$advice(this, this, PrivateAccess.aspectOf(), this, null).setDataSource(getDefaultPath());
									mLocalPlayer_aroundBody47$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioAttributes(mAudioAttributes_aroundBody49$advice(this, this, PrivateAccess.aspectOf(), this, null));
								}
							} catch (Exception err) {
								Log.e(TAG,"Problem setDataSource; try to play default ringtone e = " + err);
								mLocalPlayer_aroundBody51$advice(this, this, PrivateAccess.aspectOf(), this, null).setDataSource(getDefaultPath());
								mLocalPlayer_aroundBody53$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioAttributes(mAudioAttributes_aroundBody55$advice(this, this, PrivateAccess.aspectOf(), this, null));
							}
						} else {
							// A path that exists still plays through setDataSource(Context, Uri)
							// with the Uri, not the path string; the path only served the DRM and
							// existence checks.
							mLocalPlayer_aroundBody57$advice(this, this, PrivateAccess.aspectOf(), this, null).setDataSource(mContext, mUri_aroundBody59$advice(this, this, PrivateAccess.aspectOf(), this, null));
							mLocalPlayer_aroundBody61$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioAttributes(mAudioAttributes_aroundBody63$advice(this, this, PrivateAccess.aspectOf(), this, null));
						}
					} catch (IOException err) {
						// If the default source throws IOException again here, it escapes to the
						// outer IOException handler, which destroys the player and may start the
						// setDefault retry.
						Log.e(TAG, "Problem setDataSource; try to play default ringtone");
						mLocalPlayer_aroundBody65$advice(this, this, PrivateAccess.aspectOf(), this, null).setDataSource(getDefaultPath());
						mLocalPlayer_aroundBody67$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioAttributes(mAudioAttributes_aroundBody69$advice(this, this, PrivateAccess.aspectOf(), this, null));
					}
				}
				// The stream type is applied to whichever player and source survived, before
				// prepare().
				mLocalPlayer_aroundBody71$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioStreamType(getStreamType());
				// When ro.build.target_operator matches this operator string, a failed prepare()
				// releases the player, clears Ringtone's reference before storing a fresh player,
				// and prepares that one on the default path. A failure of the retry is not caught
				// here; it reaches the outer handlers only if it is one of the three types they
				// catch.
				if (("DCM").equals(SystemProperties.get("ro.build.target_operator"))) {
					try {
						Log.e(TAG, "[dev] mLocalPlayer.prepare();");
						mLocalPlayer_aroundBody73$advice(this, this, PrivateAccess.aspectOf(), this, null).prepare();
					} catch (Exception e) {
						Log.e(TAG,"[run][dev] exception is occurred. mLocalPlayer.prepare() Error: Try to play a default Ringtone!!!");
						mLocalPlayer_aroundBody75$advice(this, this, PrivateAccess.aspectOf(), this, null).release();
						MediaPlayer released = null;
						mLocalPlayer_aroundBody77$advice(this, this, released, PrivateAccess.aspectOf(), this, released, null);
						MediaPlayer retryPlayer = new MediaPlayer();
						mLocalPlayer_aroundBody79$advice(this, this, retryPlayer, PrivateAccess.aspectOf(), this, retryPlayer, null);
						mLocalPlayer_aroundBody81$advice(this, this, PrivateAccess.aspectOf(), this, null).setDataSource(getDefaultPath());
						mLocalPlayer_aroundBody83$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioAttributes(mAudioAttributes_aroundBody85$advice(this, this, PrivateAccess.aspectOf(), this, null));
						mLocalPlayer_aroundBody87$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioStreamType(getStreamType());
						mLocalPlayer_aroundBody89$advice(this, this, PrivateAccess.aspectOf(), this, null).prepare();
					}
				} else {
					// Any other build prepares once; a failure goes to the handlers below.
					mLocalPlayer_aroundBody91$advice(this, this, PrivateAccess.aspectOf(), this, null).prepare();
				}
			} catch (SecurityException e) {
				// SecurityException and IOException both destroy the local player and, only when
				// remote playback is not allowed, set setDefault so a local default tone is tried;
				// with remote allowed, play() hands the Uri to the remote player.
				PrivateAccess.ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(this);
				if (!mAllowRemote_aroundBody93$advice(this, this, PrivateAccess.aspectOf(), this, null)) {
					Log.w(TAG, "Remote playback not allowed: " + e);
					setDefault = true;
				}
			} catch (IOException e) {
				PrivateAccess.ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(this);
				if (!mAllowRemote_aroundBody95$advice(this, this, PrivateAccess.aspectOf(), this, null)) {
					Log.w(TAG, "Remote playback not allowed: " + e);
					setDefault = true;
				}
			} catch (Resources.NotFoundException e) {
				// NotFoundException destroys the player but never sets setDefault, so a settings
				// Uri with no tone set ends with no local player whatever mAllowRemote holds.
				PrivateAccess.ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(this);
				if (!mAllowRemote_aroundBody97$advice(this, this, PrivateAccess.aspectOf(), this, null)) {
					Log.w(TAG, "Remote playback not allowed: " + e);
				}
			}

			// Fall back to the default tone when the requested one could not be opened.
			if (setDefault) {
				Log.i(TAG, "Set default ringtone!");
				// The default tone gets a fresh player, stored before use. Only IOException is
				// caught, and it destroys that player, so the log below then reports delegation to
				// the remote player.
				try {
					MediaPlayer defaultPlayer = new MediaPlayer();
					mLocalPlayer_aroundBody99$advice(this, this, defaultPlayer, PrivateAccess.aspectOf(), this, defaultPlayer, null);
					mLocalPlayer_aroundBody101$advice(this, this, PrivateAccess.aspectOf(), this, null).setDataSource(getDefaultPath());
					mLocalPlayer_aroundBody103$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioAttributes(mAudioAttributes_aroundBody105$advice(this, this, PrivateAccess.aspectOf(), this, null));
					mLocalPlayer_aroundBody107$advice(this, this, PrivateAccess.aspectOf(), this, null).setAudioStreamType(getStreamType());
					mLocalPlayer_aroundBody109$advice(this, this, PrivateAccess.aspectOf(), this, null).prepare();
				} catch (IOException ee) {
					Log.i(TAG, "setDefault Ringtone is errer:" + ee);
					PrivateAccess.ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(this);
				}
			}
			// The result is only logged; callers see it later through whether a local player
			// exists.
			if (mLocalPlayer_aroundBody111$advice(this, this, PrivateAccess.aspectOf(), this, null) != null) {
				Log.d(TAG, "Successfully created local player");
			} else {
				Log.d(TAG, "Problem opening; delegating to remote player");
			}
		}
	}

	/**
	 * API 35's RingtoneManager.getRingtone sets the Uri in this form and then asks for a local player;
	 * both keep the player that setUri(Uri) prepared.
	 */
	@Override
	public void setUri(Uri uri, VolumeShaper.Configuration volumeShaperConfig) {
		// The shaper configuration is stored first, then setUri(Uri) replaces and prepares the
		// player.
		setVolumeShaperConfig(volumeShaperConfig);
		setUri(uri);
	}

	@Override
	public boolean createLocalMediaPlayer() {
		// The || short-circuits: base creation runs only when no local player exists, and its
		// result is then returned.
		return hasLocalPlayer() || super.createLocalMediaPlayer();
	}

	/**
	 * Applies one gain to both channels of the local player. With no local player nothing changes;
	 * the two log levels only show whether remote playback is allowed.
	 */
	public void setVolume(float volume) {
		if (mLocalPlayer_aroundBody113$advice(this, this, PrivateAccess.aspectOf(), this, null) != null) {
			mLocalPlayer_aroundBody115$advice(this, this, PrivateAccess.aspectOf(), this, null).setVolume(volume, volume);
		} else if (mAllowRemote_aroundBody117$advice(this, this, PrivateAccess.aspectOf(), this, null)) {
			Log.e(TAG, "setVolume is only supported by local playback");
		} else {
			Log.w(TAG, "Neither local nor remote playback available");
		}
	}
	
	/**
	 * Only the current local player receives the listener, and setUri() builds a new player, so a
	 * listener set before setUri() is not carried over; with no local player the call has no
	 * effect.
	 */
	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener listener) {
		if (mLocalPlayer_aroundBody119$advice(this, this, PrivateAccess.aspectOf(), this, null) != null) {
			Log.d(TAG, "setOnCompletionListener");
			mLocalPlayer_aroundBody121$advice(this, this, PrivateAccess.aspectOf(), this, null).setOnCompletionListener(listener);
		}
	}
	
	/**
	 * Non-looping form of play(boolean).
	 */
	public void play() {
		play(false);
	}

	/**
	 * Routes in order: the local player, then the remote player if allowed, then
	 * playFallbackRingtone(). The error listener is attached on every local play, so errors raised
	 * after start go through the recovery above.
	 */
	public void play(boolean looping) {
		if (mLocalPlayer_aroundBody123$advice(this, this, PrivateAccess.aspectOf(), this, null) != null) {
			mLocalPlayer_aroundBody125$advice(this, this, PrivateAccess.aspectOf(), this, null).setOnErrorListener(errorListener);

			// The volume is read for the legacy stream derived from the audio attributes, while
			// the zero-volume exception below checks getStreamType().
			final int volume = mAudioManager_aroundBody127$advice(this, this, PrivateAccess.aspectOf(), this, null).getStreamVolume(
					AudioAttributes.toLegacyStreamType(mAudioAttributes_aroundBody129$advice(this, this, PrivateAccess.aspectOf(), this, null)));

			// Example: at volume 0 on STREAM_RING playback starts only when the sound-exception
			// flag is set; at volume 0 on STREAM_ALARM nothing starts and nothing is logged. Any
			// nonzero volume starts playback.
			if (volume != 0) {
				mLocalPlayer_aroundBody131$advice(this, this, PrivateAccess.aspectOf(), this, null).setLooping(looping);
				mLocalPlayer_aroundBody133$advice(this, this, PrivateAccess.aspectOf(), this, null).start();
			} else if (mIsSoundException) {
				if (getStreamType() == AudioManager.STREAM_RING
						|| getStreamType() == AudioManager.STREAM_VOICE_CALL
						|| getStreamType() == AudioManager.STREAM_BLUETOOTH_SCO) {
					mLocalPlayer_aroundBody135$advice(this, this, PrivateAccess.aspectOf(), this, null).setLooping(looping);
					mLocalPlayer_aroundBody137$advice(this, this, PrivateAccess.aspectOf(), this, null).start();
				}
			}
		} else if (mAllowRemote_aroundBody139$advice(this, this, PrivateAccess.aspectOf(), this, null)) {
				// Remote path: the canonical form of the Uri is sent with Ringtone's token and
				// attributes at volume 1.0. A RemoteException tries the fallback and is logged
				// only if the fallback returns false.
				Uri canonicalUri = mUri_aroundBody141$advice(this, this, PrivateAccess.aspectOf(), this, null).getCanonicalUri();
				try {
					mRemotePlayer_aroundBody143$advice(this, this, PrivateAccess.aspectOf(), this, null).play(mRemoteToken_aroundBody145$advice(this, this, PrivateAccess.aspectOf(), this, null), canonicalUri, mAudioAttributes_aroundBody147$advice(this, this, PrivateAccess.aspectOf(), this, null), 1.0f, looping);
				} catch (RemoteException e) {
					if (!playFallbackRingtone()) {
						Log.w(TAG, "Problem playing ringtone: " + e);
					}
				}
		} else {
			// No local player and remote playback not allowed; with this class's own
			// playFallbackRingtone() the warning is logged every time.
			if (!playFallbackRingtone()) {
				Log.w(TAG, "Neither local nor remote playback available");
			}
		}
	}

	/**
	 * The DRM framework is told before the base stop runs, and again on every later stop() while
	 * mDrmPath holds a value. The server-death branch of errorListener also calls this method.
	 */
	@Override
	public void stop() {
		if (mDrmPath != null) {
			DrmFwExt.checkDRMRingtone(mContext, mDrmPath, false,
					true, false);
		}
		super.stop();
	}

	/**
	 * Plays a raw resource that may sit inside a larger file, so the descriptor's start offset and
	 * length bound the source. The descriptor is closed after the player has taken it; a null
	 * descriptor leaves the player untouched.
	 */
	private void setDataSourceFromResource(Resources resources,	MediaPlayer player, int resId) throws IOException {
		AssetFileDescriptor afd = resources.openRawResourceFd(resId);
		if (afd != null) {
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
			player.setAudioAttributes(mAudioAttributes_aroundBody149$advice(this, this, PrivateAccess.aspectOf(), this, null));
			afd.close();
		}
	}

	/*
	 * Returns a DRM property of the ringtone.
	 * 
	 * id 1 : playable or not. 1 if this content is playable, 0 if not.
	 * 
	 * id 2 : countable or not. 1 if this content has a count-based
	 * restriction, 0 if not.
	 */
	public int getProperty(int id) {
		// Any id other than 1 and 2 returns 0. Example: after checkDRM() saw a plain file,
		// mDrmFile is 0, so id 1 gives 1 and id 2 gives 0; with mDrmFile 49, id 2 gives 0 and id 1
		// gives 1 only if mDrmValid is true.
		int rc = 0;

		/*
		 * 1 if this is playable content, 0 if not
		 */
		if (id == 1) {
			if (mDrmFile == 0) {
				rc = 1;
			} else {
				rc = mDrmValid ? 1 : 0;
			}
		}

		/*
		 * 1 if this content has a count-based restriction, 0 if not
		 */
		else if (id == 2) {
			// Values 0, 49, 1281 and 6144 give 0; every other value gives 1.
			if (mDrmFile == 0 || mDrmFile == 49
					|| mDrmFile == 1281
					|| mDrmFile == 6144) {
				rc = 0;
			} else {
				rc = 1;
			}
		}

		return rc;
	}

	/**
	 * Returns 0 for a null path, an unsupported extension or an isDRM() result outside 16..12288;
	 * 1 when the session is missing, lacks action 2, refuses setDecryptionInfo(false) or throws; 2
	 * on success. After the two earliest returns mDrmFile keeps its previous value.
	 */
	private int checkDRM(String path) {
		int ret = 0;

		if (path == null) {
			return ret;
		}

		if (!DrmManager.isSupportedExtension(2, path, null)) {
			return ret;
		}

		mDrmFile = DrmManager.isDRM(path);

		// Inside the range the session checks run in order and each failure returns 1 at once, so
		// mDrmValid is set only when all of them pass.
		if (mDrmFile >= 16 && mDrmFile <= 12288) {
			DrmContentSession session = null;

			try {
				session = DrmManager.createContentSession(path, mContext);
				if (session == null) {
					return 1;
				}

				if (!session.isActionSupported(2)) {
					ret = 1;
					return ret;
				}

				if (session.setDecryptionInfo(false) != 0) {
					ret = 1;
					return ret;
				}

				mDrmValid = true;

				ret = 2;
			} catch (Exception e) {
				ret = 1;
			}
		} else {
			// Out of range, mDrmFile is forced to 0, which getProperty() treats as plain content.
			mDrmFile = 0;
			ret = 0;
		}

		return ret;
	}
	
	@Override
	public boolean isPlaying() {
		// While mErrorCheck is START and a local player exists, false is returned without asking
		// the base class; in every other state, SETDEFAULT included, the base class answers.
		if (mLocalPlayer_aroundBody151$advice(this, this, PrivateAccess.aspectOf(), this, null) != null && mErrorCheck == ERROR_CHECK_START) {
			Log.w(TAG, "Can't check isPlaying() during ErrorChecking");
			return false;
		}
		return super.isPlaying();
	}

	/**
	 * Preference order depends on the stream: ring tries the user file, the CUPSS file, the static
	 * default tone resolved through DrmFwExt, then the system constant; alarm and notification
	 * skip the user file. Each file must both exist and be readable. Example: STREAM_RING with a
	 * readable user file returns USER_RINGTONE_FILEPATH even when the CUPSS file also exists.
	 */
	private String getDefaultPath() {
		Uri uriValue;
		String defaultRingtone = null;
		File custPath = null;
		File userPath = null;
		switch (getStreamType()) {
		case AudioManager.STREAM_RING:
			custPath = new File(CUPSS_RINGTONE_FILEPATH);
			userPath = new File(USER_RINGTONE_FILEPATH);
			if (userPath.exists() && userPath.canRead()) {
				defaultRingtone = USER_RINGTONE_FILEPATH;
			} else if (custPath.exists() && custPath.canRead()) {
				defaultRingtone = CUPSS_RINGTONE_FILEPATH;
			} else {
				uriValue = RingtoneManagerEx.getStaticDefaultToneUri(mContext,	RingtoneManager.TYPE_RINGTONE);
				if (uriValue != null) {
					// The static default Uri is turned into its actual path, and whatever DrmFwExt
					// returns is the result.
					defaultRingtone = DrmFwExt.getActualRingtoneUri(mContext,uriValue.getCanonicalUri());
				} else {
					defaultRingtone = DEFAULT_RINGTONES_FILEPATH;
				}
			}
			break;
		case AudioManager.STREAM_ALARM:
			custPath = new File(CUPSS_ALARM_FILEPATH);
			if (custPath.exists() && custPath.canRead()) {
				defaultRingtone = CUPSS_ALARM_FILEPATH;
			} else {
				uriValue = RingtoneManagerEx.getStaticDefaultToneUri(mContext,RingtoneManager.TYPE_ALARM);
				if (uriValue != null) {
					defaultRingtone = DrmFwExt.getActualRingtoneUri(mContext,uriValue.getCanonicalUri());
				} else {
					defaultRingtone = DEFAULT_ALARMS_FILEPATH;
				}
			}
			break;
		case AudioManager.STREAM_NOTIFICATION:
			custPath = new File(CUPSS_NOTIFICATION_FILEPATH);
			if (custPath.exists() && custPath.canRead()) {
				defaultRingtone = CUPSS_NOTIFICATION_FILEPATH;
			} else {
				uriValue = RingtoneManagerEx.getStaticDefaultToneUri(mContext,	RingtoneManager.TYPE_NOTIFICATION);
				if (uriValue != null) {
					defaultRingtone = DrmFwExt.getActualRingtoneUri(mContext,uriValue.getCanonicalUri());
				} else {
					defaultRingtone = DEFAULT_NOTIFICATIONS_FILEPATH;
				}
			}
			break;
		default:
			// Every other stream type gets the notification constant without any file check.
			defaultRingtone = DEFAULT_NOTIFICATIONS_FILEPATH;
			break;
		}

		Log.d(TAG, "default ringtone path: " + defaultRingtone);

		return defaultRingtone;
	}

	/**
	 * Returns a MediaStore column name, not a value; getDefaultTitle() joins it into the selection
	 * string, so it has to stay one of these fixed names. Streams other than alarm and
	 * notification map to IS_RINGTONE.
	 */
	private String getDefaultAudioType() {
		String audioType = null;
		switch (getStreamType()) {
		case AudioManager.STREAM_RING:
			audioType = MediaStore.Audio.Media.IS_RINGTONE;
			break;
		case AudioManager.STREAM_ALARM:
			audioType = MediaStore.Audio.Media.IS_ALARM;
			break;
		case AudioManager.STREAM_NOTIFICATION:
			audioType = MediaStore.Audio.Media.IS_NOTIFICATION;
			break;
		default:
			audioType = MediaStore.Audio.Media.IS_RINGTONE;
			break;
		}
		Log.d(TAG, "getDefaultAudioType : "  + audioType);
		return audioType;
	}

	private String getDefaultTitle(Context context) {
		Cursor cursor = null;
		ContentResolver res = context.getContentResolver();
		String title = null;
		String defaultPath = null;
		String defaultAudioType = null;

		// Notification tone types pin the path and flag column to the notification defaults
		// whatever the stream type; every other type follows the stream type through
		// getDefaultPath() and getDefaultAudioType().
		switch (RingtoneManagerEx.getDefaultType(mUri_aroundBody153$advice(this, this, PrivateAccess.aspectOf(), this, null))) {
		case RingtoneManager.TYPE_NOTIFICATION:
		case RingtoneManagerEx.TYPE_NOTIFICATION_SIM2:
		case RingtoneManagerEx.TYPE_NOTIFICATION_SIM3:
			defaultPath = DEFAULT_NOTIFICATIONS_FILEPATH;
			defaultAudioType = MediaStore.Audio.Media.IS_NOTIFICATION;
			break;

		default:
			defaultPath = getDefaultPath();
			defaultAudioType = getDefaultAudioType();
			break;
		}

		try {
			// Example: for STREAM_ALARM with no CUPSS file and no static Uri, the internal audio
			// table is searched for _data equal to DEFAULT_ALARMS_FILEPATH, mime_type
			// application/ogg and is_alarm 1. A SecurityException leaves cursor null.
			cursor = res.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,new String[] { MediaStore.Audio.Media.TITLE },"_data =? AND mime_type =?  AND " + defaultAudioType + " =? ", new String[] {defaultPath, "application/ogg", "1" }, null);
		} catch (SecurityException e) {
		}

		try {
			// Exactly one matching row is required; column 0 is TITLE, the only projected column.
			// The format is chosen by stream type, so a notification tone type on a
			// non-notification stream gets the general format.
			if (cursor != null && cursor.getCount() == 1) {
				cursor.moveToFirst();
				title = cursor.getString(0);	

				if (getStreamType() == AudioManager.STREAM_NOTIFICATION) {
					title = context.getString(R.string.notification_default_with_actual,	title);
				} else {
					title = context.getString(17040302,title);
				}
			} else {
				// Zero or several rows give string resource 17040305 rather than null, and the
				// finally block closes the cursor either way.
				Log.e(TAG, "Default ringtone does NOT exist. ");
				title = context.getString(17040305);				
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return title;
	}

	/**
	 * Hook called by the error listener and play(); this implementation plays nothing and returns
	 * false, so the listener leaves the state at START and play() logs its warning. An override
	 * that returns true moves recovery to SETDEFAULT.
	 */
	protected boolean playFallbackRingtone() {
		Log.d(TAG, "playFallbackRingtone");
		return false;
	}

	/**
	 * Static accessors over this class's own copies of the fields; the PrivateAccess inter-field
	 * dispatch methods call them.
	 */
	public static AudioManager ajc$get$mAudioManager(RingtoneEx ringtone) {
		return ringtone.mAudioManager;
	}

	public static void ajc$set$mAudioManager(RingtoneEx ringtone, AudioManager mAudioManager) {
		ringtone.mAudioManager = mAudioManager;
	}

	public static IRingtonePlayer ajc$get$mRemotePlayer(RingtoneEx ringtone) {
		return ringtone.mRemotePlayer;
	}

	public static void ajc$set$mRemotePlayer(RingtoneEx ringtone, IRingtonePlayer mRemotePlayer) {
		ringtone.mRemotePlayer = mRemotePlayer;
	}

	public static AudioAttributes ajc$get$mAudioAttributes(RingtoneEx ringtone) {
		return ringtone.mAudioAttributes;
	}

	public static void ajc$set$mAudioAttributes(RingtoneEx ringtone, AudioAttributes mAudioAttributes) {
		ringtone.mAudioAttributes = mAudioAttributes;
	}

	public static boolean ajc$get$mAllowRemote(RingtoneEx ringtone) {
		return ringtone.mAllowRemote;
	}

	public static void ajc$set$mAllowRemote(RingtoneEx ringtone, boolean mAllowRemote) {
		ringtone.mAllowRemote = mAllowRemote;
	}

	/**
	 * The instance is passed explicitly so the aspect's static dispatch methods can reach these
	 * fields.
	 */
	public static Uri ajc$get$mUri(RingtoneEx ringtone) {
		return ringtone.mUri;
	}

	public static void ajc$set$mUri(RingtoneEx ringtone, Uri mUri) {
		ringtone.mUri = mUri;
	}

	public static MediaPlayer ajc$get$mLocalPlayer(RingtoneEx ringtone) {
		return ringtone.mLocalPlayer;
	}

	public static void ajc$set$mLocalPlayer(RingtoneEx ringtone, MediaPlayer mLocalPlayer) {
		ringtone.mLocalPlayer = mLocalPlayer;
	}

	/**
	 * MEDIA_COLUMNS is static, so its pair takes no instance.
	 */
	public static String[] ajc$get$MEDIA_COLUMNS() {
		return MEDIA_COLUMNS;
	}

	public static void ajc$set$MEDIA_COLUMNS(String[] columns) {
		MEDIA_COLUMNS = columns;
	}

	/**
	 * Instance entry for destroyLocalPlayer(): setUri() calls the aspect's dispatch1, which calls
	 * back here, which calls the aspect's interMethod, which runs the around advice on the
	 * singleton; the advice hands off to RingtoneAjc's privMethod accessor.
	 */
	public void ajc$interMethodDispatch2$android_media_RingtoneEx$destroyLocalPlayer() {
		PrivateAccess.ajc$interMethod$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(this);
	}

	/**
	 * Privileged aspect that redirects the fields and destroyLocalPlayer() of
	 * this class to the private members of {@link Ringtone}.
	 */
	@Aspect
	@ajcPrivileged
	public static class PrivateAccess {
		/**
		 * Singleton lookup used at every access site; if static initialisation failed, each call
		 * throws NoAspectBoundException with the stored cause, so every redirected field access in
		 * RingtoneEx would throw.
		 */
		public static PrivateAccess aspectOf() {
			if (ajc$perSingletonInstance == null) {
				throw new NoAspectBoundException("android_media_RingtoneEx$PrivateAccess",ajc$initFailureCause);
			}
			return ajc$perSingletonInstance;
		}

		/**
		 * Non-throwing check of the same singleton.
		 */
		public static boolean hasAspect() {
			if (ajc$perSingletonInstance != null) {
				return true;
			}
			return false;
		}

		/**
		 * Creates the singleton; the static block below calls it once.
		 */
		private static void ajc$postClinit() {
			ajc$perSingletonInstance = new PrivateAccess();
		}

		public static PrivateAccess ajc$perSingletonInstance;

		// Cause of a failed aspect initialisation, reported by aspectOf().
		private static Throwable ajc$initFailureCause;

		static {
			// A failure is not rethrown: the class still loads and the cause is kept for
			// aspectOf() to report.
			try {
				ajc$postClinit();
			} catch (Throwable thr) {
				ajc$initFailureCause = thr;
			}
		}

		/**
		 * The inter-field initialisers are empty, so the aspect gives these fields no starting
		 * value.
		 */
		public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(RingtoneEx ajc$this) {
		}

		/**
		 * Inter-field dispatch methods read and write this class's own copies through the static
		 * ajc$get and ajc$set methods; the even-numbered aroundBody readers and setters go through
		 * them.
		 */
		public static MediaPlayer ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(RingtoneEx ajc$this) {
			return RingtoneEx.ajc$get$mLocalPlayer(ajc$this);
		}

		public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(RingtoneEx ajc$this, MediaPlayer mLocalPlayer) {
			RingtoneEx.ajc$set$mLocalPlayer(ajc$this, mLocalPlayer);
		}

		public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(RingtoneEx ajc$this) {
		}

		public static AudioAttributes ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(RingtoneEx ajc$this) {
			return RingtoneEx.ajc$get$mAudioAttributes(ajc$this);
		}

		public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(RingtoneEx ajc$this, AudioAttributes mAudioAttributes) {
			RingtoneEx.ajc$set$mAudioAttributes(ajc$this, mAudioAttributes);
		}

		public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(RingtoneEx ajc$this) {
		}

		public static Uri ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(RingtoneEx ajc$this) {
			return RingtoneEx.ajc$get$mUri(ajc$this);
		}

		public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(RingtoneEx ajc$this, Uri mUri) {
			RingtoneEx.ajc$set$mUri(ajc$this, mUri);
		}

		public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(RingtoneEx ajc$this) {
		}

		public static boolean ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(RingtoneEx ajc$this) {
			return RingtoneEx.ajc$get$mAllowRemote(ajc$this);
		}

		public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(RingtoneEx ajc$this, boolean mAllowRemote) {
			RingtoneEx.ajc$set$mAllowRemote(ajc$this, mAllowRemote);
		}

		/**
		 * Variants for MEDIA_COLUMNS take no instance because the field is static.
		 */
		public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$MEDIA_COLUMNS() {
		}

		public static String[] ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$MEDIA_COLUMNS() {
			return RingtoneEx.ajc$get$MEDIA_COLUMNS();
		}

		public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$MEDIA_COLUMNS(String[] MEDIA_COLUMNS) {
			RingtoneEx.ajc$set$MEDIA_COLUMNS(MEDIA_COLUMNS);
		}

		public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioManager(RingtoneEx ajc$this) {
		}

		public static AudioManager ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioManager(RingtoneEx ajc$this) {
			return RingtoneEx.ajc$get$mAudioManager(ajc$this);
		}

		public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioManager(RingtoneEx ajc$this, AudioManager mAudioManager) {
			RingtoneEx.ajc$set$mAudioManager(ajc$this, mAudioManager);
		}

		public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mRemotePlayer(RingtoneEx ajc$this) {
		}

		public static IRingtonePlayer ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mRemotePlayer(RingtoneEx ajc$this) {
			return RingtoneEx.ajc$get$mRemotePlayer(ajc$this);
		}

		public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mRemotePlayer(RingtoneEx ajc$this, IRingtonePlayer mRemotePlayer) {
			RingtoneEx.ajc$set$mRemotePlayer(ajc$this, mRemotePlayer);
		}

		/*
		 * Runs destroyLocalPlayer() of the given ringtone through the around
		 * advice, which calls the private method of Ringtone.
		 */
		public static void ajc$interMethod$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(RingtoneEx ajc$this) {
			// The closure carries the instance for a proceed call, but advice 11 does not use it.
			Object[] params = new Object[] { ajc$this };
			PrivateAccess.aspectOf().ajc$around$android_media_RingtoneEx$PrivateAccess$11$b6e1204e(ajc$this,new AjcClosure1(params));
		}

		public static void ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(RingtoneEx ajc$this) {
			// Calls through the instance method so the chain starts on the RingtoneEx object
			// itself.
			ajc$this.ajc$interMethodDispatch2$android_media_RingtoneEx$destroyLocalPlayer();
		}

		/**
		 * Each get advice returns the RingtoneAjc value and does not proceed, so an advised read
		 * never touches this class's own field.
		 */
		@Around(value = "(target(obj) && get(private MediaPlayer RingtoneEx.mLocalPlayer))", argNames = "obj,ajc$aroundClosure")
		public MediaPlayer ajc$around$android_media_RingtoneEx$PrivateAccess$1$dfd8214d(RingtoneEx obj, AroundClosure ajc$aroundClosure) {
			return RingtoneAjc.ajc$get$mLocalPlayer(obj);
		}

		static MediaPlayer ajc$around$android_media_RingtoneEx$PrivateAccess$1$dfd8214dproceed(RingtoneEx obj, AroundClosure closure) throws Throwable {
			// Proceed helper: runs the closure with the target packed in an array and casts the
			// result to MediaPlayer.
			return (MediaPlayer) closure.run(new Object[] { obj });
		}

		/**
		 * Set advice receives the assigned value as val and passes it to RingtoneAjc instead of
		 * writing this class's copy.
		 */
		@Around(value = "(target(obj) && (set(private MediaPlayer RingtoneEx.mLocalPlayer) && args(val)))", argNames = "obj,val,ajc$aroundClosure")
		public void ajc$around$android_media_RingtoneEx$PrivateAccess$2$6d91299d(RingtoneEx obj, MediaPlayer val, AroundClosure ajc$aroundClosure) {
			RingtoneAjc.ajc$set$mLocalPlayer(obj, val);
		}

		static void ajc$around$android_media_RingtoneEx$PrivateAccess$2$6d91299dproceed(RingtoneEx obj, MediaPlayer player, AroundClosure closure) throws Throwable {
			// A void call comes back as an Object, which Conversions.voidValue discards.
			Conversions.voidValue(closure.run(new Object[] { obj, player }));
		}

		@Around(value = "(target(obj) && get(private AudioAttributes RingtoneEx.mAudioAttributes))", argNames = "obj,ajc$aroundClosure")
		public AudioAttributes ajc$around$android_media_RingtoneEx$PrivateAccess$3$9372cc16(RingtoneEx obj, AroundClosure ajc$aroundClosure) {
			return RingtoneAjc.ajc$get$mAudioAttributes(obj);
		}

		static AudioAttributes ajc$around$android_media_RingtoneEx$PrivateAccess$3$9372cc16proceed(RingtoneEx obj, AroundClosure closure) throws Throwable {
			return (AudioAttributes) closure.run(new Object[] { obj });
		}

		@Around(value = "(target(obj) && get(private Uri RingtoneEx.mUri))", argNames = "obj,ajc$aroundClosure")
		public Uri ajc$around$android_media_RingtoneEx$PrivateAccess$4$e2f84354(RingtoneEx obj, AroundClosure ajc$aroundClosure) {
			return RingtoneAjc.ajc$get$mUri(obj);
		}

		static Uri ajc$around$android_media_RingtoneEx$PrivateAccess$4$e2f84354proceed(RingtoneEx obj, AroundClosure closure) throws Throwable {
			return (Uri) closure.run(new Object[] { obj });
		}

		@Around(value = "(target(obj) && (set(private Uri RingtoneEx.mUri) && args(val)))", argNames = "obj,val,ajc$aroundClosure")
		public void ajc$around$android_media_RingtoneEx$PrivateAccess$5$3011ff64(RingtoneEx obj, Uri val, AroundClosure ajc$aroundClosure) {
			RingtoneAjc.ajc$set$mUri(obj, val);
		}

		static void ajc$around$android_media_RingtoneEx$PrivateAccess$5$3011ff64proceed(RingtoneEx obj, Uri uri, AroundClosure closure) throws Throwable {
			Conversions.voidValue(closure.run(new Object[] { obj, uri }));
		}

		@Around(value = "(target(obj) && get(private boolean RingtoneEx.mAllowRemote))", argNames = "obj,ajc$aroundClosure")
		public boolean ajc$around$android_media_RingtoneEx$PrivateAccess$6$f8b609f3(RingtoneEx obj, AroundClosure ajc$aroundClosure) {
			return RingtoneAjc.ajc$get$mAllowRemote(obj);
		}

		static boolean ajc$around$android_media_RingtoneEx$PrivateAccess$6$f8b609f3proceed(RingtoneEx obj, AroundClosure closure) throws Throwable {
			// The boolean comes back boxed, and Conversions.booleanValue unboxes it.
			return Conversions.booleanValue(closure.run(new Object[] { obj }));
		}

		/**
		 * The field is static, so the pointcut has no target and the advice takes only the
		 * closure.
		 */
		@Around(value = "get(private static String RingtoneEx.MEDIA_COLUMNS)", argNames = "ajc$aroundClosure")
		public String[] ajc$around$android_media_RingtoneEx$PrivateAccess$7$19bf89f4(AroundClosure ajc$aroundClosure) {
			return RingtoneAjc.ajc$get$MEDIA_COLUMNS();
		}

		static String[] ajc$around$android_media_RingtoneEx$PrivateAccess$7$19bf89f4proceed(AroundClosure closure) throws Throwable {
			return (String[]) closure.run(new Object[] {});
		}

		@Around(value = "(target(obj) && get(private AudioManager RingtoneEx.mAudioManager))", argNames = "obj,ajc$aroundClosure")
		public AudioManager ajc$around$android_media_RingtoneEx$PrivateAccess$8$3e891904(RingtoneEx obj, AroundClosure ajc$aroundClosure) {
			return RingtoneAjc.ajc$get$mAudioManager(obj);
		}

		static AudioManager ajc$around$android_media_RingtoneEx$PrivateAccess$8$3e891904proceed(RingtoneEx obj, AroundClosure closure) throws Throwable {
			return (AudioManager) closure.run(new Object[] { obj });
		}

		@Around(value = "(target(obj) && get(private IRingtonePlayer RingtoneEx.mRemotePlayer))", argNames = "obj,ajc$aroundClosure")
		public IRingtonePlayer ajc$around$android_media_RingtoneEx$PrivateAccess$9$920bbadf(RingtoneEx obj, AroundClosure ajc$aroundClosure) {
			return RingtoneAjc.ajc$get$mRemotePlayer(obj);
		}

		static IRingtonePlayer ajc$around$android_media_RingtoneEx$PrivateAccess$9$920bbadfproceed(RingtoneEx obj, AroundClosure closure) throws Throwable {
			return (IRingtonePlayer) closure.run(new Object[] { obj });
		}

		/**
		 * The token is read through RingtoneAjc; this class has no ajc$get pair for mRemoteToken.
		 */
		@Around(value = "(target(obj) && get(private Binder RingtoneEx.mRemoteToken))", argNames = "obj,ajc$aroundClosure")
		public Binder ajc$around$android_media_RingtoneEx$PrivateAccess$10$5c34a259(RingtoneEx obj, AroundClosure ajc$aroundClosure) {
			return RingtoneAjc.ajc$get$mRemoteToken(obj);
		}

		static Binder ajc$around$android_media_RingtoneEx$PrivateAccess$10$5c34a259proceed(RingtoneEx obj, AroundClosure closure) throws Throwable {
			return (Binder) closure.run(new Object[] { obj });
		}

		/**
		 * Replaces the whole execution with RingtoneAjc's private-method accessor for
		 * destroyLocalPlayer(), without proceeding to the closure.
		 */
		@Around(value = "(target(obj) && execution(private void RingtoneEx.destroyLocalPlayer()))", argNames = "obj,ajc$aroundClosure")
		public void ajc$around$android_media_RingtoneEx$PrivateAccess$11$b6e1204e(RingtoneEx obj, AroundClosure ajc$aroundClosure) {
			RingtoneAjc.ajc$privMethod$android_media_RingtoneEx$PrivateAccess$android_media_Ringtone$destroyLocalPlayer(obj);
		}

		static void ajc$around$android_media_RingtoneEx$PrivateAccess$11$b6e1204eproceed(RingtoneEx obj, AroundClosure closure) throws Throwable {
			Conversions.voidValue(closure.run(new Object[] { obj }));
		}

		/**
		 * Body run by AjcClosure1; it does nothing.
		 */
		static final void destroyLocalPlayer_aroundBody0(RingtoneEx obj) {
		}

		public static class AjcClosure1 extends AroundClosure {
			public AjcClosure1(Object[] state) {
				super(state);
			}

			/**
			 * Ignores its args and takes the instance from the state array captured at
			 * construction.
			 */
			public Object run(Object[] args) {
				Object[] params = this.state;
				destroyLocalPlayer_aroundBody0((RingtoneEx) params[0]);
				return null;
			}
		}
	}

	// Woven field accessors, one pair per access site above. The advice
	// variants read and write the corresponding fields of Ringtone.

	private static final Uri mUri_aroundBody0(RingtoneEx caller, RingtoneEx target) {
		// Reader that dispatches to this class's own mUri copy; its $advice partner, the one the
		// access sites call, reads through RingtoneAjc instead.
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody1$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Caller, target, aspect instance and closure are ignored; only obj is read.
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final Uri mUri_aroundBody2(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody3$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final Uri mUri_aroundBody4(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody5$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final String[] MEDIA_COLUMNS_aroundBody6() {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$MEDIA_COLUMNS();
	}

	private static final String[] MEDIA_COLUMNS_aroundBody7$advice(PrivateAccess aspectInstance, AroundClosure aroundClosure) {
		// Supplies the projection for the media store query in getTitle().
		return RingtoneAjc.ajc$get$MEDIA_COLUMNS();
	}

	private static final void mUri_aroundBody8(RingtoneEx caller, RingtoneEx target, Uri uri) {
		PrivateAccess.ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target, uri);
	}

	private static final void mUri_aroundBody9$advice(RingtoneEx caller, RingtoneEx target, Uri uri, PrivateAccess aspectInstance, RingtoneEx obj, Uri val, AroundClosure aroundClosure) {
		// uri and val hold the same value at the call in setUri(); only val is written.
		RingtoneAjc.ajc$set$mUri(obj, val);
	}

	private static final Uri mUri_aroundBody10(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody11$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final Uri mUri_aroundBody12(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody13$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final void mLocalPlayer_aroundBody14(RingtoneEx caller, RingtoneEx target, MediaPlayer player) {
		PrivateAccess.ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target, player);
	}

	private static final void mLocalPlayer_aroundBody15$advice(RingtoneEx caller, RingtoneEx target, MediaPlayer player, PrivateAccess aspectInstance, RingtoneEx obj, MediaPlayer val, AroundClosure aroundClosure) {
		// Stores the player created at the start of setUri(); player and val hold the same object.
		RingtoneAjc.ajc$set$mLocalPlayer(obj, val);
	}

	private static final Uri mUri_aroundBody16(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody17$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody18(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody19$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Read for the default-path source when the DRM status is 1.
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody20(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody21$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody22(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody23$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody24(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody25$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Read for the DRM path source when the status is 2.
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody26(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody27$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody28(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody29$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final Uri mUri_aroundBody30(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody31$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final Uri mUri_aroundBody32(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody33$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final Uri mUri_aroundBody34(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody35$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody36(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody37$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final Uri mUri_aroundBody38(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody39$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody40(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody41$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody42(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody43$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody44(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody45$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody46(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody47$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody48(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody49$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody50(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody51$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Read inside the catch that switches to the default path after any setDataSource
		// exception.
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody52(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody53$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody54(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody55$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody56(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody57$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final Uri mUri_aroundBody58(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody59$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody60(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody61$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody62(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody63$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody64(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody65$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody66(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody67$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody68(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody69$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody70(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody71$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Read to apply the stream type before prepare().
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody72(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody73$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody74(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody75$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final void mLocalPlayer_aroundBody76(RingtoneEx caller, RingtoneEx target, MediaPlayer player) {
		PrivateAccess.ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target, player);
	}

	private static final void mLocalPlayer_aroundBody77$advice(RingtoneEx caller, RingtoneEx target, MediaPlayer player, PrivateAccess aspectInstance, RingtoneEx obj, MediaPlayer val, AroundClosure aroundClosure) {
		// Called with null right after release() in the prepare-retry path, clearing Ringtone's
		// reference to the released player.
		RingtoneAjc.ajc$set$mLocalPlayer(obj, val);
	}

	private static final void mLocalPlayer_aroundBody78(RingtoneEx caller, RingtoneEx target, MediaPlayer player) {
		PrivateAccess.ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target, player);
	}

	private static final void mLocalPlayer_aroundBody79$advice(RingtoneEx caller, RingtoneEx target, MediaPlayer player, PrivateAccess aspectInstance, RingtoneEx obj, MediaPlayer val, AroundClosure aroundClosure) {
		// Stores the replacement player for that retry before its source is set.
		RingtoneAjc.ajc$set$mLocalPlayer(obj, val);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody80(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody81$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody82(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody83$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody84(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody85$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody86(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody87$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody88(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody89$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody90(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody91$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final boolean mAllowRemote_aroundBody92(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(target);
	}

	private static final boolean mAllowRemote_aroundBody93$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Read by the SecurityException handler to decide on setDefault; the next two pairs serve
		// the IOException and NotFoundException handlers.
		return RingtoneAjc.ajc$get$mAllowRemote(obj);
	}

	private static final boolean mAllowRemote_aroundBody94(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(target);
	}

	private static final boolean mAllowRemote_aroundBody95$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAllowRemote(obj);
	}

	private static final boolean mAllowRemote_aroundBody96(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(target);
	}

	private static final boolean mAllowRemote_aroundBody97$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAllowRemote(obj);
	}

	private static final void mLocalPlayer_aroundBody98(RingtoneEx caller, RingtoneEx target, MediaPlayer player) {
		PrivateAccess.ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target, player);
	}

	private static final void mLocalPlayer_aroundBody99$advice(RingtoneEx caller, RingtoneEx target, MediaPlayer player, PrivateAccess aspectInstance, RingtoneEx obj, MediaPlayer val, AroundClosure aroundClosure) {
		// Stores the player created for the setDefault retry.
		RingtoneAjc.ajc$set$mLocalPlayer(obj, val);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody100(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody101$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody102(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody103$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody104(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody105$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody106(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody107$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody108(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody109$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody110(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody111$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Read for the final success log in setUri().
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody112(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody113$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Read by setVolume() to choose between the local player and the log messages.
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody114(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody115$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final boolean mAllowRemote_aroundBody116(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(target);
	}

	private static final boolean mAllowRemote_aroundBody117$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAllowRemote(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody118(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody119$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Read by setOnCompletionListener() before attaching the listener.
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody120(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody121$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody122(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody123$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody124(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody125$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final AudioManager mAudioManager_aroundBody126(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioManager(target);
	}

	private static final AudioManager mAudioManager_aroundBody127$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// AudioManager read for the stream-volume check in play().
		return RingtoneAjc.ajc$get$mAudioManager(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody128(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody129$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Attributes converted to the legacy stream type for that volume check.
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody130(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody131$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody132(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody133$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody134(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody135$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody136(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody137$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final boolean mAllowRemote_aroundBody138(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(target);
	}

	private static final boolean mAllowRemote_aroundBody139$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Checked by play() once no local player exists.
		return RingtoneAjc.ajc$get$mAllowRemote(obj);
	}

	private static final Uri mUri_aroundBody140(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody141$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final IRingtonePlayer mRemotePlayer_aroundBody142(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mRemotePlayer(target);
	}

	private static final IRingtonePlayer mRemotePlayer_aroundBody143$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Remote player used by play() when remote playback is allowed.
		return RingtoneAjc.ajc$get$mRemotePlayer(obj);
	}

	private static final Binder mRemoteToken_aroundBody144(RingtoneEx caller, RingtoneEx target) {
		// Reads this class's own mRemoteToken field directly instead of through an aspect dispatch
		// method.
		return target.mRemoteToken;
	}

	private static final Binder mRemoteToken_aroundBody145$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Token passed to the remote play() call in play().
		return RingtoneAjc.ajc$get$mRemoteToken(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody146(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody147$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody148(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(target);
	}

	private static final AudioAttributes mAudioAttributes_aroundBody149$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Attributes applied in setDataSourceFromResource() after the resource source is set.
		return RingtoneAjc.ajc$get$mAudioAttributes(obj);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody150(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(target);
	}

	private static final MediaPlayer mLocalPlayer_aroundBody151$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Read by isPlaying() together with the START check.
		return RingtoneAjc.ajc$get$mLocalPlayer(obj);
	}

	private static final Uri mUri_aroundBody152(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody153$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Uri read by getDefaultTitle() to find the tone type.
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final Uri mUri_aroundBody154(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody155$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Same pattern as the other mUri pairs, reading through RingtoneAjc.
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final Uri mUri_aroundBody156(RingtoneEx caller, RingtoneEx target) {
		return PrivateAccess.ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(target);
	}

	private static final Uri mUri_aroundBody157$advice(RingtoneEx caller, RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		return RingtoneAjc.ajc$get$mUri(obj);
	}

	private static final Binder mRemoteToken_aroundBody158(RingtoneEx target) {
		// Same direct read of this class's own token as the earlier token reader, with no caller
		// argument.
		return target.mRemoteToken;
	}

	private static final Binder mRemoteToken_aroundBody159$advice(RingtoneEx target, PrivateAccess aspectInstance, RingtoneEx obj, AroundClosure aroundClosure) {
		// Token read by the error listener's remote branch, which passes the enclosing RingtoneEx
		// as target and obj and null as the closure.
		return RingtoneAjc.ajc$get$mRemoteToken(obj);
	}
}
