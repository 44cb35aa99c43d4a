/*
 * Checks that the clipboard and configuration proxies answer without the vendor extensions behind
 * them. The multi-clip calls return null, zero and false, while the font-index accessors throw
 * UnsupportedOperationException.
 */
package com.lge.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import com.lge.content.res.ConfigurationProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxiesTest {
    @Test
    public void multiClipCallsAnswerDefaultsWithoutTheVendorClipboard() {
        // Wraps the real platform ClipboardManager from the application, so only the multi-clip
        // additions are under test.
        ClipboardManagerProxy clips = new ClipboardManagerProxy(
                (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE));

        assertNull(clips.getPrimaryClipAt(0));
        assertEquals(0, clips.getPrimaryClipCount());
        assertFalse(clips.removeAllPrimaryClips());
    }

    @Test
    public void fontIndexIsUnsupportedWithoutTheVendorConfiguration() {
        ConfigurationProxy config = new ConfigurationProxy(new Configuration());

        // The getter and the setter both throw, unlike the clipboard proxy, which falls back to
        // default answers.
        assertThrows(UnsupportedOperationException.class, config::getFontTypeIndex);
        assertThrows(UnsupportedOperationException.class, () -> config.setFontTypeIndex(2));
    }
}
