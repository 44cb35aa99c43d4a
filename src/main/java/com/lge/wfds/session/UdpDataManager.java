/*
 * Sends coordination-protocol requests to a peer over UDP with timed retries, queues further
 * requests while one is outstanding, and runs a thread for incoming packets. startRequest records
 * the request type and a new sequence number in the AspSessionProtoOpcode that is also given to
 * the receiver, then posts mRequestTread. That runnable resends until stopRequest cancels it or
 * the retry limit sends ASP_SESSION_OPEN_FAILED to the state machine. stopRequest then starts any
 * queued request. initUdpDataSender must run before the first request, since the runnable uses
 * mSender.
 */
package com.lge.wfds.session;

import android.os.Handler;
import android.util.Log;

import com.android.internal.util.StateMachine;
import com.lge.wfds.SessionController;

public class UdpDataManager {
    private static final String TAG = "WfdsSession:Manager";
    /**
     * mReqType/mSession :
     * It is mantained until it receive a response for this request type.
     * It is used for retry to send request. And If it has PendedSendType, cannot send new request.
     */
    private AspSessionList mSessionList = null;
    private StateMachine mWfdsStateMachine = null;
    private UdpDataSender mSender = null;
    private UdpDataReceiver mReceiver = null;
    private Thread mReceiverThread = null;
    private AspSessionProtoOpcode mSessionProtoOpcode = null;
    private int mSeq = 0;
    private int mReqType = -1;
    private AspSession mSession = null;
    /**
     * Created during construction, so it uses the constructing thread's Looper, and the retry
     * runnable runs on that thread.
     */
    private Handler mRequestThreadHandler = new Handler();
    /**
     * Static, so one count is shared by every UdpDataManager; zero means no request is in flight.
     */
    private static int mRequestTimes = 0;
    private Runnable mRequestTread = null;
    private final static int UDP_REQUEST_RETRY_INTERVAL = 800;
    private final static int UDP_REQUEST_RETRY_MAX      = 10;

    public UdpDataManager(StateMachine sm, AspSessionList sesseionList) {
        mWfdsStateMachine = sm;
        mSessionList = sesseionList;
        mSessionProtoOpcode = new AspSessionProtoOpcode();
        mRequestTread = new Runnable() {
            @Override
            public void run() {
                // startRequest sets the count to 1 and the test reads the value before the
                // increment, so runs with old values 1 through 10 each send, 800 ms apart; the
                // eleventh run, about 8000 ms after the first send, reports failure instead.
                if (mRequestTimes++ > UDP_REQUEST_RETRY_MAX) {
                    Log.e(TAG, "Request to send for " + AspSessionProtoOpcode.getReqTypeString(mReqType) + " is over " + mRequestTimes);
                    mRequestTimes = 0;
                    mWfdsStateMachine.sendMessage(SessionController.ASP_SESSION_OPEN_FAILED);
                } else {
                    /* Resend the request until it is answered or the retries run out. */
                    if (mReqType != -1) {
                        mSender.sendRequest(mReqType, mSeq, mSession, mSessionList.getSessionIpAddress(mSession));
                        mRequestThreadHandler.postDelayed(this, UDP_REQUEST_RETRY_INTERVAL);
                    }
                }
            }
        };
    }

    public void startReceiver() {
        Log.d(TAG, "Create CoordinationProtocol Packet Receiver");
        if (mReceiver == null) {
            mReceiver = new UdpDataReceiver(mWfdsStateMachine, mSessionList, mSessionProtoOpcode);
        }
        if (mReceiverThread == null) {
            mReceiverThread = new Thread( mReceiver, "WfdsUdpPacketReceiverThread" );
            mReceiverThread.setPriority(Thread.MAX_PRIORITY);
            mReceiverThread.start();
        }
    }

    public void stopReceiver() {
        Log.d(TAG, "Stop Receiver Thread");
        if (mReceiver != null) {
            mReceiver.stopReceiver();
            mReceiver = null;
            mReceiverThread = null;
        }
        Log.d(TAG, "remove mRequestTread from Handler");
        // Queued requests are dropped before stopRequest, which would otherwise start the next one
        // right after cancelling the current one.
        mSessionProtoOpcode.removeAllPendedSendReqSession();
        stopRequest();
        resetReqType();
    }

    public void initUdpDataSender(String ip_address) {
        if (mSender == null) {
            mSender = new UdpDataSender();
        }
        mSender.setTargetIpAddress(ip_address);
        // Resetting the count lets the next startRequest send at once instead of queueing.
        mRequestTimes = 0;
        resetReqType();
    }

    public synchronized boolean startRequest(int req_type, AspSession session) {
        if (req_type != -1 && session != null) {
            // A request is in flight, so this one is queued and true is still returned, the same
            // result as a sent request.
            if (mRequestTimes != 0) {
                mSessionProtoOpcode.putPendedSendRequest(req_type, session);
            } else {
                mRequestTimes++;
                setReqType(req_type);
                setAspSession(session);
                Log.d(TAG, "startRequest : " + AspSessionProtoOpcode.getReqTypeString(req_type)
                          + ", Seq:" + mSeq + ", To:" + mSessionList.getSessionIpAddress(session));
                if (req_type == AspSessionProtoOpcode.ALLOWED_PORT && session.ports != null) {
                    if (session.ports.size() > 0) {
                        AspServicePort port_ = session.ports.get(0);
                        Log.d(TAG, "ALLOWED_PORT [Port:" + port_.port + ", proto:" + port_.proto + "]");
                    } else {
                        Log.e(TAG, "ALLOWED_PORT : ports.size() is 0 !!!");
                    }
                }
                mRequestThreadHandler.post(mRequestTread);
            }
            return true;
        }
        return false;
    }

    public synchronized void stopRequest() {
        if (mRequestThreadHandler != null) {
            mRequestThreadHandler.removeCallbacks(mRequestTread);
        }
        if (mSessionProtoOpcode.hasPendedSendRequest()) {
            Log.d(TAG, "There is a PendedSendRequest....");
            mRequestTimes = 0;
            // The count is zeroed first so startRequest sends rather than requeues; the entry
            // leaves the queue only if startRequest accepts it, which it does not for type -1 or a
            // null session.
            if (startRequest(mSessionProtoOpcode.getPendedSendReqType(), mSessionProtoOpcode.getPendedSendReqSession()))
                mSessionProtoOpcode.removePendedSendReqSession();
        } else {
            mRequestTimes = 0;
        }
    }

    private void resetReqType() {
        mSeq = 0;
        mReqType = -1;
    }

    private void setReqType(int type) {
        // mSeq rises by one per started request and returns to 0 only in resetReqType.
        mSeq++;
        mReqType = type;
        mSessionProtoOpcode.setRequestedType(mSeq, type);
    }

    /**
     * One object is reused across requests and refreshed with set(session) instead of keeping the
     * caller's reference.
     */
    private void setAspSession(AspSession session) {
        if (session == null) {
            mSession = null;
        } else {
            if (mSession == null) {
                mSession = new AspSession();
            }
            mSession.set(session);
        }
    }

}
