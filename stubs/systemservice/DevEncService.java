// Stand-in for the "lgdevencryption" service (device-storage encryption in vold): keeps the
// encryption state, its password and the phone lock.
package systemservice;

import com.lge.systemservice.core.ILGDevEncManager;

public class DevEncService extends ILGDevEncManager.Stub {
    public String password;
    public boolean encrypted;
    public int lockType = -1;

    private boolean matches(String pw) {
        return pw != null && pw.equals(password);
    }

    @Override
    public int unencryptStorage(String pw) {
        if (!encrypted || !matches(pw)) {
            return -1;
        }
        encrypted = false;
        return 0;
    }

    @Override
    public int quicklyencryptStorage(int type, String pw) {
        if (encrypted) {
            return -1;
        }
        encrypted = true;
        password = pw;
        lockType = type;
        return 0;
    }

    @Override
    public int quicklyunencryptStorage(String pw) {
        return unencryptStorage(pw);
    }

    @Override
    public int unencryptWipeStorage(String pw) {
        encrypted = false;
        password = null;
        return 0;
    }

    @Override
    public int activatePhonelock(int type, String pw) {
        lockType = type;
        password = pw;
        return 0;
    }
}
