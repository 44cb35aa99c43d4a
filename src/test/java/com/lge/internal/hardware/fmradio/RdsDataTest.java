/*
 * Tests change tracking in RdsData. Each report method returns true only when the stored value
 * changes, toString joins the non-empty fields with " | ", and toBundle followed by fromBundle
 * gives back an equal object.
 */
package com.lge.internal.hardware.fmradio;

import static org.junit.Assert.*;

import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RdsDataTest {
    @Test
    public void reportsTrackChangesAndSurviveTheBundle() {
        RdsData rds = new RdsData();
        assertTrue(rds.onRdsProgramServiceReported(" KBS "));
        // "KBS" after " KBS " counts as no change, so the service name is trimmed before it is
        // compared.
        assertFalse(rds.onRdsProgramServiceReported("KBS"));
        // Program-type code 1 maps to "News" and 10 to "Pop Music". Code 32 clears the type to "",
        // and toBundle then leaves out the programType key.
        assertTrue(rds.onRdsProgramTypeReported(1));
        assertEquals("KBS | News", rds.toString());
        assertTrue(rds.onRdsRadioTextReported("Hi"));
        assertEquals("KBS | News | Hi", rds.toString());

        Bundle b = rds.toBundle();
        assertEquals("News", b.getString("programTypeString"));
        assertEquals(rds, RdsData.fromBundle(b));
    }

    @Test
    public void programTypeRepeatedKeepsItAndInvalidClearsIt() {
        RdsData rds = new RdsData();
        rds.onRdsProgramTypeReported(10);
        assertFalse(rds.onRdsProgramTypeReported(10));
        assertEquals("Pop Music", rds.getProgramType());
        assertTrue(rds.onRdsProgramTypeReported(32));
        assertEquals("", rds.getProgramType());
        assertFalse(rds.toBundle().containsKey("programType"));
    }

    @Test
    public void initializeClearsEverything() {
        RdsData rds = new RdsData();
        rds.onRdsRadioTextReported("text");
        // The clone is taken before onRdsInitialize. The not-equal check shows that something
        // changed, and equality with a fresh RdsData shows that every field was reset.
        RdsData before = rds.clone();
        rds.onRdsInitialize();
        assertNotEquals(before, rds);
        assertEquals(new RdsData(), rds);
    }
}
