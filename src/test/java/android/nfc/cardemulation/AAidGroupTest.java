/*
 * Checks that the AAidGroup aspect keeps an AidGroup's description across a Parcel round trip and
 * an XML round trip. In each case the test plays the woven framework itself. It calls the aspect's
 * advice by hand around the stock AidGroup calls, with Aspects.proceeding wrapping the original
 * call. It then reads the description back through AidGroupEx.
 */
package android.nfc.cardemulation;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.util.Xml;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;
import testsupport.Aspects;

@RunWith(RobolectricTestRunner.class)
public class AAidGroupTest {
    private final AAidGroup aspect = new AAidGroup();
    /**
     * A payment group with one AID and the description that both tests expect to survive.
     */
    private final AidGroup visa = AidGroupEx.newAidGroup(List.of("A0000000031010"), CardEmulation.CATEGORY_PAYMENT, "Visa");

    @Test
    public void descriptionTravelsThroughAParcel() throws Throwable {
        Parcel parcel = Parcel.obtain();
        // The advice is called on the same parcel immediately before the stock write, in the order
        // the read side below is tested against.
        aspect.beforeWriteToParcel(visa, parcel, 0, null);
        visa.writeToParcel(parcel, 0);
        // Rewinds so the read starts at the first byte written.
        parcel.setDataPosition(0);

        // The around advice gets the parcel and a closure performing the stock CREATOR read, and
        // whatever it returns is what the assertions inspect.
        AidGroup back = aspect.aroundCreateFromParcel(parcel,
                Aspects.proceeding(args -> AidGroup.CREATOR.createFromParcel((Parcel) args[0]), parcel));

        assertEquals("Visa", AidGroupEx.getDescription(back));
        assertEquals(CardEmulation.CATEGORY_PAYMENT, back.getCategory());
        assertEquals(List.of("A0000000031010"), back.getAids());
    }

    @Test
    public void descriptionTravelsThroughXml() throws Throwable {
        // AidGroup's own XML calls, woven with the aspect's advice as on the phone.
        StringWriter text = new StringWriter();
        XmlSerializer out = Xml.newSerializer();
        out.setOutput(text);
        // A dynamic proxy plays the woven serializer. Attribute calls go to aroundAttribute, which
        // gets the group, the real serializer and the three attribute arguments, and its closure
        // reads those from indexes 1 to 4 to make the real call. Every other method goes straight
        // to the real serializer.
        XmlSerializer wovenOut = (XmlSerializer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {XmlSerializer.class}, (p, m, a) -> m.getName().equals("attribute")
                        ? aspect.aroundAttribute(visa, out, (String) a[0], (String) a[1], (String) a[2], Aspects.proceeding(
                                x -> ((XmlSerializer) x[1]).attribute((String) x[2], (String) x[3], (String) x[4])))
                        : m.invoke(out, a));
        // Document start and end go to the real serializer directly, so only the calls made inside
        // writeAsXml pass through the proxy.
        out.startDocument(null, null);
        visa.writeAsXml(wovenOut);
        out.endDocument();
        // The message argument prints the whole XML if the description attribute is missing.
        assertTrue(text.toString(), text.toString().contains("description=\"Visa\""));

        XmlPullParser in = Xml.newPullParser();
        in.setInput(new StringReader(text.toString()));
        // Moves the parser onto the first start tag before createFromXml reads it.
        in.nextTag();
        // Only the two-argument getAttributeValue is routed to the advice; the index-based
        // overload and all other calls go to the real parser.
        XmlPullParser wovenIn = (XmlPullParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {XmlPullParser.class}, (p, m, a) -> m.getName().equals("getAttributeValue") && a.length == 2
                        ? aspect.aroundGetAttributeValue(in, (String) a[0], (String) a[1], Aspects.proceeding(
                                x -> ((XmlPullParser) x[0]).getAttributeValue((String) x[1], (String) x[2])))
                        : m.invoke(in, a));
        // The creation advice gets the proxied parser, so attribute reads made inside the stock
        // createFromXml also pass through aroundGetAttributeValue.
        AidGroup back = aspect.aroundCreateFromXml(wovenIn,
                Aspects.proceeding(x -> AidGroup.createFromXml((XmlPullParser) x[0]), wovenIn));

        assertEquals("Visa", AidGroupEx.getDescription(back));
        assertEquals(List.of("A0000000031010"), back.getAids());
    }
}
