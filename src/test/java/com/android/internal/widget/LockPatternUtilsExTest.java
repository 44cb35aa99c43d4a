/*
 * Checks LockPatternUtilsEx's storage and checks for the knock code, kids-mode password and
 * pattern, and the backup PIN. It also checks which lock screen type it reports, how password
 * quality follows the characters, and the saving and restoring of the lock timeout for kids mode.
 * The password type key is put straight into LockSettingsExStandIn.INSTANCE, while the knock-on
 * flag and the timeout live in the application's Settings.Secure.
 */
package com.android.internal.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.provider.Settings;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import viewext.LockSettingsExStandIn;

@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilsExTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LockPatternUtilsEx utils = new LockPatternUtilsEx(app);

    @Test
    public void knockCodeIsSavedAndChecked() {
        // The flag is 1 before saving and 0 after, so saving the knock code clears it.
        Settings.Secure.putInt(app.getContentResolver(), "KNOCKON_LOCK_SET", 1);

        utils.saveKnockOnPassword("1234", DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);

        assertTrue(utils.checkKnockOn("1234"));
        assertFalse(utils.checkKnockOn("4321"));
        assertTrue(utils.isKnockOnEverChosen());
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "KNOCKON_LOCK_SET", -1));
    }

    @Test
    public void kidsModeAndBackupPinAreKeptApart() {
        utils.saveLockPasswordKidsMode("kids", "com.example.game");
        // Cells are (row, column); this pattern is two cells on the diagonal.
        utils.saveLockPatternKidsMode(Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1)));
        utils.saveBackupPin("9876");

        assertTrue(utils.checkPasswordKidsMode("kids", "com.example.game"));
        // The kids-mode password only matches the package it was saved with.
        assertFalse(utils.checkPasswordKidsMode("kids", "com.example.other"));
        assertTrue(utils.checkPatternKidsMode(Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1))));
        assertTrue(utils.savedBackupPinExists());
        assertTrue(utils.readBackupPinFile("9876"));
        // The backup PIN is kept apart from the kids-mode password, so "kids" does not pass as the
        // PIN.
        assertFalse(utils.checkBackupPin("kids"));
    }

    @Test
    public void lockScreenTypeFollowsTheStoredCredential() {
        assertEquals(LockPatternUtilsEx.LockScreenType.NONE, utils.getLockScreenType());
        utils.setLockCredential(LockscreenCredential.createPin("1234"), LockscreenCredential.createNone(), 0);
        // The key is the password type key, a space and user id 0. The value is the numeric
        // quality stored as a long.
        LockSettingsExStandIn.INSTANCE.settings.put(LockPatternUtils.PASSWORD_TYPE_KEY + " 0",
                (long) DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);

        assertEquals(LockPatternUtilsEx.LockScreenType.PIN, utils.getLockScreenType());
        Settings.Secure.putInt(app.getContentResolver(), "KNOCKON_LOCK_SET", 1);
        // With the knock-on flag set, KNOCKCODE wins over the stored PIN type.
        assertEquals(LockPatternUtilsEx.LockScreenType.KNOCKCODE, utils.getLockScreenType());
    }

    @Test
    public void passwordQualityComesFromTheCharacters() {
        // Digits only give NUMERIC, letters only give ALPHABETIC, and both give ALPHANUMERIC. For
        // "a1", a second argument of 0x9000 comes back unchanged.
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, LockPatternUtilsEx.computePasswordQuality("123", 0));
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC, LockPatternUtilsEx.computePasswordQuality("abc", 0));
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC, LockPatternUtilsEx.computePasswordQuality("a1", 0));
        assertEquals(0x9000, LockPatternUtilsEx.computePasswordQuality("a1", 0x9000));
    }

    @Test
    public void kidsModeLockSettingsAreRolledBack() {
        // A timeout of 5000 becomes 0 in kids mode and 5000 again after rollback. The first
        // broadcast sent is the power-button instant-lock update.
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);

        utils.changeLockSettingForKidsMode();
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "lock_screen_lock_after_timeout", -1));
        utils.rollbackLockSettingForNormalMode();

        assertEquals(5000, Settings.Secure.getInt(app.getContentResolver(), "lock_screen_lock_after_timeout", -1));
        assertEquals("com.lge.intent.action.UPDATE_POWER_BUTTON_INSTANT_LOCK",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
