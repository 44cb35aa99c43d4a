/*
 * Parses a provision-discovery event line into the inherited event type, peer device and pin. It
 * adds a DEFAULT_PIN type for lines ending in DEF-PIN, and sets three flags by plain text search
 * of the line.
 */
package android.net.wifi.p2p;

/**
  *
  *   Define Enter/Show Pin state
  *
  */
public class WifiP2pProvDiscEventEx extends WifiP2pProvDiscEvent {

    public boolean wfds = false;
    public boolean join = false;
    public boolean go = false;
    public boolean ignore = false;
    /**
     * Stored in the inherited event field for DEF-PIN lines, beside the superclass event types.
     */
    public static final int DEFAULT_PIN = 5;

    public WifiP2pProvDiscEventEx() {
        super();
    }

    /**
     * @param string formats supported include
     *
     * {@code P2P-PROV-DISC-PBC-REQ <peer p2p device address>}
     *
     * {@code P2P-PROV-DISC-PBC-RESP <peer p2p device address>}
     *
     * {@code P2P-PROV-DISC-ENTER-PIN <peer  p2p device address>}
     *
     * {@code P2P-PROV-DISC-SHOW-PIN <peer p2p device address> <pin>}
     *
     * @throws IllegalArgumentException malformed event
     *
     * @hide
     */

    public WifiP2pProvDiscEventEx(String string) throws IllegalArgumentException {
        // Splitting on a single space means a double space produces an empty token and shifts the
        // later positions.
        String[] tokens = string.split(" ");

        if (tokens.length < 2) {
            throw new IllegalArgumentException("Malformed event " + string);
        }

        // Only the suffix of the first token is tested, so P2P- and WFDS- prefixed names map to
        // the same type.
        if (tokens[0].endsWith("PBC-REQ")) {
            event = PBC_REQ;
        } else if (tokens[0].endsWith("PBC-RESP")) {
            event = PBC_RSP;
        } else if (tokens[0].endsWith("ENTER-PIN")) {
            event = ENTER_PIN;
        } else if (tokens[0].endsWith("SHOW-PIN")) {
            event = SHOW_PIN;
        } else if (tokens[0].endsWith("DEF-PIN")) {
            event = DEFAULT_PIN;
        } else {
            throw new IllegalArgumentException("Malformed event " + string);
        }

        device = new WifiP2pDevice();
        device.deviceAddress = tokens[1];

        // The pin is read from the third token with no length check, so a SHOW-PIN line needs at
        // least three tokens.
        if (event == SHOW_PIN) {
            pin = tokens[2];
        }

        // ENTER-PIN lines take a pin only when the first token starts with WFDS and a third token
        // is present.
        if ((tokens[0].startsWith("WFDS"))
                && event == ENTER_PIN) {
            if(tokens.length > 2) {
                pin = tokens[2];
            }
        }

        // These are case-sensitive searches over the whole line, not checks of a particular token.
        if (string.contains("join")) {
            join = true;
        }
        if (string.contains("go")) {
            go = true;
        }
        if (string.contains("ignore")) {
            ignore = true;
        }
    }

    @Override
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(super.toString());

        sbuf.append("\n wfds: ").append(wfds);
        sbuf.append("\n join: ").append(join);
        sbuf.append("\n go: ").append(go);
        sbuf.append("\n ignore: ").append(ignore);
        return sbuf.toString();
    }
}
