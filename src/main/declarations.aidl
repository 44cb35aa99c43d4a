parcelable android.os.Bundle;
parcelable android.bluetooth.BluetoothDevice;
parcelable android.nfc.cardemulation.ApduServiceInfo;
