/*
 * Reports whether the window holding a view is split by asking the window service, through
 * IWindowManagerEx, about the view's session and window. isWindowSplit forwards its arguments,
 * together with SplitWindowViewHelperAO.aspectOf(), to isWindowSplitAdvice. When the split-window
 * build flag is off, it fills frame with the view's visible display frame and returns false.
 */
package com.lge.view;

import android.graphics.Rect;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewShim;

import org.aspectj.runtime.internal.AroundClosure;
import com.lge.config.ConfigBuildFlags;

public class SplitWindowViewHelper
{
   public static boolean isWindowSplit(android.view.View view, android.graphics.Rect frame)
   {
      View view_ = view;
      Rect frame_ = frame;
      return isWindowSplitAdvice(view_, frame_, SplitWindowViewHelperAO.aspectOf(), view_, frame_, null);
   }

   // Original body, replaced by the advice
   private static final boolean isWindowSplitBody(android.view.View view, android.graphics.Rect frame)
   {
      return false;
   }

   private static final boolean isWindowSplitAdvice(android.view.View view, android.graphics.Rect frame, com.lge.view.SplitWindowViewHelperAO ajc$this_, android.view.View view_, android.graphics.Rect frame_, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure)
   {
      boolean ret = false;
      // With the flag on, a missing service, a null session or window, or an unavailable binder
      // each log an error and yield false.
      if(ConfigBuildFlags.CAPP_SPLITWINDOW)
      {
         IWindowManagerEx managerEx = null;
         try
         {
            managerEx = (com.lge.view.IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window")));
         } 
         catch(NullPointerException e)
         {
            Log.e("SplitWindowViewHelper", "IWindowManagerEx is null now.. return false");
            return false;
         }
         // A view with no attach info is not in a window, so ret stays false and frame is left
         // untouched.
         if(view_ != null && ViewShim.ajc$get$mAttachInfo(view_) != null && managerEx != null)
         {
            try
            {
               ret = managerEx.isWindowSplit(ViewShim.ajc$get$mSession(ViewShim.ajc$get$mAttachInfo(view_)), ViewShim.ajc$get$mWindow(ViewShim.ajc$get$mAttachInfo(view_)), frame_);
            } 
            catch(NullPointerException e)
            {
               Log.e("SplitWindowViewHelper", "mSession or mWindow is null now.. return false");
               return false;
            } 
            catch(RemoteException remote)
            {
               Log.e("SplitWindowViewHelper", "Session or binder is not available now.. return false");
               return false;
            }
         }
      } 
      else
      {
         // view_ must be non-null here; frame_ receives the visible display frame while the result
         // stays false.
         view_.getWindowVisibleDisplayFrame(frame_);
      }
      return ret;
   }
}
