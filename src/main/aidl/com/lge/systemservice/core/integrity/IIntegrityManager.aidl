package com.lge.systemservice.core.integrity;

interface IIntegrityManager {
    boolean setIntegrityVerificationEnabled(int enabled);
    int getIntegrityVerificationEnabled();
    int generateFingerprintForApplication(String packageName, String sourceDir);
    int verifyIntegrityForApplication(String packageName);
    int clearFingerprintForApplication(String packageName);
}
