/*
 * Decides, for a command about to start and a command already running, which outcome applies, by
 * looking the pair up in a fixed table of nested enum maps. Callers use the one shared instance
 * from getInstance and pass two command cases. fights unwraps their enum commands and hands them
 * to the package-level overload. The table is filled once in the static initializer and only read
 * afterwards. A pair with no entry is logged as an error and answered with DRAWN.
 */
package com.lge.internal.hardware.fmradio;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * Table-driven CommandCasePolicy. The answer for a pair of commands is looked up in
 * defeatRelationship, first by the new command and then by the running one. Only LOST, DRAWN
 * and WON are stored, and DRAWN is also what any pair missing from the table yields.
 */
public class FmRadioCommandPolicy implements CommandCasePolicy {

	private static final String T = "FMFRW_" + FmRadioCommandPolicy.class.getSimpleName();
	/**
	 * Created during class initialization, before the table below is filled. This works because
	 * the implicit constructor reads nothing from the table, and the static block itself never
	 * calls fights.
	 */
	private static FmRadioCommandPolicy myInstance = new FmRadioCommandPolicy();

	public static FmRadioCommandPolicy getInstance() {
		return myInstance;
	}

	@Override
	public int fights(CommandCase newCase, CommandCase runningCase) {
		// Both cases must be FmRadioCommandCase instances, or the cast throws ClassCastException.
		// Only their command fields are compared, so two cases carrying the same commands always
		// get the same answer whatever their messages hold.
		return fights(((FmRadioCommandCase) newCase).command, ((FmRadioCommandCase) runningCase).command);
	}

	/**
	 * The outer key is the new command and the inner key the running command. The relation is not
	 * symmetric: SCAN against a running SEEK_FORWARD is WON, while SEEK_FORWARD against a running
	 * SCAN is LOST. It is written only in the static block below.
	 */
	static Map<FMRadioCommand, Map<FMRadioCommand, Integer>> defeatRelationship = new EnumMap<FMRadioCommand, Map<FMRadioCommand, Integer>>(
			FMRadioCommand.class);

