/*
 * Tests lookup of managers by name through LGContext: unknown names give null, and two LED names
 * give the same cached object even from a separate LGContext. It also checks the list of service
 * names and that LGContextHelper, from com.lge.loader, returns the same kinds of managers.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;

import android.app.Application;
import com.lge.loader.LGContextHelper;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LGContextTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void managersAreLookedUpByNameAndCached() {
        LGContext lg = new LGContext(app);
        assertNull(lg.getLGSystemService("no_such_service"));
        // A known constant, WATCHNETSTORAGE_SERVICE, also yields null.
        assertNull(lg.getLGSystemService(LGContext.WATCHNETSTORAGE_SERVICE));
        Object led = lg.getLGSystemService(LGContext.EMOTIONALLED_SERVICE);
        assertTrue(led instanceof EmotionalLedManager);
        // A second LGContext returns the very same object under LED_SERVICE, so the cache is
        // shared beyond one LGContext and both names map to one manager.
        assertSame(led, new LGContext(app).getLGSystemService(LGContext.LED_SERVICE));
        assertEquals(systemservice.LedService.LED_TYPE, ((LEDManager) led).getEmotionalLedType());
        // The cached manager is fully usable: a pattern started under a package name can be
        // stopped again with VALID.
        assertEquals(LEDManager.ErrorNums.VALID, ((LEDManager) led).startPattern("com.example.lg", 1, new LGLedRecord()));
        assertEquals(LEDManager.ErrorNums.VALID, ((LEDManager) led).stopPattern("com.example.lg", 0));
        assertTrue(lg.getLGSystemService(LGContext.LGNETWORKMANAGEMENT_HELPER_SERVICE) instanceof LGNetworkManager);
        List<String> names = Arrays.asList(lg.getServiceList());
        // The service list contains these three names among others.
        assertTrue(names.containsAll(Arrays.asList("integrity", LGContext.LGDATAUI_SERVICE, "quicktools")));
    }

    @Test
    public void helperReachesLGContextByReflection() {
        LGContextHelper helper = new LGContextHelper(app);
        assertTrue(helper.getLGSystemService(LGContext.NV_SERVICE) instanceof NvManager);
        // Unknown names give null through the helper as they do through LGContext.
        assertNull(helper.getLGSystemService("no_such_service"));
    }
}
