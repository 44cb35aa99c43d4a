/*
 * AspectJ closure that, when run, calls isDrmEnabled_aroundBody2 on the MediaScannerEx in args[0]
 * and returns its result.
 */
package com.lge.media;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MediaScannerEx$PrivateAccess$AjcClosure3
  extends AroundClosure
{
  public MediaScannerEx$PrivateAccess$AjcClosure3(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The boolean is boxed because run must return an Object.
    return Conversions.booleanObject(MediaScannerEx.PrivateAccess.isDrmEnabled_aroundBody2((MediaScannerEx)args[0]));
  }
}
