/*
 * Checks the extra state that ApduServiceInfoEx attaches to an ApduServiceInfo: a bitmap banner, a
 * banner hash string and a static-service flag. It follows that state through clone, a Parcel
 * round trip and an XML save and restore. The Parcel test calls AApduServiceInfo's advice methods
 * directly around the stock writeToParcel and CREATOR read. JUnit builds a new test instance per
 * method, so each test starts from a new payment service for uid 10042.
 */
package android.nfc.cardemulation;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.util.Xml;
import com.lge.nfcaddon.CardEmulationAddonTest;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;
import testsupport.Aspects;

@RunWith(RobolectricTestRunner.class)
public class ApduServiceInfoExTest {
    /**
     * A 64-character hex string used as the banner hash; restore accepts it, but rejects the same
     * string with its first character dropped.
     */
    private static final String HASH = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();
    private final ApduServiceInfo info = CardEmulationAddonTest.service(pkg, true, CardEmulation.CATEGORY_PAYMENT, 10042);
    /**
     * A 4 by 2 bitmap, whose width of 4 is how the parcel test recognises the banner after the
     * round trip.
     */
    private final Bitmap banner = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);

    @Test
    public void bannerHashAndStaticFlagStayWithTheirInfo() {
        // Before any setter runs, the hash reads as an empty string rather than null, and the
        // static flag reads as false.
        assertEquals("", ApduServiceInfoEx.getBannerHashCode(info));
        assertFalse(ApduServiceInfoEx.isStaticService(info));
        ApduServiceInfoEx.setBitmapBanner(info, banner);
        ApduServiceInfoEx.setBannerHashCode(info, HASH);
        ApduServiceInfoEx.setStaticService(info, true);

        // As the next assertions show, clone shares the banner bitmap itself, copies the hash, and
        // keeps a static flag separate from the original's.
        ApduServiceInfo copy = ApduServiceInfoEx.clone(info);
        assertSame(banner, ApduServiceInfoEx.loadBitmapBanner(copy));
        assertEquals(HASH, ApduServiceInfoEx.getBannerHashCode(copy));
        ApduServiceInfoEx.setStaticService(copy, false);
        assertTrue(ApduServiceInfoEx.isStaticService(info));
        // The copy still reports one static AID group right after its static flag was cleared.
        assertEquals(1, ApduServiceInfoEx.getStaticAidGroups(copy).size());
    }

    @Test
    public void extrasTravelThroughAParcelAndTheBannerFallsBackToTheBitmap() {
        AApduServiceInfo aspect = new AApduServiceInfo();
        ApduServiceInfoEx.setBitmapBanner(info, banner);
        ApduServiceInfoEx.setBannerHashCode(info, HASH);
        ApduServiceInfoEx.setStaticService(info, true);
        Parcel parcel = Parcel.obtain();
        // Runs the aspect's advice on the info and the parcel ahead of the stock write, passing
        // null as the last argument.
        aspect.ajc$before$android_nfc_cardemulation_AApduServiceInfo$1$c66078ad(info, parcel, 0, null);
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // The read advice wraps a closure over the stock CREATOR, and its result is a new object
        // carrying the hash, the flag and the banner from the parcel.
        ApduServiceInfo back = aspect.ajc$around$android_nfc_cardemulation_AApduServiceInfo$2$18865128(parcel,
                Aspects.closure(args -> ApduServiceInfo.CREATOR.createFromParcel((Parcel) args[0])), null);

        assertNotSame(info, back);
        assertEquals(HASH, ApduServiceInfoEx.getBannerHashCode(back));
        assertTrue(ApduServiceInfoEx.isStaticService(back));
        assertEquals(4, ApduServiceInfoEx.loadBitmapBanner(back).getWidth());
        // The banner-loading closure returns null, yet the advice answers with a BitmapDrawable
        // over the same bitmap that loadBitmapBanner gives for this info.
        BitmapDrawable drawn = (BitmapDrawable) aspect.ajc$around$android_nfc_cardemulation_AApduServiceInfo$3$3bc0a089(back,
                RuntimeEnvironment.getApplication().getPackageManager(), Aspects.closure(args -> null), null);
        assertSame(ApduServiceInfoEx.loadBitmapBanner(back), drawn.getBitmap());
    }

    /**
     * Sets the given hash and the static flag, writes the info inside a services root element, and
     * returns the XML text.
     */
    private String saved(String hash) throws IOException {
        ApduServiceInfoEx.setBannerHashCode(info, hash);
        ApduServiceInfoEx.setStaticService(info, true);
        StringWriter text = new StringWriter();
        XmlSerializer out = Xml.newSerializer();
        out.setOutput(text);
        out.startDocument(null, null);
        out.startTag(null, "services");
        ApduServiceInfoEx.writeAsXml(info, out);
        out.endTag(null, "services");
        out.endDocument();
        return text.toString();
    }

    /**
     * Parses the text with a new pull parser and hands it to createFromXml with the application
     * context, without first moving to a tag.
     */
    private static ApduServiceInfo restore(String xml) throws Exception {
        XmlPullParser in = Xml.newPullParser();
        in.setInput(new StringReader(xml));
        return ApduServiceInfoEx.createFromXml(RuntimeEnvironment.getApplication(), in);
    }

    @Test
    public void serviceIsSavedAndRestoredAsXml() throws Exception {
        // The round trip must keep the component, uid 10042, the description "card", the AIDs and
        // both extras.
        ApduServiceInfo back = restore(saved(HASH));

        assertEquals(info.getComponent(), back.getComponent());
        assertEquals(10042, back.getUid());
        assertEquals("card", back.getDescription());
        assertEquals(info.getAids(), back.getAids());
        assertEquals(HASH, ApduServiceInfoEx.getBannerHashCode(back));
        assertTrue(ApduServiceInfoEx.isStaticService(back));
    }

    @Test
    public void aCorruptedBannerHashRejectsTheService() throws Exception {
        // Dropping the first character leaves a 63-character hash, and restoring then throws
        // IOException instead of returning a service.
        String xml = saved(HASH.substring(1));
        assertThrows(IOException.class, () -> restore(xml));
    }
}
