/*
 * Runs a loop of HTTP exchanges for a DRM session on its own thread. Each reply with status 200
 * passes through processInit, processUpdate, processStatus and processEnd, in that order. The
 * session may leave a follow-up request in nextRequest. A non-200 status, an init failure or an
 * exception destroys the session, while a failed update or an error status ends processing with a
 * cancel.
 */
package com.lge.lgdrm;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download client thread: sends the session's request to the rights issuer over HTTP and feeds each
 * reply back into the session until the session asks for no further request.
 */
final class DrmDldClient extends Thread {
    private static final String TAG = "DrmDldClient";
    /**
     * Entry k serves requestType REQ_LICENSE_ACQ + k, so the order of the entries must follow
     * those constants.
     */
    private static final String[] SOAP_ACTIONS = {DrmDldRequest.SOAP_LIC_ACQ, DrmDldRequest.SOAP_LIC_ACK,
            DrmDldRequest.SOAP_JOINDOMAIN, DrmDldRequest.SOAP_LEAVEDOMAIN, DrmDldRequest.SOAP_METERING,
            DrmDldRequest.SOAP_METERCERT};

    private final DrmObjectSession session;
    private DrmDldRequest request;

    DrmDldClient(DrmObjectSession session, DrmDldRequest request, Context context) {
        this.session = session;
        this.request = request;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            while (request != null) {
                conn = (HttpURLConnection) new URL(request.url).openConnection();
                // Request types from REQ_LICENSE_ACQ to REQ_METERCERT are SOAP calls and get a
                // SOAPAction header and an XML body type. Any other type is sent as a ROAP PDU.
                boolean soap = request.requestType >= DrmDldRequest.REQ_LICENSE_ACQ
                        && request.requestType <= DrmDldRequest.REQ_METERCERT;
                if (soap) {
                    conn.setRequestProperty("SOAPAction", SOAP_ACTIONS[request.requestType - DrmDldRequest.REQ_LICENSE_ACQ]);
                }
                // Any method other than GET sends a body. With null data the stream is still
                // opened and closed, so the body is empty.
                if (request.httpMethod != DrmDldRequest.HTTP_GET) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type",
                            soap ? "text/xml; charset=utf-8" : "application/vnd.oma.drm.roap-pdu+xml");
                    try (OutputStream out = conn.getOutputStream()) {
                        if (request.data != null) {
                            out.write(request.data);
                        }
                    }
                }
                // Only 200 counts as success; any other code releases the connection and ends the
                // whole download.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "HTTP " + conn.getResponseCode() + " from " + request.url);
                    conn.disconnect();
                    session.destroySession(1);
                    return;
                }
                byte[] reply = readAll(conn.getInputStream());
                String mime = conn.getContentType();
                conn.disconnect();
                // Drops the parameters, so "text/xml; charset=utf-8" becomes "text/xml". The > 0
                // test leaves a type that starts with ';' as it is.
                if (mime != null && mime.indexOf(';') > 0) {
                    mime = mime.substring(0, mime.indexOf(';')).trim();
                }
                if (session.processInit(mime, null, 0) != 0) {
                    session.destroySession(1);
                    return;
                }
                if (session.processUpdate(reply, reply.length) != 0 || session.processStatus() == Drm.PROC_STATUS_ERROR) {
                    session.processEnd(Drm.PROC_RESP_CANCEL, null);
                    return;
                }
                // A result of -1 stops the loop without destroying the session.
                if (session.processEnd(Drm.PROC_RESP_AGREE, null) == -1) {
                    return;
                }
                // Clearing the field means the loop ends unless the next round of processing sets
                // a new request.
                request = session.nextRequest;
                session.nextRequest = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + e);
            if (conn != null) {
                conn.disconnect();
            }
            session.destroySession(1);
        }
    }

    /**
     * Copies the stream in 4096-byte reads until read returns 0 or less. Try-with-resources closes
     * the stream even when a read throws.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
