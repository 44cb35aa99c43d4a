// Stand-in for the "lgsdencryption" service (vold's SD-card encryption is a device feature):
// keeps the encryption, lock and progress state, and the mount paths.
package systemservice;

import android.os.Environment;
import com.lge.systemservice.core.ILGSDEncManager;

public class SdEncService extends ILGSDEncManager.Stub {
    public String externalPath = "/storage/external_SD";
    public String password;
    public boolean encrypted;
    public boolean mediaEncrypted;
    public boolean locked;
    public boolean progressing;
    public long totalMemory;

    private int setEncrypted(boolean on, String pw) {
        encrypted = on;
        password = on ? pw : null;
        return 0;
    }

    @Override public int externalSDCardEnableEncryption(String path) { return setEncrypted(true, password); }
    @Override public int externalSDCardDisableEncryption(String path) { return setEncrypted(false, null); }
    @Override public int externalSDCardFullEnableEncryption(String pw) { return setEncrypted(true, pw); }
    @Override public int externalSDCardFullDisableEncryption(String pw) { return pw != null && pw.equals(password) ? setEncrypted(false, null) : -1; }
    @Override public int externalSDCardMountComplete(String mode) { return 0; }

    @Override
    public int changepw(String pw) {
        password = pw;
        return 0;
    }

    @Override
    public int unlockDevice(String pw) {
        if (pw == null || !pw.equals(password)) {
            return -1;
        }
        locked = false;
        return 0;
    }

    @Override public int externalSDCardEnableEncryptionUserPassword(String path, String pw) { return setEncrypted(true, pw); }
    @Override public int externalSDCardDeleteMetaDir() { return setEncrypted(false, null); }

    @Override
    public int externalSDCardMediaEnableEncryption() {
        mediaEncrypted = true;
        return 0;
    }

    @Override
    public int externalSDCardMediaDisableEncryption() {
        mediaEncrypted = false;
        return 0;
    }

    @Override public int StorageEncryptionStatus() { return encrypted ? 1 : 0; }
    @Override public int externalSDCardCheckMemory() { return totalMemory > 0 ? 0 : -1; }

    @Override
    public int lockDevice() {
        locked = true;
        return 0;
    }

    @Override
    public int externalSDCardFullTotalMemory(long size) {
        totalMemory = size;
        return 0;
    }

    @Override public String getInternalSDCardMountPath() { return Environment.getExternalStorageDirectory().getPath(); }
    @Override public String getExternalSDCardMountPath() { return externalPath; }
    @Override public boolean MDMStorageEncryptionStatus() { return encrypted; }

    @Override
    public int setProgressing(boolean on) {
        progressing = on;
        return 0;
    }

    @Override public boolean isProgressing() { return progressing; }
    @Override public boolean isExistSDEncMetaFile() { return encrypted; }
}
