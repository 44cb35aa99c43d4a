package com.lge.systemservice.core;

interface ILGDevEncManager {
    int unencryptStorage(String password);
    int quicklyencryptStorage(int type, String password);
    int quicklyunencryptStorage(String password);
    int unencryptWipeStorage(String password);
    int activatePhonelock(int type, String password);
}
