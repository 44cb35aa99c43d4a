/*
 * Holds constant tables for settings-provider columns inside holder classes that cannot be
 * instantiated.
 */
package com.lge.constants;

public final class SettingsConstants {
    private SettingsConstants() {
    }

    /** The assist-dial table of the settings provider (content://settings/assist_dial). */
    public static final class AssistDial {
        /**
         * A query that uses this projection returns its columns in this order.
         */
        public static final String[] PROJECTION = {"countryindex", "countryname", "mcc", "countrycode",
                "iddprefix", "nddprefix", "nanp", "area", "length"};

        private AssistDial() {
        }
    }
}
