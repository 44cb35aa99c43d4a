/*
 * Builds a fixed reference table of countries in code and bulk-inserts one row per country into
 * the assist_dial table, which is reached through a content URI under the settings authority.
 * Either public overload first rebuilds the shared static array from system string resources, then
 * turns each entry into a ContentValues row and hands the whole batch to the given ContentResolver
 * in one bulkInsert call. The two overloads differ only in where the area column value comes from:
 * a fixed "000" or a caller-supplied string. The static array is the only state, and it is
 * replaced on every call, so the overloads can be called in any order and any number of times.
 */
package com.lge.telephony;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.lge.internal.R;

/**
 * Holder for the provider authority and the nested assist-dial definitions; it has no instance
 * fields or constructors of its own, so all work goes through the static members of the nested
 * class.
 */
public class SettingsForAssistDial {

    /**
     * Log tag shared by both insert overloads in the nested class, so their debug and error lines
     * appear under one tag and cannot be told apart by tag alone.
     */
    private static final String TAG = "SettingsForAssistDial";

    /**
     * The authority for the settings provider.
     *
     */
    public static final String AUTHORITY = "settings";

    /**
     * Assist Dial settings.
     *
     */
    public static final class AssistDial implements BaseColumns {
        /**
         * Shared country table, null until the first insert call and then reassigned by
         * initCountryOriginDataTable on every call, so its contents always reflect the system
         * resources and locale at the time of the latest insert; both overloads read it right
         * after rebuilding it and never change individual entries.
         */
        private static LGReferenceCountry[] countryOriginDataTable = null;

        /**
         * The content:// style URL for the assist dial table
         *
         */
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/assist_dial");

        /**
         * Inserts the whole country table with the area column fixed to "000" and length to "10"
         * on every row. The work is done in a fixed order: rebuild the table, fill one
         * ContentValues per entry, then bulk-insert only when a resolver was given. A null
         * resolver still rebuilds the static table and builds every row before logging an error
         * and inserting nothing. Nothing removes rows already present, so each successful call
         * hands the provider the full set of rows again.
         */
        public static void initAssistDialCountryDetailList(ContentResolver contentResolver) {
            // Logs at debug level on entry; the two overloads log the same text, so the log alone
            // does not show which one ran.
            Log.d(TAG, "initAssistDialCountryDetailList()");
            // Rebuilding before reading ensures the countryname values come from the current
            // system resources rather than a table built under an earlier locale, and ensures the
            // field is set before the null check below.
            initCountryOriginDataTable();

            // Guards the row-building loop; the else branch logs and returns without touching the
            // resolver, so nothing is inserted in that case.
            if (countryOriginDataTable != null) {
                // The length is the number of entries in the array literal built by
                // initCountryOriginDataTable, which lists 224 countries, so 224 rows are produced
                // per call.
                int length = countryOriginDataTable.length;
                // One ContentValues slot per table entry; because the loop fills every slot, the
                // array passed to bulkInsert holds no null elements.
                ContentValues[] cValues = new ContentValues[length];
                // Written unchanged into the area column of every row in this overload; the
                // two-argument overload replaces it with its parameter, and that is the only
                // difference between them.
                String area = "000";
                // Stored as a string, not a number, so the length column receives the text "10"
                // for every row in both overloads.
                String str_length = "10";

                // Walks the table by array position; the position i is used only to pick the slot
                // and entry and is never written to the row.
                for (int i = 0; i < length; i++) {
                    // A fresh ContentValues is needed per row: the array holds references, so
                    // reusing one instance would leave every slot pointing at the same object, and
                    // every inserted row would carry the last country's values.
                    cValues[i] = new ContentValues();
                    // The countryindex value comes from the entry, not from i, and the two differ
                    // from Montenegro onward: Montenegro sits at array position 134 but carries
                    // index 223, so Montserrat at position 135 carries index 134, and every later
                    // row is one behind its position.
                    cValues[i].put("countryindex", countryOriginDataTable[i].getIndex());
                    // The country name was resolved from a system string resource when the table
                    // was rebuilt, so the stored text is in whatever language the system resources
                    // returned at that moment and does not follow later locale changes.
                    cValues[i].put("countryname", countryOriginDataTable[i].getCountryName());
                    // The MCC value is stored as one string even when it holds several codes; in
                    // the table, index 0 holds "310,311,312,313,314,315,316" and index 92 holds
                    // "404,405", so readers of this column must split on commas themselves.
                    cValues[i].put("mcc", countryOriginDataTable[i].getMccCode());
                    // Country codes are not unique across rows: "1" appears on many entries, "971"
                    // on indices 207, 208 and 209, and "39" on indices 98 and 215, so a lookup by
                    // this column alone can return several rows.
                    cValues[i].put("countrycode", countryOriginDataTable[i].getCountryCode());
                    // The IDD prefix differs in length between rows ("011", "00", "0011", "00700"
                    // and others), so code that strips it from a dialled number has to use the
                    // stored string's length rather than a fixed count of digits.
                    cValues[i].put("iddprefix", countryOriginDataTable[i].getIddPrefix());
                    // The NDD prefix may be an empty string for many countries; it is stored as
                    // empty, not null, and a row with an empty value still gets the column.
                    cValues[i].put("nddprefix", countryOriginDataTable[i].getNddPrefix());
                    // NANP is stored as the entry's value with no checking here; across the table
                    // it is "0" or "1", and the last entry also has "0".
                    cValues[i].put("nanp", countryOriginDataTable[i].getNanp());
                    // Same area for every row; it is not taken from the entry, even though each
                    // table entry is built with its own area-like argument.
                    cValues[i].put("area", area);
                    // Same length for every row; as with area, the value comes from the local
                    // variable, not from the entry.
                    cValues[i].put("length", str_length);
                }

                // The resolver is only checked after the table and all rows are built, so a null
                // resolver still costs the full rebuild and leaves the static table replaced.
                if (contentResolver == null) {
                    // Logged at error level; the method returns normally, so the caller gets no
                    // signal other than this log line.
                    Log.e(TAG, "Resolver is null");
                } else {
                    // All rows go to the provider in one bulkInsert call; its return value, the
                    // number of rows inserted, is discarded, so a partial or failed insert is not
                    // detected or logged here.
                    contentResolver.bulkInsert(CONTENT_URI, cValues);
                }
            } else {
                // Reached only if the table is still null after the rebuild; no rows are built or
                // inserted.
                Log.e(TAG, "List is null");
            }
        }

