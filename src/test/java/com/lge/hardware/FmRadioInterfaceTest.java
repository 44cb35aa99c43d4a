package com.lge.hardware;

import static org.junit.Assert.*;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FmRadioInterfaceTest {
    @Test
    public void smoke() {
        FmRadioInterface fm = new FmRadioInterface(org.robolectric.RuntimeEnvironment.getApplication());
        assertTrue(fm.isMock());
        assertNotNull(Resources.getSystem());
    }
}
