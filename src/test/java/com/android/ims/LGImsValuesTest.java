/*
 * Checks that LGImsIcbInfo reads and writes the same parcel layout. It also checks that
 * LGImsProfile reports IMS stack support only once it is initialised with a context that declares
 * the feature.
 */
package com.android.ims;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Parcel;
import com.android.ims.internal.LGImsProfile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LGImsValuesTest {
    @Test
    public void callBlockInfoSurvivesAParcel() {
        // The layout is written by hand as type int, state int and two strings; marshall keeps
        // these bytes for the round-trip comparison.
        Parcel p = Parcel.obtain();
        p.writeInt(LGImsIcbInfo.TYPE_MALICIOUS);
        p.writeInt(LGImsIcbInfo.STATE_ACTIVE);
        p.writeString("anonymous");
        p.writeString("rule-7");
        byte[] written = p.marshall();
        // Rewinds the parcel so CREATOR reads from the start.
        p.setDataPosition(0);
        LGImsIcbInfo info = LGImsIcbInfo.CREATOR.createFromParcel(p);
        // STATE_ACTIVE shows as "state: enabled" at the end of the text form.
        assertTrue(info.toString().endsWith("state: enabled"));
        Parcel out = Parcel.obtain();
        info.writeToParcel(out, 0);
        // Writing the object back must give the same bytes, so writeToParcel uses the reader's
        // field order and types.
        assertArrayEquals(written, out.marshall());
    }

    @Test
    public void imsStackIsSupportedWhenTheFeatureIsDeclared() {
        Context context = RuntimeEnvironment.getApplication();
        // init(null) leaves support false. The feature is then declared and init runs again with
        // the context.
        LGImsProfile.init(null);
        assertFalse(LGImsProfile.isLGImsStackSupported());
        shadowOf(context.getPackageManager()).setSystemFeature("com.lge.server.ims", true);
        LGImsProfile.init(context);
        assertTrue(LGImsProfile.isLGImsStackSupported());
    }
}
