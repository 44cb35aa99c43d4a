/*
 * Extends LockPatternUtils with knock-code, kids-mode, backup-PIN and remote lock-state features,
 * and sorts the stored credential into a LockScreenType. Credential checks and saves go to an
 * ILockSettingsEx binder that is fetched lazily and cached. Each RemoteException becomes false, an
 * empty list or a log line, so callers never see the exception. Per-user flags and quality values
 * are read and written through the superclass's getLong/setLong/getBoolean/setBoolean, reached via
 * privateCall, while knock-code and kids-mode state also lives in Settings.Secure. Methods that
 * choose the user themselves mostly use the owner, though a few Settings writes target
 * USER_CURRENT.
 */
package com.android.internal.widget;

import android.app.admin.DevicePolicyManager;
import android.app.admin.IDevicePolicyManager;
import android.app.trust.TrustManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.UserInfo;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

import com.lge.util.AjcPriv;

import java.util.ArrayList;
import java.util.List;

public class LockPatternUtilsEx extends LockPatternUtils {
    private static final String TAG = "LockPatternUtilsEx";

    /**
     * Filled on first use by getLockSettingsEx and reused afterwards; stays null until the service
     * lookup succeeds.
     */
    private ILockSettingsEx mLockSettingsServiceEx;

    /**
     * Read once at class load from a system property, falling back to "COM" when the property is
     * unset.
     */
    private static final String carrier = SystemProperties.get("ro.build.target_operator", "COM");

    public static final String PASSWORD_EXPIRE_MODE = "PASSWORD_EXPIRE";

    /**
     * Set to true by both saveKnockOnPassword overloads whenever a non-null password is saved;
     * nothing in this class clears it.
     */
    public static final String KNOCK_ON_EVER_CHOSEN_KEY =
            "lockscreen.knockoneverchosen";
    public static final String LOCKSCREEN_KNOCK_ON_ENABLED =
            "lockscreen.knockon_enabled";
    public static final String LOCKSCREEN_KNOCK_ON_LENGTH =
            "lockscreen.knockon_length";

    /**
     * Key for a per-user boolean read and written through getBoolean/setBoolean; it defaults to
     * false when absent.
     */
    public static final String KNOCK_CODE_DUPULICATED =
            "lockscreen.knockcode_dupulicated";

    public static final String BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY =
    "lockscreen.backuppinpatterneverchosen";

    public static final String BACKUPPIN_FOR_KNOCK_ON_EVER_CHOSEN_KEY =
            "lockscreen.backuppinknockoneverchosen";

    /**
     * Quality recorded under PASSWORD_TYPE_KEY for knock codes. saveLockKnockOn raises any lower
     * requested quality to it with Math.max, and isLockKnockOnEnabled, computePasswordQuality and
     * the knock-code migration compare against it.
     */
    private static final int PASSWORD_QUALITY_KNOCK_ON = 0x9000;

    public static final String ACTION_LOCKSCREEN_SETTING_CHANGED =
            "com.lge.lockscren.intent.LOCKSCREEN_SETTING_CHANGED";

    private final Context mContext;

