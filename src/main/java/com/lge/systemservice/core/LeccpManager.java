package com.lge.systemservice.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Class for LECCP(Ultra Connect Card Platform)
 *
 * @see com.lge.systemservice.core.LeccpInfo
 */

public class LeccpManager {
    public static final String TAG = LeccpManager.class.getSimpleName();
    public static final String SUB_TAG = "[" + TAG + "] ";

    /**
     * 서비스 이름
     * @hide
     */
    public static final String SERVICE_NAME = "leccp";

    /**
     * feature 이름
     * @hide
     */
    public static final String FEATURE_NAME = "com.lge.software.leccp";

    /**
     * LeccpManager 버전 코드
     * @hide
     */
    private static final int VERSION_CODE = 101001;

    /**
     * service type 이 Bluetooth 인 경우
     */
    public static final int SERVICE_TYPE_BLUETOOTH              = 0;
    /**
     * service type 이 SmartShare Beam(NFC push 기능) 인 경우
     */
    public static final int SERVICE_TYPE_SMARTSHARE_BEAM        = 1;
    /**
     * service type 이 Miracast(화면 공유) 인 경우
     */
    public static final int SERVICE_TYPE_MIRACAST               = 2;
    /**
     * service type 이 Q-Pair(스마트폰 - 스마트워치 on/off 연결) 인 경우
     */
    public static final int SERVICE_TYPE_QPAIR                  = 3;
    /**
     * service type 이 QRemote(스마트폰 - 스마트워치 기능 공유) 인 경우
     * @hide
     */
    public static final int SERVICE_TYPE_QREMOTE                = 4;
    /**
     * service type 이 Watch Manager(스마트폰 - WebOS watch 페어링/테마/파일복사) 인 경우
     */
    public static final int SERVICE_TYPE_WATCH_MANAGER          = 5;
    /**
     * service type 이 SmartShare Cast(화면 공유) 인 경우
     */
    public static final int SERVICE_TYPE_CROMECAST              = 6;
    /**
     * service type 이 Music Share(P2P Music Share) 인 경우
     */
    public static final int SERVICE_TYPE_MUSIC_SHARE            = 7;
    /**
     * service type 이 DLNA(동일 WIFI 기기간 미디어 공유) 인 경우
     */
    public static final int SERVICE_TYPE_DLNA                   = 8;
    /**
     * service type 이 Android Wear(스마트폰 - Android Wear 연결) 인 경우
     */
    public static final int SERVICE_TYPE_ANDROID_WEAR           = 9;
    /**
     * service type 이 CastPlay 인 경우
     */
    public static final int SERVICE_TYPE_CASTPLAY               = 10;
    /**
     * service type 이 지정되지 않은 P2P 서비스 나타냄
     * @hide
     */
    public static final int SERVICE_TYPE_LGP2P                  = 11;



    /* Device types - for feature detection of Remote Devices */
    /**
     * 단말이 명시적인 유형을 가지지 않은 경우 (기본값으로 해당됨)
     */
    public static final int DEVICE_TYPE_UNKNOWN                 = 0;
    /**
     * 단말이 스마트폰인 경우
     */
    public static final int DEVICE_TYPE_PHONE                   = 1;
    /**
     * 단말이 태블릿인 경우
     */
    public static final int DEVICE_TYPE_TABLET                  = 2;
    /**
     * 단말이 스마트워치인 경우
     */
    public static final int DEVICE_TYPE_WATCH                   = 3;
    /**
     * 단말이 안경인 경우
     */
    public static final int DEVICE_TYPE_GLASS                   = 4;
    /**
     * 단말이 컴퓨터(laptop) 인 경우
     */
    public static final int DEVICE_TYPE_COMPUTER                = 5;
    /**
     * 단말이 키보드(스마트TV, 게임 콘솔, AV receivers)인 경우
     */
    public static final int DEVICE_TYPE_KEYBOARD                = 6;
    /**
     * 단말이 마우스(스마트TV, 게임 콘솔 등)인 경우
     */
    public static final int DEVICE_TYPE_MOUSE                   = 7;
    /**
     * 단말이 입력 장치(예. 스타일러스 펜)인 경우
     */
    public static final int DEVICE_TYPE_INPUT_DEVICE            = 8;
    /**
     * 단말이 프린터인 경우
     */
    public static final int DEVICE_TYPE_PRINTER                 = 9;
    /**
     * 단말이 카메라(IP camera 등)인 경우
     */
    public static final int DEVICE_TYPE_CAMERA                  = 10;
    /**
     * 단말이 저장공간(Storage)인 경우
     */
    public static final int DEVICE_TYPE_STORAGE                 = 11;
    /**
     * 단말이 네트워크 장치(Router, AP 등)인 경우
     */
    public static final int DEVICE_TYPE_NETWORK_INFRASTRUCTURE  = 12;
    /**
     * 단말이 스마트TV인 경우
     */
    public static final int DEVICE_TYPE_TV                      = 13;
    /**
     * 단말이 모니터인 경우
     */
    public static final int DEVICE_TYPE_MONITOR                 = 14;
    /**
     * 단말이 디스플레이인 경우
     */
    public static final int DEVICE_TYPE_DISPLAY                 = 15;
    /**
     * 단말이 멀티미디어 장치(스마트TV, 셋탑박스, 게임 콘솔 등)인 경우
     */
    public static final int DEVICE_TYPE_MULTIMEDIA_DEVICE       = 16;
    /**
     * 단말이 스테레오 headset인 경우
     */
    public static final int DEVICE_TYPE_HEADSET                 = 17;
    /**
     * 단말이 스피커인 경우
     */
    public static final int DEVICE_TYPE_SPEAKER                 = 18;


