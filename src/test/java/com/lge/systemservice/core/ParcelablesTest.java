/*
 * Checks that several Parcelable types from the system-service and system UI packages come back
 * from a Parcel with the values that matter. Every check goes through one shared round-trip
 * helper. Each test builds a value, passes it with its CREATOR to roundTrip and asserts on the
 * copy, including fields that were left null on purpose.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import com.lge.systemservice.core.integrity.VerificationReport;
import com.lge.systemui.GlanceViewStatusBar;
import com.lge.systemui.SimpleButtonItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {
    /**
     * Writes the value, then rewinds to position zero so the creator reads from the start, and
     * builds the copy. The dataSize check fails the test unless reading stops exactly where
     * writing ended, which catches a writer and reader that disagree on field count or order.
     * Recycling happens only when that check passes, because a failed assertion throws first.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        T copy = creator.createFromParcel(p);
        assertEquals(p.dataSize(), p.dataPosition());
        p.recycle();
        return copy;
    }

    @Test
    public void ledRecordAndDeathResponseSurviveParcelling() {
        LGLedRecord record = new LGLedRecord();
        record.color = 0xFFFF0000;
        record.pkgName = "com.example";
        record.patternFilePath = "Knock_On.txt";
        record.infinite = false;
        assertEquals(record, roundTrip(record, LGLedRecord.CREATOR));
        assertFalse(roundTrip(record, LGLedRecord.CREATOR).infinite);
        // A null PendingIntent is passed between two real values, so the check shows that a
        // missing middle field does not shift the Intent written after it.
        DeathMonitorResponse response = roundTrip(
                new DeathMonitorResponse("com.example", null, new Intent("com.example.RESTART")),
                DeathMonitorResponse.CREATOR);
        assertEquals("com.example", response.getPackageName());
        assertEquals("com.example.RESTART", response.getIntent().getAction());
        assertNull(response.getPendingIntent());
    }

    @Test
    public void leccpCardsStatusAndRequestsSurviveParcelling() {
        LeccpInfo.Card card = new LeccpInfo.Card();
        card.id = "tv";
        card.name = "Living room";
        card.connectionState = LeccpInfo.Card.CONNECTION_STATE_PAIRED;
        LeccpInfo.Card copy = roundTrip(card, LeccpInfo.Card.CREATOR);
        assertEquals("Living room", copy.name);
        assertEquals(LeccpInfo.Card.CONNECTION_STATE_PAIRED, copy.connectionState);
        LeccpInfo.Status status = new LeccpInfo.Status();
        status.isSupportedBle = true;
        assertTrue(roundTrip(status, LeccpInfo.Status.CREATOR).isSupportedBle);
        // The request wraps a PlayRequest. The copy must keep the same actionType and still carry
        // a non-null playRequest.
        LeccpInfo.ActionRequest request = new LeccpInfo.ActionRequest(new LeccpInfo.ActionRequest.PlayRequest());
        LeccpInfo.ActionRequest requestCopy = roundTrip(request, LeccpInfo.ActionRequest.CREATOR);
        assertEquals(request.actionType, requestCopy.actionType);
        assertNotNull(requestCopy.playRequest);
    }

    @Test
    public void reportButtonAndStatusBarSurviveParcelling() {
        // A 32-byte baseline fingerprint next to a null new fingerprint checks that arrays keep
        // their length and that null stays null.
        VerificationReport report = roundTrip(
                new VerificationReport("com.example", new byte[32], null, 1, "now"), VerificationReport.CREATOR);
        assertEquals(32, report.baselineFingerprint.length);
        assertNull(report.newFingerprint);
        assertEquals(new SimpleButtonItem("wifi", "a.B", 2, true),
                roundTrip(new SimpleButtonItem("wifi", "a.B", 2, true), SimpleButtonItem.CREATOR));
        // Only the second constructor argument is a bitmap, 4 by 2 pixels. The copy must hold it
        // as notificationIcons, with operatorIcon and systemIcons still null on either side.
        GlanceViewStatusBar bar = roundTrip(
                new GlanceViewStatusBar(null, Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), null, null),
                GlanceViewStatusBar.CREATOR);
        assertNull(bar.operatorIcon);
        assertEquals(4, bar.notificationIcons.getWidth());
        assertNull(bar.systemIcons);
    }
}
