// Stand-in for the lock settings service and its extension (ILockSettingsEx) on "lock_settings":
// keeps the kids-mode, knock-code and backup-PIN secrets per user, and, for ILockSettings, the
// settings values and the credential type per user (other calls answer 0, false or null).
package viewext;

import android.content.pm.UserInfo;
import android.os.IInterface;
import com.android.internal.widget.ILockSettings;
import com.android.internal.widget.ILockSettingsEx;
import com.android.internal.widget.LockscreenCredential;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockSettingsExStandIn extends ILockSettingsEx.Stub {
    public static final LockSettingsExStandIn INSTANCE = new LockSettingsExStandIn();

    /** Secrets by "kind user [package]", e.g. "knock 0". */
    public final Map<String, String> secrets = new HashMap<>();
    public final Map<String, Object> settings = new HashMap<>();
    public final Map<Integer, Integer> credentialTypes = new HashMap<>();
    private IInterface lockSettings;

    void reset() {
        secrets.clear();
        settings.clear();
        credentialTypes.clear();
        lockSettings = (IInterface) Proxy.newProxyInstance(ILockSettings.class.getClassLoader(),
                new Class<?>[] {ILockSettings.class}, (proxy, m, a) -> {
                    switch (m.getName()) {
                        case "getLong":
                        case "getBoolean":
                        case "getString":
                            return settings.getOrDefault(a[0] + " " + a[2], a[1]);
                        case "setLong":
                        case "setBoolean":
                        case "setString":
                            settings.put(a[0] + " " + a[2], a[1]);
                            return null;
                        case "getCredentialType":
                            return credentialTypes.getOrDefault((Integer) a[0], -1);
                        // In this stub setLockCredential ignores the saved credential, records
                        // only the new credential's type for the user and always returns true,
                        // whereas the platform lock settings service checks the saved credential
                        // first and fails when it does not match.
                        case "setLockCredential":
                            credentialTypes.put((Integer) a[2], ((LockscreenCredential) a[0]).getType());
                            return true;
                        // This stub always answers true, whereas the platform service answers
                        // according to whether the device supports a secure lock screen.
                        case "hasSecureLockScreen":
                            return true;
                        case "asBinder":
                            return this;
                        // Every other ILockSettings call does nothing in this stub and answers
                        // false, 0, 0L or null by return type, unlike the platform service, which
                        // carries it out.
                        default:
                            return m.getReturnType() == boolean.class ? false
                                    : m.getReturnType() == int.class ? 0 : m.getReturnType() == long.class ? 0L : null;
                    }
                });
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        IInterface own = super.queryLocalInterface(descriptor);
        if (own != null) {
            return own;
        }
        return descriptor.equals("com.android.internal.widget.ILockSettings") ? lockSettings : null;
    }

    private boolean matches(String key, String secret) {
        return secret != null && secret.equals(secrets.get(key));
    }

    @Override
    public boolean checkPatternKidsMode(String pattern, int userId) {
        return matches("kidspattern " + userId, pattern);
    }

    @Override
    public boolean checkPasswordKidsMode(String password, int userId, String pkg) {
        return matches("kids " + userId + " " + pkg, password);
    }

    @Override
    public boolean checkKnockOn(String password, int userId) {
        return matches("knock " + userId, password);
    }

    @Override
    public boolean checkPasswordsKidsMode(String password, int userId, String packages) {
        for (String pkg : packages.split(",")) {
            if (checkPasswordKidsMode(password, userId, pkg.trim())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkBackupPin(String password, int userId) {
        return matches("backuppin " + userId, password);
    }

    @Override
    public boolean checkPasswords(String password, int userId) {
        for (Map.Entry<String, String> e : secrets.entrySet()) {
            if (e.getKey().split(" ")[1].equals(String.valueOf(userId)) && e.getValue().equals(password)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean havePatternKidsMode(int userId) {
        return secrets.containsKey("kidspattern " + userId);
    }

    @Override
    public boolean havePasswordKidsMode(int userId, String pkg) {
        return secrets.containsKey("kids " + userId + " " + pkg);
    }

    @Override
    public boolean haveBackupPin(int userId) {
        return secrets.containsKey("backuppin " + userId);
    }

    @Override
    public List<UserInfo> checkPasswordsGetUsers(String password) {
        List<UserInfo> users = new ArrayList<>();
        for (Map.Entry<String, String> e : secrets.entrySet()) {
            int userId = Integer.parseInt(e.getKey().split(" ")[1]);
            if (e.getValue().equals(password) && users.stream().noneMatch(u -> u.id == userId)) {
                users.add(new UserInfo(userId, "user " + userId, 0));
            }
        }
        return users;
    }

    @Override
    public void setLockPatternKidsMode(String pattern, int userId) {
        secrets.put("kidspattern " + userId, pattern);
    }

    @Override
    public void setLockPasswordKidsMode(String password, int userId, String pkg) {
        secrets.put("kids " + userId + " " + pkg, password);
    }

    @Override
    public void setLockKnockOn(String password, int userId) {
        if (password == null) {
            secrets.remove("knock " + userId);
        } else {
            secrets.put("knock " + userId, password);
        }
    }

    @Override
    public void setLockBackupPin(String password, int userId) {
        secrets.put("backuppin " + userId, password);
    }
}
