package com.lge.internal.hardware.fmradio;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * Table-driven CommandCasePolicy. The answer for a pair of commands is looked up in
 * defeatRelationship, first by the new command and then by the running one. Only -1, 0 and 1 are
 * stored, and 0 is also what any pair missing from the table yields.
 */
public class FmRadioCommandPolicy implements CommandCasePolicy {

	private static final String T = "FMFRW_" + FmRadioCommandPolicy.class.getSimpleName();
	/**
	 * Created eagerly during class initialization, before the static block below fills
	 * defeatRelationship, so the constructor must not read the table.
	 */
	private static FmRadioCommandPolicy myInstance = new FmRadioCommandPolicy();

	public static FmRadioCommandPolicy getInstance() {
		return myInstance;
	}

	@Override
	public int fights(CommandCase newCase, CommandCase runningCase) {
		// Both cases must be FmRadioCommandCase; any other CommandCase type throws
		// ClassCastException here.
		return fights(((FmRadioCommandCase) newCase).command, ((FmRadioCommandCase) runningCase).command);
	}

	/**
	 * The outer key is the new command and the inner key the running command. The relation is not
	 * symmetric: SCAN against a running SEEK_FORWARD is 1, while SEEK_FORWARD against a running
	 * SCAN is -1. It is written only in the static block below.
	 */
	static Map<FMRadioCommand, Map<FMRadioCommand, Integer>> defeatRelationship = new EnumMap<FMRadioCommand, Map<FMRadioCommand, Integer>>(
			FMRadioCommand.class);

