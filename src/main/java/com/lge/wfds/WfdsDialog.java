/*
 * Builds and shows system-alert dialogs that ask the user to accept or decline a waiting peer,
 * show a PIN to be entered on the peer, or type a PIN from the peer. The user's choice goes to the
 * state machine as a WFDS_PEER_CONNECT_USER_ACCEPT or WFDS_PEER_CONNECT_USER_REJECT message. Every
 * show method inflates the same wifi_p2p_dialog layout and fills its info group with label/value
 * rows through addRowToDialog. Each dialog is kept in its own field so that the matching dismiss
 * method can close it later. Peer names come from the optional peer list and fall back to the raw
 * address.
 */
package com.lge.wfds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.wifi.WpsInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.util.StateMachine;
import com.lge.internal.R;

public class WfdsDialog {
    private static final String TAG = "WfdsDialog";
    private Context mContext;
    private StateMachine mWfdsStateMachine;
    /** P2p Dialog */
    private AlertDialog mProvDialog;
    private AlertDialog mProvEnterPinDialog;
    private AlertDialog mProvShowPinDialog;
    /**
     * Optional: it is null when the two-argument constructor is used, and then every dialog shows
     * the device address instead of a name.
     */
    private WfdsPeerList mWfdsPeerList;

    /**
     * The two codes sent to the state machine are derived from the service's dialog base, as BASE
     * + 1 for accept and BASE + 2 for reject.
     */
    private static final int BASE = WfdsService.WFDS_DIALOG_BASE;
    public static final int WFDS_PEER_CONNECT_USER_ACCEPT = BASE + 1;
    public static final int WFDS_PEER_CONNECT_USER_REJECT = BASE + 2;

    public WfdsDialog(Context context, StateMachine target) {
        mContext = context;
        mWfdsStateMachine = target;
        mWfdsPeerList = null;
    }

    public WfdsDialog(Context context, StateMachine target, WfdsPeerList peerList) {
        mContext = context;
        mWfdsStateMachine = target;
        mWfdsPeerList = peerList;
    }

