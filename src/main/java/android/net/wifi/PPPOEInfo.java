package android.net.wifi;

/**
 * State of the PPPoE session and, while online, its uptime in seconds.
 */
public class PPPOEInfo {
    public enum Status {
        OFFLINE,
        CONNECTING,
        ONLINE
    }

    public Status status = Status.OFFLINE;
    public long online_time;
}
