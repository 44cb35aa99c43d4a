/*
 * Attaches a view agent to an Activity's window and tells it when the screen is shown or hidden.
 * AspectJ gives each activity its own aspect instance, bound when onPostResume runs, and stores it
 * on the activity through the ActivityAO_ accessors that aspectOf, hasAspect and ajc$perObjectBind
 * use. After onPostResume the agent is created on first use, if the activation flag is on, and is
 * then told onShow. Before onPause and onDestroy that same agent is told onHide. The viewAgent
 * field is the only state, and the three advice methods of one instance share it.
 */
package android.app;

import android.util.Log;

import com.lge.app.atsagent.AtsViewAgent;
import com.lge.app.atsagent.IViewAgent;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect("perthis(pcOnPostResume(android.app.Activity))")
public class ActivityAO {
    /**
     * Stays null until the first onPostResume that runs with the activation flag on; once set, it
     * is reused for every later show and hide of this activity.
     */
    private IViewAgent viewAgent = null;

    @Pointcut(value = "(target(activity) && (within(android.app.Activity) && execution(* android.app.Activity.onDestroy(..))))", argNames = "activity")
    void ajc$pointcut$$pcOnDestroy$12b(Activity activity) {
    }

    @Pointcut(value = "(target(activity) && (within(android.app.Activity) && execution(* android.app.Activity.onPause(..))))", argNames = "activity")
    void ajc$pointcut$$pcOnPause$1a9(Activity activity) {
    }

    @Pointcut(value = "(target(activity) && (within(android.app.Activity) && execution(* android.app.Activity.onPostResume(..))))", argNames = "activity")
    void ajc$pointcut$$pcOnPostResume$223(Activity activity) {
    }

    @Before(value = "pcOnDestroy(activity)", argNames = "activity")
    public void ajc$before$android_app_ActivityAO$1$4aa46e3a(Activity activity) {
        // Exceptions from the agent are logged and swallowed, so a failing agent cannot stop
        // onDestroy itself from running.
        try {
            if (this.viewAgent != null) {
                this.viewAgent.onHide();
            }
        } catch (Exception e) {
            Log.v("ViewAgent", String.format("Activity onDestroy exception: %s", e.getMessage()));
            e.printStackTrace();
        }
    }

    @Before(value = "pcOnPause(activity)", argNames = "activity")
    public void ajc$before$android_app_ActivityAO$2$e63e8cb6(Activity activity) {
        // Same handling as for onDestroy, so onPause still runs if the agent fails.
        try {
            if (this.viewAgent != null) {
                this.viewAgent.onHide();
            }
        } catch (Exception e) {
            Log.v("ViewAgent", String.format("Activity pause exception: %s", e.getMessage()));
            e.printStackTrace();
        }
    }

    @After(value = "pcOnPostResume(activity)", argNames = "activity")
    public void ajc$after$android_app_ActivityAO$3$b226fad1(Activity activity) {
        try {
            // The agent is built at most once per aspect instance. Its name joins the runtime
            // class with the base class, e.g. com.example.MainActivity::android.app.Activity.
            if (AtsViewAgent.IS_ETA2_ACTIVATED && this.viewAgent == null) {
                this.viewAgent = AtsViewAgent.createViewAgent(activity.getWindow().getDecorView(), new StringBuilder(String.valueOf(activity.getClass().getName())).append("::").append(Activity.class.getName()).toString());
            }
            if (this.viewAgent != null) {
                // Runs on every resume, including the first, so each onHide from pause is matched
                // by a later onShow.
                this.viewAgent.onShow();
            }
        } catch (Exception e) {
            Log.d("ViewAgent", new StringBuilder("ViewAgent.onShow Exception: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Throws NoAspectBoundException when the object does not implement ActivityAO_ or no instance
     * has been stored on it yet.
     */
    public static ActivityAO aspectOf(Object perObject) {
        if (!(perObject instanceof ActivityAO_)) {
            throw new NoAspectBoundException();
        }
        ActivityAO retVal = ((ActivityAO_) perObject).ajc$android_app_ActivityAO$perObjectGet();
        if (retVal != null) {
            return retVal;
        }
        throw new NoAspectBoundException();
    }

    public static boolean hasAspect(Object perObject) {
        return (!(perObject instanceof ActivityAO_) || ((ActivityAO_) perObject).ajc$android_app_ActivityAO$perObjectGet() == null) ? false : true;
    }

    /**
     * The class lock stops two threads from both seeing null and storing two instances; an
     * instance already stored is kept.
     */
    public static synchronized void ajc$perObjectBind(Object object) {
        if ((object instanceof ActivityAO_) && ((ActivityAO_) object).ajc$android_app_ActivityAO$perObjectGet() == null) {
            ((ActivityAO_) object).ajc$android_app_ActivityAO$perObjectSet(new ActivityAO());
        }
    }
}
