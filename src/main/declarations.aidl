parcelable android.os.Bundle;
interface com.lge.systemservice.core.IWfdServiceListener;
interface com.lge.systemservice.core.IWfdMediaCmdListener;
interface com.lge.systemservice.core.IGlanceViewManagerCallback;
interface com.lge.systemservice.core.IQuickToolsManagerCallback;
parcelable android.net.RouteInfo;
