/*
 * Sets and reads the playback pitch and speed of a MediaPlayerEx. Each value travels as a single
 * int or float in a Parcel, sent or fetched under a fixed integer key. Every public method checks
 * the held player, builds or fetches the Parcel, and recycles it after use. The actual player call
 * happens in two synchronized private helpers. When the player throws, those helpers drop their
 * reference to it, so every later call returns its default (false, pitch 0, speed 1.0f) without
 * touching the player.
 */
package com.lge.sound;

import android.os.Parcel;
import android.util.Log;

import com.lge.media.MediaPlayerEx;

public class SoundControl {
	private static final String TAG 		                    		= "SoundControl";
	private final boolean DEBUG 			= false;

	private static final int KEY_PARAMETER_LGE_PLAYBACK_SPEED		= 5006;
	private static final int KEY_PARAMETER_LGE_PLAYBACK_PITCH   	= 5007;

	/**
	 * Only the constructor sets this and only the helpers clear it, so once it is null it stays
	 * null for the life of this object.
	 */
	private MediaPlayerEx mMediaPlayer 							= null;

	public SoundControl(MediaPlayerEx mediaPlayer) {
	    this.mMediaPlayer  = mediaPlayer;
	    Log.i(TAG, "SoundControl MediaPlayer=" + mediaPlayer);
	}

    public boolean setPitch(int pitch) {
    	boolean ret = false;
    	Parcel param;

    	if( mMediaPlayer == null ) {
    		Log.e(TAG, "setPitch : media player has been released!");
    		return ret;
    	}

    	param = Parcel.obtain();
    	param.writeInt(pitch);

    	Log.v(TAG, "setPitch : " + pitch);
    	// Example: setPitch(3) sends a Parcel holding the int 3 under the pitch key and returns
    	// whatever setParameter reports; the Parcel is recycled only after that call returns.
    	ret = setMediaPlayerParam( KEY_PARAMETER_LGE_PLAYBACK_PITCH, param );
    	param.recycle();

        return ret;
    }

    public int getPitch() {
    	Parcel param;
		int pitch = 0;

		if( mMediaPlayer == null ) {
			Log.e(TAG, "getPitch : media player has been released!");
			return pitch;
		}

		param = getMediaPlayerParam( KEY_PARAMETER_LGE_PLAYBACK_PITCH );
		if( param == null ) {
			return pitch;
		}

		// Read as an int to match how setPitch writes the value; the fetched Parcel is recycled
		// right after, so each fetch is read once.
		pitch = param.readInt();
		param.recycle();

		Log.v(TAG, "getPitch : " + pitch);

        return pitch;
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

		speed = param.readFloat();
		param.recycle();

		Log.v(TAG, "getPlaybackSpeed : " + speed);

        return speed;
    }

	/**
	 * Locked on this instance, and it checks the player again because the public null check runs
	 * outside the lock. Only IllegalStateException is caught; other exceptions reach the caller.
	 */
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
     * Unlike the setter helper, any Exception here drops the player and yields null, which the
     * getters turn into their defaults.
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
