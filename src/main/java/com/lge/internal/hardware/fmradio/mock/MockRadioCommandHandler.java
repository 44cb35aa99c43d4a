/*
 * Routes FM radio command messages to a MockRadioCommander and shows a short toast for most
 * commands. getInstance builds the handler around a Context. An INITIALIZE message has to arrive
 * first, because it creates the commander that every later command case calls. Each case from
 * RADIO_ON onward hands msg.replyTo to the commander before acting. Scan or seek requests that the
 * commander refuses are answered straight to the sender with a failure message, and any other
 * command goes to DefaultCommandHandler.
 */
package com.lge.internal.hardware.fmradio.mock;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.lge.internal.hardware.fmradio.DefaultCommandHandler;
import com.lge.internal.hardware.fmradio.FMRadioCommand;

public class MockRadioCommandHandler extends DefaultCommandHandler {

    /**
     * Kept so that INITIALIZE can build the commander and the toasts can reach the application
     * context.
     */
    private Context mContext = null;
    static private final String TAG = "FMFRW_MockRadioCommandHandler";
    private MockRadioCommander radioCommander = null;

    /**
     * Each call builds a fresh handler bound to the given context, so no object is shared between
     * callers.
     */
    static public DefaultCommandHandler getInstance(Context context) {
        MockRadioCommandHandler mockRadioCommandHandler = new MockRadioCommandHandler();
        mockRadioCommandHandler.mContext = context;

        return mockRadioCommandHandler;
    }

    /**
     * Only forwards once INITIALIZE has created the commander; before that, the messenger is
     * dropped without effect.
     */
    public void setMessenger(Messenger m) {
        if (radioCommander != null) {
            radioCommander.setMessenger(m);
        }
    }

    @Override
    public void handleMessage(final Message msg) {
        try {

            Log.d(TAG, "MockRadioCommandHandler received: "
                    + FMRadioCommand.toStringFromMessage(msg));

            // Replies built below put a command's ordinal() in what, with both arguments set to
            // zero.
            FMRadioCommand inCmd = FMRadioCommand.getFMRadioCommand(msg.what);
            switch (inCmd) {
                case INITIALIZE: {
                    // Sending INITIALIZE again replaces the commander, so any messenger set on the
                    // previous one is not carried over until the next command passes msg.replyTo.
                    radioCommander = new MockRadioCommander(mContext);
                    break;
                }
                case TERMINATE: {
                    Toast.makeText(mContext.getApplicationContext(),
                            "Mock : chipset terminate OK!", Toast.LENGTH_SHORT).show();
                    break;
                }
                case RADIO_ON: {
                    Toast.makeText(mContext.getApplicationContext(), "Mock : RADIO_ON",
                            Toast.LENGTH_SHORT).show();
                    setMessenger(msg.replyTo);

                    // turnOn runs on a thread of its own, so handleMessage returns at once, while
                    // turnOff below runs on the handler's own thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            radioCommander.turnOn();
                        }
                    });

                    thread.start();
                    break;
                }
                case RADIO_OFF: {
                    Toast.makeText(mContext.getApplicationContext(), "Mock : RADIO_OFF",
                            Toast.LENGTH_SHORT)
                            .show();
                    setMessenger(msg.replyTo);

                    radioCommander.turnOff();
                    break;
                }
                case TUNE: {
                    Toast.makeText(mContext.getApplicationContext(), "Mock : TUNE",
                            Toast.LENGTH_SHORT)
                            .show();
                    setMessenger(msg.replyTo);

                    radioCommander.tuneFrequency(msg.arg1);
                    break;
                }
                case SCAN: {
                    Toast.makeText(mContext.getApplicationContext(), "Mock : SCAN",
                            Toast.LENGTH_SHORT)
                            .show();
                    setMessenger(msg.replyTo);

                    // A false result means the scan did not start, so SCAN_FAIL is sent directly
                    // to the caller instead of being left to the commander.
                    if(!radioCommander.startAutoScan()) {
                        Message replyMessage = Message.obtain(null, FMRadioCommand.SCAN_FAIL.ordinal(), 0, 0);
                        msg.replyTo.send(replyMessage);
                    }
                    break;
                }
                case SCAN_STOP: {
                    Toast.makeText(mContext.getApplicationContext(), "Mock : SCAN_STOP",
                            Toast.LENGTH_SHORT)
                            .show();
                    setMessenger(msg.replyTo);

                    // SCAN_FINISHED is sent right after the interrupt call, whether or not a scan
                    // was running.
                    radioCommander.interuptAutoScanThread();
                    Message replyMessage = Message.obtain(null,
                            FMRadioCommand.SCAN_FINISHED.ordinal(), 0, 0);
                    msg.replyTo.send(replyMessage);
                    break;
                }
                case SEEK_BACKWARD: {
                    Toast.makeText(mContext.getApplicationContext(), "Mock : SEEK_BACKWARD",
                            Toast.LENGTH_SHORT)
                            .show();
                    setMessenger(msg.replyTo);

                    // A refused backward seek gets SEEK_FAIL, the same reply that a refused
                    // forward seek gets below.
                    if(!radioCommander.startBackwardScan()) {
                        Message replyMessage = Message.obtain(null, FMRadioCommand.SEEK_FAIL.ordinal(), 0, 0);
                        msg.replyTo.send(replyMessage);
                    }
                    break;
                }
                case SEEK_FORWARD: {
                    Toast.makeText(mContext.getApplicationContext(), "Mock : SEEK_FORWARD",
                            Toast.LENGTH_SHORT)
                            .show();
                    setMessenger(msg.replyTo);

                    if(!radioCommander.startForwardScan()) {
                        Message replyMessage = Message.obtain(null, FMRadioCommand.SEEK_FAIL.ordinal(), 0, 0);
                        msg.replyTo.send(replyMessage);
                    }
                    break;
                }
                default: {
                    // Commands this handler does not handle fall through to
                    // DefaultCommandHandler's handling.
                    super.handleMessage(msg);
                }
            }
        } catch (RemoteException re) {
        }
    }

    /**
     * Returns true, so callers that check isMock see this handler as the mock one.
     */
    @Override
    public boolean isMock() {
        return true;
    }

}
