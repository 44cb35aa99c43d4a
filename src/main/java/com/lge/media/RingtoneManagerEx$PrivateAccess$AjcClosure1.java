/*
 * Closure passed to the getInternalRingtones around advice. Running it casts the first argument to
 * RingtoneManagerEx and calls getInternalRingtones_aroundBody0.
 */
package com.lge.media;

import org.aspectj.runtime.internal.AroundClosure;

public class RingtoneManagerEx$PrivateAccess$AjcClosure1 extends AroundClosure {
   public RingtoneManagerEx$PrivateAccess$AjcClosure1(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = super.state;
      return RingtoneManagerEx.PrivateAccess.getInternalRingtones_aroundBody0((RingtoneManagerEx)args[0]);
   }
}
