package android.view;

/**
 * The woven framework's accessors of View and View.AttachInfo (ajc$get/ajc$set), which android-all
 * lacks. Same package as View, so package-private and protected members are reached directly; the
 * attach info travels as Object because its type is not public.
 */
public final class ViewShim {
    public static final String VIEW_LOG_TAG = View.VIEW_LOG_TAG;

    public static Object ajc$get$mAttachInfo(View view) {
        return view.mAttachInfo;
    }

    public static ViewParent ajc$get$mParent(View view) {
        return view.mParent;
    }

    public static void ajc$set$mLayoutParams(View view, ViewGroup.LayoutParams params) {
        view.mLayoutParams = params;
    }

    public static IWindowSession ajc$get$mSession(Object attachInfo) {
        return ((View.AttachInfo) attachInfo).mSession;
    }

    public static IWindow ajc$get$mWindow(Object attachInfo) {
        return ((View.AttachInfo) attachInfo).mWindow;
    }

    public static boolean ajc$get$mRecomputeGlobalAttributes(Object attachInfo) {
        return ((View.AttachInfo) attachInfo).mRecomputeGlobalAttributes;
    }

    public static void ajc$set$mWindowLeft(Object attachInfo, int left) {
        ((View.AttachInfo) attachInfo).mWindowLeft = left;
    }

    public static void ajc$set$mWindowTop(Object attachInfo, int top) {
        ((View.AttachInfo) attachInfo).mWindowTop = top;
    }

    private ViewShim() {
    }
}
