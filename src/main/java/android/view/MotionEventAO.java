/*
 * AspectJ aspect giving MotionEvent per-pointer raw X and Y accessors as static methods. Each
 * forwards the pointer index to MotionEvent.getRawX or getRawY, which report screen coordinates
 * rather than view coordinates. GripSuppressionFilter calls the getRawX dispatch form. The
 * singleton is created in the static initializer, and any failure there is kept for aspectOf to
 * report.
 */
package android.view;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@ajcPrivileged
@Aspect
public class MotionEventAO {
  private static Throwable ajc$initFailureCause;
  public static MotionEventAO ajc$perSingletonInstance;

  static {
    try {
      ajc$postClinit();
    } catch (Throwable t) {
      ajc$initFailureCause = t;
    }
  }

  MotionEventAO() {}

  public static float ajc$interMethod$android_view_MotionEventAO$android_view_MotionEvent$getRawX(  MotionEvent event,  int pointerIndex){
    // Reads the raw X axis of the current sample, not history, for pointerIndex.
    return event.getRawX(pointerIndex);
  }

    /**
     * Has the same body as the interMethod form above.
     */
    public static float ajc$interMethodDispatch1$android_view_MotionEventAO$android_view_MotionEvent$getRawX(MotionEvent event, int pointerIndex) {
          return event.getRawX( pointerIndex);
        }

  public static float ajc$interMethod$android_view_MotionEventAO$android_view_MotionEvent$getRawY(  MotionEvent event,  int pointerIndex){
    return event.getRawY(pointerIndex);
  }

    public static float ajc$interMethodDispatch1$android_view_MotionEventAO$android_view_MotionEvent$getRawY(MotionEvent event, int pointerIndex) {
          return event.getRawY( pointerIndex);
        }

  /**
   * Throws NoAspectBoundException with the recorded init failure when no instance was created.
   */
  public static MotionEventAO aspectOf() {
    if (ajc$perSingletonInstance == null) {
      throw new NoAspectBoundException("android_view_MotionEventAO", ajc$initFailureCause);
    }
    return ajc$perSingletonInstance;
  }

  public static boolean hasAspect() {
    return ajc$perSingletonInstance != null;
  }

  private static void ajc$postClinit() {
    ajc$perSingletonInstance = new MotionEventAO();
  }
}
