/*
 * Watches a directory for file modifications and, when the configured DHCP file changes, sends one
 * message to the supplied StateMachine. Separately, getPeerIpAddress reads that file and picks the
 * first line containing a given MAC in lowercase. It then parses that line's third space-separated
 * field as the peer's IP. The directory path and file name are joined by plain concatenation, so
 * the path must end with a separator.
 */
package com.lge.wfds;

import android.os.FileObserver;
import android.util.Log;

import com.android.internal.util.StateMachine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.Normalizer;
import java.util.ArrayList;

public class DhcpFileObserver extends FileObserver {
    private static final String TAG = "DhcpFileObserver";

    /** State machine message sent when the DHCP file changes */
    private static final int CMD_DHCP_FILE_MODIFIED = WfdsService.WFDS_DHCP_FILE_MODIFIED;

    /**
     * Target of CMD_DHCP_FILE_MODIFIED; sendMessage queues the message, so onEvent returns without
     * waiting for the state machine.
     */
    private StateMachine mWfdsStateMachine;
    private String mDhcpFilePath;
    private String mDhcpFileName;

    public DhcpFileObserver(StateMachine stateMachine, String dhcpFilePath, String dhcpFileName) {
        // The watch is on the directory, not the file, so onEvent receives names relative to it
        // and must filter for mDhcpFileName; no events arrive until startObserving is called.
        super(dhcpFilePath, FileObserver.MODIFY);
        Log.d(TAG, "DhcpFileObserver Created - path : " + dhcpFilePath + ", name : "+dhcpFileName);
        mWfdsStateMachine = stateMachine;
        mDhcpFilePath = dhcpFilePath;
        mDhcpFileName = dhcpFileName;
    }

    @Override
    public void onEvent(int event, String file) {
        // Events without a file name cannot be matched against mDhcpFileName, so they are dropped.
        if (file == null) {
            Log.e(TAG, "Received the event, but path is null");
            return;
        }

        Log.d(TAG, "onEvent - Event : " + event);

        if ((event & FileObserver.MODIFY) != 0) {
            Log.d(TAG, "Received the event [" + mDhcpFilePath + file + " is modified]");
            // Changes to other files in the watched directory are logged but send nothing.
            if (file.equals(mDhcpFileName))
                mWfdsStateMachine.sendMessage(CMD_DHCP_FILE_MODIFIED);
        }
    }

    public void startObserving() {
        this.startWatching();
        Log.d(TAG, "DhcpFileObserver startObserving");
    }

    public void stopObserving() {
        this.stopWatching();
        Log.d(TAG, "DhcpFileObserver stopObserving");
    }
    public InetAddress getPeerIpAddress(String peerDeviceAddress){
        InetAddress inetAddr = null;
        String peerDhcpInfo = getPeerDhcpInfo(peerDeviceAddress);
        if(peerDhcpInfo == null) {
            Log.e(TAG, "DhcpFileObserver peerDhcpInfo is null");
            return null;
        }
        Log.d(TAG, "peerDhcpInfo : " + peerDhcpInfo);
        String[] element=peerDhcpInfo.split(" ");
        // Lines with fewer than four fields are rejected, even though only the third field is
        // used.
        if(element.length >= 4){
            Log.d(TAG, "Peer device Address: MAC (" + peerDeviceAddress + "), IP (" + element[2] + ")");
            try{

                // For a numeric address getByName only parses it; a non-numeric field triggers a
                // name lookup, and a failed lookup returns null.
                inetAddr = InetAddress.getByName(element[2]);
            }catch(UnknownHostException e){
                Log.d(TAG,"Exception: "+ e);
                return null;
            }
        } else {
            Log.d(TAG, "getPeerIpAddress : END element.length = " + element.length);
            return null;
        }
        return inetAddr;
    }

    /**
     * Reads the leases file named by the constructor's path and name, and returns the first line
     * that contains the MAC, or null.
     */
    private String getPeerDhcpInfo(String peerDeviceAddress) {
        String line = null;
        String peerLine = null;
        String normalizedData;
        ArrayList<String> peerData = new ArrayList<String>();
        FileReader fileReader = null;
        BufferedReader br = null;

        try {
            Log.d(TAG, "Peer device Address: MAC (" + peerDeviceAddress + ")");
            // The whole file is read into memory before searching; any read failure returns null,
            // and the finally block still closes the readers.
            fileReader = new FileReader(mDhcpFilePath + mDhcpFileName);
            br = new BufferedReader(fileReader);
            while ((line = br.readLine()) != null) {
                // The NFKC form is used only in the log line; the unnormalized line is what gets
                // stored and matched.
                normalizedData = Normalizer.normalize(line, Normalizer.Form.NFKC);
                Log.d(TAG, "readLine : " + normalizedData);
                peerData.add(line);
            }

        } catch (IOException e) {
            Log.e(TAG,"IOException: "+ e);
            return null;
        } catch (NullPointerException e) {
            Log.e(TAG,"NullPointerException: "+ e);
            return null;
        } catch (Exception e) {
            Log.e(TAG,"Exception: "+ e);
            return null;
        } finally {
            closeFileBufferReader(fileReader, br);
        }

        try {
            for (int i = 0; i < peerData.size(); i++) {
                // Only the MAC is lowercased, so a match needs the address in lowercase in the
                // file; a null MAC throws NullPointerException here and yields null.
                if (peerData.get(i).indexOf(peerDeviceAddress.toLowerCase()) > -1) {
                    peerLine = peerData.get(i);
                    break;
                }
            }
        } catch (NullPointerException e) {
            Log.e(TAG,"NullPointerException: "+ e);
            return null;
        }
        return peerLine;
    }

    private void closeFileBufferReader(FileReader fr, BufferedReader br) {
        try {
            // br is closed first; fr is closed as well, so it is released even when the
            // BufferedReader was never created.
            if (br != null) br.close();
            if (fr != null) fr.close();
        }catch (Exception e){
            Log.e(TAG,"getPeerDhcpInfo close: "+ e);
        }
    }

}
