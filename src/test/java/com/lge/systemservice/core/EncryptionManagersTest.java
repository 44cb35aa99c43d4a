/*
 * Tests LGSDEncManager, for external SD card encryption, and LGDevEncManager, for device storage
 * encryption. It covers enabling encryption with a password, locking and unlocking with it, and
 * the progress flag. Both static support checks are tested too, including how a system property
 * turns SD support off. Return value 0 means success and -1 means refusal in these calls.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.ServiceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class EncryptionManagersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sdCardIsEncryptedLockedAndUnlocked() {
        LGSDEncManager sd = (LGSDEncManager) new LGContext(context).getLGSystemService(LGContext.LGSDENC_SERVICE);
        // Encrypting the card at the path reported by the manager itself, with password pw,
        // succeeds and moves the encryption status to 1.
        assertEquals(0, sd.externalSDCardEnableEncryptionUserPassword(sd.getExternalSDCardMountPath(), "pw"));
        assertEquals(1, sd.StorageEncryptionStatus());
        assertTrue(sd.MDMStorageEncryptionStatus());
        assertEquals(0, sd.lockDevice());
        // A wrong password is refused with -1, while the password used for encryption unlocks with
        // 0.
        assertEquals(-1, sd.unlockDevice("wrong"));
        assertEquals(0, sd.unlockDevice("pw"));
        assertEquals(0, sd.setProgressing(true));
        assertTrue(sd.isProgressing());
    }

    @Test
    public void sdEncryptionSupportFollowsResourceAndCharacteristics() {
        assertTrue(LGSDEncManager.getSDEncSupportStatus(context));
        // Overriding ro.build.characteristics with nosdcard turns SD encryption support off,
        // although the default resources reported it on.
        ShadowSystemProperties.override("ro.build.characteristics", "nosdcard");
        assertFalse(LGSDEncManager.getSDEncSupportStatus(context));
    }

    @Test
    public void deviceStorageIsEncryptedAndDecryptedWithItsPassword() {
        LGDevEncManager dev = new LGDevEncManager(context);
        assertTrue(LGDevEncManager.getDevEncSupportStatus(context));
        assertEquals(0, dev.quicklyencryptStorage(1, "1234"));
        // A wrong password is refused with -1, and the same password given to
        // quicklyencryptStorage decrypts with 0.
        assertEquals(-1, dev.unencryptStorage("0000"));
        assertEquals(0, dev.quicklyunencryptStorage("1234"));
        assertEquals(0, dev.activatePhonelock(2, "1234"));
        // The lock type 2 passed to activatePhonelock is stored on the service.
        assertEquals(2, ((systemservice.DevEncService) ServiceManager.getService("lgdevencryption")).lockType);
    }
}
