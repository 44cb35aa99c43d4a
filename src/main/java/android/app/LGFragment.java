/*
 * A fragment that inflates its views from another installed package's code and resources while it
 * lives in the host activity. setPackageContext or onCreate builds a themed context for that
 * package, whose window service and startActivity go to the host context, and onGetLayoutInflater
 * then inflates with it. The package name is kept in the arguments under ARG_PACKAGE_NAME, so a
 * recreated fragment rebuilds the context in onCreate, and isRemoteFragment reports whether that
 * key is present. The breadcrumb methods place one tagged view into a container that is found by
 * tag in the activity's decor view, replacing the view placed before it.
 */
package android.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lge.internal.R;

public class LGFragment extends Fragment {
    private static String TAG = LGFragment.class.getSimpleName();
    public static final String SETTINGS_PACKAGE = "com.android.settings";
    public static final String TAG_BREADCRUMB_MY_VIEW = "myView";
    public static final String TAG_SETTINGS_BREADCRUMB_EXTRA = "tag_settings_breadcrumb_extra";
    public static final String ARG_PACKAGE_NAME = "arg_package_name";
    /**
     * Null means the fragment uses the host activity as its context.
     */
    private Context mPackageContext = null;

    public Context getPackageContext() {
        if (this.mPackageContext != null) {
            return this.mPackageContext;
        }
        return getActivity();
    }

    /**
     * The given args replace any earlier arguments. When the context was made, they are copied
     * with the package name added; a null args becomes a new Bundle that holds only that name.
     */
    public void setPackageContext(Context context, String package_name, Bundle args) {
        this.mPackageContext = createPackageContext(context, package_name);
        setArguments(args);
        if (this.mPackageContext != null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(ARG_PACKAGE_NAME, this.mPackageContext.getPackageName());
            setArguments(bundle);
        }
    }

    private Context createPackageContext(final Context aContext, String package_name) {
        try {
            // CONTEXT_INCLUDE_CODE allows the package's classes to load, and
            // CONTEXT_IGNORE_SECURITY allows this even when the package is not signed like the
            // caller.
            Context context = aContext.createPackageContext(package_name, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // The wrapper keeps the host's theme id, and it routes window service lookups and
            // startActivity to the host context, so windows and new activities are created from
            // the host.
            Context themedContext = new ContextThemeWrapper(context, aContext.getThemeResId()) {
                public Object getSystemService(String name) {
                    if (name.equals(Context.WINDOW_SERVICE)) {
                        return aContext.getSystemService(name);
                    }
                    return super.getSystemService(name);
                }

                public void startActivity(Intent intent) {
                    aContext.startActivity(intent);
                }
            };
            // This fixed theme replaces the host theme id passed to the constructor.
            themedContext.setTheme(R.style.Theme_LGE_White);
            return themedContext;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package surfaces as a fragment instantiation error, not as a null context.
            throw new Fragment.InstantiationException("Unable to create package context for " + package_name + ": make sure the package is installed", e);
        }
    }

    /**
     * Rebuilds the package context from the saved arguments after recreation. In the settings app,
     * a fragment that still has no context uses the package derived from its own class name.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String packageName = args.getString(ARG_PACKAGE_NAME);
            if (this.mPackageContext == null && packageName != null) {
                this.mPackageContext = createPackageContext(getActivity(), packageName);
            }
        }
        // Runs after the arguments check, so a package named in the arguments wins over the
        // derived name.
        if (getActivity().getPackageName().equals(SETTINGS_PACKAGE) && this.mPackageContext == null) {
            this.mPackageContext = createPackageContext(getActivity(), getPackageName());
        }
    }

    // The package name is taken as the class name up to its third dot.
    private String getPackageName() {
        String name = getClass().getName();
        byte[] array = name.getBytes();
        int cnt = 0;
        int i = 0;
        while (true) {
            if (i >= array.length) {
                break;
            }
            // For example, "com.example.app.ui.MyFragment" gives "com.example.app". A
            // name with fewer than three dots is returned whole.
            if (array[i] == '.') {
                cnt++;
                if (cnt == 3) {
                    name = name.substring(0, i);
                    break;
                }
            }
            i++;
        }
        Log.d(TAG, "getPackageName(), packageName=" + name);
        return name;
    }

    /**
     * With no package context the default inflater is used. Setting the activity as private
     * factory lets the host still create views during inflation from the package's layouts.
     */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (this.mPackageContext != null) {
            LayoutInflater inflater = LayoutInflater.from(this.mPackageContext);
            inflater.setPrivateFactory(getActivity());
            return inflater;
        }
        return super.onGetLayoutInflater(savedInstanceState);
    }

    /**
     * Needs the fragment attached, since getActivity() is dereferenced. It does nothing for a null
     * view or when the container is missing.
     */
    public void addViewToBreadCrumb(View view, RelativeLayout.LayoutParams inlp) {
        if (view == null) {
            Log.d(TAG, "addViewToBreadCrumb:view is null");
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup parentView = (ViewGroup) decorView.findViewWithTag(TAG_SETTINGS_BREADCRUMB_EXTRA);
        if (parentView == null) {
            Log.d(TAG, "addViewToBreadCrumb:parentView is null");
            return;
        }
        // Null params place the view at the end of the container, vertically centered, wrapping
        // its width and filling its height.
        if (inlp == null) {
            inlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            inlp.addRule(RelativeLayout.ALIGN_PARENT_END);
            inlp.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // The tag marks this view so that removeViewFromBreadCrumb can find it later.
        view.setTag(TAG_BREADCRUMB_MY_VIEW);
        // A view can have only one parent, so it is detached from its current parent before it is
        // added.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        // Removing the previous tagged view first keeps just one view in place. That call hides
        // the container, so the container is made visible again before the add.
        removeViewFromBreadCrumb();
        parentView.setVisibility(View.VISIBLE);
        parentView.addView(view, inlp);
    }

    public void addViewToBreadCrumb(View view) {
        addViewToBreadCrumb(view, null);
    }

    /**
     * Does nothing when the container or a tagged view is absent; like the add method, it needs
     * the fragment attached.
     */
    public void removeViewFromBreadCrumb() {
        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup parentView = (ViewGroup) decorView.findViewWithTag(TAG_SETTINGS_BREADCRUMB_EXTRA);
        if (parentView == null) {
            Log.d(TAG, "removeViewFromBreadCrumb:parentView is null.");
            return;
        }
        View view = parentView.findViewWithTag(TAG_BREADCRUMB_MY_VIEW);
        if (view != null) {
            Log.d(TAG, "removeViewFromBreadCrumb:view is removed.");
            if (parentView != null) {
                // The container is hidden only when a tagged view was actually removed.
                parentView.setVisibility(View.GONE);
                parentView.removeView(view);
            }
        }
    }

    /**
     * True when the arguments carry a package name under ARG_PACKAGE_NAME, as setPackageContext
     * stores it; false with no arguments or no such key.
     */
    public boolean isRemoteFragment() {
        Bundle args = getArguments();
        if (args != null) {
            String packageName = args.getString(ARG_PACKAGE_NAME);
            if (packageName != null) {
                return true;
            }
            return false;
        }
        return false;
    }
}