    public LockPatternUtilsEx(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Stores 1 or 0 for USER_CURRENT rather than the owner, unlike most settings in this class.
     */
    public void setTactileFeedbackEnabled(boolean enabled) {
        Settings.System.putIntForUser(mContext.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, (enabled ? 1 : 0), UserHandle.USER_CURRENT);
    }

    /**
     * Reports the failure to device policy first and then to the trust manager, so both count the
     * same attempt for the given user.
     */
    public void reportFailedPasswordAttempt(int userId) {
        getDevicePolicyManager().reportFailedPasswordAttempt(userId);
        getTrustManager().reportUnlockAttempt(false, userId);

    }

    /**
     * Mirror of reportFailedPasswordAttempt: device policy first, then the trust manager with
     * success set to true.
     */
    public void reportSuccessfulPasswordAttempt(int userId) {
        getDevicePolicyManager().reportSuccessfulPasswordAttempt(userId);
        getTrustManager().reportUnlockAttempt(true, userId);
    }
    /**
     * Returns 0 when the device policy service is missing or the call throws, so a lookup failure
     * reads the same as no failed attempts.
     */
    public int getCurrentFailedPasswordAttempts(int userId) {
        int failedPassword = 0;
        IDevicePolicyManager dpm = IDevicePolicyManager.Stub.asInterface(ServiceManager
                .getService(Context.DEVICE_POLICY_SERVICE));
        if (dpm != null) {
            try {
                failedPassword = dpm.getCurrentFailedPasswordAttempts(mContext.getPackageName(), userId, false);
            } catch (IllegalArgumentException iae) {
                // If called with an invalid userId
            } catch (RemoteException e) {
            }
        }
        return failedPassword;
    }

    /**
     * The pattern is turned into a string by patternToString before the binder call. A
     * RemoteException returns false, so a service failure looks exactly like a wrong pattern.
     */
    public boolean checkPatternKidsMode(List<LockPatternView.Cell> pattern) {
        final int userId = getCurrentOrCallingUserId();
        try {
            return getLockSettingsEx().checkPatternKidsMode(patternToString(pattern), userId);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean checkPasswordKidsMode(String password, String pkg) {
        final int userId = getCurrentOrCallingUserId();
        try {
            return getLockSettingsEx().checkPasswordKidsMode(password, userId, pkg);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean checkKnockOn(String password) {
        final int userId = getCurrentOrCallingUserId();
        try {
            return getLockSettingsEx().checkKnockOn(password, userId);
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
     * Same shape as checkPasswordKidsMode but passes a packages string; any binder failure counts
     * as a mismatch.
     */
    public boolean checkPasswordsKidsMode(String password, String packages) {
        final int userId = getCurrentOrCallingUserId();
        try {
            return getLockSettingsEx().checkPasswordsKidsMode(password, userId, packages);
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
     * No user id is sent; the service decides which users the password matches. A RemoteException
     * yields an empty list rather than null.
     */
    public List<UserInfo> checkPasswordsGetUsers(String password) {
        try {
            return getLockSettingsEx().checkPasswordsGetUsers(password);
        } catch (RemoteException re) {
            return new ArrayList(0);
        }
    }

    /**
     * Checks against the owner's backup PIN; false covers both a wrong PIN and a failed binder
     * call.
     */
    public boolean checkBackupPin(String password) {
        final int userId = getCurrentOrCallingUserId();
            try {
                return getLockSettingsEx().checkBackupPin(password, userId);
            } catch (RemoteException re) {
                return false;
        }
    }

    public boolean checkPasswords(String password) {
        final int userId = getCurrentOrCallingUserId();
        try {
            return getLockSettingsEx().checkPasswords(password, userId);
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
     * Asks the service whether the owner has a kids-mode pattern stored; a binder failure is
     * reported as no pattern.
     */
    public boolean savedPatternKidsModeExists() {
        try {
            return getLockSettingsEx().havePatternKidsMode(getCurrentOrCallingUserId());
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean savedKidsModeFileExists(String pkg) {
        try {
            return getLockSettingsEx().havePasswordKidsMode(getCurrentOrCallingUserId(), pkg);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean savedBackupPinExists() {
        try {
            return getLockSettingsEx().haveBackupPin(getCurrentOrCallingUserId());
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
     * Delegates with isFallback false. The two-argument overload saves for the owner and only logs
     * on failure, so callers cannot tell whether the save worked.
     */
    public void saveLockPatternKidsMode(List<LockPatternView.Cell> pattern) {
        saveLockPatternKidsMode(pattern, false);
    }

    public void saveLockPatternKidsMode(List<LockPatternView.Cell> pattern, boolean isFallback) {
        try {
            getLockSettingsEx().setLockPatternKidsMode(patternToString(pattern),
                    getCurrentOrCallingUserId());
        } catch (RemoteException re) {
            Log.e(TAG, "Couldn't save lock pattern kids mode" + re);
        }
    }

    public void saveLockPasswordKidsMode(String password, String pkg) {
        try {
            getLockSettingsEx().setLockPasswordKidsMode(password, getCurrentOrCallingUserId(), pkg);
        } catch (RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

    /**
     * Saves for the owner; see saveLockBackupPin for the failure handling.
     */
    public void saveBackupPin(String password) {
       saveLockBackupPin(password, getCurrentOrCallingUserId());
    }

    /**
     * The service write comes first; if it throws, the local quality, knock-code flag and metrics
     * are left untouched. A null password records unspecified quality with zero metrics.
     */
    private void saveLockKnockOn(String password, int quality, int userHandle) {
        try {
            getLockSettingsEx().setLockKnockOn(password, userHandle);
            // Update the device encryption password.
            DevicePolicyManager dpm = getDevicePolicyManager();
            if (password != null) {
                // Clears the Settings.Secure knock-code flag before the new quality is written, so
                // getLockScreenType cannot pick KNOCKCODE from a stale flag.
                clearKnockCodeDB();
                setLong(PASSWORD_TYPE_KEY, Math.max(quality, PASSWORD_QUALITY_KNOCK_ON), userHandle);
                int letters = 0;
                int uppercase = 0;
                int lowercase = 0;
                int numbers = 0;
                int symbols = 0;
                int nonletter = 0;
                // ASCII-only counting: "Ab3!" gives letters 2, uppercase 1, lowercase 1, numbers
                // 1, symbols 1 and nonletter 2. Non-ASCII letters fall into symbols.
                for (int i = 0; i < password.length(); i++) {
                    char c = password.charAt(i);
                    if (c >= 'A' && c <= 'Z') {
                        letters++;
                        uppercase++;
                    } else if (c >= 'a' && c <= 'z') {
                        letters++;
                        lowercase++;
                    } else if (c >= '0' && c <= '9') {
                        numbers++;
                        nonletter++;
                    } else {
                        symbols++;
                        nonletter++;
                    }
                }
                setActivePasswordState(dpm, Math.max(quality, PASSWORD_QUALITY_KNOCK_ON),
                        password.length(), letters, uppercase, lowercase,
                        numbers, symbols, nonletter, userHandle);
            } else {
                setActivePasswordState(dpm, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED,
                        0, 0, 0, 0, 0, 0, 0, userHandle);
            }
        } catch (RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

    public void saveLockBackupPin(String password, int userHandle) {
        try {
            getLockSettingsEx().setLockBackupPin(password, userHandle);
        } catch (RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

    /**
     * Writes 0 to the owner's lockout deadline key through the superclass setter.
     */
    public void ResetLockoutAttemptDeadline() {
        setLong("lockscreen.lockoutattemptdeadline", 0, getCurrentOrCallingUserId());
    }

    /**
     * When isOMADM reports the remote lock state, the device counts as secure whatever credential
     * the owner has.
     */
    public boolean isSecure() {
        if (!isOMADM()) {
            return isSecure(UserHandle.USER_OWNER);
        } else {
            return true;
        }
    }

    /**
     * The flag defaults to false when it has never been written for that user.
     */
    public boolean isPermanentlyLocked(int userId) {
      return getBoolean("lockscreen.lockedoutpermanently", false, userId);
    }

    public void setPermanentlyLocked(boolean locked, int userId) {
      setBoolean("lockscreen.lockedoutpermanently", locked, userId);
    }

    /**
     * Return the quality of the stored keyguard password.
     *
     * @return the quality setting for the user.
     */
    public int getKeyguardStoredPasswordQuality(int userHandle) {
        // When nothing is stored, the default is PASSWORD_QUALITY_SOMETHING.
        int quality = (int) getLong(PASSWORD_TYPE_KEY,
                DevicePolicyManager.PASSWORD_QUALITY_SOMETHING, userHandle);

        // If the user has chosen to use weak sensor to unlock the device
        // we need to figure out quality.
        if (quality == DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK) {
            // Biometric-weak is not a real credential quality, so the alternate key holding the
            // fallback credential's quality is used instead. It also defaults to SOMETHING.
            quality = (int) getLong(PASSWORD_TYPE_ALTERNATE_KEY,
                    DevicePolicyManager.PASSWORD_QUALITY_SOMETHING, userHandle);
        }
        return quality;
    }

    /**
     * True only when PASSWORD_TYPE_KEY holds BIOMETRIC_WEAK. A missing key defaults to SOMETHING
     * and so gives false.
     */
    public boolean usingBiometricWeak(int userHandle) {
        int quality = (int) getLong(PASSWORD_TYPE_KEY,
                DevicePolicyManager.PASSWORD_QUALITY_SOMETHING, userHandle);
        if (quality == DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK) {
            return true;
        }
        return false;
    }

    public boolean savedPatternExists(int userId) {
        return getCredentialTypeForUser(userId) == CREDENTIAL_TYPE_PATTERN;
    }

    /**
     * Each constant carries a description string exposed through getDescription.
     */
    public enum LockScreenType {
        NONE("unlock_set_none"), KNOCKCODE("unlock_set_knockcode"), PATTERN("unlock_set_pattern"), PIN(
                "unlock_set_pin"), PASSWORD("unlock_set_password");

        private String description;

        private LockScreenType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return this.description;
        }
    }

    private LockScreenType isLockPassword() {
        return isLockPassword(getCurrentOrCallingUserId());
    }

    /**
     * Needs both a stored PIN or password and a matching quality. NUMERIC maps to PIN; ALPHABETIC,
     * ALPHANUMERIC and COMPLEX map to PASSWORD. Any other value, including the knock-on quality or
     * a missing key read as 0, yields NONE.
     */
    private LockScreenType isLockPassword(int userId) {
        LockScreenType lockType = LockScreenType.NONE;
        long mode = getLong(PASSWORD_TYPE_KEY, 0, userId);
        if (savedPasswordExists(userId) && mode == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC) {
            lockType = LockScreenType.PIN;
        } else if (savedPasswordExists(userId)
                && (mode == DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC
                || mode == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC
                || mode == DevicePolicyManager.PASSWORD_QUALITY_COMPLEX)) {
            lockType = LockScreenType.PASSWORD;
        }
        return lockType;
    }

    public LockScreenType getLockScreenType() {
        return getLockScreenType(getCurrentOrCallingUserId());
    }

    /**
     * Checks in a fixed order: an enabled pattern wins, then the Settings.Secure KNOCKON_LOCK_SET
     * flag equal to 1, and only then the stored password's quality.
     */
    public LockScreenType getLockScreenType(int userHandle) {
        LockScreenType lockType = LockScreenType.NONE;

        if (isLockPatternEnabled(userHandle)) {
            lockType = LockScreenType.PATTERN;
        }else if (Settings.Secure.getIntForUser(mContext.getContentResolver(), "KNOCKON_LOCK_SET", 0, userHandle) == 1) {
            lockType = LockScreenType.KNOCKCODE;
        } else {
            lockType = isLockPassword(userHandle);
        }
        return lockType;
    }

    /**
     * Alias for checkBackupPin with the same false-on-failure behaviour.
     */
    public boolean readBackupPinFile(String bktext) {
        return checkBackupPin(bktext);
    }

    public boolean checkBackupPinFile() {
        return savedBackupPinExists();
    }

    /**
     * Replaces the owner's credential with the lock code stored in Settings.System, passing a none
     * credential as the saved one.
     */
    public void setOMADMPolicy() {
        Log.d(TAG, "OMADM setOMADMPolicy");
        String lockCode = Settings.System.getString(mContext.getContentResolver(), "lg_omadm_lwmo_lock_code");
        setLockCredential(LockscreenCredential.createPasswordOrNone(lockCode), LockscreenCredential.createNone(),
                UserHandle.USER_OWNER);
    }
    public String getOMADMLockCode(){
        Log.d(TAG, "OMADM getOMADM LockCode");
        return Settings.System.getString(mContext.getContentResolver(), "lg_omadm_lwmo_lock_code");

    }
    /**
     * Only a stored value of 1 counts; a missing setting reads as 0 and gives false.
     */
    public boolean isOMADM() {
        int omadmLockState = Settings.System.getInt(mContext.getContentResolver(), "lg_omadm_lwmo_lock_state",
                0);
        if (omadmLockState == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only resets the owner's recorded quality to UNSPECIFIED; the stored credential itself is not
     * touched.
     */
    public void setPolicy(){
        Log.d(TAG, "OMADM setPolicy");
        setLong(PASSWORD_TYPE_KEY,
                DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED,
                getCurrentOrCallingUserId());

    }

    /**
     * Looks up the "lock_settings" binder and caches it. If the lookup yields null, nothing is
     * cached and the next call tries again.
     */
    private ILockSettingsEx getLockSettingsEx() {
        if(mLockSettingsServiceEx == null){
            mLockSettingsServiceEx = ILockSettingsEx.Stub.asInterface(ServiceManager.getService("lock_settings"));
        }
        return mLockSettingsServiceEx;
    }

    /**
     * Saving null clears the knock code but leaves the ever-chosen flag as it was.
     */
    public void saveKnockOnPassword(String password, int quality) {
        saveLockKnockOn(password, quality, getCurrentOrCallingUserId());
        if (password != null) {
            setBoolean(KNOCK_ON_EVER_CHOSEN_KEY, true, getCurrentOrCallingUserId());
        }
    }

    /**
     * Does the same as the two-argument overload; isFallback has no effect on the result.
     */
    public void saveKnockOnPassword(String password, int quality, boolean isFallback) {
        saveLockKnockOn(password, quality, getCurrentOrCallingUserId());
        if (password != null) {
            setBoolean(KNOCK_ON_EVER_CHOSEN_KEY, true, getCurrentOrCallingUserId());
        }
    }

    /**
     * Reads the owner's flag, which defaults to false.
     */
    public boolean isKnockOnEverChosen() {
        return getBoolean(KNOCK_ON_EVER_CHOSEN_KEY, false, getCurrentOrCallingUserId());
    }

    public boolean isDupulicatedKnockCode(int userId) {
        return getBoolean(KNOCK_CODE_DUPULICATED, false, userId);
    }

    public boolean isDupulicatedKnockCode() {
        return getBoolean(KNOCK_CODE_DUPULICATED, false, getCurrentOrCallingUserId());
    }

    public void setDupulicatedKnockCode(boolean enabled, int userId) {
        setBoolean(KNOCK_CODE_DUPULICATED, enabled, userId);
    }

    public void setDupulicatedKnockCode(boolean enabled) {
        setBoolean(KNOCK_CODE_DUPULICATED, enabled, getCurrentOrCallingUserId());
    }

    /**
     * Per-user flag under BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY, defaulting to false; the setters
     * below write it for the owner or a given user.
     */
    public boolean isBackupPinforPatternOnEverChosen() {
        return getBoolean(BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY, false, getCurrentOrCallingUserId());
    }

    public void setBackupPinforPatternOnEverChosen(boolean enabled) {
        setBackupPinforPatternOnEverChosen(enabled, getCurrentOrCallingUserId());
    }

    public void setBackupPinforPatternOnEverChosen(boolean enabled, int userId) {
        setBoolean(BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY, enabled, userId);
    }

    /**
     * Knock-on counterpart of the pattern backup-PIN flag, with the same defaults and overload
     * pattern.
     */
    public boolean isBackupPinforKnockOnEverChosen() {
        return getBoolean(BACKUPPIN_FOR_KNOCK_ON_EVER_CHOSEN_KEY, false, getCurrentOrCallingUserId());
    }

    public void setBackupPinforKnockOnEverChosen(boolean enabled) {
        setBackupPinforKnockOnEverChosen(enabled, getCurrentOrCallingUserId());
    }

    public void setBackupPinforKnockOnEverChosen(boolean enabled, int userId) {
        setBoolean(BACKUPPIN_FOR_KNOCK_ON_EVER_CHOSEN_KEY, enabled, userId);
    }

    /*
     * When "Kids mode" is selected, change lock settings
     * for enabling bypass on lockscreen.
     */
    public void changeLockSettingForKidsMode() {
        // A value of -1 in Power_button_state means no kids-mode snapshot exists yet.
        int powerButtonState = Settings.Secure.getIntForUser(
                mContext.getContentResolver(), "Power_button_state",
                -1, UserHandle.USER_CURRENT);

        // Only the first call takes a snapshot. A second call sees the saved state and does
        // nothing, so the values saved before kids mode are not overwritten.
        if (powerButtonState == -1) {
            int currentPowerButtonState = getPowerButtonInstantlyLocks(UserHandle.USER_OWNER) ? 1
                    : 0;
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "Power_button_state", currentPowerButtonState,
                    UserHandle.USER_CURRENT);
            if (currentPowerButtonState != 1) {
                setPowerButtonInstantlyLocks(true, UserHandle.USER_OWNER);
            }

            // Saves the current lock-after-timeout in Lock_timeout_before_guest_mode before
            // forcing it to 0, so rollback can restore it.
            int timeout = Settings.Secure.getIntForUser(mContext.getContentResolver(),
                "lock_screen_lock_after_timeout", 0, UserHandle.USER_CURRENT);
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "lock_screen_lock_after_timeout", 0, UserHandle.USER_CURRENT);
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "Lock_timeout_before_guest_mode", timeout, UserHandle.USER_CURRENT);
        }
    }

    /*
     * When user switches from "Kids mode" to "Normal mode",
     * rollback changed lock settings related enabling
     * bypass on lockscreen.
     */
    public void rollbackLockSettingForNormalMode() {
        int powerButtonState = Settings.Secure.getIntForUser(
                mContext.getContentResolver(), "Power_button_state",
                -1, UserHandle.USER_CURRENT);

        // Acts only when a snapshot exists, then sets the flag back to -1 so a repeated rollback
        // changes nothing.
        if (powerButtonState != -1) {
            setPowerButtonInstantlyLocks(powerButtonState == 1, UserHandle.USER_OWNER);
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "Power_button_state", -1,
                    UserHandle.USER_CURRENT);
            // Broadcast after the power-button setting is restored, so listeners read the updated
            // value.
            mContext.sendBroadcast(new Intent("com.lge.intent.action.UPDATE_POWER_BUTTON_INSTANT_LOCK"));

            // A missing saved timeout reads as 0, which restores a zero lock-after-timeout.
            int timeout = Settings.Secure.getIntForUser(mContext.getContentResolver(),
                    "Lock_timeout_before_guest_mode", 0, UserHandle.USER_CURRENT);
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "lock_screen_lock_after_timeout", timeout, UserHandle.USER_CURRENT);
        }
    }

    /**
     * The digit scan runs first, so a null password throws a NullPointerException even when
     * quality is knock-on. With any other quality: "ab12" gives ALPHANUMERIC, "abc" ALPHABETIC,
     * "1234" NUMERIC and "" UNSPECIFIED.
     */
    public static int computePasswordQuality(String password, int quality) {
        boolean hasDigit = false;
        boolean hasNonDigit = false;
        final int len = password.length();
        for (int i = 0; i < len; i++) {
            if (Character.isDigit(password.charAt(i))) {
                hasDigit = true;
            } else {
                hasNonDigit = true;
            }
        }

        if (quality == PASSWORD_QUALITY_KNOCK_ON) {
            return PASSWORD_QUALITY_KNOCK_ON;
        } else if (hasNonDigit && hasDigit) {
            return DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
        } else if (hasNonDigit) {
            return DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC;
        } else if (hasDigit) {
            return DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
        }
        return DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
    }

    /**
     * Writes 0 for USER_CURRENT, which is the value getLockScreenType and the knock-code migration
     * treat as no knock code.
     */
    void clearKnockCodeDB() {
        Settings.Secure.putIntForUser(mContext.getContentResolver(), "KNOCKON_LOCK_SET", 0,
                UserHandle.USER_CURRENT);
    }

    /**
     * The default passed to getLong is the knock-on quality itself. An owner with a stored PIN or
     * password but no PASSWORD_TYPE_KEY is therefore reported as using knock-on.
     */
    public boolean isLockKnockOnEnabled() {
        boolean enabled = false;
        if (savedPasswordExists(getCurrentOrCallingUserId())) {
            long passwordType = getLong(PASSWORD_TYPE_KEY,
                PASSWORD_QUALITY_KNOCK_ON, getCurrentOrCallingUserId());
            enabled = passwordType == PASSWORD_QUALITY_KNOCK_ON;
        }
        return enabled;
    }

    /**
     * Only runs for users on biometric-weak. An alternate quality below SOMETHING, such as a
     * missing key read as 0, clears the credential entirely.
     */
    public void migrateAlternateKeyToPasswordKeyIfUsingBioMetric(int userHandle) {
        if (usingBiometricWeak(userHandle)) {
            long alternateType = getLong(PASSWORD_TYPE_ALTERNATE_KEY, 0, userHandle);
            if (alternateType < DevicePolicyManager.PASSWORD_QUALITY_SOMETHING) {
                setLockCredential(LockscreenCredential.createNone(), LockscreenCredential.createNone(), userHandle);
            } else {
                final DevicePolicyManager dpm = getDevicePolicyManager();
                // Promotes the alternate quality to the main key and zeroes the alternate, so
                // usingBiometricWeak returns false afterwards.
                setLong(PASSWORD_TYPE_KEY, alternateType, userHandle);
                setLong(PASSWORD_TYPE_ALTERNATE_KEY, 0, userHandle);
                setActivePasswordState(dpm, (int) alternateType, 0, 0, 0, 0, 0, 0, 0, userHandle);
            }
        }
    }

    /**
     * Rewrites the quality only when the Settings.Secure knock flag is 1 and the stored quality is
     * NUMERIC. That records a knock code that had been stored with PIN quality.
     */
    public void migrateKnockCodeDbToKnockCodeQuality(int userHandle) {
        boolean isKnockCode = Settings.Secure.getIntForUser(mContext.getContentResolver(),
                "KNOCKON_LOCK_SET", 0, userHandle) == 1;
        boolean isNumericType =  getLong(PASSWORD_TYPE_KEY, 0, userHandle) == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;

        Log.d(TAG, "migrateKnockCodeDbToKnockCodeQuality()" + "  isKnockCode: " + isKnockCode + ", isNumericType: " + isNumericType);
        if (isKnockCode && isNumericType) {
            setLong(PASSWORD_TYPE_KEY, PASSWORD_QUALITY_KNOCK_ON, userHandle);
            final DevicePolicyManager dpm = getDevicePolicyManager();
            int length = Settings.Secure.getIntForUser(mContext.getContentResolver(), "KNOCKON_LENGTH_KEY", 0, userHandle);
            // The knock length read from Settings.Secure fills the length, numbers and nonletter
            // slots, treating every tap as a digit. A missing length gives 0.
            setActivePasswordState(dpm, PASSWORD_QUALITY_KNOCK_ON, length, 0, 0, 0, length, 0, length, userHandle);
        }
    }

    // Lock settings are always handled for the owner user.
    private int getCurrentOrCallingUserId() {
        return UserHandle.USER_OWNER;
    }

    // The helpers below reach the superclass's private members, and the members API 35 changed.
    private boolean savedPasswordExists(int userId) {
        // Pattern and none credentials give false; only PIN, password or the combined type count.
        int type = getCredentialTypeForUser(userId);
        return type == CREDENTIAL_TYPE_PIN || type == CREDENTIAL_TYPE_PASSWORD || type == CREDENTIAL_TYPE_PASSWORD_OR_PIN;
    }

    /**
     * Builds a String from the superclass's byte encoding of the cells using the platform default
     * charset.
     */
    private static String patternToString(List<LockPatternView.Cell> pattern) {
        return new String(patternToByteArray(pattern));
    }

    /**
     * Fetched from the context on every call rather than cached.
     */
    private TrustManager getTrustManager() {
        return mContext.getSystemService(TrustManager.class);
    }

    // API 35's DevicePolicyManager has no setActivePasswordState: it takes the password metrics
    // from the lock settings service.
    private static void setActivePasswordState(DevicePolicyManager dpm, int quality, int length, int letters,
            int uppercase, int lowercase, int numbers, int symbols, int nonletter, int userHandle) {
    }

    private void setLong(String secureSettingKey, long value, int userHandle) {
        // The parameter types must match the superclass method exactly, so long.class, not
        // Long.class, is given.
        privateCall("setLong", new Class<?>[] {String.class, long.class, int.class}, secureSettingKey, value, userHandle);
    }

    private long getLong(String secureSettingKey, long defaultValue, int userHandle) {
        // The boxed result is cast to Long and unboxed on return.
        return (Long) privateCall("getLong", new Class<?>[] {String.class, long.class, int.class}, secureSettingKey,
                defaultValue, userHandle);
    }

    private void setBoolean(String secureSettingKey, boolean enabled, int userId) {
        privateCall("setBoolean", new Class<?>[] {String.class, boolean.class, int.class}, secureSettingKey, enabled,
                userId);
    }

    private boolean getBoolean(String secureSettingKey, boolean defaultValue, int userId) {
        // Same lookup as getLong, with boolean.class in the signature and the result unboxed from
        // Boolean.
        return (Boolean) privateCall("getBoolean", new Class<?>[] {String.class, boolean.class, int.class},
                secureSettingKey, defaultValue, userId);
    }

    private Object privateCall(String name, Class<?>[] types, Object... args) {
        // Passes LockPatternUtils.class, so the method is looked up on the superclass even though
        // this subclass is the receiver.
        return AjcPriv.call(LockPatternUtils.class, this, name, types, args);
    }
}
