/*
 * Checks that BaseRuntimeLoader uses the first class in a name list that can be loaded, skipping
 * names that fail to load. It also checks the constructor lookups built on that choice and what
 * they return when nothing fits.
 */
package com.lge.telephony.msim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.lge.telephony.LGReferenceCountry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRuntimeLoaderTest {
    /**
     * The first name does not resolve, so loading has to fall through to LGReferenceCountry.
     */
    private static final String[] LIST = {"com.lge.telephony.msim.NoSuchLoader", "com.lge.telephony.LGReferenceCountry"};

    @Test
    public void firstLoadableClassOfTheListIsUsed() throws Exception {
        assertEquals(LGReferenceCountry.class, BaseRuntimeLoader.getActiveClassFromClassList(LIST));
        assertEquals(LGReferenceCountry.class, BaseRuntimeLoader.getActiveDefaultConstructorFromClassList(LIST).newInstance().getClass());
        // A constructor lookup returns null when the chosen class has no matching constructor,
        // here one taking a String, and also when no listed class loads at all. An empty list
        // makes the plain class lookup throw ClassNotFoundException instead.
        assertNull(BaseRuntimeLoader.getActiveConstructorFromClassList(new Class[]{String.class}, LIST));
        assertNull(BaseRuntimeLoader.getActiveDefaultConstructorFromClassList(new String[]{LIST[0]}));
        assertThrows(ClassNotFoundException.class, () -> BaseRuntimeLoader.getActiveClassFromClassList(new String[0]));
    }
}
