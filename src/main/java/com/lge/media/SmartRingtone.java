/*
 * Raises the ring volume for an incoming call when the microphone hears loud surroundings, then
 * puts the saved volume back when the ringtone ends. onNoiseEstimation runs only for call-app
 * contexts with the feature on. It opens a mono 16-bit microphone recorder and hands it to a
 * background thread, which filters and averages fifteen short frames, maps the result to a level
 * from 1 to 4, and schedules a message 3.5 seconds later. The handler that gets the message saves
 * the current ring volume and raises it by that level, capped at 7. restoreVolumeAfterStop, called
 * directly or from the player's completion listener, writes the saved volume back and clears the
 * state so a later call can measure again.
 */
package com.lge.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioSystem;
import android.media.MediaPlayer;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

public class SmartRingtone {
	private static String TAG = "SmartRingtone";
    /**
     * Gates the verbose logging; it is true only when the ro.debuggable property reads 1.
     */
    private static boolean LGE_DEBUG = false;
	static {
        int debuggable = SystemProperties.getInt("ro.debuggable", 0);
        if (debuggable == 1) {
	        LGE_DEBUG = true;
        }
    }

    private Context mContext;
    /**
     * Shared between onNoiseEstimation, which creates and starts the recorder, and the estimation
     * thread, which stops, releases and nulls it when done.
     */
    AudioRecord arec;
    private static final int SAMPLE_RATE = 44100;
    short buffer[];
    /**
     * Samples per read. It starts as the recorder's minimum buffer size and is capped at 320 once
     * the array is allocated; at 44100 Hz, 320 samples is about 7.3 ms.
     */
    int buffersize;
    private static final int NUM_MAX_FRAMES = 15;
    /**
     * Static, so every instance shares the last average, and it carries over when a new
     * measurement comes out zero or reads no frame.
     */
    private static int mNoiseAverage = 0;
    private int mPrevVolume;
    private int mAdjustVolume;

    private AudioManager mAudioManager;
    private int mStreamType = AudioManager.STREAM_RING;
    private boolean mExitThread;    //loop exit condition

    // digital filter
    private static final short[] FILT_NUM = { 28785, -28785 };

    /**
     * With FILT_NUM this forms a first-order recursive filter whose sums are shifted right by 15.
     * The two equal and opposite input taps make a constant input add nothing, so a steady offset
     * decays away.
     */
    private static final short FILT_DEN = -24804;

    /**
     * Thresholds for levels 1 to 4, plus the _vib set used when vibrate-when-ringing is on; being
     * static, each new instance overwrites them for all.
     */
    private static int smart_ringtone_level_1;
    private static int smart_ringtone_level_2;
    private static int smart_ringtone_level_3;
    private static int smart_ringtone_level_4;
    private static int smart_ringtone_level_vib_1;
    private static int smart_ringtone_level_vib_2;
    private static int smart_ringtone_level_vib_3;
    private static int smart_ringtone_level_vib_4;

    /**
     * Set when a measurement starts and cleared by restoreVolumeAfterStop; it blocks a second
     * measurement until then and must be set for the restore to write the volume.
     */
    private boolean mMicTestDone = false;
    private boolean mIsFromPhoneApp = false;
    private MediaPlayer mAudio;
    /**
     * 0 means no raise; 1 to 4 comes from the noise, with one step more when the saved volume is
     * 1.
     */
    private int mSmartRingtoneLevel = 0;

    private Handler mDelayedVolumeUpHandler = null;
    private Looper mInitializationLooper = null;

