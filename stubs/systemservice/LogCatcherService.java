// Stand-in for the "logcatcher" daemon (quick dump and log copy): answers each request with
// the manager's completion broadcast; a cancel ends the run with the failure broadcast.
package systemservice;

import android.content.Context;
import android.content.Intent;
import com.lge.systemservice.core.ILogCatcherManager;
import com.lge.systemservice.core.LogCatcherManager;

public class LogCatcherService extends ILogCatcherManager.Stub {
    private final Context mContext;

    LogCatcherService(Context context) {
        mContext = context;
    }

    private int send(String action) {
        mContext.sendBroadcast(new Intent(action));
        return 0;
    }

    @Override public int startQuickDump() { return send(LogCatcherManager.INTENT_QUICKDUMP_COMPLETED); }
    @Override public int cancelQuickDump() { return send(LogCatcherManager.INTENT_QUICKDUMP_FAILED); }

    @Override public int copyLogsToStorage(int idStorage, int copyLevel) { return send(LogCatcherManager.INTENT_COPYLOGS_COMPLETED); }

    @Override public int cancelCopyLogs() { return send(LogCatcherManager.INTENT_COPYLOGS_FAILED); }
}
