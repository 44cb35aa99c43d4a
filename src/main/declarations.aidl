parcelable android.os.Bundle;
parcelable com.lge.bnr.model.BNRFailItem;
parcelable com.lge.bnr.model.BNRZipByteData;
parcelable android.bluetooth.BluetoothDevice;
