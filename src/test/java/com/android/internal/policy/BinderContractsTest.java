/*
 * Checks that each vendor AIDL interface's Proxy and Stub agree on transaction codes and argument
 * order. Each call goes through a Proxy whose binder forwards every transaction to a real Stub.
 * Each Stub method appends a string to the shared calls list, and the list is compared with the
 * exact expected sequence, so a lost, reordered or misread argument changes the result.
 */
package com.android.internal.policy;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.android.internal.policy.IKeyguardStateCallback;
import com.lge.internal.statusbar.IStatusBarEx;
import com.lge.systemservice.core.ISmartCoverCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderContractsTest {
    /**
     * One entry per call, in arrival order. JUnit makes a new instance for each test, so entries
     * never carry over between tests.
     */
    private final List<String> calls = new ArrayList<>();

    /** A binder in another process: the Stub's asInterface gives its Proxy, which parcels each call. */
    private static IBinder remote(Binder stub) {
        // A separate Binder has no local interface attached, so asInterface cannot find the Stub
        // and returns a Proxy.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // transact makes the Stub's onTransact unpack the parcel, as a remote call would.
                // Its result becomes the Proxy's result.
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void keyguardAndCoverCallsReachTheImplementation() throws Exception {
        IKeyguardServiceEx keyguard = IKeyguardServiceEx.Stub.asInterface(remote(new IKeyguardServiceEx.Stub() {
            // Callbacks are logged only as non-null, which shows the binder argument survived the
            // parcel.
            @Override public void removeStateMonitorCallback(IKeyguardStateCallback c) { calls.add("remove:" + (c != null)); }
            @Override public void addStateMonitorCallbackEx(IKeyguardStateCallbackEx c) { calls.add("addEx:" + (c != null)); }
            @Override public void removeStateMonitorCallbackEx(IKeyguardStateCallbackEx c) { calls.add("removeEx"); }
            @Override public void doKeyguardUnlockDisabled(boolean disable, String pkg) { calls.add("unlock:" + disable + ":" + pkg); }
        }));
        // An empty callback Stub is enough, since only its binder is sent.
        keyguard.addStateMonitorCallbackEx(new IKeyguardStateCallbackEx.Stub() { });
        keyguard.doKeyguardUnlockDisabled(true, "com.example");
        ISmartCoverViewManagerService cover = ISmartCoverViewManagerService.Stub.asInterface(remote(
                new ISmartCoverViewManagerService.Stub() {
                    @Override public boolean isShowing() { return true; }
                    @Override public void onCoverStateChanged(int closed) { calls.add("state:" + closed); }
                    @Override public void onCoverTypeChanged(int type) { }
                    @Override public void onScreenTurnedOff(int why) { }
                    @Override public void onScreenTurnedOn() { }
                    @Override public void onSystemReady() { }
                    @Override public void setCurrentUser(int userId) { calls.add("user:" + userId); }
                    @Override public void onBootCompleted() { }
                    @Override public void onCoverHide() { }
                    @Override public void onCoverShow() { }
                }));
        // isShowing checks the reply direction: the boolean comes back through the reply parcel.
        assertTrue(cover.isShowing());
        cover.onCoverStateChanged(1);
        cover.setCurrentUser(10);
        // isShowing records nothing, so only four entries are expected.
        assertEquals(List.of("addEx:true", "unlock:true:com.example", "state:1", "user:10"), calls);
    }

    @Test
    public void statusBarAndCoverCallbackCallsReachTheImplementation() throws Exception {
        IStatusBarEx bar = IStatusBarEx.Stub.asInterface(remote(new IStatusBarEx.Stub() {
            @Override public void disableNaviBtn(int flag) { calls.add("navi:" + flag); }
            @Override public void notifyNavigationBarColor(int color) { calls.add("color:" + color); }
            @Override public void setIconShift() { calls.add("shift"); }
        }));
        bar.disableNaviBtn(3);
        // 0xFF000000 is a negative int. The expected string uses the same expression, so both
        // sides print it the same way.
        bar.notifyNavigationBarColor(0xFF000000);
        bar.setIconShift();
        // The cover callback goes through the same forwarding binder, checking both of its one-int
        // methods.
        ISmartCoverCallback callback = ISmartCoverCallback.Stub.asInterface(remote(new ISmartCoverCallback.Stub() {
            @Override public void onStateChanged(int state) { calls.add("cover:" + state); }
            @Override public void onTypeChanged(int type) { calls.add("type:" + type); }
        }));
        callback.onStateChanged(1);
        callback.onTypeChanged(2);
        assertEquals(List.of("navi:3", "color:" + 0xFF000000, "shift", "cover:1", "type:2"), calls);
    }
}
