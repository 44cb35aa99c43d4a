package android.net.wifi;

/**
 * Settings of one PPPoE session over Wi-Fi: the interface, the account and the link parameters
 * handed to the PPPoE daemon.
 */
public class PPPOEConfig {
    public String interf;
    public String username;
    public String password;
    public int lcp_echo_interval;
    public int lcp_echo_failure;
    public int mtu;
    public int mru;
    public int timeout;
    public int MSS;

    /**
     * Sets the account and the usual PPPoE link values (MTU/MRU 1492 for the 8-byte PPPoE header,
     * MSS 1452 below that).
     */
    public void setDefaultPPPOEConfig(String user, String pass) {
        username = user;
        password = pass;
        lcp_echo_interval = 30;
        lcp_echo_failure = 4;
        mtu = 1492;
        mru = 1492;
        timeout = 30;
        MSS = 1452;
    }
}
