/*
 * Runs command cases one at a time on one worker thread, with up to 20 waiting. Each new case is
 * first confronted with the running case, then with each queued case: live cases it defeats are
 * revoked, and if any live case defeats it, it is revoked itself instead of queued. currentCase
 * holds the running case so that notifyCallback and revoke can reach it.
 */
package com.lge.internal.hardware.fmradio;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialCommandExecutor extends ThreadPoolExecutor {
    static final String TAG = "FMFRW_SerialCommandExecutor";
    private volatile CommandCase currentCase;

    public SerialCommandExecutor() {
        // There is at most one thread and no core threads; once the 20-slot queue is full,
        // DiscardPolicy drops further cases without revoking them.
        super(0, 1/* single thread */, Long.MAX_VALUE, TimeUnit.NANOSECONDS,
                new ArrayBlockingQueue<Runnable>(
                        20),
                new DiscardPolicy());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.util.concurrent.ThreadPoolExecutor#execute(java.lang.Runnable)
     */
    @Override
    public void execute(Runnable command) {
        try {
            if (command == null) {
                throw new RejectedExecutionException(new NullPointerException());
            }
            // Any Runnable that is not a CommandCase fails this cast and is reported as a
            // rejection.
            execute((CommandCase) command);
        } catch (ClassCastException ccx) {
            throw new RejectedExecutionException(ccx);
        }
    }

    public void execute(CommandCase command) {
        if (command == null) {
            throw new RejectedExecutionException(new NullPointerException());
        }

        if (confrontWith(command)) {
            Log.d(TAG, "Command queued: " + command + " into "
                    + queueContentsString());
            super.execute(command);
        } else {
            Log.d(TAG, "Command defeated and ignored: " + command);
            Log.d(TAG, "Current queue: " + queueContentsString());
            command.revoke();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.util.concurrent.ThreadPoolExecutor#beforeExecute(java.lang.Thread,
     * java.lang.Runnable)
     */
    @Override
    protected synchronized void beforeExecute(Thread t, Runnable r) {
        // Set and cleared under the same lock that confrontCurrentCaseWith and notifyCallback
        // take, so neither sees the running case change midway.
        currentCase = (CommandCase) r;
        super.beforeExecute(t, r);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.util.concurrent.ThreadPoolExecutor#afterExecute(java.lang.Runnable,
     * java.lang.Throwable)
     */
    @Override
    protected synchronized void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        currentCase = null;
    }

    boolean confrontWith(CommandCase newCase) {
        if (confrontCurrentCaseWith(newCase)
                && confrontQueuedCasesWith(newCase)) {
            return true;
        } else
            return false;
    }

    synchronized boolean confrontCurrentCaseWith(CommandCase newCase) {
        if (isThereCurrentCase()) {
            if (!currentCase.isRevoked()) {
                if (newCase.defeats(currentCase))
                    currentCase.revoke();
            } else {
                return true; // since current case is revoked, don't need to
                             // check defeatedBy
            }

            // Even when the new case has just revoked the current one, defeatedBy still decides
            // whether the new case is accepted.
            return !newCase.defeatedBy(currentCase);
        } else
            return true;
    }

    boolean confrontQueuedCasesWith(CommandCase newCase) {
        for (Runnable r : getQueue()) {
            CommandCase cc = (CommandCase) r;
            // Revoked cases stay in the queue and are only skipped here.
            if (!cc.isRevoked()) {
                if (newCase.defeats(cc))
                    cc.revoke();
            } else {
                continue;
            }

            // Earlier queued cases may already be revoked by the time a later one rejects the new
            // case.
            if (newCase.defeatedBy(cc))
                return false;
        }
        return true;
    }

    public synchronized void notifyCallback(
            Class<? extends CommandCase> resultCommandCaseClass,
            Object... results) throws CommandNotInProgressException {
        Log.d(TAG, "Command queue contents: " + queueContentsString());
        // With no running case, the callback is dropped without throwing.
        if (isThereCurrentCase()) {
            currentCase.notifyCallback(resultCommandCaseClass, results);
        }
    }

    public void revoke(Class<? extends CommandCase> revokeCommandCaseClass)
            throws CommandNotInProgressException {
        // The volatile field is read once, so the null check, the type check and the revoke all
        // act on the same case.
        CommandCase current = currentCase;
        // Throws when nothing is running, the class is null, or the running case is not an
        // instance of the class.
        if (current != null && revokeCommandCaseClass != null
                && revokeCommandCaseClass.isInstance(current)) {
            current.revoke();
        } else {
            throw new CommandNotInProgressException();
        }
    }

    boolean isThereCurrentCase() {
        return currentCase != null;
    }

    String queueContentsString() {
        StringBuffer b = new StringBuffer();
        // Output looks like [[running]] queued1 queued2, with [[null]] when nothing is running.
        b.append("[[").append(currentCase).append("]]");
        /* non-synchronized iterator */
        for (Runnable c : getQueue())
            b.append(" ").append(c);
        return b.toString();
    }
}
