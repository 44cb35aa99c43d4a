/*
 * Forwards every message it handles to all registered Messengers, each registered under a name
 * that must be unique. Each recipient gets its own copy of the message. A recipient whose send
 * throws RemoteException is unregistered at once. Every method synchronizes on the dispatcher, so
 * registration and delivery never interleave.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MultiDispatcher extends Handler {
	private String name = null;

	/**
	 * LinkedHashSet keeps registration order, and handleMessage delivers in that order.
	 */
	private Set<Messenger> observers;
	private Map<Messenger, String> names;

	public MultiDispatcher(String name) {
		super();

		this.name = "FMFRW_" + name;

		this.observers = new LinkedHashSet<Messenger>();
		this.names = new HashMap<Messenger, String>();
	}

	synchronized public void addObserver(String name, Messenger m) {
		Log.d(this.name, "addObserver(" + name + ")");

		// Duplicates are detected by name only. Registering the same Messenger under a new name
		// leaves the set unchanged but replaces its entry in names.
		if (this.names.containsValue(name)) {
			Log.w(this.name, "Observer named \"" + name + "\" is already added.");
			return;
		}

		this.observers.add(m);
		this.names.put(m, name);
	}

	synchronized public void removeObserver(Messenger monitor) {
		Log.d(this.name, "removeObserver(" + this.names.get(monitor) + ")");
		this.observers.remove(monitor);
		this.names.remove(monitor);

		// debug
		Log.d(this.name, "Remaining observers are " + this.names.values() + ".");
	}

	synchronized public Collection<String> getObserverNames() {
		return new ArrayList<String>(this.names.values());
	}

	synchronized public int getObserverCount() {
		return this.observers.size();
	}

	@Override
	synchronized public void handleMessage(Message msg) {
		// iterate over a copy: sendSafely may remove failing observers
		for (Messenger observer : new ArrayList<Messenger>(this.observers)) {
			sendSafely(msg, observer);
		}
	}

	/**
	 * Message.obtain(msg) gives each observer its own copy. The message being handled is still in
	 * use, and one Message object cannot be queued twice.
	 */
	synchronized void sendSafely(Message msg, Messenger m) {
		try {
			if (m == null || msg == null)
				return;

			// MUST duplicate the message
			m.send(Message.obtain(msg));

		} catch (RemoteException e) {
			// If an exception occurs, then remove the observer.
			Log.d(name, "removed observer(" + m + ") due to failure.");
			this.observers.remove(m);
			this.names.remove(m);
		}
	}

}
