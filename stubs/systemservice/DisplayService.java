// Stand-in for the "lgdisplay" service (the display HAL): keeps the colour conversion set.
package systemservice;

import com.lge.systemservice.core.ILGDisplayManager;

public class DisplayService extends ILGDisplayManager.Stub {
    public float[] colorConvert;

    @Override
    public boolean setColorConvert(int hue, int intensity, float saturation, float contrast) {
        colorConvert = new float[] {hue, intensity, saturation, contrast};
        return true;
    }
}
