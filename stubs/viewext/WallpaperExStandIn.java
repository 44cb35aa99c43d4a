// Stand-in for the wallpaper service's extension (IWallpaperManagerEx, codes 10000/10001) on the
// "wallpaper" binder: keeps the fixed-wallpaper type.
package viewext;

import android.app.IWallpaperManagerEx;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class WallpaperExStandIn extends Binder implements IWallpaperManagerEx {
    public static final WallpaperExStandIn INSTANCE = new WallpaperExStandIn();

    public boolean fixed;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return IWallpaperManagerEx.Stub.onTransasct(this, code, data, reply, flags)
                || super.onTransact(code, data, reply, flags);
    }

    @Override
    public void setWallpaperType(boolean isFixedWallpaperType) {
        fixed = isFixedWallpaperType;
    }

    @Override
    public boolean getWallpaperType() {
        return fixed;
    }
}
