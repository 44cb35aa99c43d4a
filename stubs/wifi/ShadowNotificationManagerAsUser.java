// Stand-in for the system server's notification service on notifyAsUser: Robolectric records only
// notify(), so a notification posted for a user is kept the same way.
package wifi;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.UserHandle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

@Implements(NotificationManager.class)
public class ShadowNotificationManagerAsUser extends ShadowNotificationManager {
    @Implementation
    protected void notifyAsUser(String tag, int id, Notification notification, UserHandle user) {
        notify(tag, id, notification);
    }
}