        /**
         * Same as the one-argument overload except that the caller supplies the area value, which
         * is written to every row. A null area is passed straight to ContentValues.put, so each
         * row carries a null area value instead of a string. The order of steps and the handling
         * of a null resolver match the other overload, and the static table is rebuilt on this
         * call too.
         */
        public static void initAssistDialCountryDetailList(ContentResolver contentResolver, String area) {
            // Identical message to the other overload's entry log, so the area value in use does
            // not appear in the log.
            Log.d(TAG, "initAssistDialCountryDetailList()");
            // Rebuilds the shared table before use, as the other overload does; the table is
            // replaced even if the resolver turns out to be null.
            initCountryOriginDataTable();

            // Skips building and inserting when the table is null, with only an error log as the
            // result.
            if (countryOriginDataTable != null) {
                // Sets the row count; with the table as defined, it is 224, the same count as in
                // the other overload.
                int length = countryOriginDataTable.length;
                // Sized to match the table exactly, with each slot filled in the loop below before
                // the array reaches the resolver.
                ContentValues[] cValues = new ContentValues[length];
                // Length is still fixed at "10" here; only area comes from the caller in this
                // overload.
                String str_length = "10";

                // Visits every entry by position; array order, including Montenegro's
                // out-of-sequence index, is the order in which rows reach bulkInsert.
                for (int i = 0; i < length; i++) {
                    // A separate ContentValues per row keeps each slot's values independent;
                    // sharing one would make all rows identical.
                    cValues[i] = new ContentValues();
                    // Stores the entry's own index, so the values written run 0 to 133, then 223,
                    // then 134 to 222, and every value from 0 to 223 appears exactly once.
                    cValues[i].put("countryindex", countryOriginDataTable[i].getIndex());
                    // Name text as resolved from system resources when the table was rebuilt at
                    // the start of this call.
                    cValues[i].put("countryname", countryOriginDataTable[i].getCountryName());
                    // Stored unsplit; MCC values are not unique either, since "340" appears on two
                    // entries, so a lookup by MCC can also match more than one row.
                    cValues[i].put("mcc", countryOriginDataTable[i].getMccCode());
                    // Country code string as held by the entry; the last table entry has an empty
                    // one.
                    cValues[i].put("countrycode", countryOriginDataTable[i].getCountryCode());
                    // International dialling prefix as held by the entry, which is empty for the
                    // last table entry.
                    cValues[i].put("iddprefix", countryOriginDataTable[i].getIddPrefix());
                    // National prefix as held by the entry, which may be empty, "0", "1", "8", or
                    // a longer value such as "06" or "01".
                    cValues[i].put("nddprefix", countryOriginDataTable[i].getNddPrefix());
                    // NANP flag as held by the entry, copied without checking.
                    cValues[i].put("nanp", countryOriginDataTable[i].getNanp());
                    // Caller-supplied area, identical on every row of this batch; there is no
                    // per-country area in this overload either.
                    cValues[i].put("area", area);
                    // Fixed "10" as in the other overload, again written as a string.
                    cValues[i].put("length", str_length);
                }

                // The resolver check happens only after all rows are built; a null resolver means
                // the work is discarded apart from the rebuilt static table.
                if (contentResolver == null) {
                    // Only a log entry results; the method does not throw or return a status.
                    Log.e(TAG, "Resolver is null");
                } else {
                    // Single batch insert of all rows to the assist_dial URI; the returned count
                    // is ignored and no existing rows are cleared first, so a second call sends
                    // the full set again.
                    contentResolver.bulkInsert(CONTENT_URI, cValues);
                }
            } else {
                // Error path when the table is null after the rebuild; nothing is built or
                // inserted.
                Log.e(TAG, "List is null");
            }
        }

