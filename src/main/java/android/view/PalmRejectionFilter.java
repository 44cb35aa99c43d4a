/*
 * Filters touch events for palm rejection through repeated calls to filtering, one per event.
 * While active, it records every pointer id it sees. Once any pointer reports a pressure of 1.0 or
 * more, it reports CANCEL for that event, then IGNORE with an empty mask for each later event
 * until init resets it.
 */
package android.view;

import android.content.Context;

import java.util.BitSet;

/**
 * Filter for Palm Rejection mode. It cancels the touch if the pressure reaches the threshold
 * and then ignores the rest of the event series.
 * 
 * @hide
 */
public class PalmRejectionFilter implements IEventFilter {
  
  private BitSet reportIdBits = new BitSet();

  private boolean ignore;

  private boolean needToRepeat;

  private ReturnAct mFilteredAct;

  public PalmRejectionFilter() {
    init();
  }
  
  public PalmRejectionFilter(Context ctx) {
    init();
  }

  public void init() {
    mFilteredAct = ReturnAct.NONE;
    reportIdBits.clear();
    needToRepeat = false;
    ignore = false;
  }

  /**
   * Always returns true. If no pointer reaches the threshold, the previous act is kept (NONE after
   * init). Two pointers at 0.8 and 1.0 cancel because of the second one. Float.compare ranks NaN
   * above 1.0, so a NaN pressure also cancels.
   */
  public boolean filtering(MotionEvent ev) {
    boolean bCancel = false;
    
    if (!ignore) {
      for (int i = 0, sz = ev.getPointerCount(); i < sz; i++) { 
        float pressure = ev.getPressure(i);
        reportIdBits.set(ev.getPointerId(i));
        
        if (Float.compare(pressure, 1.0f) >= 0) {
          bCancel = true;
        }
      }
      
      if(bCancel) {
        ignore = true;
        mFilteredAct = ReturnAct.CANCEL;
      }
    } else {
      mFilteredAct = ReturnAct.IGNORE;
      reportIdBits.clear();
    }
    
    return true; // Filtering done
  }

  public ReturnAct getAct() {
    return mFilteredAct;
  }

  public BitSet getReportMask() {
    // Returns a copy so callers cannot change the filter's mask.
    return (BitSet) reportIdBits.clone();
  }

  /**
   * Nothing in this filter ever sets the flag to true.
   */
  public boolean needToRepeat() {
    return needToRepeat;
  }

  @Override
  public String toString() {
    return "PalmRejectionFilter: " + "ignore[" + ignore + "]";
  }

}
