package android.net.wifi.p2p;

import android.net.wifi.WpsInfo;
import android.net.wifi.WpsInfoConstant;
import android.os.Parcel;

/**
  *
  *   This file parse supplicant event to configuration
  *   of Wifi p2p.
  *
  */
public class WifiP2pConfigEx extends WifiP2pConfig {

    /**
     * Used to change WifiP2pConfig when Connecting to Wifi.
     * We use pin as other String except num.
     */
    public String pin;

    public WifiP2pConfigEx() {
        super();
    }

    /**
     * @param supplicantEvent formats supported include
     * {@code P2P-GO-NEG-REQUEST <peer mac address> <name>=<dev passwd id>}
     * {@code WFDS-PROV-DISC-DEFER <peer mac address> <name>=<dev passwd id> <pin>} *
     *
     * @throws IllegalArgumentException malformed supplicant event
     *
     * @hide
     */

    public WifiP2pConfigEx(String supplicantEvent) throws IllegalArgumentException {
        // Splitting on a single space means doubled spaces produce empty tokens, which shift every
        // later position.
        String[] tokens = supplicantEvent.split(" ");

        // Only these two event names are accepted, and an address token is required.
        if (tokens.length < 2 || (!tokens[0].equals("P2P-GO-NEG-REQUEST")
                                    && !tokens[0].equals("WFDS-PROV-DISC-DEFER"))) {
            throw new IllegalArgumentException("Malformed supplicant event");
        }
        deviceAddress = tokens[1];
        int devPasswdId = 0;
        // wps is always created, so it is non-null even when the event carries only an address.
        wps = new WpsInfo();

        if (tokens.length > 2) {
            String[] nameVal = tokens[2].split("=");
            try {
                // The id is the text after the first '='. For example, "dev_passwd_id=4" gives 4,
                // which maps to PBC.
                devPasswdId = Integer.parseInt(nameVal[1]);
            } catch(NumberFormatException e) {
                // unparsable id is treated as 0
            }
            // Only ids 1, 4, 5 and 8 have their own setup. Any other id, including an unparsable
            // one (left at 0), falls back to PBC.
            switch (devPasswdId) {
                case 1:
                    wps.setup = WpsInfo.DISPLAY;
                    break;
                case 4:
                    wps.setup = WpsInfo.PBC;
                    break;
                case 5:
                    wps.setup = WpsInfo.KEYPAD;
                    break;
                case 8:
                    wps.setup = WpsInfoConstant.DEFAULT;
                    break;
                default:
                    wps.setup = WpsInfo.PBC;
                    break;
            }
            // The PIN is kept only with exactly four tokens and the display id 1.
            if (tokens.length == 4 && devPasswdId == 1) {
                pin = tokens[3];
            }
        }
    }

    /** @hide */
    @Override
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(super.toString());
        sbuf.append("\n pin: ").append(pin);

        return sbuf.toString();
    }
        /** copy constructor
  * @hide */
    public WifiP2pConfigEx(WifiP2pConfigEx source) {
        if (source != null) {
            deviceAddress = source.deviceAddress;
            // wps is copied, not shared, so later changes to source.wps do not reach this config.
            wps = new WpsInfo(source.wps);
            groupOwnerIntent = source.groupOwnerIntent;
            netId = source.netId;
            pin = source.pin;
        }
    }

    /** Implement the Parcelable interface {@hide} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first and pin goes last; createFromParcel must read in this
        // same order.
        super.writeToParcel(dest, flags);
        dest.writeString(pin);

    }

    /** Implement the Parcelable interface {@hide} */
    public static final Creator<WifiP2pConfigEx> CREATOR =
        new Creator<WifiP2pConfigEx>() {
            @Override
            public WifiP2pConfigEx createFromParcel(Parcel in) {
                // The superclass reads its own fields, then pin is read last.
                WifiP2pConfig base = WifiP2pConfig.CREATOR.createFromParcel(in);
                WifiP2pConfigEx config = new WifiP2pConfigEx();
                config.deviceAddress = base.deviceAddress;
                config.wps = base.wps;
                config.groupOwnerIntent = base.groupOwnerIntent;
                config.netId = base.netId;
                config.pin = in.readString();
                return config;
            }

            @Override
            public WifiP2pConfigEx[] newArray(int size) {
                return new WifiP2pConfigEx[size];
            }
        };
}
