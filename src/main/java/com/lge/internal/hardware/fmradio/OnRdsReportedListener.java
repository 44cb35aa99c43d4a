package com.lge.internal.hardware.fmradio;

/**
 * Receives RDS fields as they are fetched. The boolean results let the caller act only when the
 * stored data changed, and onRdsInitialize resets everything.
 */
public interface OnRdsReportedListener {

	/**
	 * Called when RadioText is fetched.
	 * 
	 * @param radioText
	 *            Current radioText.
	 * @return {@code true} if radioText has changed
	 */
	boolean onRdsRadioTextReported(String radioText);

	/**
	 * Called when RDS initialization is required.
	 * 
	 */
	void onRdsInitialize();

	/**
	 * Called when ProgramService is fetched.
	 * 
	 * @param programService
	 *            fetched ProgramService
	 * @return {@code true} if programService has changed, otherwise, {@code false}
	 */
	boolean onRdsProgramServiceReported(String programService);

	/**
	 * Called when ProgramType is fetched.
	 * 
	 * @param programType
	 *            fetched ProgramType
	 * @return {@code true} if the stored programType has changed
	 */
	boolean onRdsProgramTypeReported(int programType);
}
