/*
 * Wraps the static native FOTA entry points in Native in an instance API that chooses package
 * paths, a UI language index and a test-mode option before calling into the library. An update
 * runs PrepareUpdate, on either the path given to SetPackagePath or the two built-in paths, and
 * then DoUpdate, DoDebugModeUpdate or DoTargetValidation. Each of those three derives a language
 * index from the default Locale and passes it with one mode flag to Native.DoUpdate. The package
 * path is the only instance state; the progress callback set through SetCallback lives statically
 * in Native, so every instance shares it.
 */
package com.lge.fota;

import android.util.Log;

import java.io.File;
import java.util.Locale;

public class DmcFotaInerface {
    // tag for filtering logs
    private static final String TAG = "LGE_FOTA"; 

    //define UI language selection
    static final int UI_LANG_ENGLISH            = 0;
    /**
     * Indexes run without gaps from 0 (English) to 68 and reach Native.DoUpdate unchanged through
     * GetLanguage, so renumbering any of them changes what the native side receives.
     */
    static final int UI_LANG_BULGARIAN          = 1;
    static final int UI_LANG_BOSNIAN            = 2;
    static final int UI_LANG_CROATIAN           = 3;
    static final int UI_LANG_CZECH              = 4;
    static final int UI_LANG_DANISH             = 5;
    static final int UI_LANG_DUTCH              = 6;
    static final int UI_LANG_FINNISH            = 7;
    static final int UI_LANG_FRENCH             = 8;
    static final int UI_LANG_GERMAN             = 9;
    static final int UI_LANG_GREEK              = 10;
    static final int UI_LANG_HUNGARIAN          = 11;
    static final int UI_LANG_ICELANDIC          = 12;
    static final int UI_LANG_ITALIAN            = 13;
    static final int UI_LANG_MACEDONIAN         = 14;
    static final int UI_LANG_NORWEGIAN          = 15;
    static final int UI_LANG_POLISH             = 16;
    static final int UI_LANG_PORTUGUESE         = 17;
    static final int UI_LANG_PORTUGUESE_BR      = 18;    
    static final int UI_LANG_ROMANIAN           = 19;
    static final int UI_LANG_SERBIAN            = 20;
    static final int UI_LANG_SLOVAK             = 21;
    static final int UI_LANG_SLOVENIAN          = 22;
    static final int UI_LANG_SPANISH            = 23;
    static final int UI_LANG_SWEDISH            = 24;
    static final int UI_LANG_TURKISH            = 25;
    static final int UI_LANG_ESTONIAN           = 26;
    static final int UI_LANG_LATVIAN            = 27;
    static final int UI_LANG_LITHUANIAN         = 28;
    static final int UI_LANG_CATALAN            = 29;
    static final int UI_LANG_GALLEGO            = 30;
    static final int UI_LANG_EUSKERA            = 31;
    static final int UI_LANG_KAZAKH             = 32;
    static final int UI_LANG_RUSSIAN            = 33;
    static final int UI_LANG_UKRAINIAN          = 34;
    static final int UI_LANG_UZBEK              = 35;
    static final int UI_LANG_GEORGIAN           = 36;
    static final int UI_LANG_AZERBAIJANI        = 37;    
    static final int UI_LANG_ARMENIAN           = 38;
    static final int UI_LANG_ARABIC             = 39;
    static final int UI_LANG_FARSI              = 40;
    static final int UI_LANG_HEBREW             = 41;
    static final int UI_LANG_URDU               = 42;
    static final int UI_LANG_KURDISH            = 43;
    static final int UI_LANG_SWAHILI            = 44;
    static final int UI_LANG_AMHARIC            = 45;
    static final int UI_LANG_HINDI              = 46;    
    static final int UI_LANG_INDONESIAN         = 47;
    static final int UI_LANG_JAPANESE           = 48;
    static final int UI_LANG_KOREAN             = 49;
    static final int UI_LANG_MALAY              = 50;
    static final int UI_LANG_THAI               = 51;
    static final int UI_LANG_VIETNAMESE         = 52;
    static final int UI_LANG_BURMESE            = 53;
    static final int UI_LANG_KHMER              = 54;    
    static final int UI_LANG_SIMPLIFIEDCHINESE  = 55;
    static final int UI_LANG_TRADITIONALCHINESE = 56;
    static final int UI_LANG_BENGALI            = 57;
    static final int UI_LANG_GUJARATI           = 58;
    static final int UI_LANG_KANNADA            = 59;
    static final int UI_LANG_MALAYALAM          = 60;
    static final int UI_LANG_MARATHI            = 61;
    static final int UI_LANG_PUNJABI            = 62;
    static final int UI_LANG_TAMIL              = 63;
    static final int UI_LANG_TELUGU             = 64;
    static final int UI_LANG_ASSAMESE           = 65;
    static final int UI_LANG_ORIYA              = 66;   
    static final int UI_LANG_NEPALI             = 67;
    static final int UI_LANG_SINHALA            = 68;
    
