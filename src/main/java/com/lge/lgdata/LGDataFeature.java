package com.lge.lgdata;

/**
 * Data features of the maker's build. This build turns every feature on.
 */
public class LGDataFeature {
    public enum DataFeature {
        LGP_DATA_UI_SERVICE(true);

        private final boolean mValue;

        DataFeature(boolean value) {
            mValue = value;
        }

        public boolean getValue() {
            return mValue;
        }
    }
}
