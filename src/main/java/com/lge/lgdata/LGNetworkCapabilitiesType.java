package com.lge.lgdata;

/**
 * class of LG added NetworkCapabilitiesType
 */
public class LGNetworkCapabilitiesType
{
    /** LG base capabiltiy value. */
    public final static int NET_CAPABILITY_LG_ADDED_BASE =  20;
    
    /** LG-Tethering. File transfer mode */
    public final static int NET_CAPABILITY_TETHERING = NET_CAPABILITY_LG_ADDED_BASE;
    
    /** BIP(Business Integration Platform : SKT). */
    public final static int NET_CAPABILITY_BIP = NET_CAPABILITY_LG_ADDED_BASE + 1;
    
    /** Admin (VZW Admin). */
    public final static int NET_CAPABILITY_ADMIN = NET_CAPABILITY_LG_ADDED_BASE + 2;
    
    /** App (VZW Application Service : GAID Download) */
    public final static int NET_CAPABILITY_VZWAPP = NET_CAPABILITY_LG_ADDED_BASE + 3;
    
    /** ABS (VZW 800 Location). */
    public final static int NET_CAPABILITY_VZW800 = NET_CAPABILITY_LG_ADDED_BASE + 4;
    
    /** VTiMS. File transfer mode. */
    public final static int NET_CAPABILITY_VTIMS = NET_CAPABILITY_LG_ADDED_BASE + 5;
    
    /** WAP. for WAP2.1 WSP   */
    public final static int NET_CAPABILITY_WAP= NET_CAPABILITY_LG_ADDED_BASE + 6;
    
    /** NOTE : If you add new type,  update this value. */
    public final static int NET_CAPABILITY_LG_ADDED_MAX =  NET_CAPABILITY_WAP; 

    /**
     * Holds no state; every member is a constant. The values run from the base 20 (TETHERING) to
     * 26 (WAP), and NET_CAPABILITY_LG_ADDED_MAX equals the last one. A new type would take base +
     * 7, and MAX must then move to it so that MAX stays the highest value.
     */
    public LGNetworkCapabilitiesType()
    {
    }
}
