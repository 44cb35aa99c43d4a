/*
 * Contract for touch filters: init resets state, filtering takes each MotionEvent, and then
 * getAct, getReportMask and needToRepeat give the outcome.
 */
package android.view;

import java.util.BitSet;

public interface IEventFilter {

    public static enum ReturnAct {
        NONE(0), 
        IGNORE(1), 
        CANCEL(2);

        private int value;

        private ReturnAct(int val) { value = val;}

        public int getVal() {
            return value;
        }
    }

    public static final int MAX_POINTER_COUNT = 10;

    void init();

    boolean filtering(MotionEvent ev);

    ReturnAct getAct();

    BitSet getReportMask();

    boolean needToRepeat();
}
