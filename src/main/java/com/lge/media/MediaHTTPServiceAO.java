/*
 * AspectJ singleton aspect that replaces every no-argument MediaHTTPConnection construction inside
 * MediaHTTPService with a MediaHTTPConnectionEx. The static block builds the single instance
 * through ajc$postClinit. If that throws, the cause is kept and aspectOf later reports it inside a
 * NoAspectBoundException.
 */
package com.lge.media;

import android.media.MediaHTTPConnection;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

@Aspect
@ajcPrivileged
public class MediaHTTPServiceAO
{
  private static Throwable ajc$initFailureCause;
  public static MediaHTTPServiceAO ajc$perSingletonInstance;
  
  static
  {
    try
    {
      ajc$postClinit();
    }
    catch (Throwable e)
    {
      // Swallowing the error keeps class loading from failing, and hasAspect then reports false.
      ajc$initFailureCause = e;
    }
  }
  
  MediaHTTPServiceAO()
  {
  }
  
  @Around(value="(within(MediaHTTPService) && call(MediaHTTPConnection.new()))", argNames="ajc$aroundClosure")
  public MediaHTTPConnection ajc$around$com_lge_media_MediaHTTPServiceAO$1$5290a8fe(AroundClosure ajc$aroundClosure)
  {
    // The closure is never run, so the intercepted constructor does not execute and this object is
    // returned instead.
    return new MediaHTTPConnectionEx();
  }
  
  static MediaHTTPConnection ajc$around$com_lge_media_MediaHTTPServiceAO$1$5290a8feproceed(AroundClosure closure)
    throws Throwable
  {
    // Runs the intercepted constructor with an empty argument array and casts its result.
    return (MediaHTTPConnection)closure.run(new Object[0]);
  }
  
  public static MediaHTTPServiceAO aspectOf()
  {
    // Null only when ajc$postClinit threw during static initialization.
    if (ajc$perSingletonInstance == null) {
      throw new NoAspectBoundException("com_lge_media_MediaHTTPServiceAO", ajc$initFailureCause);
    }
    return ajc$perSingletonInstance;
  }
  
  public static boolean hasAspect()
  {
    return ajc$perSingletonInstance != null;
  }
  
  private static void ajc$postClinit()
  {
    ajc$perSingletonInstance = new MediaHTTPServiceAO();
  }
}
