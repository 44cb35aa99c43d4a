/*
 * Hostname check that passes each verify call to the default HostnameVerifier of
 * HttpsURLConnection, with no rules of its own.
 */
package com.lge.wifi.impl.aggregation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class VerizoneHostnameVerifier implements HostnameVerifier{

    public boolean verify(String hostname, SSLSession session) {

        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
