/*
 * Relays FM radio command messages to a chipset handler built for the given Context, and tracks
 * the radio's state from the results that come back. Each command sent to the chipset carries a
 * reply Messenger that wraps a MultiDispatcher, which passes results on to registered observers.
 * This class registers its own status handler as one of those observers, so it updates the on,
 * paused, switching, scanning, RDS and frequency fields as results arrive. INITIALIZE is queued
 * ahead of power and resume commands while uninitialized. TERMINATE is sent once the radio is off,
 * idle and unpaused, and no other observer remains.
 */
package com.lge.hardware;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.lge.internal.hardware.fmradio.ChipsetHandlerFactory;
import com.lge.internal.hardware.fmradio.DefaultCommandHandler;
import com.lge.internal.hardware.fmradio.FMRadioCommand;
import com.lge.internal.hardware.fmradio.FMRadioCommand.OnPreExecuteListener;
import com.lge.internal.hardware.fmradio.MultiDispatcher;
import com.lge.internal.hardware.fmradio.RdsData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class FmRadioInterface extends Handler {
	private static final String T = "FMFRW_FmRadioInterface";
	Context mContext = null;
	Handler chipsetHandler = null;
	MultiDispatcher dispatchHandler = null;
	Messenger dispatcher = null;

	boolean initialized = false;
	boolean on = false;
	boolean switching = false;
	boolean paused = false;
	boolean isScanning = false;
	boolean isMockChipset = false;
	boolean isRDSOn = false;
	int currentFrequency = 0;

	/**
	 * RDS listener handed to the chipset along with INITIALIZE. Each callback snapshots the
	 * current data into oldData before the base class applies the new value, so dispatch can tell
	 * whether anything changed. Program type updates are stored but never dispatched.
	 */
	private RdsData rdsListener = new RdsData() {
		RdsData oldData;

		@Override
		public boolean onRdsProgramServiceReported(String PS) {
			oldData = this.clone();
			if (super.onRdsProgramServiceReported(PS)) {
				dispatch(FMRadioCommand.RDS_PS);
				Log.d(T, "rdsListener.onRdsProgramServiceReported() : |" + PS
						+ "|");
				return true;
			}
			return false;
		}

		@Override
		public boolean onRdsProgramTypeReported(int PTY) {
			oldData = this.clone();
			if (super.onRdsProgramTypeReported(PTY)) {
				return true;
			}
			return false;
		}

		@Override
		public boolean onRdsRadioTextReported(String RT) {
			oldData = this.clone();
			if (super.onRdsRadioTextReported(RT)) {
				dispatch(FMRadioCommand.RDS_RT);
				Log.d(T,
						"rdsListener.onRdsRadioTextReported() : |" + RT + "|");
				return true;
			}
			return false;
		}

		// Sends the RDS data as a Bundle to observers under the given command, and sends nothing
		// when the data still equals the snapshot taken before the update.
		private void dispatch(FMRadioCommand cmd) {
			if (this.equals(oldData))
				return;
			Message m = Message.obtain(dispatchHandler, cmd.ordinal());
			m.setData(this.toBundle());
			sendToObservers(m);
		}
	};

	/**
	 * Registered with the dispatcher in the constructor, so it receives the same chipset results
	 * as every other observer.
	 */
	Messenger statusMessenger = new Messenger(new Handler() {
		public void handleMessage(Message msg) {
			Log.d(T,
					"FmRadioInterface.statusHandler received :"
							+ FMRadioCommand.toStringFromMessage(msg));
			FMRadioCommand cmd = FMRadioCommand.getFMRadioCommand(msg.what);
			switch (cmd) {
			case RADIO_ON_STARTED:
			case RADIO_OFF_STARTED:
			case RADIO_PAUSE_STARTED:
			case RADIO_RESUME_STARTED:
				FmRadioInterface.this.switching = true;
				break;

			case SCAN_STARTED:
			case SEEK_STARTED:
				FmRadioInterface.this.rdsListener.onRdsInitialize();
				// Zeroed until a SEEK_FINISHED or TUNE_AFTER_SCAN_FINISHED result reports the new
				// frequency in arg1.
				FmRadioInterface.this.currentFrequency = 0;
				break;

			case RADIO_ON_FINISHED:
			case RADIO_RESUME_FINISHED:
				FmRadioInterface.this.on = true;
				FmRadioInterface.this.switching = false;
				FmRadioInterface.this.currentFrequency = msg.arg1;
				FmRadioInterface.this.paused = false;
				FmRadioInterface.this.isRDSOn = true;
			// RADIO_ON_FINISHED and RADIO_RESUME_FINISHED fall through to here, so a successful
			// power-on or resume also clears the scanning flag.
			case SCAN_FINISHED:
			case SCAN_FAIL:
				FmRadioInterface.this.isScanning = false;
				break;

			case RADIO_ON_FAIL:
			case RADIO_OFF_FINISHED:
			case RADIO_RESUME_FAIL:
				FmRadioInterface.this.on = false;
				FmRadioInterface.this.switching = false;
				FmRadioInterface.this.paused = false;
				FmRadioInterface.this.isScanning = false;
				FmRadioInterface.this.isRDSOn = false;
				// With the radio now off, the chipset may be released if no other observer is
				// still registered.
				terminateIfConditionMet();
				break;

			case RADIO_OFF_FAIL:
			case RADIO_PAUSE_FAIL:
				FmRadioInterface.this.switching = false;
				break;

			case RADIO_PAUSE_FINISHED:
				FmRadioInterface.this.on = false;
				FmRadioInterface.this.switching = false;
				FmRadioInterface.this.paused = true;
				break;

			case TERMINATE_FINISHED:
				FmRadioInterface.this.initialized = false;
				break;

			case TUNE_FINISHED:
			case TUNE_AFTER_SCAN_FINISHED:
			case SEEK_FINISHED:
				FmRadioInterface.this.rdsListener.onRdsInitialize();
				FmRadioInterface.this.currentFrequency = msg.arg1;
				break;

			case RDS_ON_FINISHED:
				FmRadioInterface.this.isRDSOn = true;
				break;

			case RDS_OFF_FINISHED:
				FmRadioInterface.this.isRDSOn = false;
				break;

			default:
				break;
			}
		}
	});

	/**
	 * LinkedHashSet keeps registration order and drops duplicates. Access is guarded by the class
	 * lock, which the add and remove methods also take.
	 */
	private Set<OnPreExecuteListener> mPreOperationListeners = new LinkedHashSet<OnPreExecuteListener>();
	/**
	 * Attached to every command except INITIALIZE. It asks each listener in order and vetoes at
	 * the first false; each listener gets its own copy of the message. An empty set always
	 * approves.
	 */
	private OnPreExecuteListener mPreOperationListener = new OnPreExecuteListener() {
		@Override
		public boolean onPreExecute(FMRadioCommand cmd, Message msg) {
			synchronized (FmRadioInterface.class) {
				for (OnPreExecuteListener l : mPreOperationListeners) {
					if (!l.onPreExecute(cmd, Message.obtain(msg)))
						return false;
				}
				return true;
			}
		}
	};

	public boolean isOn() {
		return on;
	}

	public boolean isSwitching() {
		return switching;
	}

	public boolean isScanning() {
		return isScanning;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Only set here. The status handler clears it on scan finish or failure, on power-on or resume
	 * finish, and on power-off.
	 */
	public void setScanning() {
		isScanning = true;
	}

	public void setCurrentFrequency(int freq) {
		currentFrequency = freq;
	}

	public int currentFrequency() {
		return currentFrequency;
	}

	public String currentRadioText() {
		return rdsListener.getRadioText();
	}

	public String currentProgramService() {
		return rdsListener.getProgramService();
	}

	public String currentProgramType() {
		return rdsListener.getProgramType();
	}

	public boolean isMock() {
		return isMockChipset;
	}

	public boolean isPause() {
		return paused;
	}

	public boolean isRDSOn() {
		return isRDSOn;
	}

	public FmRadioInterface(Context con) {
		mContext = con;
		chipsetHandler = ChipsetHandlerFactory.createChipsetHandler(mContext);
		dispatchHandler = new MultiDispatcher("FmRadioInterfaceResult");
		dispatcher = new Messenger(dispatchHandler);
		// The cast requires the factory to return a DefaultCommandHandler, or construction throws
		// ClassCastException.
		isMockChipset = ((DefaultCommandHandler) chipsetHandler).isMock();
		// Registered under the class's simple name, which is the one name listed in
		// essentialObservers, so isServing ignores this registration.
		dispatchHandler.addObserver(getClass().getSimpleName(), statusMessenger);
	}

	/**
	 * Every incoming message is forwarded to the chipset as a copy, because Android recycles the
	 * original after handleMessage returns. Any INITIALIZE or announcement is sent first.
	 */
	public void handleMessage(Message msg) {
		Log.d(T, "FmRadio received " + FMRadioCommand.toStringFromMessage(msg));
		FMRadioCommand cmd = FMRadioCommand.getFMRadioCommand(msg.what);
		switch (cmd) {
		case RADIO_ON:
		case RADIO_OFF:
			// A sleep_timer power-off clears paused, which otherwise would block
			// terminateIfConditionMet. A restore_service cause forces a fresh INITIALIZE even when
			// already initialized.
			String cause = msg.getData().getString("cause");
			if (cmd == FMRadioCommand.RADIO_OFF
					&& "sleep_timer".equals(cause)) {
				paused = false;
				Log.d(T, "Sleep timer exception " + cause
						+ " change pause = " + paused);
			}
			if (!initialized || (cause != null && cause.equals("restore_service"))) {
				initialized = true;
				// Queued on the chipset handler before the forwarded command, so the chipset
				// initializes first.
				sendToChipset(Message.obtain(chipsetHandler,
						FMRadioCommand.INITIALIZE.ordinal()));
			}
			break;

		case RADIO_RESUME:
			if (!initialized) {
				initialized = true;
				sendToChipset(Message.obtain(chipsetHandler,
						FMRadioCommand.INITIALIZE.ordinal()));
			}
			paused = false;
			sendToObservers(Message.obtain(dispatchHandler,
					FMRadioCommand.RADIO_RESUME_ANNOUNCED.ordinal()));
			break;
		case RADIO_PAUSE_ANNOUNCE:
			// Set at announcement time rather than waiting for RADIO_PAUSE_FINISHED.
			paused = true;
			sendToObservers(Message.obtain(dispatchHandler,
					FMRadioCommand.RADIO_PAUSE_ANNOUNCED.ordinal()));
			break;

		default:
			break;
		}
		sendToChipset(Message.obtain(msg));
	}

	private void sendToChipset(Message msg) {
		// Any obj the caller set is overwritten. INITIALIZE carries the RDS listener, and every
		// other command carries the pre-execute veto listener.
		msg.obj = FMRadioCommand.INITIALIZE == FMRadioCommand
				.getFMRadioCommand(msg.what) ? rdsListener
				: mPreOperationListener;
		// Routes chipset results through the MultiDispatcher, which reaches the status handler and
		// all observers.
		msg.replyTo = dispatcher;
		chipsetHandler.sendMessage(msg);
	}

	/**
	 * If you have the message which will be delivered to observers directly,
	 * use this method.
	 * 
	 * @param msg
	 *            message
	 */
	public void sendToObservers(Message msg) {
		dispatchHandler.sendMessage(msg);
	}

	/**
	 * Observer names excluded when deciding whether any client is still listening.
	 */
	private static Collection<String> essentialObservers = new ArrayList<String>() {
		{
			add(FmRadioInterface.class.getSimpleName());
		}
	};

	/**
	 * Checking whether observers are currently exist.
	 * 
	 * @return currently observers are exist.
	 */
	private boolean isServing() {
		if (dispatchHandler == null) {
			return false;
		}
		// For example, with observer names FmRadioInterface and one client, one name remains and
		// this returns true.
		Set<String> set = new HashSet<String>(
				dispatchHandler.getObserverNames());
		set.removeAll(essentialObservers);
		if (set.size() > 0) {
			return true;
		}
		return false;
	}

	public Set getServingList() {
		if (dispatchHandler == null) {
			return null;
		}
		// Returns a new set, so changing it does not change the dispatcher's registrations.
		Set<String> set = new HashSet<String>(
				dispatchHandler.getObserverNames());
		set.removeAll(essentialObservers);
		return set;
	}

	public void terminateIfConditionMet() {
		// All five conditions must hold. For example, after RADIO_OFF_FINISHED with one client
		// still registered, nothing happens until removeObserver drops that client.
		// TERMINATE_FINISHED then resets initialized, so the next power command initializes again.
		if (initialized && !on
				&& !this.isSwitching() && !isServing() && !paused) {
			sendToChipset(Message.obtain(chipsetHandler,
					FMRadioCommand.TERMINATE.ordinal()));
		}
	}

	public void addObserver(String name, Messenger observer) {
		dispatchHandler.addObserver(name, observer);
	}

	public void removeObserver(Messenger observer) {
		dispatchHandler.removeObserver(observer);
		// Removing the last client may release the chipset.
		terminateIfConditionMet();
	}

	public void addPreExecuteListener(Object listener) {
		synchronized (FmRadioInterface.class) {
			// A listener that is not an OnPreExecuteListener throws ClassCastException here.
			mPreOperationListeners.add((OnPreExecuteListener) listener);
		}
	}

	public void removePreExecuteListener(Object listener) {
		synchronized (FmRadioInterface.class) {
			mPreOperationListeners.remove((OnPreExecuteListener) listener);
		}
	}
}
