/*
 * Base class for one chipset command run by a CommandCase executor under the FmRadioCommandPolicy
 * singleton. The constructor keeps a copy of the client's message, its reply Messenger, its arg2
 * ID and its "cause" string. The executor calls runCommand to start the work, runResult for each
 * chipset result until one is not ONGOING, and runRevoke, runRevokePrematurely or runTimeout on
 * the other exits. Subclasses supply the precommand check, the command and the result mapping.
 * Every status sent back to the client goes through sendMessageToReplyTo, which stamps the
 * client's ID and cause on it.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public abstract class FmRadioCommandCase extends CommandCase {
    private static final String T = "FMFRW_FmRadioCommandCase";

    /**
     * The client's ID (arg2) and cause, echoed on every reply so that the client can match replies
     * to its request.
     */
    final int id;
    final String cause;

    /**
     * The seven codes of this command's lifecycle; they choose which status is reported at each
     * step.
     */
    public FMRadioCommand command;
    public FMRadioCommand command_requested;
    public FMRadioCommand command_started;
    public FMRadioCommand command_ongoing;
    public FMRadioCommand command_finished;
    public FMRadioCommand command_fail;
    public FMRadioCommand command_ignored;

    Messenger replyTo;

    FmRadioCommandCase(FMRadioCommand command, FMRadioCommand command_requested, FMRadioCommand command_started,
            FMRadioCommand command_ongoing, FMRadioCommand command_finished, FMRadioCommand command_fail,
            FMRadioCommand command_ignored, Message msg, long timeoutms) {
        // Message.obtain(msg) stores a copy, so later recycling of the caller's message does not
        // affect the queued command.
        super(FmRadioCommandPolicy.getInstance(), new Object[] { Message.obtain(msg) }, timeoutms);
        this.replyTo = msg.replyTo;
        this.id = msg.arg2;
        this.cause = msg.getData().getString("cause");
        this.command = command;
        this.command_requested = command_requested;
        this.command_started = command_started;
        this.command_ongoing = command_ongoing;
        this.command_finished = command_finished;
        this.command_fail = command_fail;
        this.command_ignored = command_ignored;
    }

    /**
     * Lets a subclass switch to another command's set of lifecycle codes after construction; the
     * ID, cause and reply target stay the same.
     */
    protected void aliasFmRadioCommandCase(FMRadioCommand command, FMRadioCommand command_requested,
            FMRadioCommand command_started, FMRadioCommand command_ongoing, FMRadioCommand command_finished,
            FMRadioCommand command_fail, FMRadioCommand command_ignored) {
        this.command = command;
        this.command_requested = command_requested;
        this.command_started = command_started;
        this.command_ongoing = command_ongoing;
        this.command_finished = command_finished;
        this.command_fail = command_fail;
        this.command_ignored = command_ignored;
    }

    /**
     * Returns true when obj is null or is not a listener; otherwise the listener decides, and is
     * passed command_requested.
     */
    final protected boolean prepCommand(Message originalMsg) {
        Object obj = originalMsg.obj;
        return obj == null || !(obj instanceof FMRadioCommand.OnPreExecuteListener) ? true
                : ((FMRadioCommand.OnPreExecuteListener) obj).onPreExecute(command_requested, originalMsg);
    }

    /**
     * Hook for subclasses to report that the command has nothing to do; the default always runs
     * it.
     */
    protected boolean runFmRadioPrecommand(Message originalMsg) {
        return true;
    }

    protected abstract boolean runFmRadioCommand(Message startMsg);

    protected abstract Message runFmRadioResult(Object... args);

    /**
     * Returns whether the command is now running; each false return has already sent IGNORED or
     * FAIL to the client, and STARTED is sent only after both checks pass and before the chipset
     * call.
     */
    @Override
    final protected boolean runCommand(Object[] args) {
        Log.d(T, "Chipset command prepared: " + this);

        Message startMsg = (Message) args[0];

        if (!runFmRadioPrecommand(startMsg)) {
            Log.d(T, "Chipset command doesn't have to run: " + this);
            sendMessageToReplyTo(command_ignored);
            return false; // return whether the command can run (false if not)
        }

        if (!prepCommand(startMsg)) {
            Log.d(T, "Chipset command has been prepared and prematurely ended: " + this);
            sendMessageToReplyTo(command_ignored);
            return false; // return whether the command can run (false if not)
        }

        Log.d(T, "Chipset command started: " + this);
        sendMessageToReplyTo(command_started);
        if (!runFmRadioCommand(startMsg)) {
            sendMessageToReplyTo(command_fail);
            return false;
        }

        return true;
    }

    /**
     * Returns true once the command is done: a null result counts as done, and otherwise the
     * command stays queued only while the result is command_ongoing.
     */
    @Override
    final protected boolean runResult(Object... args) {
        Log.d(T, "Chipset result started: " + this);

        Message resultMsg = runFmRadioResult(args);

        if (resultMsg == null) {
            Log.e(T, "FM Serial Command implementation error: " + this + ".runFmRadioResult()");
            Log.e(T, this + " is forcibly removed from SerialCommandExecutor.");
            return true;
        }

        FMRadioCommand command = FMRadioCommand.getFMRadioCommand(resultMsg.what);
        Log.d(T, "Chipset result identified: " + command);

        sendMessageToReplyTo(resultMsg);

        // For example, a TUNE_ONGOING result keeps the command waiting for more results, while
        // TUNE_FINISHED or TUNE_FAIL ends it.
        return command != command_ongoing; // whether chipset command finished
    }

    protected Message runFmRadioRevoke() {
        return null;
    }

    /**
     * Returns false when the subclass has no revoke message, in which case nothing is sent to the
     * client.
     */
    @Override
    final protected boolean runRevoke() {
        Log.d(T, "Chipset revocation started: " + this);

        Message revokeMsg = runFmRadioRevoke();

        if (revokeMsg == null) {
            return false;
        }

        sendMessageToReplyTo(revokeMsg);
        return true;
    }

    /**
     * Reports IGNORED for a command removed before it ran, and FAIL on timeout.
     */
    @Override
    final protected void runRevokePrematurely() {
        sendMessageToReplyTo(command_ignored);
    }

    @Override
    final protected void runTimeout() {
        sendMessageToReplyTo(command_fail);
    }

    /**
     * Uses the ordinal as what, the same mapping FMRadioCommand.getFMRadioCommand reverses on the
     * receiving side.
     */
    final protected void sendMessageToReplyTo(FMRadioCommand command) {
        sendMessageToReplyTo(Message.obtain(null, command.ordinal()));
    }

    final protected void sendMessageToReplyTo(Message msg) {
        try {
            // arg2 is overwritten even on messages built by subclasses, so subclasses cannot use
            // it for other data.
            msg.arg2 = this.id; // copy the ID of the client's command
            if (this.cause != null) { // from the client's command
                msg.getData().putString("cause", this.cause);
            }
            // With no reply Messenger nothing is sent; a RemoteException from send is caught and
            // ignored, so a failed delivery does not change the command's outcome.
            if (replyTo != null) {
                replyTo.send(msg);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Adds the client's ID to the executor's description, for example ".../7".
     */
    @Override
    public String toString() {
        return super.toString() + "/" + id;
    }
}
