/*
 * Declares PPPoE service operations: setup with a Context and interface name, start from a
 * PPPOEConfig, stop, and a PPPOEInfo query.
 */
package com.lge.wifi.extension;

import android.content.Context;
import android.net.wifi.PPPOEConfig;
import android.net.wifi.PPPOEInfo;

public interface IPPPOEServiceExtension {

    public void initPPPOESerivceExt(Context context, String interfaceName) ;
    public void startPPPOE(PPPOEConfig config) ;
    public void stopPPPOE() ;
    public PPPOEInfo getPPPOEInfo() ;

}
