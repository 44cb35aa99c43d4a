/*
 * Tracks touch pointers by id in two BitSets. gripMask holds pointers still treated as edge grips,
 * and reportIdBits is rebuilt on every filtering call from the pointers not in gripMask. A caller
 * feeds each MotionEvent to filtering and then reads getReportMask; getAct and needToRepeat keep
 * the values init sets. The valid X band comes from RegionInfo, built from a configured grip
 * width.
 */
package android.view;

import android.content.Context;

import com.lge.internal.R;

import java.util.BitSet;

// Keeps pointers that go down at the screen edges (grip touches) out of the report mask
// until they move inward with a narrow contact or move fast horizontally.
public class GripSuppressionFilter implements IEventFilter   {
  private RegionInfo mRegionInfo;
  private ReturnAct act = IEventFilter.ReturnAct.NONE;
  private BitSet reportIdBits; 
  private boolean needToRepeat;
  private int validXLeft, validXRight;
  private VelocityTracker mVelocityTracker;
  private BitSet gripMask;
  private final int MAX_VELOCITY;
  private final float WIDTH_RATIO; 
  Context mContext;

  //Default values
  private static final int DEFAULT_REGION = 5;
  private static final float DEFAULT_SUPPRESSION_WIDTH = 0.5f;

  private int mGripRegion;
  private float mXdpi = 0;

  public GripSuppressionFilter(Context context) {
      mContext = context;
      // A configured value equal to DEFAULT_REGION is replaced by DEFAULT_SUPPRESSION_WIDTH
      // millimetres converted to pixels as 0.5 * xdpi / 25.4, so an xdpi of 400 gives 7.
      mGripRegion = context.getResources().getInteger(R.integer.config_grip_region);
      if(mGripRegion == DEFAULT_REGION && mXdpi == 0) {
          mXdpi = context.getResources().getDisplayMetrics().xdpi;
          mGripRegion = (int)(((DEFAULT_SUPPRESSION_WIDTH * mXdpi)/25.4f));
      }
      MAX_VELOCITY = 500;
      WIDTH_RATIO = 2;
      reportIdBits = new BitSet();
      mRegionInfo = new RegionInfo(mGripRegion);
      mVelocityTracker = VelocityTracker.obtain();
      gripMask = new BitSet();
      init();
  }

  @Override
  public void init() {
    act = IEventFilter.ReturnAct.NONE;
    reportIdBits.clear();
    needToRepeat = false;
    validXLeft = mRegionInfo.getLeftEdgeRegion();
    validXRight = mRegionInfo.getRightEdgeRegion();
    mVelocityTracker.clear();
    gripMask.clear();
  }

  @Override
  public boolean filtering(MotionEvent ev) 
  {
    int pointerNum = ev.getPointerCount();
    int action = ev.getActionMasked();
    mVelocityTracker.addMovement(ev);
    // Units of 1000 make getXVelocity report pixels per second, the unit MAX_VELOCITY is compared
    // against.
    mVelocityTracker.computeCurrentVelocity(1000);

    reportIdBits.clear();

    // In case of down
    if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_DOWN) {
        int index = ev.getActionIndex();
        // Raw screen X decides grip status. A pointer that lands left of validXLeft or right of
        // validXRight stays masked until it is lifted or freed below.
        int pId = ev.getPointerId(ev.getActionIndex());
        int x = (int)MotionEventAO.ajc$interMethodDispatch1$android_view_MotionEventAO$android_view_MotionEvent$getRawX( ev, index );
        if (x < validXLeft || x > validXRight) {
            gripMask.set(pId);
        }
    }

    // Filter pointers
    for (int idx =0;idx<pointerNum;idx++) {
        int pId = ev.getPointerId(idx);
        int x = (int)MotionEventAO.ajc$interMethodDispatch1$android_view_MotionEventAO$android_view_MotionEvent$getRawX( ev, idx );
        int toolMajor = (int)ev.getToolMajor(idx);
        int toolMinor = (int)ev.getToolMinor(idx);
        int vel = Math.abs((int)mVelocityTracker.getXVelocity(pId));
        // A masked pointer is freed when its contact is narrow inside the band (toolMajor under
        // twice toolMinor) or when its horizontal speed exceeds 500 px/s. Once freed, it stays
        // reported even if it returns to the edge.
        if (gripMask.get(pId) && ((toolMajor < toolMinor * WIDTH_RATIO && x >= validXLeft && x <= validXRight) || vel > MAX_VELOCITY)) {
            gripMask.clear(pId);
        }

        if (!gripMask.get(pId))
            reportIdBits.set(pId);

    }

    // In case of up
    if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
        // The bit is cleared only after the report mask is built, so the lifting pointer's own up
        // event keeps its masked state.
        int index = ev.getActionIndex();
        int pId = ev.getPointerId(index);
        gripMask.clear(pId);
    }   

    return true;
  }

  @Override
  public IEventFilter.ReturnAct getAct() {
      return act;
  }

  @Override
  public boolean needToRepeat() {
      return needToRepeat;
  }

  @Override
  public BitSet getReportMask() {
      // Returns a copy, so callers cannot alter the filter's own mask.
      return (BitSet)reportIdBits.clone();
  }

  @Override
  public String toString() {
      return "GripSuppressionFilter : region[" + mRegionInfo + "]";
  }
}
