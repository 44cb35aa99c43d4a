/*
 * Simulates an FM radio without hardware: power state, tuning, seeking and a timed auto scan all
 * run over a fixed ascending table of channel values. Every result is reported through the
 * Messenger given to setMessenger, so that must be set before any call that sends, as a Message
 * whose what is the command's ordinal and whose arg1 carries a frequency when there is one. Seeks
 * move relative to currentFreq using the fractional position from searchIndex. The auto scan runs
 * on its own thread and shares the interrupt, isOnAutoScan and autoScanThread fields with the
 * calling thread.
 */
package com.lge.internal.hardware.fmradio.mock;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.lge.internal.hardware.fmradio.FMRadioCommand;

/**
 * Mock FM radio commander that simulates power, tuning and scanning over a fixed channel list.
 *
 */
public class MockRadioCommander {
    private static final String TAG = "FMFRW_MockRadioCommander";

    /**
     * Set by turnOn and turnOff, and cleared by getRadioPowerState when no Context was given.
     */
    boolean radioPowerState = false;
    boolean isOnAutoScan = false;
    Messenger toActivity;
    private Context mContext = null;
    /**
     * Both fields are written by the caller's thread and read by the scan thread, so volatile
     * makes each change visible to the other thread.
     */
    private volatile boolean interrupt = false;
    private volatile Thread autoScanThread = null;

    /**
     * The 32 entries must stay ascending, because searchIndex stops at the first entry above
     * currentFreq.
     */
    private int[] virtualRadioChannel = {8750, 8800, 8850, 8900, 8950, 9000, 9050, 9100, 9150,
            9200, 9250, 9300, 9350, 9400, 9450, 9500, 9550, 9600, 9650, 9700, 9750, 9800, 9900,
            10000, 10100, 10200, 10300, 10400, 10500, 10600, 10700, 10800};

    private int currentFreq = DEFAULT_FREQUENCY;
    public static int FREQ_MAX = 10700;
    public static int FREQ_MIN = 8750;
    public static int DEFAULT_FREQUENCY = 8750;

    public MockRadioCommander(Context context) {
        mContext = context;
    }

    public void setMessenger(Messenger msg) {
        this.toActivity = msg;
    }

    boolean turnOn() {
        if (!radioPowerState) {
            radioPowerState = true;
            sendMessageToActivity(FMRadioCommand.RADIO_ON_FINISHED);
            return true;
        } else
            return false;
    }

    public boolean turnOff() {
        if (radioPowerState) {
            radioPowerState = false;
            sendMessageToActivity(FMRadioCommand.RADIO_OFF_FINISHED);
            return true;
        } else
            return false;
    }

    /**
     * The range check uses FREQ_MIN and FREQ_MAX, not the table, so an in-range value between
     * entries such as 8775 is accepted; on failure currentFreq is left unchanged.
     */
    public boolean tuneFrequency(int nFreq) {
        Log.d(TAG, "tuneFrequency("+nFreq+")");
        if(nFreq > FREQ_MAX || nFreq < FREQ_MIN){
            sendMessageToActivity(FMRadioCommand.TUNE_FAIL);
            return false;
        }
        currentFreq = nFreq;
        sendMessageToActivity(FMRadioCommand.TUNE_FINISHED, nFreq);
        return true;
    }
    public boolean setband() {
        return true;
    }
    /**
     * Returns 1 for on and 0 for off.
     */
    public int getRadioPowerState() {
        if(mContext == null) {
            radioPowerState = false;
            return 0;
        }
        return radioPowerState ? 1 : 0;
    }
    /**
     * Only raises the flag; the scan thread sees it at the top of its next pass, up to about one
     * second later.
     */
    public void interuptAutoScanThread() {
        interrupt = true;
    }
    /**
     * From 9325, searchIndex gives 11.5, truncating to 11 and adding one picks index 12, which is
     * 9350; from the last entry, index 31, the seek wraps to 8750.
     */
    public boolean startForwardScan() {
        int afterFreq;
        Log.d(TAG, "startForwardScan()");
        float loc = searchIndex();
        Log.d(TAG, "searchIndex()="+loc);

        if (loc < virtualRadioChannel.length-1) {
            afterFreq = virtualRadioChannel[(int)loc + 1];
            sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, afterFreq);
        } else {
            afterFreq = virtualRadioChannel[0];
            sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, afterFreq);
        }
        currentFreq = afterFreq;
        return true;
    }
    /**
     * Moves to the previous listed entry and wraps to the last entry from the first. From 8775
     * (index 0.5), rounding up to 1 and stepping back gives 0, which is 8750.
     */
    public boolean startBackwardScan() {
        int afterFreq;
        float loc = searchIndex();

        if (loc > 0) {
            afterFreq = virtualRadioChannel[(int)Math.ceil(loc) - 1];
            sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, afterFreq);
        } else {
            afterFreq = virtualRadioChannel[virtualRadioChannel.length-1];
            sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, afterFreq);
        }
        currentFreq = afterFreq;
        return true;
    }

    /**
     * Returns i on an exact match and i + 0.5 when currentFreq lies between entries i and i+1. For
     * 8700 this gives 0.5, and for any value at or above the last entry the loop ends and returns
     * 31.
     */
    public float searchIndex() {
        int i = 0;
        for (i = 0; i < virtualRadioChannel.length-1; i++) {
            if (currentFreq == virtualRadioChannel[i]) {
                return i;
            } else if (currentFreq < virtualRadioChannel[i+1]) {
                return i + 0.5f;
            }
        }

        return i;
    }

    /**
     * Pointing autoScanThread at the new thread makes any earlier scan thread exit at its next
     * identity check. interrupt is cleared first so that a leftover stop request does not end the
     * new scan.
     */
    public boolean startAutoScan() {
        autoScanThread = null;
        isOnAutoScan = true;
        interrupt = false;
        if(tuneFrequency(DEFAULT_FREQUENCY))
        {
            autoScanThread = new Thread(new Runnable() {
                public void run() {
                    int loop = 0;
                    int freq = 0;
                    while (true) {
                        if (autoScanThread != Thread.currentThread()) {
                            return;
                        }
                        if (interrupt) {
                            interrupt = false;
                            isOnAutoScan = false;
                            return;
                        }
                        // Reports one entry per second, starting at index 0.
                        freq = virtualRadioChannel[loop++];
                        // loop reaches 30 after reading index 29 (10600): SCAN_FINISHED is sent,
                        // then SCAN_ONGOING for the same value, and the next pass stops and clears
                        // isOnAutoScan, so the last two entries are never reported.
                        if (loop == 30) {
                            interrupt = true;
                            sendMessageToActivity(FMRadioCommand.SCAN_FINISHED,freq);
                        }
                        sendMessageToActivity(FMRadioCommand.SCAN_ONGOING,freq);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            interrupt = true;
                            continue;
                        }
                    }
                }
            });
            autoScanThread.start();
            return true;
        }else {
            return false;
        }
    }

    /**
     * arg1 is 0 here. The receiver must map what back to the same enum order, and a
     * RemoteException from send is ignored.
     */
    public void sendMessageToActivity(FMRadioCommand command) {
        Message msg = Message.obtain(null, command.ordinal(), 0, 0);
        try {
            toActivity.send(msg);
        } catch (RemoteException ex) {
        }
    }

    public void sendMessageToActivity(FMRadioCommand command, int freq) {
        Message msg = Message.obtain(null, command.ordinal(), freq, 0);
        try {
            toActivity.send(msg);
        } catch (RemoteException ex) {
        }
    }
}
