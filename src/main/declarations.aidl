parcelable android.os.Bundle;
parcelable android.graphics.Rect;
interface android.view.IWindowSession;
interface android.view.IWindow;
parcelable android.content.pm.UserInfo;
