/*
 * Wraps INfcAdapter calls made inside NfcAdapter or NfcActivityManager so that a RemoteException
 * is logged, the owning adapter attempts service recovery, and the call is repeated once on
 * NfcAdapter.sService.
 */
package android.nfc;

import android.os.RemoteException;
import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Retries an INfcAdapter call once with the recovered service after a RemoteException.
 */
@Aspect
public class ANfcAdapter {
    private static final String TAG = "ANfcAdapter.aj";

    @Around(value = "(call(* INfcAdapter.*(..)) && (target(service) && (this(thisObject) && (within(NfcAdapter) || within(NfcActivityManager)))))", argNames = "service,thisObject")
    public Object aroundServiceCall(INfcAdapter service, Object thisObject, ProceedingJoinPoint pjp) throws Throwable {
        // Without a calling instance no adapter can recover, so the call runs once.
        if (thisObject == null) {
            return pjp.proceed(new Object[]{thisObject, service});
        }
        NfcAdapter adapter = (thisObject instanceof NfcAdapter) ? (NfcAdapter) thisObject : ((NfcActivityManager) thisObject).mAdapter;
        try {
            return pjp.proceed(new Object[]{thisObject, service});
        } catch (RemoteException e) {
            Log.d(TAG, "RemoteException : ", e);
            adapter.attemptDeadServiceRecovery(e);
            // A second RemoteException is not caught and reaches the caller.
            return pjp.proceed(new Object[]{thisObject, NfcAdapter.sService});
        }
    }
}
