/*
 * Intercepts setTheme(int) on ContextImpl and ContextThemeWrapper with an AspectJ around advice.
 * For a fixed set of package names, it swaps stock Holo and DeviceDefault theme ids for matching
 * White themes, then lets the call continue. convertTheme holds the mapping and is public static,
 * so it can also be called directly. The aspect is created per object: aspectOf, hasAspect and
 * ajc$perObjectBind read and set one aspect instance stored on each ContextThemeWrapperAO_ object,
 * created on first bind.
 */
package com.lge.view;

import android.content.Context;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import com.lge.internal.R;

import java.util.HashSet;
import java.util.Set;

/**
 * perthis binds a separate aspect instance to each object matched by setThemePC; the class holds
 * no per-instance fields, so these instances differ only in identity.
 */
@Aspect("perthis(setThemePC(android.content.Context, int))")
@ajcPrivileged
public class ContextThemeWrapperAO {
   /**
    * Shared by all aspect instances; it is filled once by the static block and only read
    * afterwards.
    */
   private static Set<String> packagesRequireThemeOverride = new HashSet<String>();
   
   static
   {
      // Matches contexts whose getPackageName() returns "android", so framework-owned contexts
      // also get the override.
      packagesRequireThemeOverride.add("android");
      packagesRequireThemeOverride.add("com.android.certinstaller");
      packagesRequireThemeOverride.add("com.android.htmlviewer");
      packagesRequireThemeOverride.add("com.android.packageinstaller");
   }
   
   /**
    * Matches either setTheme execution and binds the receiver as context and the single int
    * argument as resid; both branches expose the same two names, so one advice covers both
    * classes.
    */
   @Pointcut(value = "((target(context) && (execution(void android.app.ContextImpl.setTheme(int)) && args(resid))) || (target(context) && (execution(void android.view.ContextThemeWrapper.setTheme(int)) && args(resid))))", argNames = "context,resid")
   void ajc$pointcut$$setThemePC$25a(Context context, int resid) {}
   
   /**
    * Runs in place of the matched setTheme; the real body still runs, but with the possibly
    * replaced id.
    */
   @Around(value = "setThemePC(context, resid)", argNames = "context,resid,ajc$aroundClosure")
   public void ajc$around$com_lge_view_ContextThemeWrapperAO$1$7908083(Context context, int resid,
         AroundClosure ajc$aroundClosure) {
      try {
         // Replacing resid before proceeding is what makes the framework apply the substituted
         // theme; ids outside the mapping pass through unchanged.
         resid = convertTheme(context, resid);
         ajc$around$com_lge_view_ContextThemeWrapperAO$1$7908083proceed(context, resid, ajc$aroundClosure);
      } catch (Throwable e) {
         // closure.run declares Throwable, so rethrow passes any failure from the real setTheme on
         // unwrapped, keeping the caller's exception type.
         throw rethrow(e);
      }
   }