	static {
		// One variable is reused for every row. Each new EnumMap is put into the outer map first
		// and filled afterwards, which works because the outer map holds a reference to that same
		// inner map. There are 14 rows, and each lists the same 14 running commands.
		Map<FMRadioCommand, Integer> e;
		// Row for a new INITIALIZE. For example, fights(INITIALIZE, SCAN) finds this row, then its
		// SCAN entry, and returns LOST.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.INITIALIZE, e);
		e.put(FMRadioCommand.INITIALIZE, LOST);
		e.put(FMRadioCommand.RADIO_ON, LOST);
		e.put(FMRadioCommand.RADIO_RESUME, LOST);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, LOST);
		e.put(FMRadioCommand.SEEK_BACKWARD, LOST);
		e.put(FMRadioCommand.SCAN, LOST);
		e.put(FMRadioCommand.TUNE, LOST);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, LOST);
		e.put(FMRadioCommand.SET_VOLUME, LOST);
		e.put(FMRadioCommand.RDS_ON, LOST);
		e.put(FMRadioCommand.RDS_OFF, LOST);
		// TERMINATE is the only running command that does not give LOST for a new INITIALIZE.
		e.put(FMRadioCommand.TERMINATE, DRAWN);

		// Row for a new RADIO_ON: WON against RADIO_OFF, RADIO_PAUSE and RDS_ON, LOST against
		// another RADIO_ON or RADIO_RESUME, and DRAWN against the seek, scan, tune and volume
		// commands.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RADIO_ON, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, LOST);
		e.put(FMRadioCommand.RADIO_RESUME, LOST);
		e.put(FMRadioCommand.RADIO_OFF, WON);
		e.put(FMRadioCommand.RADIO_PAUSE, WON);
		e.put(FMRadioCommand.SEEK_FORWARD, DRAWN);
		e.put(FMRadioCommand.SEEK_BACKWARD, DRAWN);
		e.put(FMRadioCommand.SCAN, DRAWN);
		e.put(FMRadioCommand.TUNE, DRAWN);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, DRAWN);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, WON);
		e.put(FMRadioCommand.RDS_OFF, DRAWN);
		// The TERMINATE column is LOST in every row except INITIALIZE's.
		e.put(FMRadioCommand.TERMINATE, LOST);


		// Row for a new RADIO_RESUME. It matches the RADIO_ON row except that the seek, scan and
		// tune columns are LOST here instead of DRAWN. For example, fights(RADIO_RESUME, TUNE) is
		// LOST while fights(RADIO_ON, TUNE) is DRAWN.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RADIO_RESUME, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, LOST);
		e.put(FMRadioCommand.RADIO_RESUME, LOST);
		e.put(FMRadioCommand.RADIO_OFF, WON);
		e.put(FMRadioCommand.RADIO_PAUSE, WON);
		e.put(FMRadioCommand.SEEK_FORWARD, LOST);
		e.put(FMRadioCommand.SEEK_BACKWARD, LOST);
		e.put(FMRadioCommand.SCAN, LOST);
		e.put(FMRadioCommand.TUNE, LOST);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, LOST);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, WON);
		e.put(FMRadioCommand.RDS_OFF, DRAWN);
		e.put(FMRadioCommand.TERMINATE, LOST);

		// Row for a new RADIO_OFF: WON against the radio-on, seek, scan, tune and RDS commands,
		// LOST against another RADIO_OFF, RADIO_PAUSE or TERMINATE, and DRAWN against INITIALIZE
		// and SET_VOLUME.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RADIO_OFF, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, WON);
		e.put(FMRadioCommand.RADIO_RESUME, WON);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, WON);
		e.put(FMRadioCommand.SEEK_BACKWARD, WON);
		e.put(FMRadioCommand.SCAN, WON);
		e.put(FMRadioCommand.TUNE, WON);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, WON);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, WON);
		e.put(FMRadioCommand.RDS_OFF, WON);
		e.put(FMRadioCommand.TERMINATE, LOST);

		// Row for a new RADIO_PAUSE. Every entry equals the RADIO_OFF row, so a change meant for
		// both rows has to be made twice.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RADIO_PAUSE, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, WON);
		e.put(FMRadioCommand.RADIO_RESUME, WON);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, WON);
		e.put(FMRadioCommand.SEEK_BACKWARD, WON);
		e.put(FMRadioCommand.SCAN, WON);
		e.put(FMRadioCommand.TUNE, WON);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, WON);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, WON);
		e.put(FMRadioCommand.RDS_OFF, WON);
		e.put(FMRadioCommand.TERMINATE, LOST);

		// Row for a new SEEK_FORWARD. The seek entries depend on direction: a running
		// SEEK_BACKWARD gives WON but a running SEEK_FORWARD gives LOST. SCAN and TUNE_AFTER_SCAN
		// also give LOST, while TUNE gives WON.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.SEEK_FORWARD, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, WON);
		e.put(FMRadioCommand.RADIO_RESUME, WON);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, LOST);
		e.put(FMRadioCommand.SEEK_BACKWARD, WON);
		e.put(FMRadioCommand.SCAN, LOST);
		e.put(FMRadioCommand.TUNE, WON);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, LOST);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, DRAWN);
		e.put(FMRadioCommand.RDS_OFF, DRAWN);
		e.put(FMRadioCommand.TERMINATE, LOST);

		// Row for a new SEEK_BACKWARD, the mirror of SEEK_FORWARD: WON against a running
		// SEEK_FORWARD and LOST against another SEEK_BACKWARD.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.SEEK_BACKWARD, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, WON);
		e.put(FMRadioCommand.RADIO_RESUME, WON);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, WON);
		e.put(FMRadioCommand.SEEK_BACKWARD, LOST);
		e.put(FMRadioCommand.SCAN, LOST);
		e.put(FMRadioCommand.TUNE, WON);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, LOST);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, DRAWN);
		e.put(FMRadioCommand.RDS_OFF, DRAWN);
		e.put(FMRadioCommand.TERMINATE, LOST);

		// Row for a new SCAN: WON against every seek, scan and tune command including itself, and
		// LOST only against RADIO_OFF, RADIO_PAUSE and TERMINATE.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.SCAN, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, WON);
		e.put(FMRadioCommand.RADIO_RESUME, WON);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, WON);
		e.put(FMRadioCommand.SEEK_BACKWARD, WON);
		e.put(FMRadioCommand.SCAN, WON);
		e.put(FMRadioCommand.TUNE, WON);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, WON);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, DRAWN);
		e.put(FMRadioCommand.RDS_OFF, DRAWN);
		e.put(FMRadioCommand.TERMINATE, LOST);

		// Row for a new TUNE. It equals the SCAN row except that a running SCAN gives LOST, so
		// fights(TUNE, SCAN) is LOST while fights(SCAN, TUNE) is WON.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.TUNE, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, WON);
		e.put(FMRadioCommand.RADIO_RESUME, WON);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, WON);
		e.put(FMRadioCommand.SEEK_BACKWARD, WON);
		e.put(FMRadioCommand.SCAN, LOST);
		e.put(FMRadioCommand.TUNE, WON);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, WON);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, DRAWN);
		e.put(FMRadioCommand.RDS_OFF, DRAWN);
		e.put(FMRadioCommand.TERMINATE, LOST);


		// Row for a new TUNE_AFTER_SCAN. It differs from the TUNE row by giving DRAWN against
		// RADIO_ON and RADIO_RESUME and WON against a running SCAN.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.TUNE_AFTER_SCAN, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, DRAWN);
		e.put(FMRadioCommand.RADIO_RESUME, DRAWN);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, WON);
		e.put(FMRadioCommand.SEEK_BACKWARD, WON);
		e.put(FMRadioCommand.SCAN, WON);
		e.put(FMRadioCommand.TUNE, WON);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, WON);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, DRAWN);
		e.put(FMRadioCommand.RDS_OFF, DRAWN);
		e.put(FMRadioCommand.TERMINATE, LOST);


		// Row for a new SET_VOLUME: DRAWN against every command except RADIO_OFF, RADIO_PAUSE and
		// TERMINATE, which give LOST, and another SET_VOLUME, which gives WON.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.SET_VOLUME, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, DRAWN);
		e.put(FMRadioCommand.RADIO_RESUME, DRAWN);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, DRAWN);
		e.put(FMRadioCommand.SEEK_BACKWARD, DRAWN);
		e.put(FMRadioCommand.SCAN, DRAWN);
		e.put(FMRadioCommand.TUNE, DRAWN);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, DRAWN);
		// Same-command pairs differ. SET_VOLUME, SCAN, TUNE and TUNE_AFTER_SCAN give WON against
		// themselves, while the radio on/off, seek and RDS commands give LOST.
		e.put(FMRadioCommand.SET_VOLUME, WON);
		e.put(FMRadioCommand.RDS_ON, DRAWN);
		e.put(FMRadioCommand.RDS_OFF, DRAWN);
		e.put(FMRadioCommand.TERMINATE, LOST);


		// Row for a new RDS_ON: LOST against INITIALIZE, the four radio on, resume, off and pause
		// commands, SCAN, another RDS_ON and TERMINATE. It gives WON only against a running
		// RDS_OFF.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RDS_ON, e);
		e.put(FMRadioCommand.INITIALIZE, LOST);
		e.put(FMRadioCommand.RADIO_ON, LOST);
		e.put(FMRadioCommand.RADIO_RESUME, LOST);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, DRAWN);
		e.put(FMRadioCommand.SEEK_BACKWARD, DRAWN);
		e.put(FMRadioCommand.SCAN, LOST);
		e.put(FMRadioCommand.TUNE, DRAWN);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, DRAWN);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, LOST);
		e.put(FMRadioCommand.RDS_OFF, WON);
		e.put(FMRadioCommand.TERMINATE, LOST);


		// Row for a new RDS_OFF. Unlike RDS_ON, it gives DRAWN against RADIO_ON and RADIO_RESUME,
		// and it gives WON against a running RDS_ON.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.RDS_OFF, e);
		e.put(FMRadioCommand.INITIALIZE, LOST);
		e.put(FMRadioCommand.RADIO_ON, DRAWN);
		e.put(FMRadioCommand.RADIO_RESUME, DRAWN);
		e.put(FMRadioCommand.RADIO_OFF, LOST);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, DRAWN);
		e.put(FMRadioCommand.SEEK_BACKWARD, DRAWN);
		e.put(FMRadioCommand.SCAN, LOST);
		e.put(FMRadioCommand.TUNE, DRAWN);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, DRAWN);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, WON);
		e.put(FMRadioCommand.RDS_OFF, LOST);
		e.put(FMRadioCommand.TERMINATE, LOST);


		// Row for a new TERMINATE: DRAWN against INITIALIZE, RADIO_OFF, SET_VOLUME and both RDS
		// commands, and LOST against all others. RADIO_PAUSE is LOST here even though RADIO_OFF is
		// DRAWN.
		e = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
		defeatRelationship.put(FMRadioCommand.TERMINATE, e);
		e.put(FMRadioCommand.INITIALIZE, DRAWN);
		e.put(FMRadioCommand.RADIO_ON, LOST);
		e.put(FMRadioCommand.RADIO_RESUME, LOST);
		e.put(FMRadioCommand.RADIO_OFF, DRAWN);
		e.put(FMRadioCommand.RADIO_PAUSE, LOST);
		e.put(FMRadioCommand.SEEK_FORWARD, LOST);
		e.put(FMRadioCommand.SEEK_BACKWARD, LOST);
		e.put(FMRadioCommand.SCAN, LOST);
		e.put(FMRadioCommand.TUNE, LOST);
		e.put(FMRadioCommand.TUNE_AFTER_SCAN, LOST);
		e.put(FMRadioCommand.SET_VOLUME, DRAWN);
		e.put(FMRadioCommand.RDS_ON, DRAWN);
		e.put(FMRadioCommand.RDS_OFF, DRAWN);
		e.put(FMRadioCommand.TERMINATE, LOST);

	}

	/**
	 * Commands without a row or column here, such as NO_OP or RADIO_ON_REQUESTED, fall through to
	 * blindFights, which logs an error and returns DRAWN. A command added to the enum needs both a
	 * row and a column to avoid that fallback.
	 */
	int fights(FMRadioCommand newCommand, FMRadioCommand runningCommand) {
		// The lookup takes two steps: the row for the new command, then that row's entry for the
		// running one. For example, fights(SCAN, SEEK_FORWARD) reads the SCAN row, finds WON and
		// returns it without logging.
		Map<FMRadioCommand, Integer> specified = defeatRelationship.get(newCommand);
		if (specified == null)
			return blindFights(newCommand, runningCommand);
		Integer result = specified.get(runningCommand);
		// The Integer is unboxed only after the null check, because a missing column yields null
		// rather than a value.
		return (result != null) ? result : blindFights(newCommand, runningCommand);
	}

	private int blindFights(FMRadioCommand newCommand, FMRadioCommand runningCommand) {
		// An error line is logged on every fallback, so an unlisted pair that recurs logs once per
		// lookup.
		Log.e(T, "Unspecified command case relation: " + newCommand.name() + " -> " + runningCommand.name());
		// Many explicit entries are also DRAWN, so a caller can tell the fallback from a specified
		// DRAWN only by the log.
		return DRAWN; // DEFAULT
	}

}
