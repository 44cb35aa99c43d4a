/*
 * Gives an action bar policy whose answers can be tuned per app: it holds the platform
 * ActionBarPolicy for the given context and falls back to it whenever the hosting app supplies no
 * value of its own. The public constructor chains through the nested AspectJ aspect's pre- and
 * post-constructor hooks, which build the argument array and create the base policy. init then
 * reads the base policy's context through the aspect's around advice and records the hosting
 * Activity, its resources and its package name. Embedded tabs and stacked tab width consult that
 * app's resources, while overflow button visibility comes from its manifest metadata.
 */
package com.android.internal.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import com.lge.config.ConfigBuildFlags;
import com.lge.internal.R;
import com.lge.util.AjcPriv;

public class LGActionBarPolicy {
    // ActionBarPolicy's constructor is private on API 35, so its policy is held, not extended
    private ActionBarPolicy mBase;
    // Reads of this field are redirected by ActionBarPolicyAO to ActionBarPolicy's context
    private Context mContext;
    /**
     * Set only when the policy context is an Activity or wraps one directly; it stays null
     * otherwise, which turns off every per-app lookup.
     */
    private Activity mActivity;
    /**
     * Resources of that Activity, used for all per-app lookups; null whenever mActivity is null.
     */
    private Resources mResources;
    /**
     * Package whose resources are searched, also used to fetch the app's metadata.
     */
    private String mPackageName;
    /**
     * Stays false unless the metadata bundle exists and its force-hide flag is not true.
     */
    private boolean mShowsOverflowMenuButton;

