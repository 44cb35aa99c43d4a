/*
 * Extends PreferenceFragment so that preferences and layouts can be inflated with another
 * installed package's resources and code instead of the hosting activity's. A package context is
 * built in one of two ways. setPackageContext builds it directly. Otherwise onCreate builds it
 * from the "arg_package_name" argument or, when the host is com.android.settings, from the leading
 * dotted segments of the fragment's own class name. Once mPackageContext is set,
 * addPreferencesFromResource and onGetLayoutInflater route through it; while it is null they fall
 * back to the superclass. Separate helpers put one tagged view into, or take it out of, a
 * container found by tag in the activity's decor view.
 */
package android.preference;

import android.app.Fragment;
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

public class LGPreferenceFragment extends PreferenceFragment {


    private static String TAG = LGPreferenceFragment.class.getSimpleName() ;
    /**
     * Wrapped context of the remote package; null means resources come from the hosting activity.
     * It is set by setPackageContext or onCreate, and it decides which branch
     * addPreferencesFromResource and onGetLayoutInflater take.
     */
    private Context mPackageContext = null;



    /**
     * Return the remote package context, or the Activity this fragment is
     * currently associated with if there is none.
     */

    public Context getPackageContext() {
        if (mPackageContext != null) {
            return mPackageContext;
        } else {
            return getActivity();
        }
    }


    public void setPackageContext(Context context, String packageName, Bundle args) {
        mPackageContext = createPackageContext(context, packageName);
        // The arguments are set first so the package name can be added to the same Bundle. Storing
        // them again afterwards is what lets onCreate and isRemoteFragment find the key later,
        // including when the fragment is re-created from its saved arguments.
        setArguments(args);
        if (mPackageContext != null) {
            Bundle argument = getArguments();
            // With null args a fresh Bundle is made; otherwise the caller's own Bundle receives
            // the extra key.
            if (argument == null) {
                argument = new Bundle();
            }
            argument.putString("arg_package_name", mPackageContext.getPackageName());
            setArguments(argument);
        }
    }

