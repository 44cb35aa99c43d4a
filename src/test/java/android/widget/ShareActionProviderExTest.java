/*
 * Checks that ShareActionProviderEx lists share targets from the package manager, returns an
 * intent for a target chosen by class name, and then moves that target to the front of its sorted
 * list. Both targets are registered for the same intent before the provider is built.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActionProviderExTest {
    /**
     * Builds an exported ResolveInfo whose package name is set on both the activity info and its
     * application info.
     */
    private static ResolveInfo target(String pkg, String cls) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = cls;
        info.activityInfo.exported = true;
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        return info;
    }

    @Test
    public void chosenShareTargetsComeFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Mail is registered before chat, so chat coming first later shows the choice reordered
        // the list.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, target("com.example.mail", "com.example.mail.Send"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, target("com.example.chat", "com.example.chat.Share"));
        ShareActionProviderEx provider = new ShareActionProviderEx(activity);
        provider.setShareIntent(share);

        // Choosing by class name returns an intent aimed at that component.
        Intent chosen = provider.activitySelected("com.example.chat.Share");
        // Runs whatever the selection posted to the main looper before the sorted list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ResolveInfo> sorted = provider.getSortedList();

        assertEquals("com.example.chat.Share", chosen.getComponent().getClassName());
        assertEquals("com.example.chat.Share", sorted.get(0).activityInfo.name);
        assertEquals(2, sorted.size());
        // A class name that no target has yields null instead of an intent.
        assertNull(provider.activitySelected("com.example.none"));
    }
}
