package com.lge.systemservice.core;

import android.content.Context;
import android.net.RouteInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

/**
 * @hide
 */
public class LGNetworkManager {
/*----------------------------------------------------------------------------------------------
 *
 * CONSTRUCTOR / INIT
 *
 *----------------------------------------------------------------------------------------------*/

    /**
     * Create a new LGNetworkManager instance.
     * @param context  the application {@link android.content.Context}
     */
    LGNetworkManager (Context context) {
    }

/*----------------------------------------------------------------------------------------------
 *
 * getService()
 *
 *----------------------------------------------------------------------------------------------*/

    private final ILGNetworkManager getService() {
        // Looks the service up on first use and caches the proxy. If nothing is registered under
        // "lgnetworkmanagementservice", this returns null. Every wrapper below calls getService()
        // directly, so in that case it throws NullPointerException rather than RemoteException.
        ILGNetworkManager service = this.mService;
        if ( service == null ) {
            service = ILGNetworkManager.Stub.asInterface (ServiceManager.getService ("lgnetworkmanagementservice"));
            this.mService = service;
            if ( service != null ) {
                /* note the service started, and register for death notice so we can note
                    when it goes away */
                try {
                    // The death recipient clears mService when the remote process dies, so the
                    // next call looks the service up again. linkToDeath throws RemoteException if
                    // the binder is already dead; the catch then drops the proxy and null is
                    // returned.
                    service.asBinder().linkToDeath (new IBinder.DeathRecipient() {
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch ( RemoteException re ) { this.mService = null; service = null; }
            }
        }

        return service;
    }

/*----------------------------------------------------------------------------------------------
 *
 * FIELDS
 *
 *----------------------------------------------------------------------------------------------*/

    private volatile ILGNetworkManager mService;

/*----------------------------------------------------------------------------------------------
 *
 * runShellCommand(String cmd)
 *
 *----------------------------------------------------------------------------------------------
  	@param
		cmd - shell commands
  	예) ifconfig rmnet0 mtu 1400 (mtu값 변경)

	@hide
*----------------------------------------------------------------------------------------------*/
    public void runShellCommand(String cmd)  throws IllegalStateException, RemoteException {
    	// Both caught exceptions are rethrown unchanged, so callers see exactly what the service
    	// call raised. cmd is passed through as given.
    	try
    	{
    		getService().runShellCommand(cmd);
    	} catch ( IllegalStateException ise ) {
            throw ise;
        } catch ( RemoteException re ) {
            throw re;
        }
    }

	  /**
     * This method allows to configure firewall rules on network interface.
     *
     * @param cmd the firewall command
     *
     */
    public void setMdmIptables(String cmd) throws IllegalStateException, RemoteException {
    	 // cmd is not checked here. Null included, it reaches the service as given.
    	 getService().setMdmIptables(cmd);
    }

    /**
     * This method allows to configure firewall rules on network interface.
     *
     * @param filepath the firewall configuration file path
     *
     */
    public void setMdmIptablesFile(String filepath) throws IllegalStateException, RemoteException {
    	// Only the path string is sent. The file is not opened or read in this process.
    	getService().setMdmIptablesFile(filepath);
    }

	/**
     * This method allows to configure firewall drop packet on network interface.
     *
     * @param ipaddr String interface
     *
     */
    public void dropPacket(String ipaddr)  throws RemoteException {
    	getService().dropPacket(ipaddr);
    }

   	/**
    * This method allows to configure firewall accept packet on network interface.
    *
    * @param ipadr String interface
    *
    */
    public void acceptPacket(String ipadr)  throws RemoteException {
    	getService().acceptPacket(ipadr);
    }

	/**
     * This method allows to configure firewall rules on network interface.
     *
     * @return boolean
     */
    public boolean packetList_Indrop( )  throws RemoteException {
    	return getService().packetList_Indrop();
    }

	/**
	 * This method allows to view drop list on network interface.
	 *
	 * @return void
	 */
   	public void packetList_Indrop_view( )  throws RemoteException {
   		getService().packetList_Indrop_view();
    }

    /**
     * This method resets the packet drop rules.
     */
    public void resetPacketDrop()  throws RemoteException {
    	getService().resetPacketDrop();
    }

    /**
     * This method is used to set 'mtk_hotspot' MASQUERADE iptables command.
     *
     * @param iptablescmd String
     */
    public void runSetNatForwardRule(String iptablescmd)
    		throws IllegalStateException, RemoteException {
    	getService().runSetNatForwardRule(iptablescmd);
    }

    /**
     * This method is used to clear 'mtk_hotspot' MASQUERADE iptables command.
     */
    public void runClearNatRule()
    		throws IllegalStateException, RemoteException {
    	getService().runClearNatRule();
    }

    
    /**
     * This method is used to set MTK Hotspot Port Filter iptable command
     * 
     * @param ruleString iptables command
     * @param type add or delete
     */
	public void runSetPortFilterRule(String ruleString, int type)
			throws IllegalStateException, RemoteException {
		// type is forwarded as a raw int. This class defines no add or delete constants, so
		// callers must use the values the service expects.
		getService().runSetPortFilterRule(ruleString, type);
	}

    /**
     * This method is used to clear all Hotspot Port Filter iptable commands
     */
	public void runClearPortFilterRule() throws IllegalStateException,
			RemoteException {
		getService().runClearPortFilterRule();
	}

    /**
     * This method is used to set Hotspot Port Forward iptable commands
     *
     * @param ipaddress interface
     * @param port port
     * @param red_ipaddr address
     * @param mode add or delete
     */
	public void runSetPortForwardRule(String ipaddress, String port,
			String red_ipaddr, int mode) throws IllegalStateException,
			RemoteException {
		// mode is a raw int, as in runSetPortFilterRule. port is passed as a String and is not
		// parsed here.
		getService().runSetPortForwardRule(ipaddress, port, red_ipaddr, mode);
	}

    /**
     * This method is used to clear Hotspot Port forward
     */
	public void runClearPortForwardRule() throws IllegalStateException,
			RemoteException {
		getService().runClearPortForwardRule();
	}

    /**
     * This method is used to set Hotspot port redirect 
     * 
     * @param ruleString iptables command
     * @param addOrDel add or delete
     */
	public void runSetPortRedirectRule(String ruleString, int addOrDel)
			throws IllegalStateException, RemoteException {
		// addOrDel is a raw int, as in runSetPortFilterRule.
		getService().runSetPortRedirectRule(ruleString, addOrDel);
	}
	
    /**
     * This method block Ipv6 of one interface.
     *
     * @param iface String
     */
   public void blockIpv6Interface(String iface) throws RemoteException {
        getService().blockIpv6Interface(iface);
    }

    /**
     * This method unblock Ipv6 of one interface.
     *
     * @param iface String
     */
   public void unblockIpv6Interface(String iface) throws RemoteException {
        getService().unblockIpv6Interface(iface);
    }
 /**
  * This and the following arg-named wrappers forward their arguments unchanged and return the
  * service's result. If the service is not registered, they throw the same NullPointerException as
  * the other wrappers.
  */
 public boolean addRouteWithMetric(String arg0, int arg1, RouteInfo arg2)
    throws RemoteException {
   return this.getService().addRouteWithMetric(arg0, arg1, arg2);
 }

 public void addUpstreamV6Interface(String arg0)
    throws RemoteException {
   this.getService().addUpstreamV6Interface(arg0);
 }

 public boolean appendRouteWithMetric(String arg0, int arg1, RouteInfo arg2)
    throws RemoteException {
   return this.getService().appendRouteWithMetric(arg0, arg1, arg2);
 }

 /**
  * The byte arrays are handed to the binder call as given, with no length check here.
  */
 public boolean delSrcRoute(byte[] arg0, int arg1)
    throws RemoteException {
   return this.getService().delSrcRoute(arg0, arg1);
 }
 public void removeImsRoute(String arg0, String arg1, RouteInfo arg2)
    throws RemoteException {
   this.getService().removeImsRoute(arg0, arg1, arg2);
 }

 public void removeUpstreamV6Interface(String arg0)
    throws RemoteException {
   this.getService().removeUpstreamV6Interface(arg0);
 }

 public boolean replaceSrcRoute(String arg0, byte[] arg1, byte[] arg2, int arg3)
    throws RemoteException {
   return this.getService().replaceSrcRoute(arg0, arg1, arg2, arg3);
 }

 public void setInterfaceAlias(String arg0, String arg1)
    throws RemoteException {
   this.getService().setInterfaceAlias(arg0, arg1);
 }

 public void setIpFamilyTypeForInterface(String arg0, boolean arg1, boolean arg2)
    throws RemoteException {
   this.getService().setIpFamilyTypeForInterface(arg0, arg1, arg2);
 }

 /**
  * Despite the get prefix this returns nothing. Any result stays in the service.
  */
 public void getUsbClient(String arg0)
    throws RemoteException {
   this.getService().getUsbClient(arg0);
 }
 /**
     * Enables UDP forwarding. 
     * @param enable    If TRUE then activates UDP forwarding on specified interfaces.
     * FALSE then deactivates UDP forwarding on specified interfaces.
     * @param srcIface internal interface
     * @param dstIface external interface
     * @param ipAddr address
     */
public void enableUdpForwarding(boolean enable, String srcIface, String dstIface, String ipAddr) throws IllegalStateException,RemoteException {
	getService().enableUdpForwarding(enable, srcIface, dstIface, ipAddr);
}
    /**
    * This method allows to configure firewall egress proto rules on network interface.
    *
    * @param proto protocol
    * @param enable allow or not
    */
    public void setFirewallEgressProtoRule(String proto,boolean enable)
            throws RemoteException {
         getService().setFirewallEgressProtoRule(proto,enable);
    }

}
