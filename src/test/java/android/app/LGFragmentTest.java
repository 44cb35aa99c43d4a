/*
 * Checks that LGFragment, LGListFragment and LGPreferenceFragment use another package's resources
 * when given a package name, either through setPackageContext or through the ARG_PACKAGE_NAME
 * argument. Also checks the breadcrumb. An added view goes into a container that the fragment
 * finds by tag on the activity's decor view. That container is shown while it holds the view and
 * hidden again once it is emptied.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.LGPreferenceFragment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGFragmentTest {
    /**
     * Builds the host activity with the breadcrumb container the fragment looks up by tag.
     * Starting the container as GONE lets the tests see the fragment switch its visibility.
     */
    private static Activity settings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout breadcrumb = new FrameLayout(activity);
        breadcrumb.setTag(LGFragment.TAG_SETTINGS_BREADCRUMB_EXTRA);
        breadcrumb.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(breadcrumb);
        return activity;
    }

    @Test
    public void fragmentShowsUiOfAnotherPackage() {
        Activity activity = settings();
        LGFragment fragment = new LGFragment();
        // The package context is set before commitNow adds the fragment, so it is already in place
        // when the fragment's lifecycle runs.
        fragment.setPackageContext(activity, "com.lge", null);
        activity.getFragmentManager().beginTransaction().add(fragment, "remote").commitNow();

        assertTrue(fragment.isRemoteFragment());
        // The inflater must be bound to the package context, themed with Theme_LGE_White.
        // Inflating safevolume_toast then shows that a layout from that package resolves to a
        // TextView.
        assertSame(fragment.getPackageContext(), fragment.getLayoutInflater().getContext());
        assertEquals(com.lge.internal.R.style.Theme_LGE_White,
                ((ContextThemeWrapper) fragment.getPackageContext()).getThemeResId());
        View toast = fragment.getLayoutInflater().inflate(com.lge.internal.R.layout.safevolume_toast, null);
        assertTrue(toast instanceof TextView);

        TextView mine = new TextView(activity);
        // Adding a view must both parent it in the tagged container and make that container
        // VISIBLE. Removing it must empty the container and hide it again.
        fragment.addViewToBreadCrumb(mine);
        ViewGroup breadcrumb = (ViewGroup) activity.getWindow().getDecorView()
                .findViewWithTag(LGFragment.TAG_SETTINGS_BREADCRUMB_EXTRA);
        assertEquals(View.VISIBLE, breadcrumb.getVisibility());
        assertSame(breadcrumb, mine.getParent());
        fragment.removeViewFromBreadCrumb();
        assertEquals(View.GONE, breadcrumb.getVisibility());
        assertEquals(0, breadcrumb.getChildCount());
    }

    @Test
    public void listAndPreferenceFragmentsTakeThePackageFromTheirArguments() {
        Activity activity = settings();
        // One Bundle serves both fragments, and each builds its package context from
        // ARG_PACKAGE_NAME.
        android.os.Bundle args = new android.os.Bundle();
        args.putString(LGFragment.ARG_PACKAGE_NAME, "com.lge");
        LGListFragment list = new LGListFragment();
        list.setArguments(args);
        LGPreferenceFragment prefs = new LGPreferenceFragment();
        prefs.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(list, "list").add(prefs, "prefs").commitNow();

        assertEquals("com.lge", list.getPackageContext().getPackageName());
        assertSame(list.getPackageContext(), list.getLayoutInflater().getContext());
        assertEquals("com.lge", prefs.getPackageContext().getPackageName());
        assertSame(prefs.getPackageContext(), prefs.getLayoutInflater().getContext());
        // A fragment given no package is not remote.
        assertFalse(new LGFragment().isRemoteFragment());
    }
}
