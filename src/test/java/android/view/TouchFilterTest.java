/*
 * Exercises touch filtering at two levels: TouchFilterInputStageHelper, an input stage that
 * answers FORWARD or FINISH_HANDLED, and TouchEventFilter, which chains IEventFilter
 * implementations that can cancel, drop or split pointers. Synthetic events from sized() differ
 * only in the first pointer's pressure, its minor axis and the pointers' x positions. Each case
 * (edge grip, palm, pen, plain finger) is therefore picked by those numbers alone. Several tests
 * feed a sequence of events into one filter because it keeps state from one event to the next.
 */
package android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchFilterTest {
    /**
     * Plain finger: the first pointer has pressure 0.5 and minor axis 10.
     */
    private static MotionEvent touch(int action, float... xs) {
        return pressed(action, 0.5f, xs);
    }

    /**
     * Lets a test raise the first pointer's pressure, for example to 1.0 for a palm, while keeping
     * its minor axis at 10.
     */
    private static MotionEvent pressed(int action, float pressure, float... xs) {
        return sized(action, pressure, 10, xs);
    }

    /**
     * Builds a touchscreen event with one finger per x value, ids 0 to n-1, all at y 100. Only
     * pointer 0 gets the given pressure and minor axis; the others get 0.05 and 2, so pointer 0
     * alone decides palm or pen. The obtain arguments after the coordinates are meta state 0,
     * button state 0, x and y precision 1, device 0, edge flags 0, the source and flags 0.
     */
    private static MotionEvent sized(int action, float pressure, float minor, float... xs) {
        int n = xs.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
            coords[i].pressure = i == 0 ? pressure : 0.05f;
            coords[i].size = 0.1f;
            // The chained assignment sets toolMajor to 10 and then copies it into touchMajor; the
            // next line does the same for the minor axes.
            coords[i].touchMajor = coords[i].toolMajor = 10;
            coords[i].touchMinor = coords[i].toolMinor = i == 0 ? minor : 2;
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void gripAtTheEdgeIsHeldBackAndATouchInsideGoesOn() {
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        // Two helpers are used because each holds its own touch state; with one, the held-back
        // edge down would be part of the same touch as the inside down.
        TouchFilterInputStageHelper edge = new TouchFilterInputStageHelper(null, view, null, null);
        TouchFilterInputStageHelper inside = new TouchFilterInputStageHelper(null, view, null, null);

        MotionEvent down = touch(MotionEvent.ACTION_DOWN, 150);

        // x 0 lies on the screen edge, so that down is consumed. x 150 is inside, so that down is
        // forwarded with its action unchanged.
        assertEquals(TouchFilterInputStageHelper.FINISH_HANDLED, edge.onProcessInner(touch(MotionEvent.ACTION_DOWN, 0)));
        assertEquals(TouchFilterInputStageHelper.FORWARD, inside.onProcessInner(down));
        assertEquals(MotionEvent.ACTION_DOWN, down.getActionMasked());
    }

    @Test
    public void aPalmCancelsTheTouchAndTheRestIsDropped() {
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        TouchFilterInputStageHelper helper = new TouchFilterInputStageHelper(null, view, null, null);
        // Pressure 1.0 on the first pointer makes this down a palm.
        MotionEvent palm = pressed(MotionEvent.ACTION_DOWN, 1.0f, 150);

        assertEquals(TouchFilterInputStageHelper.FORWARD, helper.onProcessInner(palm));
        // The palm down is still forwarded, but it is rewritten in place to ACTION_CANCEL. Moves
        // of that touch are then consumed.
        assertEquals(MotionEvent.ACTION_CANCEL, palm.getActionMasked());
        assertEquals(TouchFilterInputStageHelper.FINISH_HANDLED, helper.onProcessInner(touch(MotionEvent.ACTION_MOVE, 160)));
    }

    /** A filter that reports the pointers the test names. */
    private static final class Reporting implements IEventFilter {
        /**
         * Bit i set means pointer id i is reported. getReportMask hands out a clone, so the
         * caller's changes never reach this set.
         */
        final BitSet mask = new BitSet();

        public void init() {
        }

        public boolean filtering(MotionEvent ev) {
            return true;
        }

        public ReturnAct getAct() {
            return ReturnAct.NONE;
        }

        public BitSet getReportMask() {
            return (BitSet) mask.clone();
        }

        public boolean needToRepeat() {
            return false;
        }
    }

    @Test
    public void aPointerDroppedByAFilterGoesUpWhileTheOthersStayDown() {
        TouchEventFilter filter = new TouchEventFilter();
        Reporting reporting = new Reporting();
        filter.addTouchEventFilter(reporting);
        // set(0, 2) sets bits 0 and 1, so both pointers are reported while they go down.
        reporting.mask.set(0, 2);
        filter.filtering(touch(MotionEvent.ACTION_DOWN, 150));
        // Second finger down: pointer index 1 is packed into the action above
        // ACTION_POINTER_INDEX_SHIFT.
        filter.filtering(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200));

        // Once bit 1 is cleared, the next move comes out as ACTION_POINTER_UP for id 1, still
        // carrying both pointers. The move after that carries only pointer 0.
        reporting.mask.clear(1);
        MotionEvent up = filter.filtering(touch(MotionEvent.ACTION_MOVE, 150, 200));
        MotionEvent move = filter.filtering(touch(MotionEvent.ACTION_MOVE, 150, 200));

        assertEquals(MotionEvent.ACTION_POINTER_UP, up.getActionMasked());
        assertEquals(1, up.getPointerId(up.getActionIndex()));
        assertEquals(2, up.getPointerCount());
        assertEquals(MotionEvent.ACTION_MOVE, move.getActionMasked());
        assertEquals(1, move.getPointerCount());
    }

    @Test
    public void whenAPenTouchesTheFingerIsCancelledAndThePenGoesOn() {
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        TouchEventFilter filter = new TouchEventFilter(view);
        filter.addTouchEventFilter(new PenRecognitionFilter(view.getContext()));
        // Pointer 0 has a minor axis of 30, while the second pointer keeps minor 2 and moves from
        // x 300 to 310.
        MotionEvent[] in = {sized(MotionEvent.ACTION_DOWN, 0.5f, 30, 150),
                sized(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0.5f, 30, 150, 300),
                sized(MotionEvent.ACTION_MOVE, 0.5f, 30, 150, 310)};
        List<String> out = new ArrayList<>();

        // needToSendAdditionalEvent makes the loop call filtering again with the same input, so
        // one input can yield several outputs. Each output is logged as action, pointer count and
        // first pointer id.
        for (MotionEvent e : in) {
            do {
                MotionEvent o = filter.filtering(e);
                out.add(MotionEvent.actionToString(o.getAction()) + " " + o.getPointerCount() + " " + o.getPointerId(0));
            } while (filter.needToSendAdditionalEvent());
        }

        // Four outputs come from three inputs. The finger's down passes first; then a cancel and a
        // fresh down follow, both carrying only id 1, and after that only id 1 moves on.
        assertEquals(Arrays.asList("ACTION_DOWN 1 0", "ACTION_CANCEL 1 1", "ACTION_DOWN 1 1", "ACTION_MOVE 1 1"), out);
    }

    @Test
    public void aPenFilterMadeWithoutAContextFiltersToo() {
        // With no view or context, neither TouchEventFilter nor PenRecognitionFilter changes a
        // single finger's down.
        TouchEventFilter filter = new TouchEventFilter();
        filter.addTouchEventFilter(new PenRecognitionFilter());

        assertEquals(MotionEvent.ACTION_DOWN, filter.filtering(touch(MotionEvent.ACTION_DOWN, 150)).getActionMasked());
    }

    @Test
    public void otherActionsAreNotFiltered() {
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        TouchFilterInputStageHelper helper = new TouchFilterInputStageHelper(null, view, null, null);
        MotionEvent ev = touch(MotionEvent.ACTION_DOWN, 0);
        // setAction keeps the edge position but swaps in a hover action, and the helper forwards
        // it even though an edge down would be consumed.
        ev.setAction(MotionEvent.ACTION_HOVER_MOVE);

        assertEquals(TouchFilterInputStageHelper.FORWARD, helper.onProcessInner(ev));
    }
}
