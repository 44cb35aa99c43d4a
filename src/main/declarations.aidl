parcelable android.os.Bundle;
interface com.lge.wfds.IWfdsEventListener;
parcelable android.os.Messenger;
