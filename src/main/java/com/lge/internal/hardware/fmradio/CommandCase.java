/*
 * A command that issues its request in runCommand on whatever thread calls run, then blocks on a
 * queue for results posted by notifyCallback. Each result goes to runResult until runResult
 * returns true. Each wait is bounded by the timeout in milliseconds; on expiry runTimeout runs.
 * revoke either interrupts the running thread or, before the case starts, marks it so run exits
 * immediately. defeats and defeatedBy read the sign of the policy's fights result.
 */
package com.lge.internal.hardware.fmradio;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class CommandCase implements Runnable {

	final CommandCasePolicy policy;
	final Object[] parameters;
	/**
	 * Unbounded, so offer in notifyCallback never blocks or drops a result.
	 */
	BlockingQueue<List> resultsQueue = new LinkedBlockingQueue<List>();
	Thread thread;
	private static final String TAG = "FMFRW_CommandCase";

	/**
	 * With no policy, a case neither defeats nor is defeated.
	 */
	final boolean defeats(CommandCase incoming) {
		return policy != null && policy.fights(this, incoming) > 0;
	}

	final boolean defeatedBy(CommandCase incoming) {
		return policy != null && policy.fights(this, incoming) < 0;
	}

	private long timeout = Long.MAX_VALUE;
	private boolean revoked = false;

	public CommandCase(CommandCasePolicy policy, Object[] parameters, long timeout) {
		this.policy = policy;
		this.parameters = parameters;
		this.timeout  = timeout;
	}

	protected abstract boolean runCommand(Object[] parameter);

	protected abstract boolean runResult(Object... parameters);

	/**
	 * The inner block takes the same monitor again (reentrant). A null thread means run has not
	 * claimed this case yet; the revoked flag then makes run return without calling runCommand.
	 */
	final synchronized void revoke() {
		Log.d(TAG, "Revoked: " + this);
		synchronized (this) {
			revoked = true;

			if (thread != null) {
				thread.interrupt();
			} else {
				Log.d(TAG, this + " is revoked before running.");
				runRevokePrematurely();
			}
		}
	}

	final synchronized boolean isRevoked() {
		return revoked;
	}

	protected boolean runRevoke() {
		return false;
	}

	protected void runRevokePrematurely() {

	}

	protected void runTimeout() {

	}

	public final void run() {
		List<Object> callbackResults;
		Object[] returnParam;
		boolean done;

		// Taking the same lock as revoke means either revoke sees the thread and interrupts it, or
		// run sees revoked and returns.
		synchronized (this) {
			if (revoked) {
				return;
			}

			thread = Thread.currentThread();
		}
		
		Log.d(TAG, this + " is started.");

		// False means no result is expected, so run ends without polling.
		if (!runCommand(parameters)) {
			Log.d(TAG, this + " has refused to wait for result.");
			return;
		}

		for (done = false; done == false;) {
			try {
				// The timeout restarts for each wait. poll returns null when the timeout expires.
				callbackResults = resultsQueue.poll(timeout, TimeUnit.MILLISECONDS);
				if (callbackResults != null) {
					Log.d(TAG, this + " is notified.");
					returnParam = callbackResults.toArray();
					done = runResult(returnParam);

					Log.d(TAG, this + " result decided: " + (done ? "finish" : "continue"));
				} else {
					Log.e(TAG, this + " has timed out.");
					runTimeout();
					return;
				}
			} catch (InterruptedException e) {
				// The interrupt from revoke lands here. If runRevoke returns false, the loop keeps
				// waiting; the exception has cleared the interrupt status, so the next poll waits
				// normally.
				if (runRevoke()) {
					Log.d(TAG, this + " is revoked and terminated.");
					return;
				} else {
					Log.d(TAG, this + " cannot be terminated and be waited until done.");
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public final void notifyCallback(Class<? extends CommandCase> callbackCommandCaseClass, Object... parameters)
			throws CommandNotInProgressException {
		// Delivers only when this case is an instance of the given class; a null class or a
		// mismatch throws.
		if (callbackCommandCaseClass != null && callbackCommandCaseClass.isInstance(this)) {
			notifyCallback((Object[]) parameters);
		} else {
			throw new CommandNotInProgressException();
		}
	}

	protected final void notifyCallback(Object... parameters) {
		Log.d(TAG, this + " gets notified of a result.");

		// A null argument array becomes an empty list, so runResult receives zero arguments.
		if (parameters == null) {
			parameters = new Object[0];
		}

		this.resultsQueue.offer(Arrays.asList(parameters));
	}

	@Override
	public String toString() {
		return (revoked ? "(R)" : "") + getClass().getSimpleName();
	}

}
