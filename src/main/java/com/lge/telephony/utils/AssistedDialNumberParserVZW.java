/*
 * Rewrites a dialed number for assisted dialing on a CDMA phone. It uses the reference and
 * over-the-air country values from the shared phone-state manager, plus a country list read from
 * the assist-dial settings provider. The constructor loads that list, and parseNumber reloads or
 * rebuilds it when empty, then tries explicit roaming and home cases before falling back to the
 * parent parser. Once both countries are known, each call resets the
 * "assist_dial_new_number_check" system setting to 0 and sets it to 1 whenever the number it
 * returns was changed by assistance.
 */
package com.lge.telephony.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.telephony.Rlog;
import android.text.TextUtils;

import com.lge.constants.SettingsConstants;
import com.lge.telephony.LGReferenceCountry;
import com.lge.telephony.SettingsForAssistDial;

import java.util.ArrayList;

public class AssistedDialNumberParserVZW extends AssistedDialNumberParser {	
	private AssistedDialPhoneStateManager mStateMgr = null;
	private ArrayList<LGReferenceCountry> mRefCountryList = null;

	public AssistedDialNumberParserVZW(Context ctx) {
		super(ctx);
		Rlog.d("AssistedDial","Current AssistDialNumberParser is "+this.getClass().getName());
		mStateMgr = AssistedDialPhoneStateManager.getInstance(ctx);
		assert(mStateMgr != null);

		mRefCountryList = new ArrayList<LGReferenceCountry>();
		mRefCountryList.ensureCapacity(230);
		loadAllCountryForAssistedDial();
	}

	/**
	 * Deletes every row of the assist-dial table and fills it again, seeded with the "area" system
	 * setting when that is non-empty, otherwise with the default initializer.
	 */
	private void reCreateReferenceCountryList(Context context){
		ContentResolver cr = context.getContentResolver();
		cr.delete(SettingsForAssistDial.AssistDial.CONTENT_URI, null, null);
		String curAreaCode = Settings.System.getString(cr, "area");

		Rlog.d("AssistedDial","reCreateReferenceCountryList - reCreate assist_dial DB");

		if (TextUtils.isEmpty(curAreaCode)==true) {
			SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(cr);
		} else {
			SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(cr, curAreaCode);
		}
	}	