    /** 1.
     * Constructor
     */
    public SmartRingtone(AudioManager audioManager, Context context) {
		mAudioManager = audioManager;
		mContext = context;
        if (LGE_DEBUG) Log.i(TAG, "mContext.toString() = " + mContext.toString());
		// Matching is on the context's string form, so other callers get neither a measurement nor
		// a restore.
		if (mContext.toString().contains("PhoneApp") || mContext.toString().contains("com.android.phone") || mContext.toString().contains("LTECallApp") || mContext.toString().contains("VideoTelephony")) {
			mIsFromPhoneApp = true;
		}
		mPrevVolume = -1;

		smart_ringtone_level_1 = mContext.getResources().getInteger(com.lge.internal.R.integer.config_smart_ringtone_level_1);
		smart_ringtone_level_2 = mContext.getResources().getInteger(com.lge.internal.R.integer.config_smart_ringtone_level_2);
		smart_ringtone_level_3 = mContext.getResources().getInteger(com.lge.internal.R.integer.config_smart_ringtone_level_3);
		smart_ringtone_level_4 = mContext.getResources().getInteger(com.lge.internal.R.integer.config_smart_ringtone_level_4);
		smart_ringtone_level_vib_1 = mContext.getResources().getInteger(com.lge.internal.R.integer.config_smart_ringtone_level_vib_1);
		smart_ringtone_level_vib_2 = mContext.getResources().getInteger(com.lge.internal.R.integer.config_smart_ringtone_level_vib_2);
		smart_ringtone_level_vib_3 = mContext.getResources().getInteger(com.lge.internal.R.integer.config_smart_ringtone_level_vib_3);
		smart_ringtone_level_vib_4 = mContext.getResources().getInteger(com.lge.internal.R.integer.config_smart_ringtone_level_vib_4);
        if (LGE_DEBUG) {
		    Log.i(TAG, "vib_4 = " + smart_ringtone_level_vib_4);
		    Log.i(TAG, "vib_3 = " + smart_ringtone_level_vib_3);
		    Log.i(TAG, "vib_2 = " + smart_ringtone_level_vib_2);
		    Log.i(TAG, "vib_1 = " + smart_ringtone_level_vib_1);
		    Log.i(TAG, "level_4 = " + smart_ringtone_level_4);
		    Log.i(TAG, "level_3 = " + smart_ringtone_level_3);
		    Log.i(TAG, "level_2 = " + smart_ringtone_level_2);
		    Log.i(TAG, "level_1 = " + smart_ringtone_level_1);
        }
		return;
    }

    /** 2.
     * Set stream type : RING, MUSIC, ALARM
     */
    public void setStreamType(int streamType) {
		// Must be called before setMediaPlayer, which reads the stream type to decide whether to
		// attach the completion listener.
		mStreamType = streamType;
    }