    /**
     * 서비스 정보를 요청할 때 쓰이는 Action 명 (Intent)
     */
    public static final String LECCP_GET_SERVICE_INFO_ACTION = "com.lge.leccp.GET_SERVICE_INFO_ACTION";

    /**
     * 앱이 Leccp 로 서비스 정보와 연결 유무를 알리기 위해 보내는 Action 명 (Intent)
     */
    public static final String LECCP_SET_SERVICE_INFO_ACTION = "com.lge.leccp.SET_SERVICE_INFO_ACTION";

    /**
     * 앱이 서비스가 사용 되면 어떤 서비스를 어떤 앱이 쓰는지 용도로 보내는 Action 명 (Intent)
     */
    public static final String LECCP_USE_SERVICE_INFO_ACTION = "com.lge.leccp.use.USE_SERVICE_INFO_ACTION";

    /**
     * 앱의 Package 명을 넣을 때 쓰이는 문자열 (Intent)
     */
    public static final String EXTRA_SERVICE_INFO_PACKAGE_NAME = "packagName";

    /**
     * 앱의 service type 을 넣을 때 쓰이는 문자열 (Intent)
     */
    public static final String EXTRA_SERVICE_INFO_TYPE = "type";

    /**
     * 앱의 service id 를 넣을 때 쓰이는 문자열 (Intent)
     */
    public static final String EXTRA_SERVICE_INFO_ID = "id";

    /**
     * 앱의 service 연결 상태를 넣을 때 쓰이는 문자열 (Intent)
     */
    public static final String EXTRA_SERVICE_INFO_IS_ON = "isOn";



    /*
     * card action 요청 결과 알리는 callback 인 LeccpListener#onResponseAction(String, String, boolean, int) 에서
     * 뜻하는 바를 명시하기 위한 reason 상수
     */

    /**
     * card action 요청이 성공함
     */
    public static final int ACTION_REASON_SUCCESS               = 0;
    /**
     * card action 요청이 unspecified error
     */
    public static final int ACTION_REASON_UNKNOWN               = -1;
    /**
     * card action 요청 중 대상 card 를 찾지 못했음.
     * card 관련 요청 전에 해당 card id 가 {@link LeccpManager#getCard(String)}/
     * {@link LeccpManager#getCards()} 에 있는지 확인하여 없을 경우, {@link LeccpManager#startDiscovery()} 로 새로 디스커버리를 하도록 해야한다.
     */
    public static final int ACTION_REASON_NOT_FOUND             = -2;
    /**
     * card action 요청 중 등록 작업 실패
     */
    public static final int ACTION_REASON_REGISTRATION_FAIL     = -3;
    /**
     * card action 요청 중 D2D 연결 실패
     */
    public static final int ACTION_REASON_CONNECTION_FAIL       = -4;
    /**
     * card action 요청 중 컨텐츠가 유효하지 않음
     */
    public static final int ACTION_REASON_INVALID_CONTENT       = -5;
    /**
     * card action 요청 중 접근이 거절됨
     */
    public static final int ACTION_REASON_ACCESS_DENIED         = -6;
    /**
     * card action 요청 중 action 에 대해 지원하지 않음
     */
    public static final int ACTION_REASON_NOT_SUPPORTED_ACTION  = -7;
    /**
     * card action 요청 중 action 이 취소됨
     */
    public static final int ACTION_REASON_REQUEST_CANCELED      = -8;
    /**
     * card action 요청 중 해당 서비스 에러
     */
    public static final int ACTION_REASON_SERVICE_FAIL          = -9;


    /**
     * Leccp 의 BLE Server 의 turn BLE Server on/off 시 상태 변화를 나타내는 Intent 문자열
     */
    public static final String ACTION_BLE_SERVER_STATE_CHANGED  = "com.lge.leccp.ble.server.STATE_CHANGED";

    /**
     * Leccp 의 BLE Server 상태값을 넣을 때 쓰이는 문자열 (Intent)
     */
    public static final String EXTRA_STATE                      = "com.lge.leccp.extra.STATE";

    /**
     * Leccp 의 BLE Server 이전 상태값을 넣을 때 쓰이는 문자열 (Intent)
     */
    public static final String EXTRA_PREVIOUS_STATE             = "com.lge.leccp.extra.PREVIOUS_STATE";

    /**
     * Leccp 의 BLE Server 가 비활성화 상태
     */
    public static final int STATE_OFF                           = 10;

    /**
     * Leccp 의 BLE Server 가 활성화 되는 중 상태
     */
    public static final int STATE_TURNING_ON                    = 11;

    /**
     * Leccp 의 BLE Server 가 활성화 상태
     */
    public static final int STATE_ON                            = 12;

    /**
     * Leccp 의 BLE Server 가 비활성화 되는 중 상태
     */
    public static final int STATE_TURNING_OFF                   = 13;

    /**
     * Shared by all LeccpManager instances in the process. Every event is delivered to every
     * listener stored here, whichever instance registered it. Adds and removes synchronize on the
     * table itself.
     */
    private static Hashtable<Integer, LeccpListener> sListenerTable
            = new Hashtable<Integer, LeccpListener>();

    /**
     * Set once the listener stub is registered with the service; cleared when the service dies.
     */
    private static volatile boolean sServiceRegistered = false;