	@Override
	String parseNumber(String str) {
		int i;

		Rlog.d("AssistedDial","parseNumber in AssistDialNumberParserVZW");

		// Cases 6-2 and 6-3 need the list, so an empty list is reloaded first, and the table is
		// rebuilt only if the reload still yields nothing.
		if(mRefCountryList.size() == 0) {
			loadAllCountryForAssistedDial();
			if (mRefCountryList.size() == 0) {
				Rlog.d("AssistedDial","Setting DB needs to be recreated!");
				reCreateReferenceCountryList(mContext);
				loadAllCountryForAssistedDial();
			}
		}

		// Without both countries no prefix or code can be built, so the number is returned
		// unchanged and the flag setting is left as it was.
		if (mStateMgr.getOtaCountry()==null || mStateMgr.getRefCountry()==null) {
			Rlog.d("AssistedDial","parseNumber() Return entering dialStr  when Otacountry or Refcountry is null");
			return str;
		}

		// Reset before any branch so that a 1 always comes from this call.
		Settings.System.putInt(mContext.getContentResolver(),
				"assist_dial_new_number_check", 0);
		
		
		// case 3
		if ("cdma".equals(mStateMgr.getCurrentRadioTech())
				&& "roaming".equals(mStateMgr.getCurrentRoamingStatus())
				&& "contact".equals(mStateMgr.getCurrentDialingPoint())
				&& "assist_on".equals(mStateMgr.getCurrentAssistDialProperty())
				) {
			if (str.startsWith(mStateMgr.getRefNDDPrefix())
					|| str.startsWith(mStateMgr.getOtaNDDPrefix())
					) {
				// The number must be exactly NDD prefix plus national length; for example NDD "1"
				// and length 10 accept an 11-digit "1XXXXXXXXXX". Note replaceFirst treats the
				// prefix as a regular expression.
				if (str.length()==(mStateMgr.getRefNDDPrefix().length()
						+ mStateMgr.getRefNumLength().intValue())) {					
					if (mStateMgr.getRefCountryCode().equals(mStateMgr.getOtaCountryCode())) {
						// case 3-1
						Rlog.d("AssistedDial","Case 3-1");
						return str;
					} else {
						// case 3-2
						// NDD Prefix + Personal Area Code + Phone Number		
						String inputStr = null;
						if (str.startsWith(mStateMgr.getRefNDDPrefix())) {
							inputStr = str.replaceFirst(mStateMgr.getRefNDDPrefix(),
									String.valueOf(mStateMgr.getOtaIDDPrefix())+mStateMgr.getRefCountryCode());		
						} else {
							inputStr = str.replaceFirst(mStateMgr.getOtaNDDPrefix(),
									String.valueOf(mStateMgr.getOtaIDDPrefix())+mStateMgr.getRefCountryCode());
						}
						Rlog.d("AssistedDial","Case 3-2");
						Settings.System.putInt(mContext.getContentResolver(),
								"assist_dial_new_number_check", 1);
						return inputStr;
					}
				}
			}
			// Both cases apply only when the countries differ; a same-country number, or one of
			// another length, drops through to the parent parser.
			if (str.length() == mStateMgr.getRefNumLength().intValue()
					&& !( mStateMgr.getRefCountryCode().equals(mStateMgr.getOtaCountryCode()) ) ) {
				// case 4		
				Rlog.d("AssistedDial","Case 4");
				Settings.System.putInt(mContext.getContentResolver(),
						"assist_dial_new_number_check", 1);				
				return mStateMgr.getOtaIDDPrefix() + mStateMgr.getRefCountryCode() + str;
			} else if (str.length() == mStateMgr.getRefNumLength().intValue()
					-mStateMgr.getRefAreaCode().length()
					&& !( mStateMgr.getRefCountryCode().equals(mStateMgr.getOtaCountryCode()) ) ) {
				// case 5
				// IDD Prefix + Personal Country Code + Personal Area Code + Phone Number
				Rlog.d("AssistedDial","Case 5");
				Settings.System.putInt(mContext.getContentResolver(),
						"assist_dial_new_number_check", 1);
				return String.valueOf(mStateMgr.getOtaIDDPrefix()) + mStateMgr.getRefCountryCode() +
						mStateMgr.getRefAreaCode() + str;
			}
		} 
		// case 6
		else if ("cdma".equals(mStateMgr.getCurrentRadioTech())
				&& "home".equals(mStateMgr.getCurrentRoamingStatus())
				&& "contact".equals(mStateMgr.getCurrentDialingPoint())
				&& "assist_on".equals(mStateMgr.getCurrentAssistDialProperty())
				&& str.length()>11) {
			// At home, numbers longer than 11 digits are handled as international dialing.
			String phoneNumStr = str;

			if (mRefCountryList.size() == 0) {
				loadAllCountryForAssistedDial();
			}
			// case 6-1
			if (phoneNumStr.startsWith(mStateMgr.getOtaIDDPrefix())) {
				// Already dialable as-is from the current network, so the flag stays 0.
				return phoneNumStr;
			}
			
			// case 6-2
			else if (phoneNumStr.startsWith(mStateMgr.getRefIDDPrefix())) {
				// The reference IDD is swapped for the OTA IDD only if the remainder starts with
				// some non-empty country code in the list; the first match in list order wins, and
				// no match falls through to the parent parser.
				String tmpStr = phoneNumStr.substring(mStateMgr.getRefIDDPrefix().length());

				for (i=0;i<mRefCountryList.size();i++) {
					LGReferenceCountry rcountry = mRefCountryList.get(i);

					if (rcountry.getCountryCode().length() > 0 &&
							tmpStr.startsWith(rcountry.getCountryCode()))	{
						Settings.System.putInt(mContext.getContentResolver(),
								"assist_dial_new_number_check", 1);
						return String.valueOf(mStateMgr.getOtaIDDPrefix()) + tmpStr;
					}
				}
			}
			
			// case 6-3
			else {
				// Tries every listed IDD prefix, then every listed country code after it, so a
				// number entered with any country's IDD is re-prefixed for the current network.
				Rlog.d("AssistedDial","exhaustive matching");
				for (i=0;i<mRefCountryList.size();i++) {
					LGReferenceCountry rcountry = mRefCountryList.get(i);

					if (rcountry.getIddPrefix().length() > 0 &&
							phoneNumStr.startsWith(rcountry.getIddPrefix())) {
						String tmpStr = phoneNumStr.substring(rcountry.getIddPrefix().length());

						for(int j=0;j<mRefCountryList.size();j++) {
							LGReferenceCountry rcountry2 = mRefCountryList.get(j);
							if (rcountry2.getCountryCode().length() > 0 &&
									tmpStr.startsWith(rcountry2.getCountryCode())) {
								Settings.System.putInt(mContext.getContentResolver(),
										"assist_dial_new_number_check", 1);
								return String.valueOf(mStateMgr.getOtaIDDPrefix()) + tmpStr;
							}
						}
					}
				}
			}
		}

		// With assistance on, the assisted and unassisted parses are compared, and the flag is
		// raised only if they differ.
		if ("assist_off".equals(mStateMgr.getCurrentAssistDialProperty())) {
			return postParse(super.parseNumber(str));
		} else {
			String onStr = postParse(super.parseNumber(str));
			
			String offStr = postParse(super.parseNumberFor(
					str,
					mStateMgr.getCurrentRadioTech(), mStateMgr.getCurrentRoamingStatus(),
					"assist_off", mStateMgr.getCurrentDialingPoint()
					));

			Rlog.d("AssistedDial","onStr : "+onStr+", offStr : "+offStr);
			if(onStr.equals(offStr)==false){
				Settings.System.putInt(mContext.getContentResolver(),
						"assist_dial_new_number_check", 1);
			}

			return onStr;
		}
	}
	
