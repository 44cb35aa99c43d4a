/*
 * Checks that ANfcAdapter's around advice recovers from a dead NFC service. The first call goes to
 * a binder whose getState throws DeadObjectException, and the advice must repeat the call on the
 * recovered service. The NFC object from NfcBluetoothStandIns is preset to STATE_TURNING_OFF. The
 * retried call must return that state, and that object must end up in NfcAdapter.sService.
 */
package android.nfc;

import static org.junit.Assert.*;

import android.os.DeadObjectException;
import nfcbluetooth.NfcBluetoothStandIns;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import testsupport.Aspects;

@RunWith(RobolectricTestRunner.class)
public class ANfcAdapterTest {
    /**
     * A service whose every getState call fails as if its process had died.
     */
    private final INfcAdapter dead = new INfcAdapter.Default() {
        @Override
        public int getState() throws android.os.RemoteException {
            throw new DeadObjectException();
        }
    };

    @Test
    public void callIsRetriedOnceOnTheRecoveredService() throws Throwable {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        NfcBluetoothStandIns.NFC.state = NfcAdapter.STATE_TURNING_OFF;

        // The closure reads its target from args[1], so a retry that swaps that argument reaches
        // the new service; the initial arguments are the adapter and the dead binder.
        Object state = new ANfcAdapter().aroundServiceCall(dead, adapter,
                Aspects.proceeding(args -> ((INfcAdapter) args[1]).getState(), adapter, dead));

        assertEquals(NfcAdapter.STATE_TURNING_OFF, state);
        assertSame(NfcBluetoothStandIns.NFC, NfcAdapter.sService);
    }
}