	//definition for Update_Mode
	static final int FOTA_TEST_MODE_NONE			= 0x0;
	/**
	 * Each flag occupies its own hexadecimal digit, so they are distinct bits and could be OR-ed
	 * together, though the methods below pass only one at a time: NONE, DEBUG_MODE or
	 * VERIFY_TARGET.
	 */
	static final int FOTA_TEST_MODE_SAVE_LOG		= 0x1;
	static final int FOTA_TEST_MODE_SAVE_USD		= 0x10;
	static final int FOTA_TEST_MODE_PRINT_LOG		= 0x100;
	static final int FOTA_TEST_MODE_DISPLAY_LOG		= 0x1000;
	static final int FOTA_TEST_MODE_VERIFY_TARGET	= 0x10000;
	static final int FOTA_TEST_MODE_DEBUG_MODE		= 0x100000;
    
    //default FOTA package path
    private static final String m_DefaultPackagePath = "/cache/fota/dlpkgfile";
    /**
     * Fallback locations used by PrepareUpdate when no path was set, and deleted by RemovePackage;
     * the cache path is always tried first.
     */
    private static final String m_UserDataPackagePath= "/data/fota/dlpkgfile";

	/**
	 * Queries the native side with operation and mode fixed at 0 and returns its result untouched.
	 */
	public int ReadUsd() {
        int iResult = 0;
    	
        iResult = Native.GetUsd(0,0); 
    	return iResult;
    }

	public int ClearUsd() {
        int iResult = 0;
        iResult = Native.ClearUsd();
		return iResult;
	}
	
	public int Validation() {
        int iResult = 0;

        iResult = Native.ValidatePackage();
		return iResult;
	}	
    
	/**
	 * Asks the native side for the result of operation 0 and passes the value straight through.
	 */
	public int GetResult() {
        int iResult = 0;

        iResult = Native.GetResult(0);
		return iResult;
	}
	
	/**
	 * Deletes any package at both default paths plus the cache package map; files that are absent
	 * are skipped, and the method returns 0 whatever happens.
	 */
	public int RemovePackage() {
    	File targetFile = new File(m_DefaultPackagePath);
		// Logged before the existence check, so this line appears even when nothing is deleted.
		Log.d(TAG, "RemovePackage : " + targetFile);
		if(targetFile.exists()) {
			// The boolean from delete is ignored, so a file that cannot be removed still yields 0.
			targetFile.delete();
		}
		targetFile = new File(m_UserDataPackagePath);
		if(targetFile.exists()) {
			Log.d(TAG, "RemovePackage : " + targetFile);
			targetFile.delete();
		}
		// The map file is only looked for under the cache directory; there is no user-data
		// counterpart.
		targetFile = new File("/cache/fota/package.map");
		if(targetFile.exists()) {
			Log.d(TAG, "RemovePackage : " + targetFile);
			targetFile.delete();
		}
        return 0;
    }
    
	/**
	 * With no explicit path, the cache package is prepared first and the user-data package second;
	 * with an explicit path, only that path is prepared.
	 */
	public int PrepareUpdate() {
		int iResult = 0;

		if(m_PackagePath == null) {
            iResult = Native.PrepareUpdate(m_DefaultPackagePath);
			// The second path is attempted only when the first call returned 0; any nonzero result
			// from the cache path is returned as is and the user-data path is never tried.
			if(iResult == 0) {
	            iResult = Native.PrepareUpdate(m_UserDataPackagePath);
			}
		}
		else {
            iResult = Native.PrepareUpdate(m_PackagePath);
		}
		return iResult ;
	}
	
	/**
	 * Normal update: option 0 (FOTA_TEST_MODE_NONE) plus the locale-derived language index.
	 */
	public int DoUpdate() {
        int iResult = 0;
        int iLanguage = 0;
        int iOption = 0;

        iOption = FOTA_TEST_MODE_NONE;
		iLanguage = GetLanguage();

		Log.d(TAG, "DoUpdate - language : "+iLanguage  + ", Option : " + iOption);

        iResult = Native.DoUpdate(iLanguage, iOption);
		return iResult ;
	}
	