   // Maps framework theme ids to LGE themes for the packages that need the override
   public static int convertTheme(Context context, int resid)
   {
      String packageName = context.getPackageName();
      // Packages not in the set skip the switch and always get resid back.
      if(packagesRequireThemeOverride.contains(packageName))
      {
         // Each group maps the Holo, DeviceDefault and DeviceDefault Light form of one layout to a
         // single White form. For example, com.android.htmlviewer calling
         // setTheme(Theme_DeviceDefault_Light_Dialog) ends up with the internal White_Dialog
         // style.
         switch(resid)
         {
         case android.R.style.Theme_Holo:
         case android.R.style.Theme_DeviceDefault:
         case android.R.style.Theme_DeviceDefault_Light:
         return R.style.Theme_LGE_White;
         case android.R.style.Theme_Holo_Dialog:
         case android.R.style.Theme_DeviceDefault_Dialog:
         case android.R.style.Theme_DeviceDefault_Light_Dialog:
         return R.style.Theme_LGE_White_Dialog;
         case android.R.style.Theme_Holo_Dialog_MinWidth:
         case android.R.style.Theme_DeviceDefault_Dialog_MinWidth:
         case android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth:
         return R.style.Theme_LGE_White_Dialog_MinWidth;
         case android.R.style.Theme_Holo_Dialog_NoActionBar:
         case android.R.style.Theme_DeviceDefault_Dialog_NoActionBar:
         case android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar:
         return R.style.Theme_LGE_White_Dialog_NoActionBar;
         case android.R.style.Theme_Holo_DialogWhenLarge:
         case android.R.style.Theme_DeviceDefault_DialogWhenLarge:
         case android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge:
         return R.style.Theme_LGE_White_DialogWhenLarge;
         case android.R.style.Theme_Holo_DialogWhenLarge_NoActionBar:
         case android.R.style.Theme_DeviceDefault_DialogWhenLarge_NoActionBar:
         case android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar:
         return R.style.Theme_LGE_White_DialogWhenLarge_NoActionBar;
         case android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth:
         case android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth:
         case android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth:
         return R.style.Theme_LGE_White_Dialog_NoActionBar_MinWidth;
         case android.R.style.Theme_DeviceDefault_Dialog_Alert:
         case android.R.style.Theme_DeviceDefault_Light_Dialog_Alert:
         case 16974986:
         return R.style.Theme_LGE_White_Dialog_Alert;
         // Any other id in an overridden package is returned as is.
         default:
         return resid;
         }
      }
      return resid;
   }
   
   /**
    * Continues the intercepted setTheme by boxing resid into the argument array the closure
    * expects; voidValue discards the result of the void call.
    */
   static void ajc$around$com_lge_view_ContextThemeWrapperAO$1$7908083proceed(Context context, int resid,
         AroundClosure closure) throws Throwable {
      Conversions.voidValue(closure.run(new Object[]{context, Conversions.intObject(resid)}));
   }

   /**
    * Returns the aspect bound to this_. It throws NoAspectBoundException when this_ is not a
    * ContextThemeWrapperAO_ or nothing has been bound to it yet.
    */
   public static ContextThemeWrapperAO aspectOf(Object this_) {
        if (this_ instanceof ContextThemeWrapperAO_) {
            ContextThemeWrapperAO_ obj = (ContextThemeWrapperAO_) this_;
            if (obj.ajc$com_lge_view_ContextThemeWrapperAO$perObjectGet() != null)
                return ((ContextThemeWrapperAO_) this_).ajc$com_lge_view_ContextThemeWrapperAO$perObjectGet();
        }
        throw new NoAspectBoundException();
   }
   
   /**
    * Same checks as aspectOf, but reports false instead of throwing.
    */
   public static boolean hasAspect(Object this_) {
        if (this_ instanceof ContextThemeWrapperAO_ && ((ContextThemeWrapperAO_) this_).ajc$com_lge_view_ContextThemeWrapperAO$perObjectGet() != null)
            return true;
        else
            return false;
   }
   
   /**
    * Package-private, so instances come from ajc$perObjectBind.
    */
   ContextThemeWrapperAO() {
   }
   
   /**
    * Synchronized on the class, so two threads binding the same object cannot both see null and
    * install two instances. An existing binding is never replaced, and objects of other types are
    * ignored.
    */
   public static synchronized void ajc$perObjectBind(Object this_) {
      if (this_ instanceof ContextThemeWrapperAO_) {
           if (((ContextThemeWrapperAO_) this_).ajc$com_lge_view_ContextThemeWrapperAO$perObjectGet() == null)
               ((ContextThemeWrapperAO_) this_).ajc$com_lge_view_ContextThemeWrapperAO$perObjectSet(new ContextThemeWrapperAO());
       }
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so any Throwable, checked or not, leaves here unchanged. The
      // RuntimeException return type only lets callers write throw rethrow(e).
      throw (T) thrown;
   }

}