    public LGActionBarPolicy(Context context) {
        // The base policy must exist before init, because init reads the context the base holds.
        this(context, 0, null);
        init();
        // With CAPP_OPTIMUSUI off, the overflow flag stays false.
        if (ConfigBuildFlags.CAPP_OPTIMUSUI) {
            // Any failure, such as an unknown package, is swallowed and leaves the flag as it was.
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mPackageName,
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    // Metadata forceHideOverflowButton=true gives false, while an absent key reads
                    // as false and gives true.
                    mShowsOverflowMenuButton = !applicationInfo.metaData.getBoolean(
                            "com.lge.app.forceHideOverflowButton", false);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The dummy int and aspect arguments only select this chaining constructor; the aspect
     * reference itself is not used.
     */
    public LGActionBarPolicy(Context context, int dummy, ActionBarPolicyAO aspect) {
        this(ActionBarPolicyAO.ajc$preInterConstructor$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$com_android_internal_view_LGActionBarPolicy(
                context, dummy));
    }

    private LGActionBarPolicy(Object[] args) {
        // The base is built from the first array element; the post-hook receives the second and
        // third and does nothing with them.
        mBase = ActionBarPolicy.get((Context) args[0]);
        ActionBarPolicyAO.ajc$postInterConstructor$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$com_android_internal_view_LGActionBarPolicy(
                this, (Context) args[1], Conversions.intValue(args[2]));
    }

    /**
     * For LG Specific check over flow button is allowed or not.
     *
     * @hide
     */
    public boolean showsOverflowMenuButton() {
        return mShowsOverflowMenuButton;
    }

    /**
     * For LG Specific option : Stack and embed tab option based on applpication check
     *
     * @hide
     */
    public boolean hasEmbeddedTabs() {
        // Zero means no app resource was found, which is what getIdentifier returns for a missing
        // name.
        int id = 0;
        if (mActivity != null && mResources != null) {
            // For an Activity whose local class name is ui.Main, a bool named
            // ui.Main_action_bar_embed_tabs is tried before the app-wide action_bar_embed_tabs.
            id = mResources.getIdentifier(
                    (mActivity.getLocalClassName() + "_action_bar_embed_tabs"), "bool",
                    mPackageName);
            if (id == 0) {
                id = mResources.getIdentifier(
                        "action_bar_embed_tabs", "bool", mPackageName);
            }
        }
        if (id == 0) {
            // With no per-app value, the platform default decides.
            return mBase.hasEmbeddedTabs();
        } else {
            // id is nonzero only when set inside the guarded block, so mResources is non-null here.
            return mResources.getBoolean(id);
        }
    }

    /**
     * For LG Specific change : Tab max width based on view option.
     *
     * @hide
     */
    public int getStackedTabMaxWidth() {
        int resource = 0;
        boolean expanded = false;
        if (mActivity != null && mResources != null) {
            // The app opts in with a true stacked_tabs_expanded bool; a missing or false resource
            // leaves expanded false.
            resource = mResources.getIdentifier("com.lge.action_bar_stacked_tabs_expanded", "bool",
                    mPackageName);
            if (resource != 0) {
                expanded = mResources.getBoolean(resource);
            }
        }
        // expanded can only be true when mResources was non-null.
        if (expanded) {
            // The expanded width comes from the framework's own dimension, not from the app's
            // package.
            return mResources.getDimensionPixelSize(R.dimen.action_bar_stacked_tab_expanded_max_width);
        } else {// Not application dependent
            return mBase.getStackedTabMaxWidth();
        }
    }

    // The context held by ActionBarPolicy, fetched through the aspect's around advice
    private Context policyContext() {
        // Throws NoAspectBoundException if the aspect singleton failed to initialise.
        return ActionBarPolicyAO.aspectOf()
                .ajc$around$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$1$c4d1659d(this, null);
    }

    private void init() {
        // Resetting first means a context that matches neither case leaves all three fields null.
        mResources = null;
        mActivity = null;
        mPackageName = null;
        if (policyContext() instanceof ContextThemeWrapper) {
            // Only a wrapper directly around an Activity counts; deeper wrapper chains are not
            // unwrapped.
            if (((ContextThemeWrapper) policyContext()).getBaseContext() instanceof Activity) {
                mResources = ((ContextThemeWrapper) policyContext()).getBaseContext().getResources();
                mActivity = (Activity) ((ContextThemeWrapper) policyContext()).getBaseContext();
                mPackageName = ((ContextThemeWrapper) policyContext()).getBaseContext().getPackageName();
            }
        } else if (policyContext() instanceof Activity) {
            mResources = policyContext().getResources();
            mActivity = (Activity) policyContext();
            mPackageName = policyContext().getPackageName();
        }
    }

    @Aspect
    @ajcPrivileged
    public static class ActionBarPolicyAO {

        static {
            // A failure is kept rather than thrown, so aspectOf can report it as the cause.
            try {
                ajc$postClinit();
            } catch (Throwable e) {
                ajc$initFailureCause = e;
            }
        }

        @Around(value = "(target(obj) && get(private Context LGActionBarPolicy.mContext))", argNames = "obj,ajc$aroundClosure")
        public Context ajc$around$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$1$c4d1659d(
                LGActionBarPolicy obj, AroundClosure ajc$aroundClosure) {
            // Returns the base policy's private mContext in place of the field read; the closure
            // is not run here.
            return (Context) AjcPriv.get(ActionBarPolicy.class, obj.mBase, "mContext");
        }

        static Context ajc$around$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$1$c4d1659dproceed(
                LGActionBarPolicy obj, AroundClosure ajc$aroundClosure) throws Throwable {
            // Performs the original read by running the closure with the target as its single
            // argument.
            return (Context) ajc$aroundClosure.run(new Object[] {
                obj
            });
        }

        public final static Object[] ajc$preInterConstructor$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$com_android_internal_view_LGActionBarPolicy(
                Context arg0, int arg1) {
            // The context appears twice: the first copy builds the base policy and the second goes
            // to the post-hook.
            return new Object[] {
                    arg0, arg0, Conversions.intObject(arg1)
            };
        }

        public static void ajc$postInterConstructor$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$com_android_internal_view_LGActionBarPolicy(
                LGActionBarPolicy ajc$this_, Context ajc$arg0, int ajc$arg1) {
        }

        public static ActionBarPolicyAO ajc$perSingletonInstance;

        private static Throwable ajc$initFailureCause;

        public static ActionBarPolicyAO aspectOf() {
            if (ajc$perSingletonInstance == null) {
                // The stored initialisation failure, if any, is attached as the cause.
                throw new NoAspectBoundException(
                        "com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO",
                        ajc$initFailureCause);
            }
            return ajc$perSingletonInstance;
        }

        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }

        private static void ajc$postClinit() {
            // Creates the one shared instance that aspectOf returns.
            ActionBarPolicyAO instance = new ActionBarPolicyAO();
            ajc$perSingletonInstance = instance;
        }

    }
}
