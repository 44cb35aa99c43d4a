/*
 * Wraps a call to matchTrunkPrefix for around advice: run casts the string and unboxes the int
 * from the new state array, calls matchTrunkPrefix_aroundBody2, and boxes the boolean result.
 */
package android.telephony;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PhoneNumberUtilsEx$PrivateAccess$AjcClosure3 extends AroundClosure
{
  public PhoneNumberUtilsEx$PrivateAccess$AjcClosure3(Object[] initialState)
  {
    super(initialState);
  }

  public Object run(Object[] newState)
  {
    Object[] state = this.state;
    boolean ajc$result = PhoneNumberUtilsEx.PrivateAccess.matchTrunkPrefix_aroundBody2((String)newState[0], Conversions.intValue(newState[1]));
    return Conversions.booleanObject(ajc$result);
  }
}
