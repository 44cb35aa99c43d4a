package com.lge.internal.hardware.fmradio;

/**
 * Callers only test the sign of fights, so any positive or negative value works.
 */
public interface CommandCasePolicy {
	/** Returns WON if incoming wins, or LOST if outgoing wins. */
	public int fights(CommandCase incoming, CommandCase outgoing);

	public static final int LOST = -1;
	public static final int DRAWN = 0;
	public static final int WON = 1;
}
