/*
 * Calls the aspect's around advice directly with a null argument and checks that it returns a
 * MediaHTTPConnectionEx.
 */
package com.lge.media;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaHTTPServiceAOTest {
    @Test
    public void mediaHttpServiceGetsTheVendorConnection() {
        assertTrue(MediaHTTPServiceAO.aspectOf().ajc$around$com_lge_media_MediaHTTPServiceAO$1$5290a8fe(null)
                instanceof MediaHTTPConnectionEx);
    }
}
