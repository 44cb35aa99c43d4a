parcelable android.os.Bundle;
parcelable android.bluetooth.BluetoothDevice;
