/*
 * Keeps an older, deprecated set of method names working by forwarding each call to the renamed
 * pattern methods of LEDManager, which it extends. Every method passes its arguments through as
 * given. setBrightness is the only one that adds an argument of its own.
 */
package com.lge.systemservice.core;

/**
 * You can control Emotional LED.
 *
 *
 */
@Deprecated
public final class EmotionalLedManager extends LEDManager {
    /**
     * Package-private, so only code in this package can create one.
     */
    EmotionalLedManager() {
        super();
    }

    /**
     * @see com.lge.systemservice.core.LEDManager
     */
    @Deprecated
    public void start(String packageName, int lightOn, LGLedRecord record) {
        super.startPattern(packageName, lightOn, record);
    }

    /**
     * @see com.lge.systemservice.core.LEDManager
     */
    @Deprecated
    public void stop(String packageName, int lightOn) {
        super.stopPattern(packageName, lightOn);
    }

    /**
     * @see com.lge.systemservice.core.LEDManager
     */
    @Deprecated
    public void update(String packageName, int lightOn, LGLedRecord record) {
        super.updatePattern(packageName, lightOn, record);
    }

    /**
     * @see com.lge.systemservice.core.LEDManager
     */
    @Deprecated
    public void clearAllLeds() {
        super.clearAllPatterns();
    }

    /**
     * @see com.lge.systemservice.core.LEDManager
     */

    @Deprecated
    public void restart() {
        super.restartPatterns();
    }

    /**
     * @see com.lge.systemservice.core.LEDManager
     */
    @Deprecated
    public void updateLightList(int action, int recordIndex, int onByte, int argb, int onMS, int offMS, String packageName) {
        super.updatePatternList(action, recordIndex, onByte, argb, onMS, offMS, packageName);
    }

    /**
     * @see com.lge.systemservice.core.LEDManager
     */
    @Deprecated
    public void setBrightness(int value) {
        // Passes the value with a fixed second argument of 0, which callers of this method cannot
        // change.
        super.setBrightnessLed(value, 0);
    }
}
