/*
 * Declares the soft access point contract. It groups band and monitoring setup from a
 * WifiConfiguration plus two int values, WPS operations including NFC token and handover exchanges
 * passed as strings, MAC allow and deny filter management by index, count and mode, and queries
 * over associated stations. Results come back as boolean or int status, or as String payloads for
 * the NFC and address queries. The interface fixes no shared state or call order.
 */
package com.lge.wifi.extension;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.List;

public interface IWifiSoftAP {

    /**
     * Takes the same three arguments as setSoftApWifiCfg, plus a leading isNstart flag.
     */
    public boolean setNstartMonitoring(boolean isNstart, WifiConfiguration wlanbandConfig, int softapintervention,int softapmaxDwellTime);
    public boolean setSoftApWifiCfg(WifiConfiguration wlanbandConfig, int softapintervention,int softapmaxDwellTime);
    public List<ScanResult> getAllAssocMacListATT();
         public boolean setMacaddracl(int count);
         public int setTxPower(int level);
         public int setWpsPin(String pin, int timeback);
         public int setWpsCancel();
         public int setWpsPbc();
         public int setWpsNfcPwToken(String pin, int dev_type, int password_id);
         public String getWpsNfcConfTokenFromAP(int dev_type,int password_id);
         public String getWpsNfcHandoverSelect(int dev_type);
         public int setWpsNfcReportHandover(String handover_req,String handover_sel);
         public String getAssocIPAddress(String MacAddr);
         public boolean addMacFilterAllowList(String mac , int lockinterval);
         public boolean addMacFilterDenyList(String mac , int lockinterval);
         public int removeAlltheList();
         public int removeMacFilterAllowList();
         public boolean setMacFilterByIndex(int index, String mac);
         public boolean setMacFilterCount(int count);
         public boolean setMacFilterMode(int mode);
         public String getMacFilterByIndex(int index);
         public int getMacFilterCount();
         public int getMacFilterMode();
         /**
          * The list and its count are separate arguments, and nothing in the signature ties count
          * to mac.length.
          */
         public boolean syncMacFilter(String[] mac, int count);
         public int macFilterremoveAllowedList(String mac);
         public int macFilterremoveDeniedList(String mac);
         public int deAuthMac(String MacAddr);
         public int getAssocListCount();
         public int setMaxAssoc(int nbMaxAssoc);
}
