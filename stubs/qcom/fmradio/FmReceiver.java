// Stand-in for the Qualcomm FM receiver class of the vendor jar qcom.fmradio.jar, which
// DeviceVariation reaches by name: keeps the audio path mode that setAnalogMode selects.
package qcom.fmradio;

public class FmReceiver {
    private boolean analogMode;

    public boolean setAnalogMode(boolean analogMode) {
        this.analogMode = analogMode;
        return true;
    }
}
