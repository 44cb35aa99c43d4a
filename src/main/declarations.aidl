parcelable android.os.Bundle;
interface android.net.IePDGStateListener;
parcelable android.net.DataSchedulerAppInfo;
parcelable android.net.DataSchedulerPolicy;
parcelable com.lge.wifi.impl.WifiExtInfo;
