/*
 * Checks that BubblePopupHorizontalScrollView shows and hides the left and right arrow images
 * registered with it, based on the scroll position each time drawArrow runs. Arrows change through
 * animations, so each one is run to its end by hand before its visibility is read.
 */
package android.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class BubblePopupTest {
    /** Runs a started arrow animation to its end, as drawing frames would. */
    private static void finishAnimation(View arrow) {
        Animation a = arrow.getAnimation();
        // With a start time of 0, sampling at 10 000 ms is past the animation's end, so this
        // single call completes it.
        a.setStartTime(0);
        a.getTransformation(10_000, new Transformation());
    }

    @Test
    public void scrollArrowsShowWhereMoreItemsAre() {
        Context context = RuntimeEnvironment.getApplication();
        BubblePopupHorizontalScrollView scroll = new BubblePopupHorizontalScrollView(context, null);
        View items = new View(context);
        // Content 1000 px wide in a 400 px viewport leaves 600 px of scroll, the distance used
        // below.
        items.setMinimumWidth(1000);
        scroll.addView(items, new FrameLayout.LayoutParams(1000, 50));
        ImageView left = new ImageView(context);
        ImageView right = new ImageView(context);
        left.setVisibility(View.INVISIBLE);
        right.setVisibility(View.INVISIBLE);
        scroll.registerImageView(left, right);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 400, 50);

        // Real view animations are switched on only for this test and off again at its end, so
        // getAnimation returns what drawArrow started.
        ShadowView.setUseRealViewAnimations(true);
        scroll.drawArrow();
        finishAnimation(right);
        // At scroll 0 nothing lies to the left, so no left animation starts, and the right arrow
        // turns visible.
        assertEquals(null, left.getAnimation());
        assertEquals(View.VISIBLE, right.getVisibility());

        // 600 = 1000 - 400 is the right end, so the left arrow appears and the right one hides.
        scroll.scrollTo(600, 0);
        scroll.drawArrow();
        finishAnimation(left);
        finishAnimation(right);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        ShadowView.setUseRealViewAnimations(false);
    }
}
