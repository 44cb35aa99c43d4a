/*
 * Holds one extra WPS setup value, used for device password id 8.
 */
package android.net.wifi;

public class WpsInfoConstant {

    public static final int DEFAULT = 5;

}