    /** 3.
     * Set MediaPlayer data
     */
    public void setMediaPlayer(MediaPlayer mp) {
		mAudio = mp;
        // Only the ring stream gets the listener that restores the volume when playback completes;
        // it replaces any completion listener already on the player.
        if (mStreamType == AudioManager.STREAM_RING) {
			mAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				Log.i(TAG,"onCompletion");
				restoreVolumeAfterStop();
			}
		});
        }
     }

    /** 4.
     * Recording for Noise Estimation
     */
    class NoiseEstimationThread implements Runnable {
		public void run() {
			// If startRecording did not take, the recorder is torn down here and no level is
			// computed, so mSmartRingtoneLevel keeps its value.
			if (arec.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
				Log.w(TAG,"arec startRecording cannot started");
				arec.stop();
		        Log.e(TAG,"arec.stop() getRecordingState = "+arec.getRecordingState());
				arec.release();
		        arec = null;
				return;
			} else {
				/* Estimate */
				checkNoiseAverage();

				// The == compare on the device mask fails when any other device shares the route,
				// so a raise happens only on the speaker alone.
				if (mStreamType == AudioManager.STREAM_RING &&
						mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL &&
						mAudioManager.getDevicesForStream(mStreamType) == AudioSystem.DEVICE_OUT_SPEAKER) {

	                /* Calculate Smart Ringtone Level */
	                calculateSmartRingtoneLevel(mNoiseAverage);
			        Log.i(TAG,"calculateSmartRingtoneLevel: mSmartRingtoneLevel = "+mSmartRingtoneLevel);

			        if (mDelayedVolumeUpHandler != null) {
					Log.i(TAG,"mDelayedVolumeUpHandler.sendEmptyMessageDelayed");
					// The raise runs 3.5 s later on the handler's looper, which rechecks that the
					// ringtone is still playing.
					mDelayedVolumeUpHandler.sendEmptyMessageDelayed(0, 3500); //3500ms
				}
			} else {
                mSmartRingtoneLevel = 0;
			}
            }
		}

		/**
		 * Reads one warm-up frame and discards it, then filters and averages up to NUM_MAX_FRAMES
		 * frames into mNoiseAverage, releasing the recorder whatever happens.
		 */
		private void checkNoiseAverage() {
			int frameAvg[];
			int frameCount = 0;
			int readCount = 0;
			int i = 0;
			short input = 0;
			short output = 0;
            
			frameAvg = new int[NUM_MAX_FRAMES];

			try {
				// onExitRecordingLoop stops this early; the filter's input and output carry across
				// frames.
				while (!mExitThread && frameCount < NUM_MAX_FRAMES) {

					frameAvg[frameCount] = 0;

					arec.read(buffer, 0, buffersize);

					// the first frame read is skipped
					if (readCount >= 1) {
						for (i = 0; i < buffersize; i++)
						{
							// For example, a first sample of 1000 after silence gives
							// (1000*28785)>>15 = 878; if the next sample is also 1000, the input
							// terms cancel and the output is (878*24804)>>15 = 664, decaying
							// toward zero.
							int OutNum = (int)(buffer[i] * FILT_NUM[0]) + (int)(input * FILT_NUM[1]) - (int)(output * FILT_DEN);
							input = buffer[i];
							output = (short) (OutNum >> 15);

							if (output >= 0) {
								frameAvg[frameCount] += output;
							} else {
								frameAvg[frameCount] += (-output);
							}
						}
						// Mean absolute filtered amplitude of this frame.
						frameAvg[frameCount] = frameAvg[frameCount] / buffersize;
						frameCount++;
					}
					readCount++;
				}

				// With no frame read, the previous static average stays and run still uses it.
				if (frameCount != 0) {
					int prevNoiseAverage = mNoiseAverage;
					// Calculate an average value
					mNoiseAverage = 0;
					for (i = 0; i < frameCount; i++)
						mNoiseAverage += frameAvg[i];
					// E.g. frame averages 10, 20 and 30 give 20.
					mNoiseAverage = mNoiseAverage / frameCount;
					// Keep the previous average if the new one is zero
					if (mNoiseAverage == 0)
						mNoiseAverage = prevNoiseAverage;
				}

                if (LGE_DEBUG) Log.i(TAG, " mNoiseAverage = " + mNoiseAverage + " frameCount = " + frameCount);

			} catch (Exception e) {
				Log.e(TAG,"smart ringtone caught ", e);
			} finally {
                // Runs after a read error too, and nulls the field so the released recorder is not
                // reused.
                arec.stop();
                if (LGE_DEBUG) Log.i(TAG,"arec.stop() getRecordingState = "+arec.getRecordingState());
                arec.release();
                if (LGE_DEBUG) Log.i(TAG,"arec.release() getState = "+arec.getState());
                arec = null;
            }
		}
	}

    /** 5.
     * Start Recording Loop
     */
    public void onNoiseEstimation() {

		if (!mIsFromPhoneApp)
			return;

		if (mMicTestDone)
			return;

        boolean smartRingtoneMode = getSmartRingtoneMode();
        if (!smartRingtoneMode)
			return;

		if (mDelayedVolumeUpHandler == null) {
			// The handler binds to the caller's looper, or to the main looper when the caller has
			// none, so the volume change runs on that thread.
			mInitializationLooper = Looper.myLooper();
			if (mInitializationLooper == null) {
				mInitializationLooper = Looper.getMainLooper();
			}
			if (mInitializationLooper != null) {
				mDelayedVolumeUpHandler = new Handler(mInitializationLooper) {
					public synchronized void handleMessage(Message msg) {
						try {
							if (mAudio.isPlaying() && mSmartRingtoneLevel > 0) {

								// This saved volume is what restoreVolumeAfterStop puts back. The
								// constructor and restoreVolumeAfterStop set it to -1, meaning
								// nothing is saved, and every use checks for > 0.
								mPrevVolume = mAudioManager.getStreamVolume(mStreamType);

								// At volume 1 the level gets one extra step; e.g. level 2 becomes
								// 3 and the volume goes from 1 to 4.
								if (mPrevVolume == 1) {
				                    mSmartRingtoneLevel += 1;
								}

				    			setSmartRingtoneLevel();

				    			if (mPrevVolume > 0) {
				    				mAudioManager.setStreamVolume(mStreamType, mAdjustVolume, 6144);
	                                if (LGE_DEBUG) Log.i(TAG,"setStreamVolume:: prev=" + mPrevVolume + ", adjust=" + mAdjustVolume);
				    			}
			                }
						} catch (Exception e) {
							Log.w(TAG, "smart ringtone exception: " + e);
						}
					}
				};
			}
		}

		// Marked done before the permission and recorder checks, so a failed start still blocks
		// retries until restoreVolumeAfterStop clears it.
		mMicTestDone = true;
		mExitThread = false;

		buffersize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT);

        // Check permissions
        // Return if there is no permission.
        int permission = mContext.checkCallingOrSelfPermission(android.Manifest.permission.RECORD_AUDIO);
        if (permission == PackageManager.PERMISSION_DENIED) {
            Log.e(TAG, "Process doesn't have RECORD_AUDIO permission");
            return;
        }

        try {
            arec = new AudioRecord(
							AudioSource.MIC, SAMPLE_RATE,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, buffersize);
        } catch (IllegalArgumentException e) {
			Log.e(TAG,"smart ringtone caught ", e);
            if (arec != null)
                arec.release();
			return;
		}
		if (arec.getState() == AudioRecord.STATE_UNINITIALIZED) {
			Log.w(TAG,"arec AudioRecord.STATE_UNINITIALIZED");
			arec.release();
			arec = null;
			return;
		}

		// The array takes the full minimum size before buffersize is capped below, so it is never
		// shorter than a read.
		buffer = new short[buffersize];
		arec.startRecording();

		if (buffersize > 320)
			buffersize = 320;

		new Thread(new NoiseEstimationThread()).start();
	}

	/** 6.
	 * Calculate Smart Ringtone Level
	 */
    private void calculateSmartRingtoneLevel(int noise) {
		
        Log.i(TAG,"VIBRATE_WHEN_RINGING = " + Settings.System.getInt(mContext.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0));
        // The vibrate-when-ringing setting picks which threshold set applies.
        if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) != 0) {
            // Checked from highest down, so the highest threshold reached wins; with thresholds
            // 100, 200, 300 and 400, noise of 250 gives 2. Below the lowest threshold the level is
            // left unchanged.
            if (noise >= smart_ringtone_level_vib_4)
                mSmartRingtoneLevel = 4;
            else if (noise >= smart_ringtone_level_vib_3)
                mSmartRingtoneLevel = 3;
            else if (noise >= smart_ringtone_level_vib_2)
                mSmartRingtoneLevel = 2;
            else if (noise >= smart_ringtone_level_vib_1)
                mSmartRingtoneLevel = 1;
        } else {
            if (noise >= smart_ringtone_level_4)
                mSmartRingtoneLevel = 4;
            else if (noise >= smart_ringtone_level_3)
                mSmartRingtoneLevel = 3;
            else if (noise >= smart_ringtone_level_2)
                mSmartRingtoneLevel = 2;
            else if (noise >= smart_ringtone_level_1)
                mSmartRingtoneLevel = 1;
        }
	}

    /** 7.
     * Set Smart Ringtone Level
     */
    private void setSmartRingtoneLevel() {
		if (mSmartRingtoneLevel > 0 &&
		    mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL &&
		    mAudioManager.getDevicesForStream(mStreamType) == AudioSystem.DEVICE_OUT_SPEAKER &&
		    mAudioManager.getStreamVolume(mStreamType) != 0 ) {
    		// E.g. saved volume 5 and level 3 give 8, capped to 7; saved volume 2 and level 1 give
    		// 3.
    		if (mSmartRingtoneLevel + mPrevVolume <= 7)
    			mAdjustVolume = mSmartRingtoneLevel + mPrevVolume;
    		else
    			mAdjustVolume = 7;
		} else {
			// The target equals the saved volume, so the handler's later set changes nothing.
			mAdjustVolume = mPrevVolume;
		}
	}

    /** 8.
     * Exit Recording Loop
     */
    public void onExitRecordingLoop() {
		mExitThread = true;
	}


    /** 9.
     * Restore volume after ringtone stop
     */
    public synchronized void restoreVolumeAfterStop() {
		if (!mIsFromPhoneApp)
			return;

        if (LGE_DEBUG) {
            Log.i(TAG,"prev "+mPrevVolume+" getStreamVolume "+mAudioManager.getStreamVolume(mStreamType));
        }

        // Writes back only a volume the handler saved while a measurement was marked done.
        if (mPrevVolume > 0
		    && mMicTestDone)
        {
            mAudioManager.setStreamVolume(mStreamType,mPrevVolume,6144);
        }

		// Clearing these lets the next onNoiseEstimation measure again.
		mPrevVolume = -1;
		mMicTestDone = false;
		mSmartRingtoneLevel = 0;
	}

    /** 10.
     * Get Smart Ringtone Mode ON/OFF
     */
    private boolean getSmartRingtoneMode() {
        boolean smart_ringtone_property = mContext.getResources().getBoolean(com.lge.internal.R.bool.config_use_smart_ringtone);

        if (smart_ringtone_property == true) {
            int isSmartRingtoneEnabled = 1;

            // A missing setting counts as on.
            isSmartRingtoneEnabled = Settings.System.getInt(mContext.getContentResolver(), "smart_ringtone", 1);

            try {
                // Writing the value back stores the default; a denied write is logged and the read
                // value is still used.
                Settings.System.putInt(mContext.getContentResolver(), "smart_ringtone", isSmartRingtoneEnabled);
            } catch (SecurityException e) {
                Log.e(TAG, "[smart ringtone] AudioManager:getSmartRingtoneMode: ", e);
            }

            // Only an exact 1 turns the feature on.
            return (isSmartRingtoneEnabled == 1) ? true : false;
        } else {
            return false;
        }
    }
}