    /**
     * Switch for the Log.d traces. It is read once when the class loads, from
     * persist.service.main.enable. Any nonzero value turns tracing on, while 0 or an unset
     * property leaves it off. Error and warning logs are written either way.
     */
    public static boolean sIsLogServiceEnable = false;
    private ILeccpManager mILeccpManager = null;
    private ListenerHandler mHandler;
    /**
     * Holds events that arrive before mHandler exists. The listener thread empties it once, under
     * mMessageLock.
     */
    private BlockingQueue<Message> mTempMessageQueue = new LinkedBlockingQueue<>();
    /**
     * Guards the mHandler check together with mTempMessageQueue. A thread that takes this lock
     * after the drain also sees mHandler set, so no event can be queued after the queue has been
     * emptied.
     */
    private Object mMessageLock = new Object();

    static {
        // detect service log enable config value
        sIsLogServiceEnable =  (SystemProperties.getInt("persist.service.main.enable", 0) != 0)  ? true : false;
        // Logged once per process, when the class loads.
        Log.i(TAG, SUB_TAG + "LeccpManager version: " + VERSION_CODE);
    }


    /**
     * These codes travel as Message.what between onLeccpListener and onLeccpListenerMessage. Each
     * must be unique and have a matching case in the dispatch switch.
     */
    private static class LeccpListenerId {
        static final int ON_STATUS_CHANGED           = 0;
        static final int ON_BLE_SERVER_STATUS_CHANGED= 1;
        static final int ON_RESPONSE_ACTION          = 2;
        static final int ON_MY_CARD_ADDED            = 3;
        static final int ON_MY_CARD_REMOVED          = 4;
        static final int ON_CARD_ADDED               = 5;
        static final int ON_CARD_REMOVED             = 6;
        static final int ON_CARD_UPDATED             = 7;
        static final int ON_DEAD_LISTENER_CHECK      = 8;
    }

