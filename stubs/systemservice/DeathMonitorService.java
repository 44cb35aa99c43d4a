// Stand-in for the "deathmonitor" service of the system server: links to each watched binder and,
// when it dies, sends the response's PendingIntent or starts its Intent.
package systemservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import com.lge.systemservice.core.DeathMonitorResponse;
import com.lge.systemservice.core.IDeathMonitor;
import java.util.HashMap;
import java.util.Map;

public class DeathMonitorService extends IDeathMonitor.Stub {
    private final Context mContext;
    public final Map<IBinder, IBinder.DeathRecipient> watched = new HashMap<>();

    DeathMonitorService(Context context) {
        mContext = context;
    }

    @Override
    public void register(IBinder who, DeathMonitorResponse response) throws RemoteException {
        IBinder.DeathRecipient recipient = () -> {
            watched.remove(who);
            try {
                if (response.getPendingIntent() != null) {
                    response.getPendingIntent().send();
                } else if (response.getIntent() != null) {
                    mContext.startActivity(new Intent(response.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } catch (PendingIntent.CanceledException e) {
                // The sender is gone: nothing to notify.
            }
        };
        who.linkToDeath(recipient, 0);
        watched.put(who, recipient);
    }

    @Override
    public boolean unregister(IBinder who) {
        IBinder.DeathRecipient recipient = watched.remove(who);
        if (recipient == null) {
            return false;
        }
        who.unlinkToDeath(recipient, 0);
        return true;
    }

    /** What the kernel does when the watched process dies (a local binder cannot die here). */
    public void binderDied(IBinder who) {
        IBinder.DeathRecipient recipient = watched.get(who);
        if (recipient != null) {
            recipient.binderDied();
        }
    }
}