    /**
     * Returns false and shows nothing when deviceAddress is null; otherwise it returns true,
     * because create() has just assigned mProvDialog. Accept sends ACCEPT with no object. Decline
     * and cancel, such as the back key, both send REJECT.
     */
    public boolean showProvDeferUserInputDialog(String deviceAddress) {
        if (deviceAddress == null)
            return false;

        Resources r = Resources.getSystem();

        final View textEntryView = LayoutInflater.from(mContext)
                .inflate(R.layout.wifi_p2p_dialog, null);
        ViewGroup group = (ViewGroup)textEntryView.findViewById(R.id.info);
        addRowToDialog(group, R.string.wifi_p2p_from_message, getDeviceName(deviceAddress));

        mProvDialog = new AlertDialog.Builder(mContext).setTitle(
                r.getString(R.string.wifi_p2p_invitation_sent_title))
                .setView(textEntryView).setPositiveButton(r.getString(R.string.accept),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG, "Provision Defer Dialog is clicked: accept");
                                mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_ACCEPT);
                            }
                        }).setNegativeButton(
                        r.getString(R.string.decline),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG, "Provision Defer Dialog is clicked: reject");
                                mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface arg0) {
                                Log.d(TAG, "Provision Defer Dialog is canceled");
                                mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                            }
                        }).create();
        // TYPE_SYSTEM_ALERT lets the dialog show from a non-activity context; it is set before
        // show() so that the window is added with that type.
        mProvDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mProvDialog.show();
        return mProvDialog != null;
    }

    /**
     * Closes only the accept/decline dialog, and only while it is showing. dismiss() does not call
     * the cancel listener, so no REJECT is sent this way.
     */
    public void dismissUserInputDialog() {
        if (mProvDialog != null && mProvDialog.isShowing()) {
            mProvDialog.dismiss();
        }
    }

    /**
     * Shows the peer's name or address and the PIN to enter on that peer. Unlike the defer dialog
     * there is no null check on deviceAddress. The OK button has no listener, so this dialog sends
     * nothing to the state machine.
     */
    public boolean showProvDiscShowPinDialog(String deviceAddress, String pin) {
        Resources r = Resources.getSystem();

        final View textEntryView = LayoutInflater.from(mContext)
                .inflate(R.layout.wifi_p2p_dialog, null);
        ViewGroup group = (ViewGroup)textEntryView.findViewById(R.id.info);
        addRowToDialog(group, R.string.wifi_p2p_to_message, getDeviceName(deviceAddress));
        addRowToDialog(group, R.string.wifi_p2p_show_pin_message, pin);

        mProvShowPinDialog = new AlertDialog.Builder(mContext).setTitle(
                r.getString(R.string.wifi_p2p_invitation_to_connect_title)).setView(textEntryView)
                .setPositiveButton(r.getString(android.R.string.ok), null).create();
        mProvShowPinDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mProvShowPinDialog.show();
        return mProvShowPinDialog != null;
    }

    public void dismissShowPinDialog() {
        if (mProvShowPinDialog != null && mProvShowPinDialog.isShowing()) {
            mProvShowPinDialog.dismiss();
        }
    }

    /**
     * When wpsInfoValue.setup is KEYPAD, ACCEPT carries the typed PIN as the message object; an
     * empty field is sent as "" rather than null. For other setup methods it carries null. Decline
     * and cancel send REJECT with no object.
     */
    public boolean showProvDiscEnterPinDialog(String deviceAddress, final WpsInfo wpsInfoValue) {
        Resources r = Resources.getSystem();

        final View textEntryView = LayoutInflater.from(mContext)
                .inflate(R.layout.wifi_p2p_dialog, null);
        ViewGroup group = (ViewGroup)textEntryView.findViewById(R.id.info);
        addRowToDialog(group, R.string.wifi_p2p_from_message, getDeviceName(deviceAddress));
        // The PIN field sits in the layout's textPanel, which is made visible further down.
        final EditText pin = (EditText)textEntryView.findViewById(R.id.wifi_p2p_wps_pin);
        pin.setPrivateImeOptions("DISABLE_BUBBLE_POPUP");

        mProvEnterPinDialog = new AlertDialog.Builder(mContext).setTitle(
                r.getString(R.string.wifi_p2p_invitation_sent_title)).setView(textEntryView)
                .setPositiveButton(r.getString(R.string.accept),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String pinString = null;
                                // wpsInfoValue is read when the button is clicked, not when the
                                // dialog is built, so the current setup value at click time
                                // decides whether the PIN is read.
                                if (wpsInfoValue.setup == WpsInfo.KEYPAD) {
                                    pinString = pin.getText().toString();
                                    Log.d(TAG, "Accept Invitation with PIN");
                                } else {
                                    Log.d(TAG, "Accept Invitation");
                                }
                                mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_ACCEPT, pinString);
                            }
                        }).setNegativeButton(
                        r.getString(R.string.decline),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG, "Ignore Invitation");
                                mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface arg0) {
                                Log.d(TAG, "Ignore Invitation");
                                mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                            }
                        }).create();

        // Show the PIN entry section and the soft keyboard with the dialog
        textEntryView.findViewById(R.id.textPanel).setVisibility(View.VISIBLE);
        mProvEnterPinDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mProvEnterPinDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mProvEnterPinDialog.show();

        return mProvEnterPinDialog != null;
    }

    /**
     * Closes the PIN-entry dialog only while it is showing; this is a dismiss, not a cancel, so no
     * REJECT is sent.
     */
    public void dismissEnterPinDialog() {
        if (mProvEnterPinDialog != null && mProvEnterPinDialog.isShowing()) {
            mProvEnterPinDialog.dismiss();
        }
    }

    /**
     * Passing group as the parent with attachToRoot false gives the row the group's layout params
     * without attaching it, so addView below attaches it exactly once. Labels are looked up by id
     * in the system resources; values are shown as given.
     */
    private void addRowToDialog(ViewGroup group, int stringId, String value) {
        Resources r = Resources.getSystem();

        View row = LayoutInflater.from(mContext).inflate(R.layout.wifi_p2p_dialog_row, group, false);
        ((TextView)row.findViewById(R.id.p2p_dialog_name)).setText(r.getString(stringId));
        ((TextView)row.findViewById(R.id.p2p_dialog_value)).setText(value);
        group.addView(row);
    }

    /**
     * Returns the peer's deviceName when the list holds an entry for this address. With no list,
     * or no matching peer, it returns the address itself.
     */
    private String getDeviceName(String deviceAddress) {
        if (mWfdsPeerList != null) {
            WfdsDevice dev = mWfdsPeerList.getPeerDevice(deviceAddress);
            if (dev != null)
                return dev.deviceName;
        }
        return deviceAddress;
    }

}
