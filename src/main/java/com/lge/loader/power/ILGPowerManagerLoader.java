/*
 * Declares numeric IDs for boost and power-mode requests, plus the boost, cancel, sleep and policy
 * calls that take them.
 */
package com.lge.loader.power;

public interface ILGPowerManagerLoader {

	int ID_APP_LAUNCH = 1;
	/**
	 * Deprecated aliases hold the same numbers as their ID_ names, so either spelling sends an
	 * identical request.
	 */
	@Deprecated
	int BOOST_APP_LAUNCH = ID_APP_LAUNCH;
	int ID_SCREEN_ROTATION = 2;
	@Deprecated
	int BOOST_SCREEN_ROTATION = ID_SCREEN_ROTATION;
	int ID_GESTURE_WAKEUP = 3;
	@Deprecated
	int BOOST_KNOCKON_WAKEUP = ID_GESTURE_WAKEUP;
	int ID_SCREENOFF_VOLUPDOWN_LONGPRESS = 4;
	int ID_COVER_OPEN = 5;
	int ID_WIFI_TRAFFIC = 6;
	int ID_HOTSPOT_TRAFFIC = 7;
	int ID_APP_ENTRY_EXIT = 8;
	int ID_LIST_SCROLL = 9;
	int ID_APP_LAUNCH_IN_MENU = 11;
	int ID_CALL_OUTGOING= 12;
	int ID_APP_SWITCH = 13;
	int ID_HOME_SCROLL = 14;
	int ID_SOFT_KEY = 15;
	int ID_CAMERA_CAM_SWITCH = 16;
	/**
	 * IDs skip 10, 17 to 30, 33 to 39 and 42 to 50, so they do not form a contiguous range.
	 */
	int ID_BT_MUSIC_PLAY = 31;
	int ID_MUSIC_SOUND_CONTROL = 32;
	int ID_VIDEO_PLAY = 40;
	int ID_CAMERA_PREVIEW = 41;
	int ID_CALL_INCOMING = 51;
	
	int setPowerModePolicy(int id, boolean time);
	int boost(int id);
	int boostCancel(int id);
	void setGoToSleep();
	int setPowerModePolicy(int id);
}