        /**
         * Replaces the shared static array with a newly built one, reading each country name from
         * a system string resource. It takes no arguments, returns nothing, and is called at the
         * start of both public overloads. If any string resource ID were missing, getString would
         * throw Resources.NotFoundException and the field would keep its previous value, since the
         * new array is assigned only after every entry is built.
         */
        private static void initCountryOriginDataTable() {
            // System resources are used so the table can be built without an application Context;
            // they hold only framework resources, which is where the com.lge.internal.R strings
            // are looked up, and getString resolves each name against the system's current
            // configuration.
            Resources sysRes = Resources.getSystem();
            // Entries are in alphabetical order by name with indices 0 to 222 in sequence, except
            // that Montenegro carries 223 and the last entry carries 222. Each entry takes an
            // index, a resolved name, then seven strings; the third argument is an MCC string and
            // may list several codes separated by commas. The eighth argument is "000" and the
            // ninth "10" on every entry except the last, whose eighth is empty, and the insert
            // loops do not read these two back. The last entry, index 222, is the only one with an
            // empty country code and empty IDD prefix, and its MCC is "1024".
            countryOriginDataTable = new LGReferenceCountry[] {
                    new LGReferenceCountry(
                            0, sysRes.getString(R.string.STR_res_USA_NORMAL),
                            "310,311,312,313,314,315,316", "1", "011", "1", "1", "000", "10"),// USA
                    new LGReferenceCountry(
                            1, sysRes.getString(R.string.STR_res_AFGHANISTAN_NORMAL),
                            "412", "93", "00", "0", "0", "000", "10"),// Afghanistan

                    new LGReferenceCountry(
                            2, sysRes.getString(R.string.STR_res_ALBALIA_NORMAL),
                            "276", "355", "00", "0", "0", "000", "10"),// Albania
                    new LGReferenceCountry(
                            3, sysRes.getString(R.string.STR_res_ALGERIA_NORMAL),
                            "603", "213", "00", "0", "0", "000", "10"),// Algeria
                    new LGReferenceCountry(
                            4, sysRes.getString(R.string.STR_res_AMERICANSAMOA_NORMAL),
                            "544", "1", "011", "1", "1", "000", "10"),/*American Samoa*/
                    new LGReferenceCountry(
                            5, sysRes.getString(R.string.STR_res_ANDORRA_NORMAL),
                            "213", "376", "00", "", "0", "000", "10"),// Andorra
                    new LGReferenceCountry(
                            6, sysRes.getString(R.string.STR_res_ANGOLA_NORMAL),
                            "631", "244", "00", "0", "0", "000", "10"),// Angola
                    new LGReferenceCountry(
                            7, sysRes.getString(R.string.STR_res_ANGUILLA_NORMAL),
                            "365", "1", "011", "1", "1", "000", "10"),// Anguilla
                    new LGReferenceCountry(
                            8, sysRes.getString(R.string.STR_res_ANTIGUAANDBARBUDA_NORMAL),
                            "344", "1", "011", "1", "1", "000", "10"),// Antigua
                    new LGReferenceCountry(
                            9, sysRes.getString(R.string.STR_res_ARGENTINA_NORMAL),
                            "722", "54", "00", "0", "0", "000", "10"),// Argentina
                    new LGReferenceCountry(
                            10, sysRes.getString(R.string.STR_res_ARMENIA_NORMAL),
                            "283", "374", "00", "0", "0", "000", "10"),// Armenia
                    new LGReferenceCountry(
                            11, sysRes.getString(R.string.STR_res_ARUBA_NORMAL),
                            "363", "297", "00", "", "0", "000", "10"),// Aruba
                    new LGReferenceCountry(
                            12, sysRes.getString(R.string.STR_res_AUSTRALIA_NORMAL),
                            "505", "61", "0011", "0", "0", "000", "10"),// Australia
                    new LGReferenceCountry(
                            13, sysRes.getString(R.string.STR_res_AUSTRIA_NORMAL),
                            "232", "43", "00", "0", "0", "000", "10"),// Austria
                    new LGReferenceCountry(
                            14, sysRes.getString(R.string.STR_res_AZERBAIJANIREPUBLIC_NORMAL),
                            "400", "994", "00", "0", "0", "000", "10"),// Azerbaijan
                    new LGReferenceCountry(
                            15, sysRes.getString(R.string.STR_res_BAHAMAS_NORMAL),
                            "364", "1", "011", "1", "1", "000", "10"),// Bahamas
                    new LGReferenceCountry(
                            16, sysRes.getString(R.string.STR_res_BAHRAIN_NORMAL),
                            "426", "973", "00", "", "0", "000", "10"),// Bahrain
                    new LGReferenceCountry(
                            17, sysRes.getString(R.string.STR_res_BANGLADESH_NORMAL),
                            "470", "880", "00", "0", "0", "000", "10"),// Bangladesh
                    new LGReferenceCountry(
                            18, sysRes.getString(R.string.STR_res_BARBADOS_NORMAL),
                            "342", "1", "011", "1", "1", "000", "10"),// Barbados
                    new LGReferenceCountry(
                            19, sysRes.getString(R.string.STR_res_BELARUS_NORMAL),
                            "257", "375", "810", "8", "0", "000", "10"),// Belarus
                    new LGReferenceCountry(
                            20, sysRes.getString(R.string.STR_res_BELGIUM_NORMAL),
                            "206", "32", "00", "0", "0", "000", "10"),// Belgium
                    new LGReferenceCountry(
                            21, sysRes.getString(R.string.STR_res_BELIZE_NORMAL),
                            "702", "501", "00", "", "0", "000", "10"),// Belize
                    new LGReferenceCountry(
                            22, sysRes.getString(R.string.STR_res_BENIN_NORMAL),
                            "616,", "229", "00", "", "0", "000", "10"),// Benin
                    new LGReferenceCountry(
                            23, sysRes.getString(R.string.STR_res_BERMUDA_NORMAL),
                            "350", "1", "011", "1", "1", "000", "10"),// Bermuda
                    new LGReferenceCountry(
                            24, sysRes.getString(R.string.STR_res_BHUTAN_NORMAL),
                            "402", "975", "00", "", "0", "000", "10"),// Bhutan
                    new LGReferenceCountry(
                            25, sysRes.getString(R.string.STR_res_BOLIVIA_NORMAL),
                            "736", "591", "00", "0", "0", "000", "10"),// Bolivia
                    new LGReferenceCountry(
                            26, sysRes.getString(R.string.STR_res_BOSNIAANDHERZEGOVINA_NORMAL),
                            "218", "387", "00", "0", "0", "000", "10"),// Bosnia
                    new LGReferenceCountry(
                            27, sysRes.getString(R.string.STR_res_BOTSWANA_NORMAL),
                            "652", "267", "00", "", "0", "000", "10"),// Botswana
                    new LGReferenceCountry(
                            28, sysRes.getString(R.string.STR_res_BRAZIL_NORMAL),
                            "724", "55", "0015", "0", "0", "000", "10"),// Brazil
                    new LGReferenceCountry(
                            29, sysRes.getString(R.string.STR_res_BRITISHVIRGINISLANDS_NORMAL),
                            "348", "1", "011", "1", "1", "000", "10"),/*British Virgin Islands*/
                    new LGReferenceCountry(
                            30, sysRes.getString(R.string.STR_res_BRUNEIDARUSSALAM_NORMAL),
                            "528", "673", "00", "", "0", "000", "10"),/*Brunei Darussalam*/
                    new LGReferenceCountry(
                            31, sysRes.getString(R.string.STR_res_BULGARIA_NORMAL),
                            "284", "359", "00", "0", "0", "000", "10"),/*Bulgaria*/
                    new LGReferenceCountry(
                            32, sysRes.getString(R.string.STR_res_BURKINAFASO_NORMAL),
                            "613", "226", "00", "", "0", "000", "10"),/*Burkina Faso*/
                    new LGReferenceCountry(
                            33, sysRes.getString(R.string.STR_res_BURUNDI_NORMAL),
                            "642", "257", "00", "", "0", "000", "10"),/*Burundi*/
                    new LGReferenceCountry(
                            34, sysRes.getString(R.string.STR_res_CAMBODIA_NORMAL),
                            "456", "855", "001", "0", "0", "000", "10"),/*Cambodia*/
                    new LGReferenceCountry(
                            35, sysRes.getString(R.string.STR_res_CAMEROON_NORMAL),
                            "624", "237", "00", "", "0", "000", "10"),/*Cameroon*/
                    new LGReferenceCountry(
                            36, sysRes.getString(R.string.STR_res_CANADA_NORMAL),
                            "302", "1", "011", "1", "1", "000", "10"),/*Canada*/
                    new LGReferenceCountry(
                            37, sysRes.getString(R.string.STR_res_CAPEVERDE_NORMAL),
                            "625", "238", "0", "", "0", "000", "10"),/*Cape Verde*/
                    new LGReferenceCountry(
                            38, sysRes.getString(R.string.STR_res_CAYMANISLANDS_NORMAL),
                            "346", "1", "011", "1", "1", "000", "10"),/*Cayman Islands*/
                    new LGReferenceCountry(
                            39, sysRes.getString(R.string.STR_res_CENTRALAFRICANREP_SHORT),
                            "623", "236", "00", "", "0", "000", "10"),/*Central African Republic*/
                    new LGReferenceCountry(
                            40, sysRes.getString(R.string.STR_res_CHAD_NORMAL),
                            "622", "235", "15", "", "0", "000", "10"),/*Chad*/
                    new LGReferenceCountry(
                            41, sysRes.getString(R.string.STR_res_CHILE_NORMAL),
                            "730", "56", "00", "", "0", "000", "10"),/*Chile*/
                    new LGReferenceCountry(
                            42, sysRes.getString(R.string.STR_res_CHINA_NORMAL),
                            "460", "86", "00", "0", "0", "000", "10"),/*China*/
                    new LGReferenceCountry(
                            43, sysRes.getString(R.string.STR_res_COLOMBIA_NORMAL),
                            "732", "57", "00", "", "0", "000", "10"),/*Colombia*/
                    new LGReferenceCountry(
                            44, sysRes.getString(R.string.STR_res_COMOROS_NORMAL),
                            "654", "269", "00", "", "0", "000", "10"),/*Comoros*/
                    new LGReferenceCountry(
                            45, sysRes.getString(R.string.STR_res_COOKISLAND_NORMAL),
                            "548", "682", "00", "", "0", "000", "10"),/*Cook Islands*/
                    new LGReferenceCountry(
                            46, sysRes.getString(R.string.STR_res_COSTARICA_NORMAL),
                            "712", "506", "00", "", "0", "000", "10"),/*Costa Rica*/
                    new LGReferenceCountry(
                            47, sysRes.getString(R.string.STR_res_COTEDIVOIRE_NORMAL),
                            "612", "225", "00", "", "0", "000", "10"),/*Cote d Ivoire*/
                    new LGReferenceCountry(
                            48, sysRes.getString(R.string.STR_res_CROATIA_NORMAL),
                            "219", "385", "00", "0", "0", "000", "10"),/*Croatia*/
                    new LGReferenceCountry(
                            49, sysRes.getString(R.string.STR_res_CUBA_NORMAL),
                            "368", "53", "119", "0", "0", "000", "10"),/*Cuba*/
                    new LGReferenceCountry(
                            50, sysRes.getString(R.string.STR_res_CYPRUS_NORMAL),
                            "280", "357", "00", "", "0", "000", "10"),/*Cyprus*/
                    new LGReferenceCountry(
                            51, sysRes.getString(R.string.STR_res_CZECHREPUBLIC_NORMAL),
                            "230", "420", "00", "", "0", "000", "10"),/*Czech Republic*/
                    new LGReferenceCountry(
                            52, sysRes.getString(R.string.STR_res_DEMOCRATICREPCONGO_SHORT),
                            "630", "243", "00", "0", "0", "000", "10"),/*Democratic Republic of Congo*/
                    new LGReferenceCountry(
                            53, sysRes.getString(R.string.STR_res_DENMARK_NORMAL),
                            "238", "45", "00", "", "0", "000", "10"),/*Denmark*/
                    new LGReferenceCountry(
                            54, sysRes.getString(R.string.STR_res_DJIBOUTI_NORMAL),
                            "638", "253", "00", "", "0", "000", "10"),/*Djibouti*/
                    new LGReferenceCountry(
                            55, sysRes.getString(R.string.STR_res_DOMINICA_NORMAL),
                            "366", "1", "011", "1", "1", "000", "10"),/*Dominica*/
                    new LGReferenceCountry(
                            56, sysRes.getString(R.string.STR_res_DOMINICANREP_SHORT),
                            "370", "1", "011", "1", "1", "000", "10"),/*Dominican Republic*/
                    new LGReferenceCountry(
                            57, sysRes.getString(R.string.STR_res_EASTTIMOR_NORMAL),
                            "514", "670", "00", "", "0", "000", "10"),/*East Timor*/
                    new LGReferenceCountry(
                            58, sysRes.getString(R.string.STR_res_ECUADOR_NORMAL),
                            "740", "593", "00", "0", "0", "000", "10"),/*Ecuador*/
                    new LGReferenceCountry(
                            59, sysRes.getString(R.string.STR_res_EGYPT_NORMAL),
                            "602", "20", "00", "0", "0", "000", "10"),/*Egypt*/
                    new LGReferenceCountry(
                            60, sysRes.getString(R.string.STR_res_ELSALVADOR_NORMAL),
                            "706", "503", "00", "", "0", "000", "10"),/*El Salvador*/
                    new LGReferenceCountry(
                            61, sysRes.getString(R.string.STR_res_EQUATORIALGUINEA_NORMAL),
                            "627", "240", "00", "", "0", "000", "10"),/*Equatorial Guinea*/
                    new LGReferenceCountry(
                            62, sysRes.getString(R.string.STR_res_ERITREA_NORMAL),
                            "657", "291", "00", "00", "0", "000", "10"),/*Eritrea*/
                    new LGReferenceCountry(
                            63, sysRes.getString(R.string.STR_res_ESTONIA_NORMAL),
                            "248", "372", "00", "", "0", "000", "10"),/*Estonia*/
                    new LGReferenceCountry(
                            64, sysRes.getString(R.string.STR_res_ETHIOPIA_NORMAL),
                            "636", "251", "00", "0", "0", "000", "10"),/*Ethiopia*/
                    new LGReferenceCountry(
                            65, sysRes.getString(R.string.STR_res_FAROEISLANDS_NORMAL),
                            "288", "298", "00", "", "0", "000", "10"),/*Faroe Islands*/
                    new LGReferenceCountry(
                            66, sysRes.getString(R.string.STR_res_FEDERATEDSMICRONESIA_NORMAL),
                            "550", "691", "011", "1", "0", "000", "10"),/*Federated States of Micronesia*/
                    new LGReferenceCountry(
                            67, sysRes.getString(R.string.STR_res_FIJI_NORMAL),
                            "542", "679", "00", "", "0", "000", "10"),/*Fiji*/
                    new LGReferenceCountry(
                            68, sysRes.getString(R.string.STR_res_FINLAND_NORMAL),
                            "244", "358", "00", "0", "0", "000", "10"),/*Finland*/
                    new LGReferenceCountry(
                            69, sysRes.getString(R.string.STR_res_FRANCE_NORMAL),
                            "208", "33", "00", "0", "0", "000", "10"),/*France*/
                    new LGReferenceCountry(
                            70, sysRes.getString(R.string.STR_res_FRENCHGUIANA_NORMAL),
                            "742", "594", "00", "", "0", "000", "10"),/*French Guiana*/
                    new LGReferenceCountry(
                            71, sysRes.getString(R.string.STR_res_FRENCHPOLYNESIA_NORMAL),
                            "547", "689", "00", "", "0", "000", "10"),/*French Polynesia*/
                    new LGReferenceCountry(
                            72, sysRes.getString(R.string.STR_res_GABONESEREPUBLIC_NORMAL),
                            "628", "241", "00", "", "0", "000", "10"),/*Gabonese Republic*/
                    new LGReferenceCountry(
                            73, sysRes.getString(R.string.STR_res_GAMBIA_NORMAL),
                            "607", "220", "00", "", "0", "000", "10"),/*Gambia*/
                    new LGReferenceCountry(
                            74, sysRes.getString(R.string.STR_res_GEORGIA_NORMAL),
                            "282", "995", "810", "8", "0", "000", "10"),/*Georgia*/
                    new LGReferenceCountry(
                            75, sysRes.getString(R.string.STR_res_GERMANY_NORMAL),
                            "262", "49", "00", "0", "0", "000", "10"),/*Germany*/
                    new LGReferenceCountry(
                            76, sysRes.getString(R.string.STR_res_GHANA_NORMAL),
                            "620", "233", "00", "0", "0", "000", "10"),/*Ghana*/
                    new LGReferenceCountry(
                            77, sysRes.getString(R.string.STR_res_GIBRALTAR_NORMAL),
                            "266", "350", "00", "", "0", "000", "10"),/*Gibraltar*/
                    new LGReferenceCountry(
                            78, sysRes.getString(R.string.STR_res_GREECE_NORMAL),
                            "202", "30", "00", "0", "0", "000", "10"),/*Greece*/
                    new LGReferenceCountry(
                            79, sysRes.getString(R.string.STR_res_GREENLAND_NORMAL),
                            "290", "299", "00", "", "0", "000", "10"),/*Greenland*/
                    new LGReferenceCountry(
                            80, sysRes.getString(R.string.STR_res_GRENADA_NORMAL),
                            "352", "1", "011", "1", "1", "000", "10"),/*Grenada*/
                    new LGReferenceCountry(
                            81, sysRes.getString(R.string.STR_res_GUADELOUPE_NORMAL),
                            "340", "590", "00", "", "0", "000", "10"),/*Guadeloupe */
                    new LGReferenceCountry(
                            82, sysRes.getString(R.string.STR_res_GUAM_NORMAL),
                            "535", "1", "011", "1", "1", "000", "10"),/*Guam*/
                    new LGReferenceCountry(
                            83, sysRes.getString(R.string.STR_res_GUATEMALA_NORMAL),
                            "704", "502", "00", "", "0", "000", "10"),/*Guatemala*/
                    new LGReferenceCountry(
                            84, sysRes.getString(R.string.STR_res_GUINEA_NORMAL),
                            "611", "224", "00", "", "0", "000", "10"),/*Guinea*/
                    new LGReferenceCountry(
                            85, sysRes.getString(R.string.STR_res_GUINEABISSAU_NORMAL),
                            "632", "245", "00", "", "0", "000", "10"),/*Guinea-Bissau*/
                    new LGReferenceCountry(
                            86, sysRes.getString(R.string.STR_res_GUYANA_NORMAL),
                            "738", "592", "001", "", "0", "000", "10"),/*Guyana*/
                    new LGReferenceCountry(
                            87, sysRes.getString(R.string.STR_res_HAITI_NORMAL),
                            "372", "509", "00", "", "0", "000", "10"),/*Haiti*/
                    new LGReferenceCountry(
                            88, sysRes.getString(R.string.STR_res_HONDURAS_NORMAL),
                            "708", "504", "00", "", "0", "000", "10"),/*Honduras*/
                    new LGReferenceCountry(
                            89, sysRes.getString(R.string.STR_res_HONGKONG_NORMAL),
                            "454", "852", "001", "", "0", "000", "10"),/*Hong Kong*/
                    new LGReferenceCountry(
                            90, sysRes.getString(R.string.STR_res_HUNGARY_NORMAL),
                            "216", "36", "00", "06", "0", "000", "10"),/*Hungary*/
                    new LGReferenceCountry(
                            91, sysRes.getString(R.string.STR_res_ICELAND_NORMAL),
                            "274", "354", "00", "", "0", "000", "10"),/*Iceland*/
                    new LGReferenceCountry(
                            92, sysRes.getString(R.string.STR_res_INDIA_NORMAL),
                            "404,405", "91", "00", "0", "0", "000", "10"),/*India*/
                    new LGReferenceCountry(
                            93, sysRes.getString(R.string.STR_res_INDONESIA_NORMAL),
                            "510", "62", "001", "0", "0", "000", "10"),/*Indonesia*/
                    new LGReferenceCountry(
                            94, sysRes.getString(R.string.STR_res_IRAN_NORMAL),
                            "432", "98", "00", "0", "0", "000", "10"),/*Iran*/
                    new LGReferenceCountry(
                            95, sysRes.getString(R.string.STR_res_IRAQ_NORMAL),
                            "418", "964", "00", "0", "0", "000", "10"),/*Iraq*/
                    new LGReferenceCountry(
                            96, sysRes.getString(R.string.STR_res_IRELAND_NORMAL),
                            "272", "353", "00", "0", "0", "000", "10"),/*Ireland*/
                    new LGReferenceCountry(
                            97, sysRes.getString(R.string.STR_res_ISRAEL_NORMAL),
                            "425", "972", "00", "0", "0", "000", "10"),/*Israel*/
                    new LGReferenceCountry(
                            98, sysRes.getString(R.string.STR_res_ITALY_NORMAL),
                            "222", "39", "00", "", "0", "000", "10"),/*Italy*/
                    new LGReferenceCountry(
                            99, sysRes.getString(R.string.STR_res_JAMAICA_NORMAL),
                            "338", "1", "011", "1", "1", "000", "10"),/*Jamaica*/
                    new LGReferenceCountry(
                            100, sysRes.getString(R.string.STR_res_JAPAN_NORMAL),
                            "440,441", "81", "010", "0", "0", "000", "10"),/*Japan*/
                    new LGReferenceCountry(
                            101, sysRes.getString(R.string.STR_res_JORDAN_NORMAL),
                            "416", "962", "00", "0", "0", "000", "10"),/*Jordan*/
                    new LGReferenceCountry(
                            102, sysRes.getString(R.string.STR_res_KAZAKHSTAN_NORMAL),
                            "401", "7", "810", "8", "0", "000", "10"), /*Kazakhstan*/
                    new LGReferenceCountry(
                            103, sysRes.getString(R.string.STR_res_KENYA_NORMAL),
                            "639", "254", "00", "0", "0", "000", "10"), /*Kenya*/
                    new LGReferenceCountry(
                            104, sysRes.getString(R.string.STR_res_KIRIBATI_NORMAL),
                            "545", "686", "00", "", "0", "000", "10"), /*Kiribati*/
                    new LGReferenceCountry(
                            105, sysRes.getString(R.string.STR_res_KOREANORTH_NORMAL),
                            "467", "850", "00", "0", "0", "000", "10"), /*North Korea*/
                    new LGReferenceCountry(
                            106, sysRes.getString(R.string.STR_res_KOREASOUTH_NORMAL),
                            "450", "82", "00700", "0", "0", "000", "10"), /*South Korea*/
                    new LGReferenceCountry(
                            107, sysRes.getString(R.string.STR_res_KUWAIT_NORMAL),
                            "419", "965", "00", "", "0", "000", "10"), /*Kuwait*/
                    new LGReferenceCountry(
                            108, sysRes.getString(R.string.STR_res_KYRGYZREPUBLIC_NORMAL),
                            "437", "996", "00", "0", "0", "000", "10"), /*Kyrgyz Republic*/
                    new LGReferenceCountry(
                            109, sysRes.getString(R.string.STR_res_LAOS_NORMAL),
                            "457", "856", "00", "0", "0", "000", "10"), /*Laos*/
                    new LGReferenceCountry(
                            110, sysRes.getString(R.string.STR_res_LATVIA_NORMAL),
                            "247", "371", "00", "", "0", "000", "10"), /*Latvia*/
                    new LGReferenceCountry(
                            111, sysRes.getString(R.string.STR_res_LEBANON_NORMAL),
                            "415", "961", "00", "0", "0", "000", "10"), /*Lebanon*/
                    new LGReferenceCountry(
                            112, sysRes.getString(R.string.STR_res_LESOTHO_NORMAL),
                            "651", "266", "00", "", "0", "000", "10"), /*Lesotho*/
                    new LGReferenceCountry(
                            113, sysRes.getString(R.string.STR_res_LIBERIA_NORMAL),
                            "618", "231", "00", "", "0", "000", "10"), /*Liberia*/
                    new LGReferenceCountry(
                            114, sysRes.getString(R.string.STR_res_LIBYA_NORMAL),
                            "606", "218", "00", "0", "0", "000", "10"), /*Libya*/
                    new LGReferenceCountry(
                            115, sysRes.getString(R.string.STR_res_LIECHTENSTEIN_NORMAL),
                            "295", "423", "00", "", "0", "000", "10"), /*Liechtenstein*/
                    new LGReferenceCountry(
                            116, sysRes.getString(R.string.STR_res_LITHUANIA_NORMAL),
                            "246", "370", "00", "0", "0", "000", "10"), /*Lithuania*/
                    new LGReferenceCountry(
                            117, sysRes.getString(R.string.STR_res_LUXEMBOURG_NORMAL),
                            "270", "352", "00", "", "0", "000", "10"), /*Luxembourg*/
                    new LGReferenceCountry(
                            118, sysRes.getString(R.string.STR_res_MACAO_NORMAL),
                            "455", "853", "00", "", "0", "000", "10"), /*Macao*/
                    new LGReferenceCountry(
                            119, sysRes.getString(R.string.STR_res_MADAGASCAR_NORMAL),
                            "646", "261", "00", "", "0", "000", "10"), /*Madagascar*/
                    new LGReferenceCountry(
                            120, sysRes.getString(R.string.STR_res_MALAWI_NORMAL),
                            "650", "265", "00", "", "0", "000", "10"), /*Malawi*/
                    new LGReferenceCountry(
                            121, sysRes.getString(R.string.STR_res_MALAYSIA_NORMAL),
                            "502", "60", "00", "0", "0", "000", "10"), /*Malaysia*/
                    new LGReferenceCountry(
                            122, sysRes.getString(R.string.STR_res_MALDIVES_NORMAL),
                            "472", "960", "00", "", "0", "000", "10"), /*Maldives*/
                    new LGReferenceCountry(
                            123, sysRes.getString(R.string.STR_res_MALI_NORMAL),
                            "610", "223", "00", "", "0", "000", "10"), /*Mali*/
                    new LGReferenceCountry(
                            124, sysRes.getString(R.string.STR_res_MALTA_NORMAL),
                            "278", "356", "00", "", "0", "000", "10"), /*Malta*/
                    new LGReferenceCountry(
                            125, sysRes.getString(R.string.STR_res_MARITIME_NORMAL),
                            "901", "1", "011", "1", "1", "000", "10"), /*Maritime*/
                    new LGReferenceCountry(
                            126, sysRes.getString(R.string.STR_res_MARSHALL_NORMAL),
                            "551", "692", "011", "1", "0", "000", "10"), /*Marshall*/
                    new LGReferenceCountry(
                            127, sysRes.getString(R.string.STR_res_MARTINIQUE_NORMAL),
                            "340", "596", "00", "", "0", "000", "10"), /*Martinique*/
                    new LGReferenceCountry(
                            128, sysRes.getString(R.string.STR_res_MAURITANIA_NORMAL),
                            "609", "222", "00", "", "0", "000", "10"), /*Mauritania*/
                    new LGReferenceCountry(
                            129, sysRes.getString(R.string.STR_res_MAURITIUS_NORMAL),
                            "617", "230", "020", "", "0", "000", "10"), /*Mauritius*/
                    new LGReferenceCountry(
                            130, sysRes.getString(R.string.STR_res_MEXICO_NORMAL),
                            "334", "52", "00", "01", "0", "000", "10"), /*Mexico*/
                    new LGReferenceCountry(
                            131, sysRes.getString(R.string.STR_res_MOLDOVA_NORMAL),
                            "259", "373", "00", "0", "0", "000", "10"), /*Moldova*/
                    new LGReferenceCountry(
                            132, sysRes.getString(R.string.STR_res_MONACO_NORMAL),
                            "212", "377", "00", "", "0", "000", "10"), /*Monaco*/
                    new LGReferenceCountry(
                            133, sysRes.getString(R.string.STR_res_MONGOLIA_NORMAL),
                            "428", "976", "001", "0", "0", "000", "10"), /*Mongolia*/
                    // Montenegro keeps index 223 although it sits in alphabetical order
                    new LGReferenceCountry(
                            223, sysRes.getString(R.string.STR_res_MONTENEGRO_NORMAL),
                            "297", "382", "00", "0", "0", "000", "10"), /*Montenegro*/
                    new LGReferenceCountry(
                            134, sysRes.getString(R.string.STR_res_MONTSERRAT_NORMAL),
                            "354", "1", "011", "1", "1", "000", "10"), /*Montserrat*/
                    new LGReferenceCountry(
                            135, sysRes.getString(R.string.STR_res_MOROCCO_NORMAL),
                            "604", "212", "00", "0", "0", "000", "10"), /*Morocco*/
                    new LGReferenceCountry(
                            136, sysRes.getString(R.string.STR_res_MOZAMBIQUE_NORMAL),
                            "643", "258", "00", "", "0", "000", "10"), /*Mozambique*/
                    new LGReferenceCountry(
                            137, sysRes.getString(R.string.STR_res_MYANMAR_NORMAL),
                            "414", "95", "00", "0", "0", "000", "10"), /*Myanmar*/
                    new LGReferenceCountry(
                            138, sysRes.getString(R.string.STR_res_NAMIBIA_NORMAL),
                            "649", "264", "00", "0", "0", "000", "10"), /*Namibia*/
                    new LGReferenceCountry(
                            139, sysRes.getString(R.string.STR_res_NAURU_NORMAL),
                            "536", "674", "00", "", "0", "000", "10"), /*Nauru*/
                    new LGReferenceCountry(
                            140, sysRes.getString(R.string.STR_res_NEPAL_NORMAL),
                            "429", "977", "00", "0", "0", "000", "10"), /*Nepal*/
                    new LGReferenceCountry(
                            141, sysRes.getString(R.string.STR_res_NETHERLANDS_NORMAL),
                            "204", "31", "00", "0", "0", "000", "10"), /*Netherlands*/
                    new LGReferenceCountry(
                            142, sysRes.getString(R.string.STR_res_NETHERLANDASANTILLES_NORMAL),
                            "362", "599", "00", "0", "0", "000", "10"), /*Netherlands Antilles*/
                    new LGReferenceCountry(
                            143, sysRes.getString(R.string.STR_res_NEWCALEDONIA_NORMAL),
                            "546", "687", "00", "", "0", "000", "10"), /*New Caledonia*/
                    new LGReferenceCountry(
                            144, sysRes.getString(R.string.STR_res_NEWZEALAND_NORMAL),
                            "530", "64", "00", "0", "0", "000", "10"), /*New Zealand*/
                    new LGReferenceCountry(
                            145, sysRes.getString(R.string.STR_res_NICARAGUA_NORMAL),
                            "710", "505", "00", "", "0", "000", "10"), /*Nicaragua*/
                    new LGReferenceCountry(
                            146, sysRes.getString(R.string.STR_res_NIGER_NORMAL),
                            "614", "227", "00", "", "0", "000", "10"), /*Niger*/
                    new LGReferenceCountry(
                            147, sysRes.getString(R.string.STR_res_NIGERIA_NORMAL),
                            "621", "234", "009", "0", "0", "000", "10"), /*Nigeria*/
                    new LGReferenceCountry(
                            148, sysRes.getString(R.string.STR_res_NORTHERNMARIANAISLD_NORMAL),
                            "534", "1", "011", "1", "0", "000", "10"), /*Northern Mariana Islands*/
                    new LGReferenceCountry(
                            149, sysRes.getString(R.string.STR_res_NORWAY_NORMAL),
                            "242", "47", "00", "", "0", "000", "10"), /*Norway*/
                    new LGReferenceCountry(
                            150, sysRes.getString(R.string.STR_res_OMAN_NORMAL),
                            "422", "968", "00", "", "0", "000", "10"), /*Oman*/
                    new LGReferenceCountry(
                            151, sysRes.getString(R.string.STR_res_PAKISTAN_NORMAL),
                            "410", "92", "00", "0", "0", "000", "10"), /*Pakistan*/
                    new LGReferenceCountry(
                            152, sysRes.getString(R.string.STR_res_PALAU_NORMAL),
                            "552", "680", "11", "", "0", "000", "10"), /*Palau*/
                    new LGReferenceCountry(
                            153, sysRes.getString(R.string.STR_res_PANAMA_NORMAL),
                            "714", "507", "00", "", "0", "000", "10"), /*Panama*/
                    new LGReferenceCountry(
                            154, sysRes.getString(R.string.STR_res_PAPUANEWGUINEA_NORMAL),
                            "537", "675", "5", "", "0", "000", "10"), /*Papua New Guinea*/
                    new LGReferenceCountry(
                            155, sysRes.getString(R.string.STR_res_PARAGUAY_NORMAL),
                            "744", "595", "2", "0", "0", "000", "10"), /*Paraguay*/
                    new LGReferenceCountry(
                            156, sysRes.getString(R.string.STR_res_PERU_NORMAL),
                            "716", "51", "00", "0", "0", "000", "10"), /*Peru*/
                    new LGReferenceCountry(
                            157, sysRes.getString(R.string.STR_res_PHILIPPINESS_NORMAL),
                            "515", "63", "00", "0", "0", "000", "10"), /*Philippines*/
                    new LGReferenceCountry(
                            158, sysRes.getString(R.string.STR_res_POLAND_NORMAL),
                            "260", "48", "00", "0", "0", "000", "10"), /*Poland*/
                    new LGReferenceCountry(
                            159, sysRes.getString(R.string.STR_res_PORTUGAL_NORMAL),
                            "268", "351", "00", "", "0", "000", "10"), /*Portugal*/
                    new LGReferenceCountry(
                            160, sysRes.getString(R.string.STR_res_PUERTORICO_NORMAL),
                            "330", "1", "011", "1", "1", "000", "10"), /*Puerto Rico*/
                    new LGReferenceCountry(
                            161, sysRes.getString(R.string.STR_res_QATAR_NORMAL),
                            "427", "974", "00", "", "0", "000", "10"), /*Qatar*/
                    new LGReferenceCountry(
                            162, sysRes.getString(R.string.STR_res_REMACEDONIA_NORMAL),
                            "294", "389", "00", "0", "0", "000", "10"), /*Rep. of Macedonia*/
                    new LGReferenceCountry(
                            163, sysRes.getString(R.string.STR_res_RECONGO_NORMAL),
                            "629", "242", "00", "", "0", "000", "10"), /*Rep. of Congo*/
                    new LGReferenceCountry(
                            164, sysRes.getString(R.string.STR_res_REUNION_NORMAL),
                            "647", "262", "00", "0", "0", "000", "10"), /*Reunion*/
                    new LGReferenceCountry(
                            165, sysRes.getString(R.string.STR_res_ROMANIA_NORMAL),
                            "226", "40", "00", "0", "0", "000", "10"), /*Romania*/
                    new LGReferenceCountry(
                            166, sysRes.getString(R.string.STR_res_RUSSIANFEDERATION_NORMAL),
                            "250", "7", "810", "8", "0", "000", "10"), /*Russian Federation*/
                    new LGReferenceCountry(
                            167, sysRes.getString(R.string.STR_res_RWANDESEREPUBLIC_NORMAL),
                            "635", "250", "00", "", "0", "000", "10"), /*Rwandese Republic*/
                    new LGReferenceCountry(
                            168, sysRes.getString(R.string.STR_res_SAINTKITTS_NORMAL),
                            "356", "1", "011", "1", "1", "000", "10"), /*Saint Kitts*/
                    new LGReferenceCountry(
                            169, sysRes.getString(R.string.STR_res_SAINTLUCIA_NORMAL),
                            "358", "1", "011", "1", "1", "000", "10"), /*Saint Lucia*/
                    new LGReferenceCountry(
                            170, sysRes.getString(R.string.STR_res_SAINTPIERRE_NORMAL),
                            "308", "508", "00", "", "0", "000", "10"), /*Saint Pierre*/
                    new LGReferenceCountry(
                            171, sysRes.getString(R.string.STR_res_SAINTVINCENT_NORMAL),
                            "360", "1", "011", "1", "1", "000", "10"), /*Saint Vincent*/
                    new LGReferenceCountry(
                            172, sysRes.getString(R.string.STR_res_SAMOA_NORMAL),
                            "549", "685", "0", "", "0", "000", "10"), /*Samoa*/
                    new LGReferenceCountry(
                            173, sysRes.getString(R.string.STR_res_SANMARINO_NORMAL),
                            "292", "378", "00", "", "0", "000", "10"), /*San Marino*/
                    new LGReferenceCountry(
                            174, sysRes.getString(R.string.STR_res_SAOTOME_NORMAL),
                            "626", "239", "00", "", "0", "000", "10"), /*Sao Tome*/
                    new LGReferenceCountry(
                            175, sysRes.getString(R.string.STR_res_SAUDIARABIA_NORMAL),
                            "420", "966", "00", "0", "0", "000", "10"), /*Saudi Arabia*/
                    new LGReferenceCountry(
                            176, sysRes.getString(R.string.STR_res_SENEGAL_NORMAL),
                            "608", "221", "00", "", "0", "000", "10"), /*Senegal*/
                    new LGReferenceCountry(
                            177, sysRes.getString(R.string.STR_res_SERBIA_NORMAL),
                            "220", "381", "99", "0", "0", "000", "10"), /*Serbia*/
                    new LGReferenceCountry(
                            178, sysRes.getString(R.string.STR_res_SEYCHELLES_NORMAL),
                            "633", "248", "00", "", "0", "000", "10"), /*Seychelles*/
                    new LGReferenceCountry(
                            179, sysRes.getString(R.string.STR_res_SIERRALEONE_NORMAL),
                            "619", "232", "00", "0", "0", "000", "10"), /*Sierra Leone*/
                    new LGReferenceCountry(
                            180, sysRes.getString(R.string.STR_res_SINGAPORE_NORMAL),
                            "525", "65", "001", "", "0", "000", "10"), /*Singapore*/
                    new LGReferenceCountry(
                            181, sysRes.getString(R.string.STR_res_SLOVAKIA_NORMAL),
                            "231", "421", "00", "0", "0", "000", "10"), /*Slovakia*/
                    new LGReferenceCountry(
                            182, sysRes.getString(R.string.STR_res_SLOVENIA_NORMAL),
                            "293", "386", "00", "0", "0", "000", "10"), /*Slovenia*/
                    new LGReferenceCountry(
                            183, sysRes.getString(R.string.STR_res_SOLOMONISLANDS_NORMAL),
                            "540", "677", "00", "", "0", "000", "10"), /*Solomon Islands*/
                    new LGReferenceCountry(
                            184, sysRes.getString(R.string.STR_res_SOMALIA_NORMAL),
                            "637", "252", "00", "", "0", "000", "10"), /*Somalia*/
                    new LGReferenceCountry(
                            185, sysRes.getString(R.string.STR_res_SOUTHAFRICA_NORMAL),
                            "655", "27", "00", "0", "0", "000", "10"), /*South Africa*/
                    new LGReferenceCountry(
                            186, sysRes.getString(R.string.STR_res_SPAIN_NORMAL),
                            "214", "34", "00", "", "0", "000", "10"), /*Spain*/
                    new LGReferenceCountry(
                            187, sysRes.getString(R.string.STR_res_SRILANKA_NORMAL),
                            "413", "94", "00", "0", "0", "000", "10"), /*Sri Lanka*/
                    new LGReferenceCountry(
                            188, sysRes.getString(R.string.STR_res_SUDAN_NORMAL),
                            "634", "249", "00", "0", "0", "000", "10"), /*Sudan*/
                    new LGReferenceCountry(
                            189, sysRes.getString(R.string.STR_res_SURINAME_NORMAL),
                            "746", "597", "00", "0", "0", "000", "10"), /*Suriname*/
                    new LGReferenceCountry(
                            190, sysRes.getString(R.string.STR_res_SWAZILAND_NORMAL),
                            "653", "268", "00", "", "0", "000", "10"), /*Swaziland*/
                    new LGReferenceCountry(
                            191, sysRes.getString(R.string.STR_res_SWEDEN_NORMAL),
                            "240", "46", "00", "0", "0", "000", "10"), /*Sweden*/
                    new LGReferenceCountry(
                            192, sysRes.getString(R.string.STR_res_SWITZERLAND_NORMAL),
                            "228", "41", "00", "0", "0", "000", "10"), /*Switzerland*/
                    new LGReferenceCountry(
                            193, sysRes.getString(R.string.STR_res_SYRIA_NORMAL),
                            "417", "963", "00", "0", "0", "000", "10"), /*Syria*/
                    new LGReferenceCountry(
                            194, sysRes.getString(R.string.STR_res_TAIWAN_NORMAL),
                            "466", "886", "002", "0", "0", "000", "10"), /*Taiwan*/
                    new LGReferenceCountry(
                            195, sysRes.getString(R.string.STR_res_TAJIKISTAN_NORMAL),
                            "436", "992", "810", "8", "0", "000", "10"), /*Tajikistan*/
                    new LGReferenceCountry(
                            196, sysRes.getString(R.string.STR_res_TANZANIA_NORMAL),
                            "640", "255", "000", "0", "0", "000", "10"), /*Tanzania*/
                    new LGReferenceCountry(
                            197, sysRes.getString(R.string.STR_res_THAILAND_NORMAL),
                            "520", "66", "001", "0", "0", "000", "10"), /*Thailand*/
                    new LGReferenceCountry(
                            198, sysRes.getString(R.string.STR_res_TOGOLESSREPUBLIC_NORMAL),
                            "615", "228", "00", "", "0", "000", "10"), /*Togo Republic*/
                    new LGReferenceCountry(
                            199, sysRes.getString(R.string.STR_res_TONGA_NORMAL),
                            "539", "676", "00", "", "0", "000", "10"), /*Tonga*/
                    new LGReferenceCountry(
                            200, sysRes.getString(R.string.STR_res_TRINIDADANDTOBAGO_NORMAL),
                            "374", "1", "011", "1", "1", "000", "10"), /*Trinidad and Tobago*/
                    new LGReferenceCountry(
                            201, sysRes.getString(R.string.STR_res_TUNISIA_NORMAL),
                            "605", "216", "00", "", "0", "000", "10"), /*Tunisia*/
                    new LGReferenceCountry(
                            202, sysRes.getString(R.string.STR_res_TURKEY_NORMAL),
                            "286", "90", "00", "0", "0", "000", "10"), /*Turkey*/
                    new LGReferenceCountry(
                            203, sysRes.getString(R.string.STR_res_TURKMENISTAN_NORMAL),
                            "438", "993", "810", "8", "0", "000", "10"), /*Turkmenistan*/
                    new LGReferenceCountry(
                            204, sysRes.getString(R.string.STR_res_TURKSANDCAICOS_NORMAL),
                            "376", "1", "011", "1", "1", "000", "10"), /*Turks and Caicos*/
                    new LGReferenceCountry(
                            205, sysRes.getString(R.string.STR_res_UGANDA_NORMAL),
                            "641", "256", "000", "0", "0", "000", "10"), /*Uganda*/
                    new LGReferenceCountry(
                            206, sysRes.getString(R.string.STR_res_UKRAINE_NORMAL),
                            "255", "380", "810", "0", "0", "000", "10"), /*Ukraine*/
                    new LGReferenceCountry(
                            207, sysRes.getString(R.string.STR_res_UNITEDARABEMIRATES2_NORMAL),
                            "424", "971", "00", "0", "0", "000", "10"), /*United Arab Emirates*/
                    new LGReferenceCountry(
                            208, sysRes.getString(R.string.STR_res_ABUDHABI_NORMAL),
                            "430", "971", "00", "0", "0", "000", "10"), /*AbuDhabi*/
                    new LGReferenceCountry(
                            209, sysRes.getString(R.string.STR_res_UNITEDARABEMIRATES_NORMAL),
                            "431", "971", "00", "0", "0", "000", "10"), /*United Arab Emirates*/
                    new LGReferenceCountry(
                            210, sysRes.getString(R.string.STR_res_UNITEDKINGDOM_NORMAL),
                            "234,235", "44", "00", "0", "0", "000", "10"), /*United Kingdom*/
                    new LGReferenceCountry(
                            211, sysRes.getString(R.string.STR_res_USVIRGINISLANDS_NORMAL),
                            "332", "1", "011", "1", "1", "000", "10"), /*US Virgin Islands*/
                    new LGReferenceCountry(
                            212, sysRes.getString(R.string.STR_res_URUGUAY_NORMAL),
                            "748", "598", "00", "0", "0", "000", "10"), /*Uruguay*/
                    new LGReferenceCountry(
                            213, sysRes.getString(R.string.STR_res_UZBERKISTAN_NORMAL),
                            "434", "998", "810", "8", "0", "000", "10"), /*Uzbekistan*/
                    new LGReferenceCountry(
                            214, sysRes.getString(R.string.STR_res_VANUATU_NORMAL),
                            "541", "678", "00", "", "0", "000", "10"), /*Vanuatu*/
                    new LGReferenceCountry(
                            215, sysRes.getString(R.string.STR_res_VATICANCITYSTATE_NORMAL),
                            "225", "39", "00", "", "0", "000", "10"), /*Vatican City State*/
                    new LGReferenceCountry(
                            216, sysRes.getString(R.string.STR_res_VENEZUELA_NORMAL),
                            "734", "58", "00", "0", "0", "000", "10"), /*Venezuela*/
                    new LGReferenceCountry(
                            217, sysRes.getString(R.string.STR_res_VIETNAM_NORMAL),
                            "452", "84", "00", "0", "0", "000", "10"), /*Vietnam*/
                    new LGReferenceCountry(
                            218, sysRes.getString(R.string.STR_res_WALLISNADFUTUNA_NORMAL),
                            "543", "681", "19", "", "0", "000", "10"), /*Wallis and Futuna*/
                    new LGReferenceCountry(
                            219, sysRes.getString(R.string.STR_res_YEMEN_NORMAL),
                            "421", "967", "00", "0", "0", "000", "10"), /*Yemen*/
                    new LGReferenceCountry(
                            220, sysRes.getString(R.string.STR_res_ZAMBIA_NORMAL),
                            "645", "260", "00", "0", "0", "000", "10"), /*Zambia*/
                    new LGReferenceCountry(
                            221, sysRes.getString(R.string.STR_res_ZIMBABWE_NORMAL),
                            "648", "263", "00", "0", "0", "000", "10"), /*Zimbabwe*/
                    new LGReferenceCountry(
                            222, sysRes.getString(R.string.STR_res_NEWCOUNTRY_NORMAL),
                            "1024", "", "", "", "0", "", "10") /*NewCountry*/
            };
        }
    }
}
