package com.lge.lgdrm;

/**
 * DRM Certificate Management
 */

public final class DrmCertManager
{
    /**
     * Certificate Manager is not intended to be instantiated.
     */
    private DrmCertManager()
    {        
    }
    
    /**
     * This method write DRM certificates to Secure Element
     *
     * @param type certificate type to write
     * @param buf data buffer
     * @return errCode
     * @exception SecurityException if androidmanifest does not have proper permissions
     * @exception IllegalArgumentException if the type is invalid
     * @exception NullPointerException if the data buffer is null
     */
    public static int write(int type, byte[] buf) throws SecurityException, IllegalArgumentException, NullPointerException
    {
        // Returns ERR_FAILURE without any native call when DRM is off, because the library was
        // never loaded. Reading Drm.LGDRM here also initializes Drm, which loads the library
        // before the first native call.
        if(!Drm.LGDRM)
            return Drm.ERR_FAILURE;
            
        // checking permission
        if (!nativeAuthCaller())
            throw new SecurityException(Drm.ERR_LGDRM_PERM);

        // Only types 1 to 4 are valid. The caller check runs first, so a caller without permission
        // gets SecurityException even when the type or buffer is also bad.
        if ((type < Drm.CERT_WRITE_ROOT) || (type > Drm.CERT_WRITE_DEVPKEY))
            throw new IllegalArgumentException("Invalid type");

        // Checked after the type, so a call with a bad type and a null buffer reports the type.
        if (buf == null)
            throw new NullPointerException("Parameter buf is null");                     

        return nativeWriteCertificate(type, buf);
    }

    /**
     * This method requests Root CA Verification to Certificate Manager.
     *
     * @return errCode
     * @exception SecurityException if androidmanifest does not have proper permissions
     */
    public static int verify() throws SecurityException
    {            
        if(!Drm.LGDRM)
            return Drm.ERR_FAILURE;            
        
        // checking permission
        if (!nativeAuthCaller())
            throw new SecurityException(Drm.ERR_LGDRM_PERM);

        // VERIFY takes no index or path, so 0 and null are passed.
        return nativeManageCertificate(Drm.CERT_MGR_VERIFY, 0, null);
    }            
        

    /**
     * This method set test certificate index
     *
     * @param index test certificate index to use
     * @return errCode return 0 if success.
     * @exception SecurityException if androidmanifest does not have proper permissions
     */
    public static int setIndex(int index) throws SecurityException
    {
        // When DRM is off, this returns -1 and the index is left unchanged.
        if(!Drm.LGDRM)
            return Drm.ERR_FAILURE;
        
        // checking permission
        if (!nativeAuthCaller())
            throw new SecurityException(Drm.ERR_LGDRM_PERM);
                
        return nativeManageCertificate(Drm.CERT_MGR_SET_INDEX, index, null);
    }

    /**
     * This method get currently using test certificate index
     *
     * @return index, -1 indicates fail
     * @exception SecurityException if androidmanifest does not have proper permissions
     */
    public static int getIndex() throws SecurityException
    {
        // A failure here returns -1, and so does a disabled build through ERR_FAILURE, so -1
        // cannot serve as a real index.
        if(!Drm.LGDRM)
            return Drm.ERR_FAILURE;
            
        // checking permission
        if (!nativeAuthCaller())
            throw new SecurityException(Drm.ERR_LGDRM_PERM);

        return nativeManageCertificate(Drm.CERT_MGR_GET_INDEX, 0, null);        
    }            
    
    /**
     * This method reset certificates
     *
     * @return errCode return 0 if success.
     * @exception SecurityException if androidmanifest does not have proper permissions
     */
    public static int reset() throws SecurityException
    {
        if(!Drm.LGDRM)
            return Drm.ERR_FAILURE;
            
        // checking permission
        if (!nativeAuthCaller())
            throw new SecurityException(Drm.ERR_LGDRM_PERM);        
        
        return nativeManageCertificate(Drm.CERT_MGR_RESET, 0, null);        
    }            

    /**
     * This method get Certificate info for user-req
     *
     * @param type information type to request
     * @return requested certificate information
     * @exception SecurityException if androidmanifest does not have proper permissions
     * @exception IllegalArgumentException if the type is invalid
     */
    public static String getInformation(int type) throws SecurityException, IllegalArgumentException
    {
        // Returns null here, not an error code, because the result is a String.
        if(!Drm.LGDRM)
            return null;
            
        // checking permission
        if (!nativeAuthCaller())
            throw new SecurityException(Drm.ERR_LGDRM_PERM);

        // Only CERT_INFO_ISSUER_NAME (1) and CERT_INFO_TYPE (2) are accepted.
        if ((type < Drm.CERT_INFO_ISSUER_NAME) || (type > Drm.CERT_INFO_TYPE))
            throw new IllegalArgumentException("Invalid type");
        
        return nativeGetCertificateInformation(type);
    }

    /**
     * This method request Certificate testset state
     *
     * @return true means testset, false means not.
     * @exception SecurityException if androidmanifest does not have proper permissions
     */
    public static boolean isTestSet() throws SecurityException
    {
        if(!Drm.LGDRM)
            return false;
        
        // checking permission
        if (!nativeAuthCaller())
            throw new SecurityException(Drm.ERR_LGDRM_PERM);        

        // Only a result of exactly 0 means a test set. Any other value, including an error code,
        // gives false.
        if (nativeManageCertificate(Drm.CERT_MGR_IS_TESTSET, 0, null) == 0 )
            return true;
        else
            return false;
    }

    /**
     * This method load certificates from preset or on-demand set
     *
     * @param loadOnDemand false(preset), true(on-demand)
     * @param path certificate path used for on-demand loading
     * @return number of loaded certificates
     * @exception SecurityException if androidmanifest does not have proper permissions
     */
    public static int load(boolean loadOnDemand, String path) throws SecurityException
    {
        // Returns -1 rather than a count, which callers must not read as a number of loaded
        // certificates.
        if(!Drm.LGDRM)
            return Drm.ERR_FAILURE;
            
        // checking permission
        if (!nativeAuthCaller())
            throw new SecurityException(Drm.ERR_LGDRM_PERM);                
        
        // The path is used only for on-demand loading and is passed on unchecked, including when
        // it is null. Preset loading ignores it.
        if (loadOnDemand == true)
            return nativeManageCertificate(Drm.CERT_MGR_LOAD_ONDEMAND, 0, path);
        
        return nativeManageCertificate(Drm.CERT_MGR_LOAD_PRESET, 0, null);        
    }            
    
    //native methods
    private static native boolean nativeAuthCaller();
    private static native int nativeWriteCertificate(int type, byte[] buf);
    private static native String nativeGetCertificateInformation(int type);
    private static native int nativeManageCertificate(int op, int prop, String data);            
}
