/*
 * Closure passed to the getMediaRingtones around advice. Running it casts the first argument to
 * RingtoneManagerEx and calls getMediaRingtones_aroundBody2.
 */
package com.lge.media;

import org.aspectj.runtime.internal.AroundClosure;

public class RingtoneManagerEx$PrivateAccess$AjcClosure3 extends AroundClosure {
   public RingtoneManagerEx$PrivateAccess$AjcClosure3(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = super.state;
      return RingtoneManagerEx.PrivateAccess.getMediaRingtones_aroundBody2((RingtoneManagerEx)args[0]);
   }
}
