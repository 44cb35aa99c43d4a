/*
 * AspectJ closure that, when run, calls setDefaultRingtoneFileNames_aroundBody0 on the
 * MediaScannerEx in args[0] and returns null.
 */
package com.lge.media;

import org.aspectj.runtime.internal.AroundClosure;

public class MediaScannerEx$PrivateAccess$AjcClosure1
  extends AroundClosure
{
  public MediaScannerEx$PrivateAccess$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    MediaScannerEx.PrivateAccess.setDefaultRingtoneFileNames_aroundBody0((MediaScannerEx)args[0]);
    return null;
  }
}
