package android.net.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiSsidExTest {
    @Test
    public void decodesCEscapes() {
        WifiSsid ssid = WifiSsidEx.createFromAsciiEncoded("Caf\\xc3\\xa9 \\\"A\\101\\x4g\\\\");
        assertArrayEquals(new byte[] {'C', 'a', 'f', (byte) 0xc3, (byte) 0xa9, ' ', '"', 'A', 'A', 4, 'g', '\\'}, ssid.getBytes());
        assertEquals("\"Café \"AA\u0004g\\\"", ssid.toString());
    }

    @Test
    public void nullAndTrailingBackslashGiveWhatIsThere() {
        assertEquals(0, WifiSsidEx.createFromAsciiEncoded(null).getBytes().length);
        assertArrayEquals(new byte[] {'a', 'b'}, WifiSsidEx.createFromAsciiEncoded("ab\\").getBytes());
        assertArrayEquals(new byte[] {'a', 'A', 7}, WifiSsidEx.createFromAsciiEncoded("a\\101\\7").getBytes());
        assertArrayEquals(new byte[] {'a', 4}, WifiSsidEx.createFromAsciiEncoded("a\\x4").getBytes());
    }
}
