/*
 * Holds the current RDS program service, program type and radio text. The listener callbacks
 * update them, and each reports whether the stored value changed. onRdsInitialize resets all three
 * to empty and undefined. The data go out as a display string from toString or a Bundle from
 * toBundle, and fromBundle rebuilds an instance from such a Bundle. clone copies field by field;
 * the fields are immutable Strings and an int, so the copy changes independently.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Bundle;

public class RdsData implements OnRdsReportedListener, Cloneable {

	String programService = "";
	int programType = PROGRAM_TYPE_UNDEFINED;
	String radioText = "";

	@Override
	public boolean onRdsProgramServiceReported(String programService) {
		String trimmedPS = null;
		// Example: " ABC " is stored as "ABC" and returns true. A second "ABC" returns false. null
		// returns false and keeps the old value.
		if (programService != null) {
			trimmedPS = programService.trim();
			if (!trimmedPS.equals(this.programService)) {
				this.programService = trimmedPS;
				return true;
			}
		}
		return false;
	}

	final static int MIN_PROGRAM_TYPE = 1;

	final static int MAX_PROGRAM_TYPE = 31;
	final static int PROGRAM_TYPE_UNDEFINED = 0;

	/**
	 * Values outside 1..31 reset the type to undefined. With 7 stored, a report of 40 sets 0 and
	 * returns true, and a further 40 returns false. A repeated 7 also returns false.
	 */
	@Override
	public boolean onRdsProgramTypeReported(int programType) {
		// MAX_PROGRAM_TYPE is the last index of FM_RDS_PTY_INFOS.
		if (MIN_PROGRAM_TYPE <= programType && MAX_PROGRAM_TYPE >= programType) {
			if (this.programType == programType)
				return false;
			this.programType = programType;
			return true;
		}
		if (this.programType == PROGRAM_TYPE_UNDEFINED)
			return false;
		this.programType = PROGRAM_TYPE_UNDEFINED;

		return true;
	}

	@Override
	public boolean onRdsRadioTextReported(String radioText) {
		String trimmedRT = radioText != null ? radioText.trim() : null;
		if (trimmedRT != null && !trimmedRT.equals(this.radioText)) {
			this.radioText = trimmedRT;
			return true;
		}
		return false;
	}

	@Override
	public void onRdsInitialize() {
		this.programService = "";
		this.programType = PROGRAM_TYPE_UNDEFINED;
		this.radioText = "";
	}

	/**
	 * All three fields are compared. The String fields must be non-null on this side, which the
	 * callbacks and fromBundle keep true, since both store only trimmed or default strings.
	 */
	public boolean equals(Object o) {
		if (null == o)
			return false;
		if (this == o)
			return true;
		if (!(o instanceof RdsData))
			return false;
		RdsData lhs = (RdsData) o;
		if (this.programType == lhs.programType && this.programService.equals(lhs.programService)
				&& this.radioText.equals(lhs.radioText))
			return true;
		return false;
	}

	@Override
	public RdsData clone() {
		try {
			return (RdsData) super.clone();
		} catch (CloneNotSupportedException e) {
			return new RdsData();
		}
	}

	@Override
	public String toString() {
		// Joins the non-empty parts with " | ", adding the separator only after earlier text. For
		// example, programService "ABC", programType 1 and an empty radioText give "ABC | News".
		StringBuffer sb = new StringBuffer();
		if (this.programService != null)
			sb.append(programService);
		if (this.programType != PROGRAM_TYPE_UNDEFINED) {
			if (sb.length() > 0)
				sb.append(" | ");
			sb.append(getProgramTypeString(programType));
		}
		if (this.radioText != null && this.radioText.length() > 0) {
			if (sb.length() > 0)
				sb.append(" | ");
			sb.append(radioText);
		}
		return sb.toString();
	}

	public String getProgramService() {
		return this.programService;
	}

	public String getRadioText() {
		return this.radioText;
	}

	/**
	 * The name table is indexed directly, so programType must be 0..31. The callbacks keep it in
	 * that range, while fromBundle copies whatever int the Bundle holds.
	 */
	public String getProgramType() {
		return FM_RDS_PTY_INFOS[this.programType];
	}

	public static String getProgramTypeString(int programType) {
		return FM_RDS_PTY_INFOS[programType];
	}

	public static final String[] FM_RDS_PTY_INFOS = { "" // 0
			, "News", "Current affairs", "Information", "Sport", "Education" // 1,
																				// 2,
																				// 3,
																				// 4,
																				// 5
			, "Drama", "Culture", "Science", "Varied", "Pop Music" // 6, 7, 8,
																	// 9, 10
			, "Rock Music", "M.O.R. Music", "Light classical", "Serious classical", "Other Music" // 11,
																									// 12,
																									// 13,
																									// 14,
																									// 15
			, "Weather", "Finance", "Children's Programs", "Social Affairs", "Religion" // 16,
																						// 17,
																						// 18,
																						// 19,
																						// 20
			, "Phone In", "Travel", "Leisure", "Jazz Music", "Country Music" // 21,
																				// 22,
																				// 23,
																				// 24,
																				// 25
			, "National Music", "Oldies Music", "Folk Music", "Documentary", "Alarm Test" // 26,
																							// 27,
																							// 28,
																							// 29,
																							// 30
			, "Alarm" // 31
	};

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		if (this.programService != null)
			bundle.putString("programService", this.programService);
		if (this.programType != PROGRAM_TYPE_UNDEFINED) {
			bundle.putInt("programType", this.programType);
			bundle.putString("programTypeString", getProgramTypeString(this.programType));
		}
		if (this.radioText != null)
			bundle.putString("radioText", this.radioText);

		// rdsText is always written, even when empty, while the programType keys are left out when
		// the type is undefined. fromBundle reads neither rdsText nor programTypeString.
		bundle.putString("rdsText", toString());
		return bundle;
	}

	/**
	 * Missing keys fall back to empty strings and PROGRAM_TYPE_UNDEFINED, so a Bundle with no RDS
	 * keys gives the same state as a new RdsData.
	 */
	public static RdsData fromBundle(Bundle in) {
		RdsData rdsData = new RdsData();
		rdsData.programService = in.getString("programService", "");
		rdsData.programType = in.getInt("programType", PROGRAM_TYPE_UNDEFINED);
		rdsData.radioText = in.getString("radioText", "");
		return rdsData;
	}

}