    private Context createPackageContext(final Context context, String packageName) {
        try {
            // CONTEXT_INCLUDE_CODE makes the package's classes loadable through this context, and
            // CONTEXT_IGNORE_SECURITY lets that load go ahead without the usual security
            // restrictions.
            Context packageContext = context.createPackageContext(
                packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            // The wrapper keeps the remote package's resources and starts from the host's theme
            // id. Window-service lookups and startActivity go to the caller's context, so windows
            // are created and activities started from the hosting context rather than from the
            // remote package's.
            packageContext = new ContextThemeWrapper(packageContext, context.getThemeResId()) {
                @Override
                public Object getSystemService(String name) {
                    if (name.equals(Context.WINDOW_SERVICE)) {
                        return context.getSystemService(name);
                    } else {
                        return super.getSystemService(name);
                    }
                }
                @Override
                public void startActivity(Intent intent) {
                    context.startActivity(intent);
                }
            };
            // Replaces the theme taken from the host with a fixed style from the imported internal
            // R class.
            packageContext.setTheme(R.style.Theme_LGE_White);

            return packageContext;

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes Fragment.InstantiationException, which is unchecked.
            // Neither setPackageContext nor onCreate catches it, so it reaches their caller.
            throw new Fragment.InstantiationException("Unable to create package context for "
                    + packageName + ": make sure the package is installed", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rebuilds the package context from the argument written by setPackageContext, unless
        // setPackageContext has already set it on this instance.
        Bundle args = getArguments();
        if (args != null) {
            String remote_package_name = args.getString("arg_package_name");
            if (mPackageContext == null && remote_package_name != null) {
                mPackageContext = createPackageContext(getActivity(), remote_package_name);
            }
        }

        // Only when the hosting activity's package name is exactly com.android.settings, and no
        // context came from the arguments, is the package derived from this fragment's class name.
        if (getActivity().getPackageName().equals("com.android.settings")) {
            if (mPackageContext == null) {
                String remote_package_name = getPackageName();
                mPackageContext = createPackageContext(getActivity(), remote_package_name);
            }
        }
    }

    /**
     * Cuts the runtime class name at its third dot; for example, a.b.c.d.MyFragment gives a.b.c. A
     * name with fewer than three dots is returned whole. getClass() gives the concrete subclass,
     * so the result follows the subclass's package.
     */
    private String getPackageName() {
        int dotCount = 0;
        String tmpPackageName = getClass().getName();

        byte[] byteArray = tmpPackageName.getBytes();

        // The package name is the part of the class name before its third dot
        for (int i = 0; i < byteArray.length; i++) {
            if (byteArray[i] == (byte)".".charAt(0)) {
                dotCount++;
                if (dotCount == 3) {
                    tmpPackageName = tmpPackageName.substring(0, i);
                    break;
                }
            }
        }
        Log.d(TAG, "getPackageName(), packageName=" + tmpPackageName);
        return tmpPackageName;
    }

    /**
     * Inflates the given XML resource and adds the preference hierarchy to the current
     * preference hierarchy.
     *
     * @param preferencesResId The XML resource ID to inflate.
     */
    @Override
    public void addPreferencesFromResource(int preferencesResId) {

        // A null manager means super.onCreate has not run yet, so there is nothing to inflate
        // into; the exception makes that call order explicit.
        if (getPreferenceManager()==null) {
            throw new RuntimeException(TAG + ":This should be called after super.onCreate.");
        }

        if (mPackageContext != null) {
            // Inflating with the remote context makes resource ids resolve in the remote package.
            // Passing the current screen as root merges the new items into it, so repeated calls
            // add up.
            setPreferenceScreen(getPreferenceManager().inflateFromResource(mPackageContext, preferencesResId, getPreferenceScreen()));
        } else {
            super.addPreferencesFromResource(preferencesResId);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (mPackageContext != null) {
            // Resources come from the remote context, while setPrivateFactory still lets the
            // hosting activity create views it handles itself, such as fragment tags.
            LayoutInflater result = LayoutInflater.from(mPackageContext);
            result.setPrivateFactory(getActivity());
            return result;
        } else {
            return super.onGetLayoutInflater(savedInstanceState);
        }

    }

    /*
     * This method can add View to Setting's BreadCrumb View.
     */
    public void addViewToBreadCrumb(View view, RelativeLayout.LayoutParams params) {
        if(view == null) {
            Log.d(TAG, "addViewToBreadCrumb:view is null" );
            return;
        }

        // The container is looked up by tag under the whole window on every call; no reference to
        // it is kept.
        View root = getActivity().getWindow().getDecorView();
        ViewGroup parentView = (ViewGroup) root.findViewWithTag("tag_settings_breadcrumb_extra");

        if(parentView == null) { // in case of settings doesn't support of this function
            Log.d(TAG, "addViewToBreadCrumb:parentView is null" );
            return;
        }

        // Default layout: content width, full height, pinned to the container's end edge and
        // centred vertically.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // The tag is how removeViewFromBreadCrumb finds this view later.
        view.setTag("myView");
        //Can make problems on state of parent of view is not null when fragment insert, remove...
        ViewGroup vp = (ViewGroup) view.getParent();
        // A view can have only one parent, so it is detached first; otherwise addView throws
        // IllegalStateException.
        if(vp != null) {
            vp.removeView(view);
        }
        //remove exist view
        removeViewFromBreadCrumb();

        // removeViewFromBreadCrumb hides the container when it removes an old view, so the
        // container is made visible again only after that call.
        parentView.setVisibility(View.VISIBLE);
        parentView.addView(view, params);
    }

    /*
     * This method can add View to Setting's BreadCrumb View.
     */
    public void addViewToBreadCrumb(View view) {
        addViewToBreadCrumb(view, null);
    }

    /*
     * This method can remove Setting's BreadCrumb View.
     */
    public void removeViewFromBreadCrumb() {
        View root = getActivity().getWindow().getDecorView();
        ViewGroup parentView = (ViewGroup) root.findViewWithTag("tag_settings_breadcrumb_extra");


        if (parentView == null) { //in case of settings doesn't support of this function
            Log.d(TAG, "removeViewFromBreadCrumb:parentView is null." );
            return;
        }

        // Only the first view carrying the tag is removed, and the whole container is hidden along
        // with it.
        View myView = parentView.findViewWithTag("myView");
        if (myView != null) {
            Log.d(TAG, "removeViewFromBreadCrumb:view is removed.");

            if (parentView != null) {
                parentView.setVisibility(View.GONE);
                parentView.removeView(myView);
            }
        }
    }


    /**
     * This Method can check whether the fragment is remote fragment or not
     * @return true (is remote fragment) or false(not)
     */
    public boolean isRemoteFragment(){
        // Returns true whenever the key written by setPackageContext is present, even if
        // mPackageContext has not been created yet.
        Bundle args = getArguments();

        if (args != null) {
            String remote_package_name = args.getString("arg_package_name");
            if (remote_package_name != null) {
                return true;
            }
        }
        return false;
    }
}
