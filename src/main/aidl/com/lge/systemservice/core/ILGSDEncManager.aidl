package com.lge.systemservice.core;

interface ILGSDEncManager {
    int externalSDCardEnableEncryption(String password);
    int externalSDCardDisableEncryption(String password);
    int externalSDCardFullEnableEncryption(String password);
    int externalSDCardFullDisableEncryption(String password);
    int externalSDCardMountComplete(String path);
    int changepw(String password);
    int unlockDevice(String password);
    int externalSDCardEnableEncryptionUserPassword(String password, String userPassword);
    int externalSDCardDeleteMetaDir();
    int externalSDCardMediaEnableEncryption();
    int externalSDCardMediaDisableEncryption();
    int StorageEncryptionStatus();
    int externalSDCardCheckMemory();
    int lockDevice();
    int externalSDCardFullTotalMemory(long size);
    String getInternalSDCardMountPath();
    String getExternalSDCardMountPath();
    boolean MDMStorageEncryptionStatus();
    int setProgressing(boolean progressing);
    boolean isProgressing();
    boolean isExistSDEncMetaFile();
}
