/*
 * Classifies each touch pointer of a MotionEvent stream as pen, finger or palm, and decides which
 * pointers to report and whether the stream passes, is canceled or is ignored. filtering() feeds
 * each pointer's velocity, pressure, tool minor axis and position into a PenIDFinder chosen by
 * pointer id, which keeps running averages and a score. Fingers stamp square rectangles in
 * PalmRegion, and later touch-downs inside those rectangles or inside the side edges lose pen
 * status. After filtering(), callers read getAct(), getReportMask() and needToRepeat(), which
 * describe only that call. Pointer ids index fixed ten-slot tables, so ids must be 0 to 9.
 */
package android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.BitSet;

public class PenRecognitionFilter implements IEventFilter {
    /**
     * Outcome of the latest filtering() call, reset to NONE at the start of each call.
     */
    private IEventFilter.ReturnAct mFilteredAct;
    /**
     * Pointer ids to deliver for the latest event; rebuilt on every call and handed out only as a
     * copy.
     */
    private BitSet reportIdBits;
    private VelocityTracker mVelocityTracker;
    /**
     * Set only when the pen branch cancels a switch of the top pointer away from a non-pen
     * pointer.
     */
    private boolean mNeedToRepeat;
    private Context mContext;
    /**
     * Top-scoring pointer id of the previous event, or -1 before any event or when no pointer won.
     */
    private int mSavedTopID;
    private ArrayList<PenIDFinder> mPenIDFinder;
    private RegionInfo mRegionInfo;
    private PalmRegion mPalmRegion;
    private int mEdgeAreaForGripSuppression;

    /**
     * Latched when a pen pointer lifts while others stay down; after that, events without a pen
     * report no pointers until init().
     */
    private boolean mIsUsingPen;
    /**
     * True only when the latest event was a move or up that carried a large finger.
     */
    private boolean mIsUsingPalm;
    private boolean mLargePalm;
    /**
     * Latched by the first canceled top-pointer switch, so later switches give IGNORE instead of
     * CANCEL.
     */
    private boolean mUsingfinger;
    /**
     * Makes a palm cancel happen once; later palm events get IGNORE until a palm up event clears
     * it.
     */
    private boolean mWasPreviousEventCanceled;

    private int mValidXLeft;
    private int mValidXRight;

    private static final int MIN_PEN_COUNT = 1;
    private static final int MAX_SAMPLE_COUNT = 20;
    /**
     * Pressure limits are on a 0-255 scale because filtering() multiplies MotionEvent pressure by
     * 255.
     */
    private static final int MAX_PEN_PRESSURE = 35;
    private static final int Z_AVR_MIN_VALUE = 15;
    private static final int Z_AVR_MAX_VALUE = 20;
    private static final int MIN_WIDTH_MINOR = 15;

    public PenRecognitionFilter() {
        // Fixed edge width in pixels when no Context is given; PalmRegion then takes its dpi from
        // system resources.
        mEdgeAreaForGripSuppression = 30;

        initPenPalmFilter();
    }

    public PenRecognitionFilter(Context context) {
        mContext = context;
        int mDpi = 0;

        if (RegionInfo.getLCDRatio() >= 1) { // width
            mDpi = (int) mContext.getResources().getDisplayMetrics().xdpi;
        } else { // height
            mDpi = (int) mContext.getResources().getDisplayMetrics().ydpi;
        }

        // Edge width is 0.2 cm in pixels: dpi / 2.54 is pixels per cm, so 400 dpi gives 400 / 2.54
        // * 0.2 = 31.49, truncated to 31.
        mEdgeAreaForGripSuppression = (int) ((0.2 * (mDpi / 2.54)));

        initPenPalmFilter();
    }

