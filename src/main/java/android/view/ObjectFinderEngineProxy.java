/*
 * Loads a helper class from a separately installed jar and forwards commands to it. On the first
 * execute call, loadImpl copies the jar to a read-only temp file and checks that its classes.dex
 * entry is signed by the certificate embedded here. It then loads the class through a
 * PathClassLoader and keeps the class's singleton and execute method for later reflective calls.
 * If any step fails, execute returns false and the load is tried again on the next call. sendInt
 * and sendString write length-prefixed big-endian data to a caller's stream and share one
 * four-byte buffer.
 */
package android.view;

import android.util.Base64;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ObjectFinderEngineProxy {
    private final static String TAG = "ObjectFinderEngineProxy";
    /**
     * Public and not final, so it can be changed before the first successful load; once an
     * instance is loaded, this path is no longer read.
     */
    public static String CLAYBOX_OFEIMPL_PATH = "/data/data/com.lge.art/files/claybox/clayboxofeimpl.jar";
    public static final String VERSION = "1.0";

    private final static ObjectFinderEngineProxy instance
            = new ObjectFinderEngineProxy();

    private ObjectFinderEngineProxy() {
    }

    public static ObjectFinderEngineProxy getInstance() {
        return instance;
    }

    /**
     * Stays null until loadImpl succeeds, and execute treats null as not yet loaded.
     */
    Object mObjectFinderImpl;
    Method mExecuteMethod;

    /**
     * One buffer is reused by every sendInt call instead of a new one being allocated each time.
     */
    byte[] mRetSize = new byte[4];

    public boolean execute(String cmd, View v, String parameter, OutputStream ostream) {
        Log.d(TAG,"execute() - command: " + cmd + ", parameters: " + parameter);

        // Loading is lazy and is attempted again on every call while it keeps failing.
        if (mObjectFinderImpl == null) {
            loadImpl();
            if(mObjectFinderImpl == null) {
                return false;
            }
        }

        try {
            // Any failure lands in the catch below and yields false. That includes an exception
            // thrown inside the loaded code and a null result that cannot be unboxed.
            Boolean retval = (Boolean)mExecuteMethod.invoke(mObjectFinderImpl, cmd, v, parameter, ostream);
            return retval;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private void loadImpl() {
        // Verification and class loading both read this one copy, so changes to the source file
        // between the two steps have no effect.
        File implFile = copyToPrivateFile(CLAYBOX_OFEIMPL_PATH);
        if(implFile == null) {
            return;
        }
        if(verifyJarFile(implFile.getPath())){
    		try {
    		    try {
    			// With the system class loader as parent, the jar's classes resolve against
    			// platform classes rather than an app's loader.
    			PathClassLoader loader = new PathClassLoader(implFile.getPath(), ClassLoader.getSystemClassLoader());
				Log.d(TAG, "certificate compare ok!");
				
				Class<?> implClass = loader.loadClass("android.view.ObjectFinderEngineImpl");
	            if(implClass != null){
	            	// The loaded class must offer a public static no-argument getInstance, since
	            	// it is invoked with a null receiver.
	            	Method getInstance = implClass.getMethod("getInstance");
	                if(getInstance != null){
	                	mObjectFinderImpl = getInstance.invoke(null);
	                }
	                
	            	// The parameter types must match exactly: String, View, String, OutputStream.
	            	mExecuteMethod = implClass.getMethod("execute", String.class, View.class, String.class, OutputStream.class);
	            }
	            
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
	    	} catch (NoSuchMethodException e) {
	    		e.printStackTrace();
	    	} catch (IllegalArgumentException e) {
	    		e.printStackTrace();
	    	} catch (IllegalAccessException e) {
	    		e.printStackTrace();
	    	} catch (InvocationTargetException e) {
	    		e.printStackTrace();
	    	}
    	} catch (Exception e) {
			e.printStackTrace();
		}
        }
        // After a failed load the copy is deleted, so the next attempt starts from a fresh copy. A
        // successful copy is kept because the class loader reads classes from that path.
        if (mObjectFinderImpl == null) {
            implFile.delete();
        }
    }
    
    /**
     * Writes the value as four bytes, most significant first. For example, 300 (0x0000012C) goes
     * out as 00 00 01 2C.
     */
    protected void sendInt(int intdata, final OutputStream ostream) throws IOException {
        mRetSize[3] = (byte)(intdata & 0xFF);
        mRetSize[2] = (byte)((intdata>>8) & 0xFF);
        mRetSize[1] = (byte)((intdata>>16) & 0xFF);
        mRetSize[0] = (byte)((intdata>>24) & 0xFF);

        ostream.write(mRetSize);
    }

    /**
     * Prefixes the string with its byte length in the default charset, so "abc" becomes 00 00 00
     * 03 followed by its three bytes. IO errors are only logged.
     */
    public void sendString(String aString, final OutputStream ostream) {
        try {
            sendInt(aString.getBytes().length, ostream);
            ostream.write(aString.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File copyToPrivateFile(String srcPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            File copy = File.createTempFile("clayboxofeimpl", ".jar");
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            // A blocking read with a non-empty buffer returns at least one byte or -1 at end of
            // stream, so this loop copies the whole file.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Making the copy read-only keeps the bytes that were verified and later loaded from
            // being rewritten through this file.
            copy.setReadOnly();
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

	private final static String BASE64_ENCODED_CLAYBOX_CERTIFICATE =
            "MIIDJDCCAgygAwIBAgIET9A5qzANBgkqhkiG9w0BAQUFADBTMQswCQYDVQQGEwJrbzEMMAoGA1UE"
            + "CBMDbGdlMQwwCgYDVQQHEwNsZ2UxDDAKBgNVBAoTA2xnZTEMMAoGA1UECxMDbGdlMQwwCgYDVQQD"
            + "EwNsZ2UwIBcNMTIwNjA3MDUxODM1WhgPMjI4NjAzMjMwNTE4MzVaMFMxCzAJBgNVBAYTAmtvMQww"
            + "CgYDVQQIEwNsZ2UxDDAKBgNVBAcTA2xnZTEMMAoGA1UEChMDbGdlMQwwCgYDVQQLEwNsZ2UxDDAK"
            + "BgNVBAMTA2xnZTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAOZe8xG85261iyweZIbT"
            + "u/0oFFlTLGqCF5CRXS+jcs8eHgpEO6H07XX9gVlQ2da5SEjjJeDoEUQhDlygR/z1kSmEDwYwX/s3"
            + "bDhghKpXHPkOsXIWKj7/hO76e4kPlKtck2KzhdSbjkQEktCXkRRTpNB+mlUc1BQsRFGVKCEyIEiy"
            + "pP0jwtR9+yLjUfsBhgI9V3EWsRP5Af0WJ07wPONgr7rZqBBWzIc3lQP1jX8jk8ycJG22+j5wlAJ5"
            + "je+gdvxX4JyI9QPlDYQEsExeV8kHopjkL6bGDjmoBLP5h5Z6Q+ht2oBkRrstSm7oXGaBsBZd9Hid"
            + "3Dx3FGwEixcp9BaQqZ8CAwEAATANBgkqhkiG9w0BAQUFAAOCAQEAX3grEnXhx/QapiBK0FMTRwQX"
            + "nODncpM7Mqq++DiyTfRC0Yh8ARr2TySRdT8wLKH/bsgwIV/GGKArYUvvvI3bmLsKYskYO38U1PHe"
            + "dBvpKLVHLkTVJ0qVJHpRVPGYOaXzb82MOzxzm9Hn5rg4HQf6k4Wwl5jU8ofwczicdcf/CSQb0Snz"
            + "JKZJhO1okYqanFTm5WBbb+9WoWlHyQDt7GEm3akDwVd/gdQ8LItmbPGv1gI3Yax+ww0CJVoCvkdt"
            + "WwwcjCpq0Wb3q+HAEGzbQNOJHLnKBzF/bNdVne3aTkEHpTKjWxnDDms7d/nrqK+Vz2IKLt1Izy3O"
            + "MvH7OlbC1UZiRA==";

    /**
     * Returns true only if the classes.dex entry has a signer certificate that both verifies
     * against the embedded certificate's public key and is byte-for-byte equal to it. An unsigned
     * entry, a null certificate array or any exception yields false.
     */
    private static boolean verifyJarFile(String filePath) {
        boolean verified = false;

        java.util.jar.JarFile claymodeImpl = null;
        try {
            claymodeImpl = new java.util.jar.JarFile(filePath);
            java.util.jar.JarEntry jarEntry = claymodeImpl.getJarEntry("classes.dex");
            java.io.InputStream in = claymodeImpl.getInputStream(jarEntry);
            byte[] buffer = new byte[1024];

            // The entry has to be read completely before its certificates are available
            while(in.read(buffer) >= 0);
            try {
                byte[] key = Base64.decode(BASE64_ENCODED_CLAYBOX_CERTIFICATE, Base64.DEFAULT);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                InputStream bais = new ByteArrayInputStream(key);
                Certificate artitecert = cf.generateCertificate(bais);

                Certificate[] certs = jarEntry.getCertificates();
                in.close();
                if(certs != null){
                    for(int i = 0; i < certs.length; i++){
                        // verify throws when the signature does not check out. That jumps to the
                        // catch below, leaves verified false and skips any remaining certificates.
                        certs[i].verify(artitecert.getPublicKey());
                        if(Arrays.equals(certs[i].getEncoded(), artitecert.getEncoded())){
                            Log.d(TAG, "certificate compare ok!");
                            verified = true;
                            break;
                        }else{
                            Log.d(TAG, "certificate compare fail!");
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
                // Closing in finally releases the jar whether verification passed, failed or
                // threw.
                if(claymodeImpl != null){
                        try {
                                claymodeImpl.close();
                        } catch (IOException e) {
                                e.printStackTrace();
                        }
                }
        }

        return verified;
    }
}