	/**
	 * The parent may return two candidates as "_OR<first>|<second>"; the split gives an empty
	 * token at index 0, then the two candidates.
	 */
	private String postParse(String phoneNumber) {
		if (!phoneNumber.startsWith("_OR")) {
			return phoneNumber;
		}
		
		String[] tokens = phoneNumber.split("_OR|\\|");
		// Takes three characters starting ten from the end, e.g. "12125551234" gives "212"; the
		// first candidate is kept when that area code is in the data manager's map.
		String areacode = tokens[1].substring(tokens[1].length()-10, tokens[1].length()-7);
		
		if (mDataManager.getAreaCodeMap().containsKey(areacode)) {
			return tokens[1];
		} else {
			return tokens[2];
		}
	}
	
	/**
	 * The list is cleared only after a cursor is obtained, so a null cursor keeps the previous
	 * entries; an exception mid-read leaves a partial list, and the cursor is closed in every
	 * outcome.
	 */
	private void loadAllCountryForAssistedDial() {
		ContentResolver cr = mContext.getContentResolver();
		Cursor c = cr.query(SettingsForAssistDial.AssistDial.CONTENT_URI,
				SettingsConstants.AssistDial.PROJECTION, null, null, null);
		if(c==null){
			Rlog.e("AssisstedDial","cursor is null");
			return;
		}	

		String curAreaCode = null;

		mRefCountryList.clear();

		try {
			if (!c.moveToFirst())
				return;
			int i = 0;
			// Walks the rows by count, advancing the cursor explicitly at the end of each pass,
			// building one LGReferenceCountry per row.
			for(i=0; i<c.getCount(); i++)
			{			
				LGReferenceCountry rc = new LGReferenceCountry();
				rc.setIndex(c.getInt(c.getColumnIndex("countryindex")));
				rc.setCountryName(c.getString(c.getColumnIndex("countryname")));
				rc.setMccCode(c.getString(c.getColumnIndex("mcc")));

				rc.setCountryCode(c.getString(c.getColumnIndex("countrycode")));
				rc.setIddPrefix(c.getString(c.getColumnIndex("iddprefix")));
				rc.setNddPrefix(c.getString(c.getColumnIndex("nddprefix")));
				rc.setNanp(c.getString(c.getColumnIndex("nanp")));
				curAreaCode = c.getString(c.getColumnIndex("area"));
				rc.setAreaCode(curAreaCode);
				rc.setNumLength(c.getString(c.getColumnIndex("length")));
				mRefCountryList.add(rc);
				c.moveToNext();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
	}
}
