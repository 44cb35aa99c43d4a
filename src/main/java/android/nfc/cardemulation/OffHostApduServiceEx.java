package android.nfc.cardemulation;

/**
 * Holds the meta-data key that ApduServiceInfoNxp reads for secure element routing.
 */
public abstract class OffHostApduServiceEx {

    static final String TAG = "ApduServiceInfoEx";

    /**
     * Meta-data name for the NXP proprietary XML in the AndroidManifest.
     */
    public static final String NXP_NFC_EXT_META_DATA = "com.nxp.nfc.extensions";
}