    /**
     * Delivers on the looper it was created on, which is the listener thread started by the
     * constructors.
     */
    private static class ListenerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            onLeccpListenerMessage(msg.what, msg.obj);
        }
    };

    /**
     * 어플리케이션에서 Leccp 로 부터 콜백을 받기 위한 리스너
     */
    public static abstract class LeccpListener {
        /**
         * Leccp 서비스 상태가 변경 되었을 때의 callback
         *
         * @param  status    the pointer to status information.
         */
        public void onStatusChanged(LeccpInfo.Status status) { }

        /**
         * Leccp 의 BLE Server 가 변경 되었을 때의 callback
         *
         * @param  isEnable true, if ble server is enable, otherwise false.
         */
        public void onBLEServerStatusChanged(final boolean isEnable) { }

        /**
         * card 가 추가 되었을 때의 callback
         *
         * @param  card    the pointer to card information.
         */
        public void onCardAdded(LeccpInfo.Card card) {}

        /**
         * card 가 변경 되었을 때의 callback
         *
         * @param  card    the pointer to card information.
         */
        public void onCardUpdated(LeccpInfo.Card card) {}

        /**
         * card 가 제거 되었을 때의 callback
         *
         * @param  cardId    card id.
         */
        public void onCardRemoved(final String cardId) {}

        /**
         * mycard 가 추가 되었을 때의 callback
         *
         * @param  card    the pointer to mycard information.
         */
        public void onMyCardAdded(LeccpInfo.Card card) {}

        /**
         * mycard 가 제거 되었을 때의 callback
         *
         * @param  cardId   card id.
         */
        public void onMyCardRemoved(final String cardId) {}

        /**
         * card action 수행후 결과 정보 보고 되었을 때의 callback
         *
         * @param  requestId the request id.
         * @param  cardId card id.
         * @param  result whether request action is success or not.
         * @param  reason reason for failure(if failed) or success(if succeeded).
         *
         * @see {@link LeccpManager#ACTION_REASON_SUCCESS}
         * @see {@link LeccpManager#ACTION_REASON_UNKNOWN}
         * @see {@link LeccpManager#ACTION_REASON_NOT_FOUND}
         * @see {@link LeccpManager#ACTION_REASON_REGISTRATION_FAIL}
         * @see {@link LeccpManager#ACTION_REASON_CONNECTION_FAIL}
         * @see {@link LeccpManager#ACTION_REASON_INVALID_CONTENT}
         * @see {@link LeccpManager#ACTION_REASON_ACCESS_DENIED}
         * @see {@link LeccpManager#ACTION_REASON_NOT_SUPPORTED_ACTION}
         * @see {@link LeccpManager#ACTION_REASON_REQUEST_CANCELED}
         * @see {@link LeccpManager#ACTION_REASON_SERVICE_FAIL}
         */
        public void onResponseAction(final String requestId, final String cardId, boolean result, int reason) {}

        /**
         * 등록된 리스너가 동작하는지 확인하기 위한 콜백
         */
        public void onDeadListenerCheck() {}

   }

    /**
     * Binder stub the service calls into. Its methods run on binder threads, so each one only
     * checks its arguments and passes the event to the listener thread through onLeccpListener. An
     * event missing its required argument is logged and dropped. Listeners therefore never receive
     * a null status, card, card id in the card callbacks, or requestId.
     */
    private ILeccpManagerListener mILeccpManagerListener =
            new ILeccpManagerListener.Stub() {

                @Override
                public void onStatusChanged(LeccpInfo.Status status) throws RemoteException {
                    if (status == null) {
                        Log.e(TAG, SUB_TAG + "onStatusChanged null parameter");
                        return;
                    }
                    if (sIsLogServiceEnable) {
                        Log.d(TAG, SUB_TAG + "onStatusChanged status: " + status);
                    }
                    onLeccpListener(LeccpListenerId.ON_STATUS_CHANGED, status);
                }

                @Override
                public void onResponseAction(String requestId, String cardId, boolean result, int reason) throws RemoteException {
                    if (requestId == null) {
                        Log.e(TAG, SUB_TAG + "onResponseAction null parameter");
                        return;
                    }
                    if (sIsLogServiceEnable) {
                        Log.d(TAG, SUB_TAG + "onResponseAction requestId: " + requestId
                                + ", cardId: " + cardId
                                + " ,result: " + result
                                + " ,reason: " + reason);
                    }
                    onLeccpListener(LeccpListenerId.ON_RESPONSE_ACTION, requestId, cardId, result, reason);
                }

                @Override
                public void onMyCardRemoved(String cardId) throws RemoteException {
                    if (cardId == null) {
                        Log.e(TAG, SUB_TAG + "onMyCardRemoved null parameter");
                        return;
                    }
                    if (sIsLogServiceEnable) {
                        Log.d(TAG, SUB_TAG + "onMyCardRemoved: " + cardId);
                    }
                    onLeccpListener(LeccpListenerId.ON_MY_CARD_REMOVED, cardId);
                }

                @Override
                public void onMyCardAdded(LeccpInfo.Card card) throws RemoteException {
                    if (card == null) {
                        Log.e(TAG, SUB_TAG + "onMyCardAdded null parameter");
                        return;
                    }
                    if (sIsLogServiceEnable) {
                        Log.d(TAG, SUB_TAG + "onMyCardAdded card: " + card);
                    }
                    onLeccpListener(LeccpListenerId.ON_MY_CARD_ADDED, card);
                }

                @Override
                public void onCardRemoved(String cardId) throws RemoteException {
                    if (cardId == null) {
                        Log.e(TAG, SUB_TAG + "onCardRemoved null parameter");
                        return;
                    }
                    if (sIsLogServiceEnable) {
                        Log.d(TAG, SUB_TAG + "onCardRemoved cardId: " + cardId);
                    }
                    onLeccpListener(LeccpListenerId.ON_CARD_REMOVED, cardId);
                }

                @Override
                public void onCardAdded(LeccpInfo.Card card) throws RemoteException {
                    if (card == null) {
                        Log.e(TAG, SUB_TAG + "onCardAdded null parameter");
                        return;
                    }
                    if (sIsLogServiceEnable) {
                        Log.d(TAG, SUB_TAG + "onCardAdded card: " + card);
                    }
                    onLeccpListener(LeccpListenerId.ON_CARD_ADDED, card);
                }

                @Override
                public void onCardUpdated(LeccpInfo.Card card) throws RemoteException {
                    if (card == null) {
                        Log.e(TAG, SUB_TAG + "onCardUpdated null parameter");
                        return;
                    }
                    if (sIsLogServiceEnable) {
                        Log.d(TAG, SUB_TAG + "onCardUpdated card: " + card);
                    }
                    onLeccpListener(LeccpListenerId.ON_CARD_UPDATED, card);
                }

                @Override
                public void onBLEServerStatusChanged(boolean isEnable) throws RemoteException {
                    if (sIsLogServiceEnable) {
                        Log.d(TAG, SUB_TAG + "onBLEServerStatusChanged: " + isEnable);
                    }
                    // isEnable is boxed into the args array and unboxed again by the Boolean cast
                    // in onLeccpListenerMessage.
                    onLeccpListener(LeccpListenerId.ON_BLE_SERVER_STATUS_CHANGED, isEnable);
                }

                @Override
                public void onDeadListenerCheck() throws RemoteException {
                    if (sIsLogServiceEnable) {
                        Log.d(TAG, SUB_TAG + "onDeadListenerCheck");
                    }
                    // Passes no arguments, so args is an empty array and the dispatcher reads
                    // nothing from it.
                    onLeccpListener(LeccpListenerId.ON_DEAD_LISTENER_CHECK);
                }

            };

    /**
     * 주어진 ILeccpManager 로 instance 생성
     * @param  binder ILeccpManager 객체
     * @hide
     */
    public LeccpManager(ILeccpManager binder) {
        // The given binder is used as is. getService will neither look it up nor attach a death
        // recipient to it.
        mILeccpManager = binder;
        // Each instance starts its own looper thread for callback delivery. The thread stays alive
        // for as long as its looper loops.
        Thread listener = new Thread() {
            public void run() {
                Looper.prepare();
                // The handler is created on this thread after Looper.prepare, so it binds to this
                // thread's looper. Every LeccpListener callback therefore runs on this thread, not
                // on a binder thread or on the thread that registered the listener.
                mHandler = new ListenerHandler();
                // Events that arrived before mHandler existed were parked in mTempMessageQueue.
                // They are drained here under mMessageLock so that onLeccpListener cannot add to
                // the queue while it is being emptied. Replayed messages keep their arrival order.
                synchronized (mMessageLock) {
                    while(!mTempMessageQueue.isEmpty()) {
                        Message msg = mTempMessageQueue.poll();
                        mHandler.sendMessage(msg);
                    }
                    mTempMessageQueue.clear();
                }
                Looper.loop();
            }
        };

        listener.setName(TAG + "Thread");
        listener.start();
    }

    /**
     * LECCP 서비스를 이용하기 위한 instance 획득
     */
    LeccpManager(Context context) {
        // context is not used here. The service is fetched by getService on the first call that
        // needs it.
        Thread listener = new Thread() {
            public void run() {
                Looper.prepare();
                mHandler = new ListenerHandler();
                synchronized (mMessageLock) {
                    while(!mTempMessageQueue.isEmpty()) {
                        Message msg = mTempMessageQueue.poll();
                        mHandler.sendMessage(msg);
                    }
                    mTempMessageQueue.clear();
                }
                Looper.loop();
            }
        };

        listener.setName(TAG + "Thread");
        listener.start();
    }

    /**
     * Looks up the service by SERVICE_NAME on first use and caches it. A death recipient clears
     * the cache when the service dies, so the next call looks the service up again. If linking
     * fails, the cache is cleared at once and this call returns null. A binder given to the public
     * constructor is already cached, so it is never looked up or linked here.
     */
    private final ILeccpManager getService() {
        if (mILeccpManager == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            // asInterface yields null when no service is registered under SERVICE_NAME. Callers
            // then log and return their failure value.
            mILeccpManager = ILeccpManager.Stub.asInterface(b);
            if (mILeccpManager != null) {
                try {
                    mILeccpManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            // Runs on a binder thread and clears the cached interface and the
                            // registration flag. The entries in sListenerTable are left as they are.
                            mILeccpManager = null;
                            sServiceRegistered = false;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    mILeccpManager = null;
                }
            }
        }

        return mILeccpManager;
    }

    /**
     * 서비스의 event listener의 등록을 하는 함수.
     * 리스너 객체는 Leccp 리스너 abstract class 을 상속한
     * 객체를 등록하며, Leccp 서비스로부터 상태 변경정보 등을 획득할 수 있다.
     *
     * @param listener 상태 변경 정보를 수신하기 위한 LeccpListener.
     * @see #unregister(LeccpListener)
     */
    public void register(final LeccpListener listener) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "register get service fail");
            return;
        }

        // The service is checked first, so when no service is available a null listener is
        // reported as a service failure.
        if (listener == null) {
            Log.e(TAG, SUB_TAG + "register null parameter");
            return;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "register listener: " + listener.hashCode() + ", size: " + sListenerTable.size());
        }
        // A listener added to an empty table, or while no registration with the current service
        // exists, registers mILeccpManagerListener with the service, keyed by this process id.
        // Other listeners just join the table and share that one binder registration.
        synchronized (sListenerTable) {
            if (sListenerTable.isEmpty() || !sServiceRegistered) {
                try {
                    service.register(mILeccpManagerListener, Process.myPid());
                    sServiceRegistered = true;
                } catch (Exception e) {
                    Log.e(TAG, SUB_TAG + "register: " + e.getMessage());
                }
            }
            // The key is the listener's hashCode. Registering the same listener again replaces its
            // entry instead of adding a second one. unregister finds an entry by that same hash.
            sListenerTable.put(listener.hashCode(), listener);
        }
    }


    /**
     * 서비스의 event listener의 등록을 해제하는 함수.
     *
     * @param listener the {@link LeccpListener} to stop notifications for
     * @see #register(LeccpListener)
     */
    public void unregister(LeccpListener listener) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "unregister get service fail");
            return;
        }
        if (listener == null) {
            Log.e(TAG, SUB_TAG + "unregister listener is null");
            return;
        }

        // Removal, the emptiness check and the service unregister happen under one lock, so a
        // concurrent register cannot run between them.
        synchronized (sListenerTable) {
            LeccpListener ret = sListenerTable.remove(listener.hashCode());
            if (ret != null) {
                if (sIsLogServiceEnable) {
                    Log.d(TAG, SUB_TAG + "unregister listener: " + listener.hashCode() + ", size: " + sListenerTable.size());
                }
            }
            else {
                Log.w(TAG, SUB_TAG + "unregister listener not in sListenerTable: " + listener.hashCode());
            }

            if (!sListenerTable.isEmpty()) {
                // The remaining keys are collected only for the debug log.
                StringBuilder remainListener = new StringBuilder();
                Iterator<Integer> listenerKeySet = sListenerTable.keySet().iterator();
                while (listenerKeySet.hasNext()) {
                    remainListener.append(" " + listenerKeySet.next().toString());
                }
                if (sIsLogServiceEnable) {
                    Log.d(TAG, SUB_TAG + "unregister remain listener: " + remainListener);
                }
            }
            else {
                // The last listener is gone, so the process registration with the service is
                // dropped by pid. A later register creates it again.
                try {
                    service.unregister(Process.myPid());
                } catch (Exception e) {
                    Log.e(TAG, SUB_TAG + "unregister: " + e.getMessage());
                }
            }
        }
    }

    private void onLeccpListener(int listenerId, Object... args) {
        // Service callbacks can arrive before the listener thread has created mHandler. In that
        // case the event is wrapped in a plain Message and queued, and the listener thread resends
        // it later. Once mHandler is set it is never cleared, so from then on events go straight
        // to the handler.
        synchronized (mMessageLock) {
            if (mHandler == null) {
                Message tempMessage = new Message();
                tempMessage.what = listenerId;
                tempMessage.obj = args;
                mTempMessageQueue.add(tempMessage);
                return;
            }
        }
        Message msg = mHandler.obtainMessage(listenerId, args);
        mHandler.sendMessage(msg);
    }

    private static void onLeccpListenerMessage(int listenerId, Object argList) {
        Object[] args = (Object[])argList;
        // Runs on the listener thread. Each event is handed to every listener in sListenerTable,
        // in the table's enumeration order.
        Enumeration<LeccpListener> functions = sListenerTable.elements();
        while(functions.hasMoreElements()) {
            LeccpListener func = null;
            // If fetching the next listener throws, delivery of this event stops, and the
            // remaining listeners do not receive it.
            try {
                func = functions.nextElement();
            } catch (Exception e) {
                Log.e(TAG, SUB_TAG + "onDlnaListenerMessage exceptional case: " + e.getMessage());
                return;
            }
            // An id that matches no case is silently ignored. The layout of args must match what
            // the stub passed to onLeccpListener for that id.
            switch (listenerId) {
                case LeccpListenerId.ON_STATUS_CHANGED:
                    func.onStatusChanged((LeccpInfo.Status)args[0]);
                    break;
                case LeccpListenerId.ON_BLE_SERVER_STATUS_CHANGED:
                    func.onBLEServerStatusChanged((Boolean)args[0]);
                    break;
                case LeccpListenerId.ON_RESPONSE_ACTION:
                    // The casts follow the order used at the ON_RESPONSE_ACTION call site:
                    // requestId, cardId, result as a boxed Boolean, and reason as a boxed Integer.
                    func.onResponseAction((String)args[0], (String)args[1], (Boolean)args[2], (Integer)args[3]);
                    break;
                case LeccpListenerId.ON_MY_CARD_ADDED:
                    func.onMyCardAdded((LeccpInfo.Card)args[0]);
                    break;
                case LeccpListenerId.ON_MY_CARD_REMOVED:
                    func.onMyCardRemoved((String)args[0]);
                    break;
                case LeccpListenerId.ON_CARD_ADDED:
                    func.onCardAdded((LeccpInfo.Card)args[0]);
                    break;
                case LeccpListenerId.ON_CARD_REMOVED:
                    func.onCardRemoved((String)args[0]);
                    break;
                case LeccpListenerId.ON_CARD_UPDATED:
                    func.onCardUpdated((LeccpInfo.Card)args[0]);
                    break;
                case LeccpListenerId.ON_DEAD_LISTENER_CHECK:
                    func.onDeadListenerCheck();
                    break;
            }
        }
    }

    /**
     * Leccp 서비스의 상태를 획득한다.
     *
     * @return {status 정보}
     * @see {@link com.lge.systemservice.core.LeccpInfo.Status}
     */
    public LeccpInfo.Status getStatus() {
        ILeccpManager service = getService();
        // Returns null when the service is unavailable or when the call throws.
        if (service == null) {
            Log.e(TAG, SUB_TAG + "unregister get service fail");
            return null;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "getStatus");
        }
        LeccpInfo.Status ret = null;
        try {
            ret = service.getStatus();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getStatus: " + e.getMessage());
        }
        return ret;
    }

    /**
     * Leccp 의 BLE Server 활성화 여부 획득한다.
     *
     * @return {true if ble server is enable}
     */
    public boolean isBLEServerEnabled(){
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "isBLEServerEnabled get service fail");
            return false;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "isBLEServerEnabled");
        }
        try {
            // false covers a disabled server, a missing service and a failed call alike.
            return service.isBLEServerEnabled();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "isBLEServerEnabled: " + e.getMessage());
        }
        return false;
    }

    /**
     * Leccp 의 BLE Server 상태값을 획득한다.
     *
     * @return BLE Server 상태값, 실패 시 {@link #STATE_OFF}
     */
    public int getBLEServerState() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "getBLEServerState get service fail");
            // STATE_OFF doubles as the failure value. A missing service or a failed call therefore
            // reads the same as a server that is off.
            return STATE_OFF;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "getBLEServerState");
        }
        try {
            return service.getBLEServerState();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getBLEServerState: " + e.getMessage());
        }
        return STATE_OFF;
    }

    /**
     * Leccp ble server 를 on/off 한다.
     * LeccpListener 의 onBLEServerStatusChanged(boolean) 를 통해
     * 결과를 콜백 받을 수 있다.
     *
     * @param enable true(turn ble-server-enable) 또는 false(turn ble-server-disable).
     * @see {@link #isBLEServerEnabled()}
     */
    public void setBLEServerEnabled(boolean enable) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "setBLEServerEnabled get service fail");
            return;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "setBLEServerEnabled isEnabled: " + enable);
        }
        try {
            service.setBLEServerEnabled(enable);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "setBLEServerEnabled: " + e.getMessage());
        }
    }

    /**
     * discovery를 시작한다.
     *
     * @see {@link #stopDiscovery()}
     */
    public void startDiscovery() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "startDiscovery get service fail");
            return;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "startDiscovery");
        }
        try {
            service.startDiscovery();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "startDiscovery: " + e.getMessage());
        }

    }

    /**
     * discovery를 하는데, 용도에 맞는 instant service 를 지정해서 구동한다.
     *
     * @param serviceTypes instant service 형태 배열
     * @see {@link #stopDiscovery()}
     * @see {@link #SERVICE_TYPE_BLUETOOTH}
     * @see {@link #SERVICE_TYPE_MIRACAST}
     * @see {@link #SERVICE_TYPE_CROMECAST}
     * @see {@link #SERVICE_TYPE_QPAIR}
     * @see {@link #SERVICE_TYPE_WATCH_MANAGER}
     * @see {@link #SERVICE_TYPE_ANDROID_WEAR}
     */
    public void startDiscovery(List<Integer> serviceTypes) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "startDiscovery get service fail");
            return;
        }

        // A null or empty list falls back to the unfiltered startDiscovery().
        if ((serviceTypes == null) || (serviceTypes.isEmpty())) {
            startDiscovery();
            return;
        }

        StringBuilder log = new StringBuilder();
        // Unboxes the list into the int array the service takes. For example, [0, 2] becomes {0,
        // 2}, which asks for Bluetooth and Miracast.
        int[] serviceTypeArray = new int[serviceTypes.size()];
        for (int i = 0; i < serviceTypes.size(); i++) {
            log.append(" " + serviceTypes.get(i));
            serviceTypeArray[i] = serviceTypes.get(i);
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "startDiscovery serviceTypes: " + log);
        }
        try {
            service.startDiscoveryWithServices(serviceTypeArray);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "startDiscovery: " + e.getMessage());
        }
    }

    /**
     * discovery를 중지한다.
     *
     * @see {@link #startDiscovery()}
     */
    public void stopDiscovery() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "stopDiscovery get service fail");
            return;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "stopDiscovery");
        }
        try {
            service.stopDiscovery();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "stopDiscovery: " + e.getMessage());
        }

    }

    /**
     * 특정 서비스에 대한 discovery 를 요청한다
     *
     * @param serviceType 서비스 타입
     * @see {@link #SERVICE_TYPE_BLUETOOTH}
     * @see {@link #SERVICE_TYPE_MIRACAST}
     * @see {@link #SERVICE_TYPE_CROMECAST}
     * @see {@link #SERVICE_TYPE_QPAIR}
     * @see {@link #SERVICE_TYPE_WATCH_MANAGER}
     * @see {@link #SERVICE_TYPE_ANDROID_WEAR}
     *
     */
    public void discoverService(final int serviceType) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "discoverService get service fail");
            return;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "discoverService serviceType: " + serviceType);
        }
        try {
            service.discoverService(serviceType);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "discoverService: " + e.getMessage());
        }

    }

    /**
     * 모든 card 를 획득한다.
     *
     * @return 카드 리스트
     * @see com.lge.systemservice.core.LeccpInfo.Card
     */
    public List<LeccpInfo.Card> getCards() {
        // null means the service is unavailable or the call failed. It is not the same as an empty
        // list of cards.
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "getCards get service fail");
            return null;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "getCards");
        }
        List<LeccpInfo.Card> ret = null;
        try {
            ret = service.getCards();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getCards: " + e.getMessage());
        }
        return ret;
    }

    /**
     * 지정된 card 를 획득한다.
     *
     * @param cardId 획득할 카드의 id
     * @return 지정된 카드 정보
     * @see com.lge.systemservice.core.LeccpInfo.Card
     */
    public LeccpInfo.Card getCard(final String cardId) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "getCards get service fail");
            return null;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "getCard cardId: " + cardId);
        }
        LeccpInfo.Card ret = null;
        try {
            ret = service.getCard(cardId);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getCard: " + e.getMessage());
        }
        return ret;
    }

    /**
     * 본인 기기의 card 를 모두 획득
     *
     * @return 내 기기의 모든 카드를 반환한다
     * @see com.lge.systemservice.core.LeccpInfo.Card
     */
    public List<LeccpInfo.Card> getMyCards() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "getMyCards get service fail");
            return null;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "getMyCards");
        }
        List<LeccpInfo.Card> ret = null;
        try {
            ret = service.getMyCards();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getMyCards: " + e.getMessage());
        }
        return ret;
    }

    /**
     * 본인 기기의 card 를 획득한다.
     *
     * @param cardId 획득할 카드의 id
     * @return 지정된 카드 정보
     * @see com.lge.systemservice.core.LeccpInfo.Card
     */
    public LeccpInfo.Card getMyCard(final String cardId) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "getMyCard get service fail");
            return null;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "getMyCard cardId: " + cardId);
        }
        LeccpInfo.Card ret = null;
        try {
            ret = service.getMyCard(cardId);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getMyCard: " + e.getMessage());
        }
        return ret;
    }

    /**
     * my-card 를 추가한다. 이때 callback{@link LeccpListener#onMyCardAdded(LeccpInfo.Card)}
     * 로 Leccp 에서 관리되는 my-card 정보를 알려주게 된다.
     *
     * @param cardId my-card 로 만들 card id
     * @return whether register my-card is success or not.
     * @see com.lge.systemservice.core.LeccpInfo.Card
     */
    public boolean addMyCard(final String cardId) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "addMyCard get service fail");
            return false;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "addMyCard cardId: " + cardId);
        }
        // false covers a refusal by the service as well as a missing service or a failed call.
        try {
            return service.addMyCard(cardId);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "addMyCard: " + e.getMessage());
        }
        return false;
    }

    /**
     * my-card 를 삭제한다.
     *
     * @param cardId my-card id
     * @return whether delete my-card is success or not.
     * @see com.lge.systemservice.core.LeccpInfo.Card
     */
    public boolean removeMyCard(final String cardId) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "removeMyCard get service fail");
            return false;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "removeMyCard cardId: " + cardId);
        }
        try {
            return service.removeMyCard(cardId);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "removeMyCard: " + e.getMessage());
        }
        return false;
    }

    /**
     * 모든 my-card 를 삭제한다.
     *
     * @return whether clear my-card is success or not.
     * @see com.lge.systemservice.core.LeccpInfo.Card
     */
    public boolean clearMyCard() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "clearMyCard get service fail");
            return false;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "clearMyCard");
        }
        try {
            return service.clearMyCard();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "clearMyCard: " + e.getMessage());
        }
        return false;
    }

    /**
     * Action 실행을 수행한다. Action 수행후 결과정보를
     * callback{@link LeccpListener#onResponseAction(String, String, boolean, int)}로
     * LECCP 에서 알려 주게 된다.
     *
     * @param cardId cardId card id (출발지 card)
     * @param data the pointer to action request data
     * @return requestId.
     * @see {@link com.lge.systemservice.core.LeccpInfo.ActionRequest}
     */
    public String requestAction(final String cardId, LeccpInfo.ActionRequest data) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "requestAction get service fail");
            return null;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "requestAction cardId: " + cardId);
        }
        try {
            // The returned requestId is the value later passed to onResponseAction, so it can be
            // used to match the result to this request. null means the request was never
            // delivered.
            return service.requestAction(cardId, data);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "requestAction: " + e.getMessage());
            return null;
        }
    }

    /**
     * friend check 기능 사용 여부를 설정한다.
     *
     * @param enabled true if friend check feature is enable, otherwise false.
     * @see {@link #isFriendCheck()}
     */
    public void setFriendCheck(final boolean enabled) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "setFriendCheck get service fail");
            return;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "setFriendCheck enabled: " + enabled);
        }
        try {
            service.setFriendCheck(enabled);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "setFriendCheck: " + e.getMessage());
        }
    }

    /**
     * friend check 기능 사용 여부를 획득한다.
     *
     * @return true if friend check feature is enable, otherwise false.
     * @see {@link #setFriendCheck(boolean)}
     */
    public boolean isFriendCheck() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "isFriendCheck get service fail");
            return false;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "isFriendCheck");
        }
        try {
            return service.isFriendCheck();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "isFriendCheck: " + e.getMessage());
        }
        return false;
    }

    /**
     * Phone speaker enabled 여부 획득한다.
     *
     * @return {true if phone speaker enable}
     */
    public boolean isPhoneSpeakerEnabled(){
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "isPhoneSpeakerEnabled get service fail");
            return false;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "isPhoneSpeakerEnabled");
        }
        try {
            return service.isPhoneSpeakerEnabled();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "isPhoneSpeakerEnabled: " + e.getMessage());
        }
        return false;
    }

    /**
     * Phone speaker 사용 여부를 설정하는 메소드
     *
     * @param isEnabled Phone Speaker 상태를 설정하기 위한 값
     */
    public void setPhoneSpeakerEnabled(boolean isEnabled) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "setPhoneSpeakerEnabled get service fail");
            return;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "setPhoneSpeakerEnabled isEnabled: " + isEnabled);
        }
        try {
            service.setPhoneSpeakerEnabled(isEnabled);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "setPhoneSpeakerEnabled: " + e.getMessage());
        }
    }

    /**
     * 서비스 연결 정보를 Leccp 로 알리기 위한 설정값 셋팅
     *
     * @param context intent context 필요
     * @param packageName 서비스 사용앱의 패키지 이름
     * @param type 사용중인 서비스 종류
     * @param id 사용중인 서비스와 연결 성공한 디바이스 id (nullable)
     * @param isOn 서비스가 연결되어 있는지에 대한 유무,
     *             true(connected) 또는 false(disconnected).
     */
    public static void responseGetServiceInfo(final Context context, final String packageName,
                                              final int type, final String id, final boolean isOn) {

        // A null context or package name is logged and the broadcast is skipped. id may be null,
        // and it is then sent as a null extra.
        if ((context == null) || (packageName == null)) {
            Log.e(TAG, SUB_TAG + "responseGetServiceInfo has null context");
            return;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "responseGetServiceInfo packageName: " + packageName
                    + ", serviceType: " + type + ", serviceId: " + id + ", isOn: " + isOn);
        }
        Intent intent = new Intent(LECCP_SET_SERVICE_INFO_ACTION);
        // The intent is limited to the com.lge.leccp package, so only that package receives the
        // service-info reply.
        intent.setPackage("com.lge.leccp");
        intent.putExtra(EXTRA_SERVICE_INFO_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_SERVICE_INFO_TYPE, type);
        intent.putExtra(EXTRA_SERVICE_INFO_ID, id);
        intent.putExtra(EXTRA_SERVICE_INFO_IS_ON, isOn);
        context.sendBroadcast(intent);
    }

    /**
     * 사용된 서비스 정보를 알리기 위한 broadcast 전송
     *
     * @param context intent context 필요
     * @param packageName 서비스 사용앱의 패키지 이름
     * @param type 사용중인 서비스 종류
     * @param id 사용중인 서비스와 연결 성공한 디바이스 id (nullable)
     */
    public static void sendUsedServiceInfo(final Context context, final String packageName,
                                           final int type, final String id) {
        // A null context or package name is logged and nothing is sent. id may be null.
        if ((context == null) || (packageName == null)) {
            Log.e(TAG, SUB_TAG + "sendUsedServiceInfo has null context");
            return;
        }

        if (sIsLogServiceEnable) {
            Log.d(TAG, SUB_TAG + "sendUsedServiceInfo packageName: " + packageName
                    + ", serviceType: " + type + ", serviceId: " + id);
        }
        // No target package is set here, unlike in responseGetServiceInfo. Any receiver registered
        // for this action gets the broadcast.
        Intent intent = new Intent(LECCP_USE_SERVICE_INFO_ACTION);
        intent.putExtra(EXTRA_SERVICE_INFO_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_SERVICE_INFO_TYPE, type);
        intent.putExtra(EXTRA_SERVICE_INFO_ID, id);
        context.sendBroadcast(intent);
    }

}
