package com.android.internal.widget;

import android.content.pm.UserInfo;

/** The lock settings service's extension (kids mode, knock code, backup PIN), on "lock_settings". */
interface ILockSettingsEx {
    boolean checkPatternKidsMode(String pattern, int userId);
    boolean checkPasswordKidsMode(String password, int userId, String pkg);
    boolean checkKnockOn(String password, int userId);
    boolean checkPasswordsKidsMode(String password, int userId, String packages);
    boolean checkBackupPin(String password, int userId);
    boolean checkPasswords(String password, int userId);
    boolean havePatternKidsMode(int userId);
    boolean havePasswordKidsMode(int userId, String pkg);
    boolean haveBackupPin(int userId);
    List<UserInfo> checkPasswordsGetUsers(String password);
    void setLockPatternKidsMode(String pattern, int userId);
    void setLockPasswordKidsMode(String password, int userId, String pkg);
    void setLockKnockOn(String password, int userId);
    void setLockBackupPin(String password, int userId);
}
