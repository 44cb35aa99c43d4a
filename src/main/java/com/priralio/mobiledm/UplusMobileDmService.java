/*
 * Declares one method, setNetworkBand, taking two strings and a long delay.
 */
package com.priralio.mobiledm;

public interface UplusMobileDmService {
    public void setNetworkBand(String service, String band, long delayMills);
}
