/*
 * Gives a list fragment the same cross-package behaviour as LGFragment and reuses that class's
 * argument key, settings package name and breadcrumb tags. As a result, both kinds of fragment
 * share one breadcrumb container, and adding a view from either one replaces a view added by the
 * other. A package context is made from setPackageContext or rebuilt in onCreate from the
 * arguments. onGetLayoutInflater then inflates the list's views with that context.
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

public class LGListFragment extends ListFragment {
    private static String TAG = LGListFragment.class.getSimpleName();
    /**
     * Null means the host activity serves as the context.
     */
    private Context mPackageContext = null;

    public Context getPackageContext() {
        if (this.mPackageContext != null) {
            return this.mPackageContext;
        }
        return getActivity();
    }

    /**
     * Arguments are replaced by args, and then a copy gets the package name of the new context; a
     * null args becomes a Bundle holding only that name.
     */
    public void setPackageContext(Context context, String package_name, Bundle args) {
        this.mPackageContext = createPackageContext(context, package_name);
        setArguments(args);
        if (this.mPackageContext != null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(LGFragment.ARG_PACKAGE_NAME, this.mPackageContext.getPackageName());
            setArguments(bundle);
        }
    }

    private Context createPackageContext(final Context aContext, String package_name) {
        try {
            // Loads the other package's code and ignores signature checks between the two
            // packages.
            Context context = aContext.createPackageContext(package_name, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // Window service lookups and startActivity go to the host context; all other services
            // come from the package context.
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
            // The fixed theme overrides the host theme id given to the constructor.
            themedContext.setTheme(R.style.Theme_LGE_White);
            return themedContext;
        } catch (PackageManager.NameNotFoundException e) {
            // Fails with an instantiation error when the package is not installed.
            throw new Fragment.InstantiationException("Unable to create package context for " + package_name + ": make sure the package is installed", e);
        }
    }

    /**
     * After recreation, the saved package name rebuilds the context. The settings app falls back
     * to a package derived from the class name, but only when the arguments gave none.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String packageName = args.getString(LGFragment.ARG_PACKAGE_NAME);
            if (this.mPackageContext == null && packageName != null) {
                this.mPackageContext = createPackageContext(getActivity(), packageName);
            }
        }
        if (getActivity().getPackageName().equals(LGFragment.SETTINGS_PACKAGE) && this.mPackageContext == null) {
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
            // "com.example.app.list.MyList" gives "com.example.app". Fewer than three
            // dots returns the full name.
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
     * The package context's inflater keeps the activity as its private factory, so the host still
     * takes part in creating views.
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
     * Requires an attached fragment, since getActivity() is dereferenced. A null view or a missing
     * container is only logged.
     */
    public void addViewToBreadCrumb(View view, RelativeLayout.LayoutParams inlp) {
        if (view == null) {
            Log.d(TAG, "addViewToBreadCrumb:view is null");
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup parentView = (ViewGroup) decorView.findViewWithTag(LGFragment.TAG_SETTINGS_BREADCRUMB_EXTRA);
        if (parentView == null) {
            Log.d(TAG, "addViewToBreadCrumb:parentView is null");
            return;
        }
        // The default params are end-aligned and vertically centered, wrap the view's width and
        // fill the container's height.
        if (inlp == null) {
            inlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            inlp.addRule(RelativeLayout.ALIGN_PARENT_END);
            inlp.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Uses the shared tag so that either fragment class can later find and remove this view.
        view.setTag(LGFragment.TAG_BREADCRUMB_MY_VIEW);
        // The view is detached from any old parent first, since adding a view that still has a
        // parent fails.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        // This clears the previous tagged view and hides the container, so it is shown again
        // before the add.
        removeViewFromBreadCrumb();
        parentView.setVisibility(View.VISIBLE);
        parentView.addView(view, inlp);
    }

    public void addViewToBreadCrumb(View view) {
        addViewToBreadCrumb(view, null);
    }

    /**
     * Removes the first view found with the shared tag and hides the container; when no tagged
     * view is found, visibility is left as it is.
     */
    public void removeViewFromBreadCrumb() {
        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup parentView = (ViewGroup) decorView.findViewWithTag(LGFragment.TAG_SETTINGS_BREADCRUMB_EXTRA);
        if (parentView == null) {
            Log.d(TAG, "removeViewFromBreadCrumb:parentView is null.");
            return;
        }
        View view = parentView.findViewWithTag(LGFragment.TAG_BREADCRUMB_MY_VIEW);
        if (view != null) {
            Log.d(TAG, "removeViewFromBreadCrumb:view is removed.");
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
                parentView.removeView(view);
            }
        }
    }

    /**
     * True only when the arguments hold a package name under the shared key.
     */
    public boolean isRemoteFragment() {
        Bundle args = getArguments();
        if (args != null) {
            String packageName = args.getString(LGFragment.ARG_PACKAGE_NAME);
            if (packageName != null) {
                return true;
            }
            return false;
        }
        return false;
    }
}
