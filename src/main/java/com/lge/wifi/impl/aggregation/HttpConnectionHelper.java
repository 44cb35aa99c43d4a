/*
 * Sends a GET or form-encoded POST over plain HTTP or HTTPS and packs the outcome into an
 * HttpConnectionResult, or fetches a URL through the Apache HTTP client and returns the body as a
 * string. httpRequest builds one parameter string, picks a connection kind from the URL prefix and
 * the request type, adds cookies, headers and timeouts, then reads the response through
 * convertStreamToString. Its failures return early with a result code instead of throwing.
 * httpRequestGet logs any exception and returns an empty string. Both read the whole body into
 * memory and close the input stream after reading.
 */
package com.lge.wifi.impl.aggregation;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class HttpConnectionHelper {
    /**
     * Used as both connect and read timeout in httpRequest, but only as the connect timeout in
     * httpRequestGet; 30 * 1000 gives 30 000 ms.
     */
    private static final int HTTP_REQUEST_TIMEOUT_MS = 30 * 1000;
    /**
     * Request-type codes for httpRequest; any other value opens no connection, so the call returns
     * RESULT_CODE_NORMAL with an empty responsePage.
     */
    public static final int HTTP_REQUEST_GET = 0;
    public static final int HTTP_REQUEST_POST = 1;
    public static final int HTTP_REQUEST_MAX = 2;

    /**
     * resultCode tells which step failed, and responsePage is filled only after a response stream
     * was obtained. A null encoding becomes UTF-8 and a null verifier becomes a default one.
     * paramValues needs an entry at each index where paramNames holds a non-null name.
     */
    static HttpConnectionResult httpRequest(String targetURL, int httpRequestType,
            String encoding, String paramNames[], String paramValues[],
            List<String> cookies, HostnameVerifier verifier) {
        HttpConnectionResult result = new HttpConnectionResult();
        boolean useSecureConnection = false;
        URLConnection connection = null;
        HttpsURLConnection secureConnection = null;
        StringBuilder params = new StringBuilder();
        InputStream inStream = null;

        // This one encoding is used to URL-encode parameters, for Accept-Charset, for the POST
        // Content-Type charset and for the body bytes, while the response is decoded as UTF-8.
        if (encoding == null) {
            encoding = "UTF-8";
        }

        if (verifier == null) {
            verifier = new VerizoneHostnameVerifier();
        }

        if (targetURL != null && targetURL.startsWith("https")) {
            useSecureConnection = true;
        }

        // Joins "name=value" pairs with '&' and skips null names; names {"a", null, "b c"} with
        // values {"1", "x", "2"} give "a=1&b+c=2". An unsupported encoding name stops the call
        // before any connection is opened.
        if (paramNames != null) {
            try {
                for (int i = 0; i < paramNames.length; i++) {
                    if (paramNames[i] != null) {
                        if (params.length() > 0) {
                            params.append('&');
                        }
                        params.append(String.format("%s=%s",
                                URLEncoder.encode(paramNames[i], encoding),
                                URLEncoder.encode(paramValues[i], encoding)));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                result.resultCode =
                        HttpConnectionResult.RESULT_CODE_UNSUPPORTED_ENCODING;
                return result;
            }
        }

        if (!useSecureConnection) {
            if (httpRequestType == HTTP_REQUEST_GET) {
                try {
                    if (params.length() > 1) {
                        connection = new URL(targetURL + "?" + params.toString()).openConnection();
                    } else {
                        connection = new URL(targetURL).openConnection();
                    }
                    connection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    connection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    connection.setRequestProperty("Accept-Charset", encoding);
                    if (cookies != null) {
                        for (String s : cookies) {
                            // Only the text before the first ';' of each cookie is sent, so
                            // "id=42; Path=/; HttpOnly" sends "id=42", and each cookie becomes its
                            // own Cookie header.
                            connection.addRequestProperty("Cookie", s.split(";", 2)[0]);
                        }
                    }
                    // getInputStream sends the request and waits for the response, so connect and
                    // read failures surface here as IOException.
                    inStream = connection.getInputStream();
                } catch (MalformedURLException e) {
                    result.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return result;
                } catch (IOException e) {
                    result.resultCode = 
                            HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return result;
                }
            } else if (httpRequestType == HTTP_REQUEST_POST) {
                try {
                    OutputStream outputStream = null;
                    connection = new URL(targetURL).openConnection();
                    // For HttpURLConnection, enabling output turns the default GET into a POST,
                    // and the parameters become the request body instead of a query string.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Accept-Charset", encoding);
                    if (cookies != null) {
                        for (String s : cookies) {
                            connection.addRequestProperty("Cookie", s.split(";", 2)[0]);
                        }
                    }
                    // Headers and timeouts must all be set before getOutputStream, which opens the
                    // connection and fixes the request settings.
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded;charset=" + encoding);
                    connection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    connection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    outputStream = connection.getOutputStream();
                    // Closing in finally ends the request body even when write fails, before the
                    // response is read.
                    try {
                        outputStream.write(params.toString().getBytes(encoding));
                    } finally {
                        outputStream.close();
                    }
                    inStream = connection.getInputStream();
                } catch (MalformedURLException e) {
                    result.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return result;
                } catch (IOException e) {
                    // A failed plain POST releases its connection before returning.
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                    result.resultCode = 
                            HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return result;
                }
            }
        } else {
            if (verifier == null) {
                result.resultCode = HttpConnectionResult.RESULT_CODE_NEED_VERIFIER;
                return result;
            }
            if (httpRequestType == HTTP_REQUEST_GET) {
                try {
                    if (params.length() > 1) {
                        secureConnection = (HttpsURLConnection) new URL(targetURL
                                + "?" + params.toString()).openConnection();
                    } else {
                        secureConnection = (HttpsURLConnection) new URL(targetURL)
                                .openConnection();
                    }
                    // The verifier is set before connecting because the hostname check runs during
                    // the TLS handshake that getInputStream or getOutputStream starts.
                    secureConnection.setHostnameVerifier(verifier);

                    secureConnection.setRequestProperty("Accept-Charset", encoding);
                    if (cookies != null) {
                        for (String s : cookies) {
                            secureConnection.addRequestProperty("Cookie", s.split(";", 2)[0]);
                        }
                    }
                    secureConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    secureConnection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);

                    inStream = secureConnection.getInputStream();
                } catch (MalformedURLException e) {
                    result.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return result;
                } catch (IOException e) {
                    result.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return result;
                }
            } else if (httpRequestType == HTTP_REQUEST_POST) {
                try {
                    OutputStream outputStream = null;
                    secureConnection = (HttpsURLConnection) new URL(targetURL)
                            .openConnection();
                    secureConnection.setHostnameVerifier(verifier);

                    secureConnection.setDoOutput(true);
                    // On the HTTPS POST path the method is set explicitly as well as enabling
                    // output.
                    secureConnection.setRequestMethod("POST");
                    secureConnection.setRequestProperty("Accept-Charset", encoding);
                    if (cookies != null) {
                        for (String s : cookies) {
                            secureConnection.addRequestProperty("Cookie",
                                    s.split(";", 2)[0]);
                        }
                    }
                    secureConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded;charset=" + encoding);
                    secureConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    secureConnection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    outputStream = secureConnection.getOutputStream();
                    try {
                        outputStream.write(params.toString().getBytes(encoding));
                    } finally {
                        outputStream.close();
                    }

                    // The response is requested only after the body stream is closed.
                    inStream = secureConnection.getInputStream();
                } catch (MalformedURLException e) {
                    result.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return result;
                } catch (IOException e) {
                    // secureConnection is null only if opening or casting failed, so disconnect
                    // runs only for a connection that exists.
                    if (secureConnection != null) {
                        secureConnection.disconnect();
                    }
                    result.resultCode =
                            HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return result;
                }
            }
        }
        // Reached after a response stream was obtained or when no type branch matched. Success is
        // set before the body is read, so a body that fails to read still gives RESULT_CODE_NORMAL
        // with an empty responsePage.
        result.resultCode = HttpConnectionResult.RESULT_CODE_NORMAL;

        if (inStream != null) {
            result.responsePage = convertStreamToString(inStream, "UTF-8");
        }
        // Only POST connections are disconnected here, after the body has been read in full; GET
        // connections are not disconnected here.
        if (httpRequestType == HTTP_REQUEST_POST) {
            if (secureConnection != null) {
                secureConnection.disconnect();
            }
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return result;
    }//end. httpRequest()

    /**
     * Returns the body with its line breaks removed, "Did not work!" when the entity gives no
     * stream, or "" on any exception, whose message is logged under the tag "WiFiAggregation".
     */
    static String httpRequestGet(String url) {
        InputStream inputStream = null;
        String result = "";
        HttpClient httpclient = null;

        try {
            // create HttpClient
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_REQUEST_TIMEOUT_MS);
            httpclient = new DefaultHttpClient(httpParams);

            // make GET request to the given URL
            HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
            // receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // convert inputstream to string
            if (inputStream != null) {
                result = convertInputStreamToString(inputStream);
            } else {
                result = "Did not work!";
            }
        } catch (Exception e) {
            if (e == null) {
                Log.d("WiFiAggregation", "e is null");
            } else {
                if (e.getLocalizedMessage() == null) {
                    Log.d("WiFiAggregation", "e.getLocalizedMessage() is null");
                } else {
                    Log.d("WiFiAggregation", e.getLocalizedMessage());
                }
            }
        } finally {
            // Shutting down the connection manager in finally frees its connections on both
            // success and failure.
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
        return result;
    }//end. httpRequestGet()

    /**
     * readLine drops line terminators, so lines are concatenated with no separator; for example,
     * "a\nb" becomes "ab". The stream is closed whether or not reading succeeds.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";

        try {
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
        } finally {
            inputStream.close();
        }
        return result;
    }

    /**
     * Reads 1024-char chunks and keeps line breaks, unlike convertInputStreamToString. A null
     * stream or a read error returns "", which also drops any text already read. An unknown
     * encoding name returns "" because UnsupportedEncodingException is an IOException. The stream
     * is closed in finally, and close errors are ignored.
     */
    public static String convertStreamToString(InputStream is, String encoding) {
        if (is == null) {
            return "";
        }

        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, encoding));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
        return writer.toString();
    }
}//end. class HttpConnectionHelper
