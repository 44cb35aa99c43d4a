/*
 * Wraps a call to indexOfLastNetworkChar for around advice: run takes the string from the new
 * state array, calls indexOfLastNetworkChar_aroundBody0 with it, and boxes the int result through
 * Conversions.
 */
package android.telephony;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PhoneNumberUtilsEx$PrivateAccess$AjcClosure1 extends AroundClosure
{
  public PhoneNumberUtilsEx$PrivateAccess$AjcClosure1(Object[] initialState)
  {
    super(initialState);
  }

  public Object run(Object[] newState)
  {
    Object[] state = this.state;
    int ajc$result = PhoneNumberUtilsEx.PrivateAccess.indexOfLastNetworkChar_aroundBody0((String)newState[0]);
    return Conversions.intObject(ajc$result);
  }
}