    /**
     * mContext must already be set here because the PalmRegion constructor reads it to choose its
     * dpi source.
     */
    private void initPenPalmFilter() {
        reportIdBits = new BitSet();

        mPenIDFinder = new ArrayList<PenIDFinder>();
        mRegionInfo = new RegionInfo(mEdgeAreaForGripSuppression);
        mPalmRegion = new PalmRegion();
        mVelocityTracker = VelocityTracker.obtain();

        // One scorer per pointer id 0 to 9; a larger id makes mPenIDFinder.get throw.
        for (int i = 0; i < 10; i++) {
            mPenIDFinder.add(new PenIDFinder());
        }

        init();
    }

    /**
     * Resets every per-gesture latch, the palm rectangles and all scorers; construction also ends
     * with this call.
     */
    public void init() {
        mFilteredAct = IEventFilter.ReturnAct.NONE;
        reportIdBits.clear();
        mNeedToRepeat = false;
        mIsUsingPen = false;
        mIsUsingPalm = false;
        mUsingfinger = false;
        mWasPreviousEventCanceled = false;

        mSavedTopID = -1;

        mValidXLeft = mRegionInfo.getLeftEdgeRegion();
        mValidXRight = mRegionInfo.getRightEdgeRegion();

        mVelocityTracker.clear();
        mPalmRegion.init();

        for (int i = 0; i < 10; i++) {
            PenIDFinder penFinder = mPenIDFinder.get(i);
            penFinder.init();
        }
    }

    /**
     * Always returns true, leaving the decision in the fields read by the getters. The first loop
     * scores each pointer and marks palms. The second step reports only the best-scoring pointer
     * if any pen is present, and otherwise reports by palm state.
     */
    public boolean filtering(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        int i;
        int id;
        int x;
        float y;
        float z;
        float w;
        int velX;
        int velY;
        boolean isEdge;
        boolean isInPalmRegion;
        boolean isInEdgeRegion;
        PenIDFinder penFinder;
        boolean isDetectedPalmEvent = false;
        boolean isPen = false;
        float result = -1;
        int topID = -1;

        reportIdBits.clear();
        mFilteredAct = IEventFilter.ReturnAct.NONE;
        mNeedToRepeat = false;

        // Velocities are in pixels per second (units of 1000 ms), read per pointer id and taken as
        // absolute values.
        mVelocityTracker.addMovement(event);
        mVelocityTracker.computeCurrentVelocity(1000);


        for (i = 0; i < pointerCount; i++) {
            id = event.getPointerId(i);
            x = (int) event.getX(i);
            y = event.getY(i);
            z = event.getPressure(i);
            w = event.getToolMinor(i);
            velX = Math.abs((int) mVelocityTracker.getXVelocity(id));
            velY = Math.abs((int) mVelocityTracker.getYVelocity(id));

            isEdge = ((x < mValidXLeft || x > mValidXRight) ? true : false);

            penFinder = mPenIDFinder.get(id);
            // Region flags are set only for the pointer going down in this event, so a pointer
            // that later moves into a palm rectangle keeps its status.
            isInPalmRegion = ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
                    && mPalmRegion.checkPalmRegion(x, (int) y)
                    && (actionIndex == i)) ? true : false;
            isInEdgeRegion = ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
                    && isEdge && (actionIndex == i)) ? true : false;

            if (isInPalmRegion) {
                penFinder.setPalmRegion(true);
            }

            if (isInEdgeRegion) {
                penFinder.setEdgeRegion(true);
            }

            // Pressure is scaled to 0-255 to match the PenIDFinder limits.
            penFinder.addInfo(velX, velY, y, z * 255, w, isEdge);

            if (penFinder.isPen()) {
                isPen = true;
            }

