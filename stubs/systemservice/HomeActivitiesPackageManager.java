// Stand-in for the phone's package manager answer to getHomeActivities (Robolectric's leaves the
// list empty): the activities that resolve the home intent.
package systemservice;

import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HomeActivitiesPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected ComponentName getHomeActivities(List<ResolveInfo> outActivities) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        outActivities.addAll(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(home, 0));
        return outActivities.isEmpty() ? null : outActivities.get(0).getComponentInfo().getComponentName();
    }
}