	static {
		// Each row needs its own new EnumMap, or its puts would overwrite the previous row. A row
		// is registered before it is filled, which works because the outer map holds the
		// reference.
		Map<FMRadioCommand, Integer> e;
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.INITIALIZE, e);
		e.put(FMRadioCommand.INITIALIZE, -1);
		e.put(FMRadioCommand.RADIO_ON, -1);
		e.put(FMRadioCommand.RADIO_RESUME, -1);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, -1);
		e.put(FMRadioCommand.SEEK_BACKWARD, -1);
		e.put(FMRadioCommand.SCAN, -1);
		e.put(FMRadioCommand.TUNE, -1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
		e.put(FMRadioCommand.SET_VOLUME, -1);
		e.put(FMRadioCommand.RDS_ON, -1);
		e.put(FMRadioCommand.RDS_OFF, -1);
		// TERMINATE is the only running command that does not give -1 for a new INITIALIZE.
		e.put(FMRadioCommand.TERMINATE, 0);

		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RADIO_ON, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, -1);
		e.put(FMRadioCommand.RADIO_RESUME, -1);
		e.put(FMRadioCommand.RADIO_OFF, 1);
		e.put(FMRadioCommand.RADIO_PAUSE, 1);
		e.put(FMRadioCommand.SEEK_FORWARD, 0);
		e.put(FMRadioCommand.SEEK_BACKWARD, 0);
		e.put(FMRadioCommand.SCAN, 0);
		e.put(FMRadioCommand.TUNE, 0);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 1);
		e.put(FMRadioCommand.RDS_OFF, 0);
		// The TERMINATE column is -1 in every row except INITIALIZE's.
		e.put(FMRadioCommand.TERMINATE, -1);


		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RADIO_RESUME, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, -1);
		e.put(FMRadioCommand.RADIO_RESUME, -1);
		e.put(FMRadioCommand.RADIO_OFF, 1);
		e.put(FMRadioCommand.RADIO_PAUSE, 1);
		e.put(FMRadioCommand.SEEK_FORWARD, -1);
		e.put(FMRadioCommand.SEEK_BACKWARD, -1);
		e.put(FMRadioCommand.SCAN, -1);
		e.put(FMRadioCommand.TUNE, -1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 1);
		e.put(FMRadioCommand.RDS_OFF, 0);
		e.put(FMRadioCommand.TERMINATE, -1);

		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RADIO_OFF, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, 1);
		e.put(FMRadioCommand.RADIO_RESUME, 1);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, 1);
		e.put(FMRadioCommand.SEEK_BACKWARD, 1);
		e.put(FMRadioCommand.SCAN, 1);
		e.put(FMRadioCommand.TUNE, 1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 1);
		e.put(FMRadioCommand.RDS_OFF, 1);
		e.put(FMRadioCommand.TERMINATE, -1);

		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RADIO_PAUSE, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, 1);
		e.put(FMRadioCommand.RADIO_RESUME, 1);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, 1);
		e.put(FMRadioCommand.SEEK_BACKWARD, 1);
		e.put(FMRadioCommand.SCAN, 1);
		e.put(FMRadioCommand.TUNE, 1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 1);
		e.put(FMRadioCommand.RDS_OFF, 1);
		e.put(FMRadioCommand.TERMINATE, -1);

		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.SEEK_FORWARD, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, 1);
		e.put(FMRadioCommand.RADIO_RESUME, 1);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, -1);
		e.put(FMRadioCommand.SEEK_BACKWARD, 1);
		e.put(FMRadioCommand.SCAN, -1);
		e.put(FMRadioCommand.TUNE, 1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 0);
		e.put(FMRadioCommand.RDS_OFF, 0);
		e.put(FMRadioCommand.TERMINATE, -1);

		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.SEEK_BACKWARD, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, 1);
		e.put(FMRadioCommand.RADIO_RESUME, 1);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, 1);
		e.put(FMRadioCommand.SEEK_BACKWARD, -1);
		e.put(FMRadioCommand.SCAN, -1);
		e.put(FMRadioCommand.TUNE, 1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 0);
		e.put(FMRadioCommand.RDS_OFF, 0);
		e.put(FMRadioCommand.TERMINATE, -1);

		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.SCAN, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, 1);
		e.put(FMRadioCommand.RADIO_RESUME, 1);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, 1);
		e.put(FMRadioCommand.SEEK_BACKWARD, 1);
		e.put(FMRadioCommand.SCAN, 1);
		e.put(FMRadioCommand.TUNE, 1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 0);
		e.put(FMRadioCommand.RDS_OFF, 0);
		e.put(FMRadioCommand.TERMINATE, -1);

		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.TUNE, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, 1);
		e.put(FMRadioCommand.RADIO_RESUME, 1);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, 1);
		e.put(FMRadioCommand.SEEK_BACKWARD, 1);
		e.put(FMRadioCommand.SCAN, -1);
		e.put(FMRadioCommand.TUNE, 1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 0);
		e.put(FMRadioCommand.RDS_OFF, 0);
		e.put(FMRadioCommand.TERMINATE, -1);


		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.TUNE_AFTER_SCAN, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, 0);
		e.put(FMRadioCommand.RADIO_RESUME, 0);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, 1);
		e.put(FMRadioCommand.SEEK_BACKWARD, 1);
		e.put(FMRadioCommand.SCAN, 1);
		e.put(FMRadioCommand.TUNE, 1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 0);
		e.put(FMRadioCommand.RDS_OFF, 0);
		e.put(FMRadioCommand.TERMINATE, -1);


		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.SET_VOLUME, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, 0);
		e.put(FMRadioCommand.RADIO_RESUME, 0);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, 0);
		e.put(FMRadioCommand.SEEK_BACKWARD, 0);
		e.put(FMRadioCommand.SCAN, 0);
		e.put(FMRadioCommand.TUNE, 0);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
		// Same-command pairs differ. SET_VOLUME, SCAN, TUNE and TUNE_AFTER_SCAN give 1 against
		// themselves, while the radio on/off, seek and RDS commands give -1.
		e.put(FMRadioCommand.SET_VOLUME, 1);
		e.put(FMRadioCommand.RDS_ON, 0);
		e.put(FMRadioCommand.RDS_OFF, 0);
		e.put(FMRadioCommand.TERMINATE, -1);


		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RDS_ON, e);
		e.put(FMRadioCommand.INITIALIZE, -1);
		e.put(FMRadioCommand.RADIO_ON, -1);
		e.put(FMRadioCommand.RADIO_RESUME, -1);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, 0);
		e.put(FMRadioCommand.SEEK_BACKWARD, 0);
		e.put(FMRadioCommand.SCAN, -1);
		e.put(FMRadioCommand.TUNE, 0);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, -1);
		e.put(FMRadioCommand.RDS_OFF, 1);
		e.put(FMRadioCommand.TERMINATE, -1);


		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RDS_OFF, e);
		e.put(FMRadioCommand.INITIALIZE, -1);
		e.put(FMRadioCommand.RADIO_ON, 0);
		e.put(FMRadioCommand.RADIO_RESUME, 0);
		e.put(FMRadioCommand.RADIO_OFF, -1);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, 0);
		e.put(FMRadioCommand.SEEK_BACKWARD, 0);
		e.put(FMRadioCommand.SCAN, -1);
		e.put(FMRadioCommand.TUNE, 0);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 1);
		e.put(FMRadioCommand.RDS_OFF, -1);
		e.put(FMRadioCommand.TERMINATE, -1);


		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.TERMINATE, e);
		e.put(FMRadioCommand.INITIALIZE, 0);
		e.put(FMRadioCommand.RADIO_ON, -1);
		e.put(FMRadioCommand.RADIO_RESUME, -1);
		e.put(FMRadioCommand.RADIO_OFF, 0);
		e.put(FMRadioCommand.RADIO_PAUSE, -1);
		e.put(FMRadioCommand.SEEK_FORWARD, -1);
		e.put(FMRadioCommand.SEEK_BACKWARD, -1);
		e.put(FMRadioCommand.SCAN, -1);
		e.put(FMRadioCommand.TUNE, -1);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
		e.put(FMRadioCommand.SET_VOLUME, 0);
		e.put(FMRadioCommand.RDS_ON, 0);
		e.put(FMRadioCommand.RDS_OFF, 0);
		e.put(FMRadioCommand.TERMINATE, -1);

	}

	/**
	 * Commands without a row or column here, such as NO_OP or RADIO_ON_REQUESTED, fall through to
	 * blindFights, which logs an error and returns 0. A command added to the enum needs both a row
	 * and a column to avoid that fallback.
	 */
	int fights(FMRadioCommand newCommand, FMRadioCommand runningCommand) {
		Map<FMRadioCommand, Integer> specified = defeatRelationship.get(newCommand);
		if (specified == null)
			return blindFights(newCommand, runningCommand);
		// A null runningCommand finds no entry, and blindFights then throws NullPointerException
		// on name(). The same holds for a null newCommand.
		Integer result = specified.get(runningCommand);
		return (result != null) ? result : blindFights(newCommand, runningCommand);
	}

	private int blindFights(FMRadioCommand newCommand, FMRadioCommand runningCommand) {
		Log.e(T, "Unspecified command case relation: " + newCommand.name() + " -> " + runningCommand.name());
		// Many explicit entries are also 0, so a caller can tell the fallback from a specified 0
		// only by the log.
		return 0; // DEFAULT
	}

}
