package android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchFilterTest {
    private static MotionEvent touch(int action, float... xs) {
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
            coords[i].pressure = 1;
            coords[i].size = 0.1f;
            coords[i].touchMajor = coords[i].toolMajor = 10;
            coords[i].touchMinor = coords[i].toolMinor = 10;
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void rawCoordinatesArePerPointer() {
        MotionEvent ev = touch(MotionEvent.ACTION_MOVE, 30, 70);

        assertEquals(70f, MotionEventAO.ajc$interMethodDispatch1$android_view_MotionEventAO$android_view_MotionEvent$getRawX(ev, 1), 0);
        assertEquals(100f, MotionEventAO.ajc$interMethodDispatch1$android_view_MotionEventAO$android_view_MotionEvent$getRawY(ev, 1), 0);
    }

    @Test
    public void gripAtTheEdgeIsHeldBackAndATouchInsideGoesOn() {
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        TouchFilterInputStageHelper edge = new TouchFilterInputStageHelper(null, view, null, null);
        TouchFilterInputStageHelper inside = new TouchFilterInputStageHelper(null, view, null, null);

        assertEquals(TouchFilterInputStageHelper.FINISH_HANDLED, edge.onProcessInner(touch(MotionEvent.ACTION_DOWN, 0)));
        assertEquals(TouchFilterInputStageHelper.FORWARD, inside.onProcessInner(touch(MotionEvent.ACTION_DOWN, 150)));
    }

    @Test
    public void otherActionsAreNotFiltered() {
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        TouchFilterInputStageHelper helper = new TouchFilterInputStageHelper(null, view, null, null);
        MotionEvent ev = touch(MotionEvent.ACTION_DOWN, 0);
        ev.setAction(MotionEvent.ACTION_HOVER_MOVE);

        assertEquals(TouchFilterInputStageHelper.FORWARD, helper.onProcessInner(ev));
    }
}