	/**
	 * Same flow as DoUpdate but with option 0x100000, which logs as 1048576; the log text still
	 * reads "DoUpdate", so only the option value tells the two apart.
	 */
	public int DoDebugModeUpdate() {
        int iResult = 0;
        int iLanguage = 0;
        int iOption = 0;

        iOption = FOTA_TEST_MODE_DEBUG_MODE;
		iLanguage = GetLanguage();

		Log.d(TAG, "DoUpdate - language : "+iLanguage  + ", Option : " + iOption);

        iResult = Native.DoUpdate(iLanguage, iOption);
		return iResult ;
	}
	
	/**
	 * Reuses Native.DoUpdate with the VERIFY_TARGET flag (0x10000, logged as 65536) rather than a
	 * separate native call.
	 */
	public int DoTargetValidation() {
        int iResult = 0;
		int iLanguage = 0;
		
		iLanguage = GetLanguage();
		Log.d(TAG, "DoTargetValidation - language : " + iLanguage);
		
		iResult = Native.DoUpdate(iLanguage, FOTA_TEST_MODE_VERIFY_TARGET);
		return iResult;

	}
	
	/**
	 * Stored in a static field of Native, so it replaces any listener registered through another
	 * instance.
	 */
	public void SetCallback(DmcFotaNativeInterface pNativeInterface) {
        Native.SetCallback(pNativeInterface);
    }
    
	public void RemoveCallback() {
        Native.RemoveCallback();
    }

    /**
     * No validation is done; passing null brings back the two-path fallback in PrepareUpdate.
     */
    public void SetPackagePath(String cPackagePath) {
    	m_PackagePath = cPackagePath;
    }
    
