/*
 * Checks that ZygoteInitAO.afterPreloadClasses rewrites resource id fields so that their top byte
 * becomes 0x02 and their low 24 bits are kept.
 */
package com.lge.internal.os;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZygoteInitAOTest {
    private static int id(String rClass, String name) throws Exception {
        // Reads the static int field by reflection through the system class loader, so each call
        // sees the value as it is after the aspect has run.
        return ClassLoader.getSystemClassLoader().loadClass(rClass).getField(name).getInt(null);
    }

    private static int styleable(String name) throws Exception {
        // Styleable fields are int arrays; only the first element is checked.
        return ((int[]) ClassLoader.getSystemClassLoader().loadClass("com.lge.internal.R$styleable").getField(name).get(null))[0];
    }

    @Test
    public void resourceIdsMoveToPackageTwoAfterPreload() throws Exception {
        int color = id("com.lge.R$color", "lgblack");

        ZygoteInitAO.aspectOf().afterPreloadClasses();

        // The color id is read before preloading and compared after. For example, 0x7f0a0001 would
        // have to become 0x020a0001.
        assertEquals((color & 0xffffff) | 0x02000000, id("com.lge.R$color", "lgblack"));
        assertEquals(0x02, id("com.lge.internal.R$layout", "safevolume_toast") >>> 24);
        assertEquals(0x02, styleable("Theme") >>> 24);
    }
}