            // Finger means the scorer's pen flag has latched false; a pointer excluded only by the
            // palm or edge region is neither pen nor finger and stamps no rectangle.
            if (penFinder.isFinger()) {
                // Pressure of 1.0 or more marks a large palm with a rectangle twice as wide; the
                // field ends up holding the last finger pointer's result.
                mLargePalm = (Float.compare(z , 1f) >= 0) ? true : false;
                mPalmRegion.assignPalm(id, x, (int) y, mLargePalm);

                // A large palm counts as a palm event only on moves and ups, not on the down that
                // starts it.
                if (mLargePalm) {
                    if (action != MotionEvent.ACTION_POINTER_DOWN && action != MotionEvent.ACTION_DOWN)
                        isDetectedPalmEvent = true;
                }
            }
        }

        if (isDetectedPalmEvent) {
            mIsUsingPalm = true;
        } else {
            mIsUsingPalm = false;
        }

        if (isPen) {
            for (i = 0; i < pointerCount; i++) {
                id = event.getPointerId(i);
                penFinder = mPenIDFinder.get(id);

                float newResult = penFinder.getResult();

                // The strict comparison keeps the earliest pointer on ties; result starts at -1,
                // so any pointer scoring above -1 can win.
                if (newResult > result) {
                    result = newResult;
                    topID = id;
                }
            }

            if (topID != -1) {
                reportIdBits.set(topID);
                boolean savedTopIDIsPen = true;
                if (mSavedTopID == -1) {
                    savedTopIDIsPen = false;
                } else {
                    savedTopIDIsPen = mPenIDFinder.get(mSavedTopID).isPen();
                }

                // A switch of the top pointer away from a previous top that is no longer a pen,
                // with no large palm, cancels and asks for a repeat; the first such switch gives
                // CANCEL, later ones IGNORE.
                if (mSavedTopID != -1 && topID != mSavedTopID && (savedTopIDIsPen != true) && !mLargePalm) {
                    mFilteredAct = IEventFilter.ReturnAct.CANCEL;
                    mNeedToRepeat = true;
                    if (mUsingfinger) {
                        mFilteredAct = IEventFilter.ReturnAct.IGNORE;
                    }
                    mUsingfinger = true;
                }
            }
        } else {
            // Without a pen, the top id is the pointer with the most samples and is used only as
            // the next mSavedTopID.
            for (i = 0; i < pointerCount; i++) {
                id = event.getPointerId(i);
                penFinder = mPenIDFinder.get(id);
                int newResult = penFinder.getCount();

                if (newResult > result) {
                    result = newResult;
                    topID = id;
                }

                if (!mIsUsingPen) {
                    // On the first palm event, the first pointer sets the canceled flag, so the
                    // remaining pointers take the else path and keep CANCEL, and all of them are
                    // reported; a later palm event reports all pointers with IGNORE.
                    if (mIsUsingPalm && mWasPreviousEventCanceled != true) {
                        mFilteredAct = IEventFilter.ReturnAct.CANCEL;
                        reportIdBits.set(id);
                        mWasPreviousEventCanceled = true;
                    } else {
                        if (mIsUsingPalm && mWasPreviousEventCanceled && mFilteredAct != IEventFilter.ReturnAct.CANCEL) {
                            mFilteredAct = IEventFilter.ReturnAct.IGNORE;
                        }

                        reportIdBits.set(id);
                    }
                }
            }

            // Clearing on an up lets the next palm touch cancel again.
            if (mIsUsingPalm) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    mWasPreviousEventCanceled = false;
                }
            }
        }

        mSavedTopID = topID;

        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            actionIndex = event.getActionIndex();
            id = event.getPointerId(actionIndex);

            penFinder = mPenIDFinder.get(id);

            // A pen lifting while other pointers remain latches mIsUsingPen; a final ACTION_UP
            // does not.
            if (action != MotionEvent.ACTION_UP) {
                if (penFinder.isPen()) {
                    mIsUsingPen = true;
                }
            }

            // The lifting pointer's scorer is reset after scoring, so its id starts fresh when
            // reused.
            penFinder.init();
        }

        return true;
    }

    public ReturnAct getAct() {
        return mFilteredAct;
    }

    public BitSet getReportMask() {
        // Returns a copy, so callers cannot alter the mask that the next call rebuilds.
        return (BitSet) (reportIdBits.clone());
    }

    public boolean needToRepeat() {
        return mNeedToRepeat;
    }

    public String toString() {
        StringBuilder msg = new StringBuilder();
        msg.append("PenRecognitionFilter mIsUsingPen[").append(mIsUsingPen).append("]");
        msg.append(" valid").append(mRegionInfo);

        for (int i = 0; i < 10; i++) {
            PenIDFinder penFinder = mPenIDFinder.get(i);

            if (penFinder.getCount() > 0) {
                msg.append(" [").append(i).append("] ").append(penFinder);
            }
        }

        msg.append("  Rect - ").append(mPalmRegion);

        return msg.toString();
    }

    /**
     * Ten square rectangles, one per pointer id, each centred on a finger's latest position; a
     * rectangle stays until init(), even after its finger lifts.
     */
    private class PalmRegion {
        private int mPalmAreaSize = 0;
        private int mLargePalmAreaSize = 0;
        private ArrayList<Rect> mPalmRectList;

        public PalmRegion() {
            mPalmRectList = new ArrayList<Rect>();
            int dpi = 0;
            Resources res = (mContext != null) ? mContext.getResources() : Resources.getSystem();

            if (RegionInfo.getLCDRatio() >= 1) { // width
                dpi = (int) res.getDisplayMetrics().xdpi;
            } else { // height
                dpi = (int) res.getDisplayMetrics().ydpi;
            }

            // Half-side of a large-palm square is one inch in pixels, and normal palms use half
            // that; 400 dpi gives 400 and 200.
            mLargePalmAreaSize = dpi;

            mPalmAreaSize = mLargePalmAreaSize / 2;

            for (int i = 0; i < 10; i++) {
                mPalmRectList.add(new Rect());
            }

            init();
        }

        void init() {
            for (int i = 0; i < mPalmRectList.size(); i++) {
                Rect mRect = mPalmRectList.get(i);
                // An all-zero Rect is empty, and Rect.contains is false for empty rects, so
                // cleared slots never match.
                mRect.set(0, 0, 0, 0);
            }
        }

        void assignPalm(int id, int x, int y, boolean largePalm) {
            int rectSize = largePalm ? mLargePalmAreaSize : mPalmAreaSize;
            Rect mRect = mPalmRectList.get(id);
            // For example, a large palm at (500, 800) with 400 dpi gives (100, 400, 900, 1200).
            mRect.set(x - rectSize, y - rectSize, x + rectSize, y + rectSize);
        }

        boolean checkPalmRegion(int x, int y) {
            for (int i = 0; i < mPalmRectList.size(); i++) {
                Rect mRect = mPalmRectList.get(i);

                // Rect.contains includes the left and top edges and excludes the right and bottom.
                if (mRect.contains(x, y)) {
                    return true;
                }
            }

            return false;
        }

        public String toString() {
            StringBuilder msg = new StringBuilder();

            for (int i = 0; i < mPalmRectList.size(); i++) {
                Rect mRect = mPalmRectList.get(i);

                if (!mRect.isEmpty()) {
                    msg.append(mRect.toShortString()).append(" ");
                }
            }

            return msg.toString();
        }
    }

    /**
     * Per-pointer scorer: running averages of pressure and of the velocity product over y, a
     * latched pen flag, and a score that is highest for fast movement with pressure in the 15-20
     * band.
     */
    private class PenIDFinder {
        private int mCnt;
        private float mAvgPressure;
        private float mAvgDistance;
        private float mResult;
        private boolean mIsPen;
        private boolean mIsEventInPalmRegion;
        private boolean mIsEventInEdgeRegion;

        public PenIDFinder() {
            init();
        }

        void init() {
            mCnt = 0;
            mAvgPressure = 0;
            mAvgDistance = 0;
            mResult = 0;

            // Starts as a pen; addInfo can only turn this off, and only init() turns it back on.
            mIsPen = true;
            mIsEventInPalmRegion = false;
            mIsEventInEdgeRegion = false;
        }

        void addInfo(int velX, int velY, float y, float z, float w, boolean isEdge) {
            mCnt++;
            // Averages use at most MAX_SAMPLE_COUNT samples; mCnt itself keeps growing
            int count = (mCnt >= MAX_SAMPLE_COUNT) ? MAX_SAMPLE_COUNT : mCnt;

            float deltaZ = 0;
            float mulVel = (velX * velY);
            // Float division: at y == 0 with motion this gives Infinity rather than throwing; no
            // motion gives 0.
            float newDAvr = (mulVel == 0) ? 0 : mulVel / y;

            if (count > 0) {
                // For the first 20 samples this is the exact mean; after that each new sample
                // weighs 1/20. For example, average 10, new value 40 and count 2 give 10/2 + 40/2
                // = 25.
                mAvgPressure = ((mAvgPressure * (count - 1) / count) + (z / count));
                mAvgDistance = (((mAvgDistance * (count - 1)) / count) + (newDAvr / count));
            }

            // Either test latches the pointer as not a pen for the rest of its life.
            if (mAvgPressure > MAX_PEN_PRESSURE || w > MIN_WIDTH_MINOR) {
                mIsPen = false;
            }

            // The edge flag set at touch-down clears once a sample lands inside the valid X range;
            // the palm flag clears only in init().
            if (!isEdge) {
                mIsEventInEdgeRegion = false;
            }

            // deltaZ is how far the average pressure lies outside the 15 to 20 band, and zero
            // inside it.
            if (mAvgPressure > Z_AVR_MAX_VALUE) {
                deltaZ = mAvgPressure - Z_AVR_MAX_VALUE;
            } else if (mAvgPressure < Z_AVR_MIN_VALUE) {
                deltaZ = mAvgPressure - Z_AVR_MIN_VALUE;
            }

            // zVal is at least 1, so the division below never divides by zero.
            float zVal = (deltaZ * deltaZ) + 1;
            float penVal = mIsPen ? 1.0f : 0.0f;
            float palmVal = mIsEventInPalmRegion ? 0.0f : 1.0f;
            float edgeVal = mIsEventInEdgeRegion ? 0.0f : 1.0f;

            // Any failing factor (not a pen, palm region, edge region) makes the score 0.
            // Otherwise the score is avgDistance * count / zVal + 1; for example, avgDistance 50,
            // count 4 and average pressure 22 give 50 * 4 / 5 + 1 = 41.
            mResult = ((mAvgDistance * penVal * palmVal * edgeVal * (float) (count) / zVal) + (penVal * palmVal * edgeVal));
        }

        boolean isPen() {
            // Requires at least one sample and no region flag on top of mIsPen.
            return (mCnt >= MIN_PEN_COUNT && !mIsEventInEdgeRegion && !mIsEventInPalmRegion) ? mIsPen : false;
        }

        boolean isFinger() {
            // Ignores the region flags, unlike isPen().
            return !mIsPen;
        }

        float getResult() {
            return mResult;
        }

        int getCount() {
            return mCnt;
        }

        void setPalmRegion(boolean isInPalmRegion) {
            mIsEventInPalmRegion = isInPalmRegion;
        }

        void setEdgeRegion(boolean isInEdgeRegion) {
            mIsEventInEdgeRegion = isInEdgeRegion;
        }

        @Override
        public String toString() {
            return new StringBuilder()
                    .append("count[").append(mCnt).append("]")
                    .append(" mAvgPressure[").append(mAvgPressure).append("]")
                    .append(" mAvgDistance[").append(mAvgDistance).append("]")
                    .append(" isPen[").append(isPen()).append("]")
                    .append(" result[").append(getResult()).append("]")
                    .toString();
        }
    }
}