    /**
     * Maps the default Locale to one of the UI_LANG_ indexes, leaving English (0) for any language
     * code not listed.
     */
    private int GetLanguage() {
    	int iLanguage = UI_LANG_ENGLISH;
    	String cstrLanguage = null;
    	String cstrCountryCode = null;
    	
    	// getLanguage gives the bare code such as "pt", while toString gives the full form such as
    	// "pt_BR"; only the Portuguese and Chinese branches look at the second.
    	cstrLanguage = Locale.getDefault().getLanguage();
    	cstrCountryCode = Locale.getDefault().toString();    
    	
    	Log.d(TAG, "Language : " + cstrLanguage);
    	Log.d(TAG, "CountryCode : " + cstrCountryCode);
    	
    	// The checks are separate if statements rather than an else-if chain, but each compares
    	// against a different code, so at most one assigns. Example: locale sv_SE gives "sv",
    	// which sets 24 (Swedish).
    	if(cstrLanguage.compareTo("en") == 0) {
    		iLanguage =  UI_LANG_ENGLISH;
    	} if(cstrLanguage.compareTo("bg") == 0) {
    		iLanguage =  UI_LANG_BULGARIAN;
    	}if(cstrLanguage.compareTo("bs") == 0) {
    		iLanguage =  UI_LANG_BOSNIAN;
    	}if(cstrLanguage.compareTo("hr") == 0) {    	
    		iLanguage =  UI_LANG_CROATIAN;
    	}if(cstrLanguage.compareTo("cs") == 0) {    	
    		iLanguage =  UI_LANG_CZECH;
    	}if(cstrLanguage.compareTo("da") == 0) {    	
    		iLanguage =  UI_LANG_DANISH;
    	}if(cstrLanguage.compareTo("nl") == 0) {    	
    		iLanguage =  UI_LANG_DUTCH;
    	}if(cstrLanguage.compareTo("fi") == 0) {    	
    		iLanguage =  UI_LANG_FINNISH;
    	}if(cstrLanguage.compareTo("fr") == 0) {    	
    		iLanguage =  UI_LANG_FRENCH;
    	}if(cstrLanguage.compareTo("de") == 0) {    	
    		iLanguage =  UI_LANG_GERMAN;
    	}if(cstrLanguage.compareTo("el") == 0) {    	
    		iLanguage =  UI_LANG_GREEK;
    	}if(cstrLanguage.compareTo("hu") == 0) {    	
    		iLanguage =  UI_LANG_HUNGARIAN;
    	}if(cstrLanguage.compareTo("is") == 0) {    	
    		iLanguage =  UI_LANG_ICELANDIC;
    	}if(cstrLanguage.compareTo("it") == 0) {    	
    		iLanguage =  UI_LANG_ITALIAN;
    	}if(cstrLanguage.compareTo("mk") == 0) {    	
    		iLanguage =  UI_LANG_MACEDONIAN;
    	}if(cstrLanguage.compareTo("no") == 0) {    	
    		iLanguage =  UI_LANG_NORWEGIAN;
    	}if(cstrLanguage.compareTo("pl") == 0) {    	
    		iLanguage =  UI_LANG_POLISH;
    	}if(cstrLanguage.compareTo("pt") == 0) {
        	// Requires an exact "pt_BR"; pt_PT, plain pt or any longer form falls to European
        	// Portuguese (17).
        	if(cstrCountryCode.compareTo("pt_BR") == 0) {
        		iLanguage =  UI_LANG_PORTUGUESE_BR;
        	}
        	else {    	
        		iLanguage =  UI_LANG_PORTUGUESE;
        	}
    	}if(cstrLanguage.compareTo("ro") == 0) {    	
    		iLanguage =  UI_LANG_ROMANIAN;
    	}if(cstrLanguage.compareTo("sr") == 0) {    	
    		iLanguage =  UI_LANG_SERBIAN;
    	}if(cstrLanguage.compareTo("sk") == 0) {    	
    		iLanguage =  UI_LANG_SLOVAK;
    	}if(cstrLanguage.compareTo("sl") == 0) {    	
    		iLanguage =  UI_LANG_SLOVENIAN;
    	}if(cstrLanguage.compareTo("es") == 0) {    	
    		iLanguage =  UI_LANG_SPANISH;
    	}if(cstrLanguage.compareTo("sv") == 0) {    	
    		iLanguage =  UI_LANG_SWEDISH;
    	}if(cstrLanguage.compareTo("tr") == 0) {    	
    		iLanguage =  UI_LANG_TURKISH;
    	}if(cstrLanguage.compareTo("et") == 0) {    	
    		iLanguage =  UI_LANG_ESTONIAN;
    	}if(cstrLanguage.compareTo("lv") == 0) {    	
    		iLanguage =  UI_LANG_LATVIAN;
    	}if(cstrLanguage.compareTo("lt") == 0) {    	
    		iLanguage =  UI_LANG_LITHUANIAN;
    	}if(cstrLanguage.compareTo("ca") == 0) {    	
    		iLanguage =  UI_LANG_CATALAN;
    	}if(cstrLanguage.compareTo("gl") == 0) {    	
    		iLanguage =  UI_LANG_GALLEGO;
    	}if(cstrLanguage.compareTo("eu") == 0) {    	
    		iLanguage =  UI_LANG_EUSKERA;
    	}if(cstrLanguage.compareTo("kk") == 0) {    	
    		iLanguage =  UI_LANG_KAZAKH;
    	}if(cstrLanguage.compareTo("ru") == 0) {    	
    		iLanguage =  UI_LANG_RUSSIAN;
    	}if(cstrLanguage.compareTo("uk") == 0) {    	
    		iLanguage =  UI_LANG_UKRAINIAN;
    	}if(cstrLanguage.compareTo("uz") == 0) {    	
    		iLanguage =  UI_LANG_UZBEK;
    	}if(cstrLanguage.compareTo("ka") == 0) {    	
    		iLanguage =  UI_LANG_GEORGIAN;
    	}if(cstrLanguage.compareTo("az") == 0) {    	
    		iLanguage =  UI_LANG_AZERBAIJANI;
    	}if(cstrLanguage.compareTo("hy") == 0) {    	
    		iLanguage =  UI_LANG_ARMENIAN;
    	}if(cstrLanguage.compareTo("ar") == 0) {    	
    		iLanguage =  UI_LANG_ARABIC;
    	}if(cstrLanguage.compareTo("fa") == 0) {    	
    		iLanguage =  UI_LANG_FARSI;
    	}if(cstrLanguage.compareTo("he") == 0) {    	
    		iLanguage =  UI_LANG_HEBREW;
    	}if(cstrLanguage.compareTo("ur") == 0) {    	
    		iLanguage =  UI_LANG_URDU;
    	}if(cstrLanguage.compareTo("ku") == 0) {    	
    		iLanguage =  UI_LANG_KURDISH;
    	}if(cstrLanguage.compareTo("sw") == 0) {    	
    		iLanguage =  UI_LANG_SWAHILI;
    	}if(cstrLanguage.compareTo("am") == 0) {    	
    		iLanguage =  UI_LANG_AMHARIC;
    	}if(cstrLanguage.compareTo("hi") == 0) {    	
    		iLanguage =  UI_LANG_HINDI;
    	}if(cstrLanguage.compareTo("id") == 0) {    	
    		iLanguage =  UI_LANG_INDONESIAN;
    	}if(cstrLanguage.compareTo("ja") == 0) {    	
    		iLanguage =  UI_LANG_JAPANESE;
    	}if(cstrLanguage.compareTo("ko") == 0) {    	
    		iLanguage =  UI_LANG_KOREAN;
    	}if(cstrLanguage.compareTo("ms") == 0) {    	
    		iLanguage =  UI_LANG_MALAY;
    	}if(cstrLanguage.compareTo("th") == 0) {    	
    		iLanguage =  UI_LANG_THAI;
    	}if(cstrLanguage.compareTo("vi") == 0) {    	
    		iLanguage =  UI_LANG_VIETNAMESE;
    	}if(cstrLanguage.compareTo("my") == 0) {    	
    		iLanguage =  UI_LANG_BURMESE;
    	}if(cstrLanguage.compareTo("km") == 0) {    	
    		iLanguage =  UI_LANG_KHMER;
    	}if(cstrLanguage.compareTo("zh") == 0) {
    		// Only a toString of exactly "zh_CN" gives Simplified (55); zh_TW, zh_HK, plain zh or
    		// a form with extra parts such as a script all give Traditional (56).
    		if(cstrCountryCode.compareTo("zh_CN") == 0) {
    			iLanguage =  UI_LANG_SIMPLIFIEDCHINESE;
    		}
    		else {    	
    			iLanguage =  UI_LANG_TRADITIONALCHINESE;
    		}
    	}if(cstrLanguage.compareTo("bn") == 0) {    	
    		iLanguage =  UI_LANG_BENGALI;
    	}if(cstrLanguage.compareTo("gu") == 0) {    	
    		iLanguage =  UI_LANG_GUJARATI;
    	}if(cstrLanguage.compareTo("kn") == 0) {    	
    		iLanguage =  UI_LANG_KANNADA;
    	}if(cstrLanguage.compareTo("ml") == 0) {    	
    		iLanguage =  UI_LANG_MALAYALAM;
    	}if(cstrLanguage.compareTo("mr") == 0) {    	
    		iLanguage =  UI_LANG_MARATHI;
    	}if(cstrLanguage.compareTo("pa") == 0) {    	
    		iLanguage =  UI_LANG_PUNJABI;
    	}if(cstrLanguage.compareTo("ta") == 0) {    	
    		iLanguage =  UI_LANG_TAMIL;
    	}if(cstrLanguage.compareTo("te") == 0) {    	
    		iLanguage =  UI_LANG_TELUGU;
    	}if(cstrLanguage.compareTo("as") == 0) {    	
    		iLanguage =  UI_LANG_ASSAMESE;
    	}if(cstrLanguage.compareTo("or") == 0) {    	
    		iLanguage =  UI_LANG_ORIYA;
    	}if(cstrLanguage.compareTo("ne") == 0) {
    		iLanguage =  UI_LANG_NEPALI;
    	}if(cstrLanguage.compareTo("si") == 0) {    	
    		iLanguage =  UI_LANG_SINHALA;
    	}
    	
		return iLanguage;
    }

	/**
	 * The native return value is discarded; callers always get 0.
	 */
	public int DoAutotest() {
		Native.DoAutotest(0, 0);
		return 0;
	}

	/**
	 * Forwards option and mode unchanged and, like DoAutotest, always returns 0 whatever the
	 * native call reports.
	 */
	public int DumpImage(int iOption, int iMode) {
		Native.DumpImage(iOption, iMode);
		return 0;
	}

    /* update Agent Version */
	public String UpdateAgentV() {
		// Returns whatever string the native library produces, with no formatting or check.
		String ua_Version = null;
		ua_Version = Native.UpdateAgentV();
		return ua_Version;
	}	

    /**
     * Null until SetPackagePath is called; PrepareUpdate uses it to choose between the single
     * explicit path and the two defaults.
     */
    private String m_PackagePath = null;
}
