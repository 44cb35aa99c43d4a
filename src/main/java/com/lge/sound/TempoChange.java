/*
 * Sets and reads the playback speed of a MediaPlayerEx using the same Parcel-and-key scheme as
 * SoundControl, but for speed only. setPlaybackSpeed writes one float under the speed key.
 * getPlaybackSpeed reads one float back and falls back to 1.0f when there is no player or no
 * Parcel. A player call that throws inside the synchronized helpers drops the player reference for
 * good.
 */
package com.lge.sound;

import android.os.Parcel;
import android.util.Log;

import com.lge.media.MediaPlayerEx;

public class TempoChange {
	private static final String TAG 		                    		= "TempoChange";
	private final boolean DEBUG 			= false;

	private static final int KEY_PARAMETER_LGE_PLAYBACK_SPEED		= 5006;

	private MediaPlayerEx mMediaPlayer 							= null;

	public TempoChange(MediaPlayerEx mediaPlayer) {
	    this.mMediaPlayer  = mediaPlayer;
	    Log.i(TAG, "TempoChange MediaPlayer=" + mediaPlayer);
	}

    public boolean setPlaybackSpeed(float speed) {
    	boolean ret = false;
    	Parcel param;

    	if( mMediaPlayer == null ) {
    		Log.e(TAG, "setPlaybackSpeed : media player has been released!");
    		return ret;
    	}

    	param = Parcel.obtain();
    	param.writeFloat(speed);

    	Log.v(TAG, "setPlaybackSpeed : " + speed);
    	// Example: setPlaybackSpeed(0.5f) sends a Parcel holding 0.5f; the result is false if
    	// setParameter reports failure or throws IllegalStateException.
    	ret = setMediaPlayerParam( KEY_PARAMETER_LGE_PLAYBACK_SPEED, param );
    	param.recycle();

        return ret;
    }

    public float getPlaybackSpeed() {
    	Parcel param;
		float speed = 1.0f;

		if( mMediaPlayer == null ) {
			Log.e(TAG, "getPlaybackSpeed : media player has been released!");
			return speed;
		}

		param = getMediaPlayerParam( KEY_PARAMETER_LGE_PLAYBACK_SPEED );
		if( param == null ) {
			return speed;
		}

		// Read as a float to match how the setter writes the value.
		speed = param.readFloat();
		param.recycle();

		Log.v(TAG, "getPlaybackSpeed : " + speed);

        return speed;
    }

	private synchronized boolean setMediaPlayerParam(int key, Parcel mediaParam) {

		boolean ret = false;
		try {
			if (mMediaPlayer != null) {
				ret = mMediaPlayer.setParameter(key, mediaParam);
			}
		} catch (IllegalStateException ex) {
			Log.e(TAG, "Exception occurs calling on setParameter");
			mMediaPlayer = null;
			return false;
		}
		if( !ret ) {
			Log.e(TAG, "setMediaPlayerParam(" + key + ") failed");
		}

		return ret;
	}

    /**
     * Catches any Exception, whereas the setter helper catches only IllegalStateException.
     */
    private synchronized Parcel getMediaPlayerParam(int key) {

	   	Parcel mediaParam = null;

	   	try {
	   		if( mMediaPlayer != null ) {
				mediaParam = mMediaPlayer.getParcelParameter(key);
	   		}
	   	} catch (Exception ex) {
	   		Log.e(TAG, "Exception occurs calling on getParameter");
			mMediaPlayer = null;
			return null;
	   	}
	   	if( mediaParam == null ) {
	   		Log.e(TAG, "getMediaPlayerParam(" + key + ") failed");
	   	}

		return mediaParam;
	}
}
