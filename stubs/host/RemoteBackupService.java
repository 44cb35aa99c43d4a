// Stand-in for the phone's backup application's remote backup service ("com.lge.bnr"), which an
// app's LGBackupAgent binds to: keeps the registered agent callbacks and records the progress,
// completion and the backup stream that the agent sends.
package host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import com.lge.bnr.model.BNRFailItem;
import com.lge.bnr.model.BNRZipByteData;
import com.lge.bnr.remote.IRemoteBackup;
import com.lge.bnr.remote.IRemoteBackupCallback;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.Shadows;

public class RemoteBackupService extends IRemoteBackup.Stub {
    public static RemoteBackupService current;

    public final List<IRemoteBackupCallback> callbacks = new CopyOnWriteArrayList<>();
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final ByteArrayOutputStream stream = new ByteArrayOutputStream();

    static void install(Application app) {
        current = new RemoteBackupService();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.lge.bnr.service.REMOTE_SERVICE").setPackage("com.lge.bnr"),
                new ComponentName("com.lge.bnr", "com.lge.bnr.service.RemoteBackupService"), current);
    }

    @Override public boolean registerCallback(IRemoteBackupCallback cb) { return callbacks.add(cb); }
    @Override public boolean unregisterCallback(IRemoteBackupCallback cb) { return callbacks.remove(cb); }
    @Override public void setBackupProgress(String pkg, int p) { events.add("backup " + p); }
    @Override public void setRestoreProgress(String pkg, int p) { events.add("restore " + p); }
    @Override public void setBackupComplete(String pkg, BNRFailItem f) { events.add("backup complete"); }
    @Override public void setRestoreComplete(String pkg, BNRFailItem f) { events.add("restore complete"); }
    @Override public void setEnableBackup(String pkg, int count) { events.add("enable backup " + count); }
    @Override public void setEnableRestore(String pkg) { events.add("enable restore"); }
    @Override public void setFailItem(String pkg, BNRFailItem f) { events.add("fail " + f.getFailCode()); }
    @Override public void setBackupProgressforCopyFile(String pkg, int p) { events.add("copy " + p); }

    @Override
    public synchronized int setBackupStreamData(String pkg, BNRZipByteData data) {
        Parcel p = Parcel.obtain(); // as the binder would carry it
        data.writeToParcel(p, 0);
        p.setDataPosition(0);
        p.readString();
        p.readInt();
        byte[] bytes = p.createByteArray();
        p.recycle();
        stream.write(bytes, 0, bytes.length);
        return bytes.length;
    }
}
