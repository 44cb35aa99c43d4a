/*
 * Gives each newly constructed Connection.VideoProvider.VideoProviderBinder a companion
 * VideoProviderBinderEx and splits incoming binder transactions between the two. After-advice on
 * the binder constructor reads the provider's private mMessageHandler and builds a companion with
 * it. The companion is stored in a synchronized WeakHashMap keyed by the binder, which serves as
 * the introduced mExtendedBinderInternal field and drops an entry once its binder is unreachable.
 * The introduced onTransact reads the parcel's interface token and rewinds the parcel. It passes
 * the call to the companion when the token equals the companion's descriptor, and otherwise to
 * IVideoProvider.Stub's onTransact through a special method handle. The singleton aspect is built
 * in the static initializer, and aspectOf fails with the recorded cause if that did not happen.
 */
package android.telecom;

import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.internal.telecom.IVideoProvider;
import com.lge.util.AjcPriv;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
@ajcPrivileged
public class LGVideoProviderAO {
    /**
     * Holds whatever the static initializer threw, so aspectOf can report why no instance exists.
     */
    private static Throwable ajc$initFailureCause;
    public static LGVideoProviderAO ajc$perSingletonInstance;

    static {
        // Catching here keeps class loading from failing; after a failure ajc$perSingletonInstance
        // stays null.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    LGVideoProviderAO() {
    }

    /**
     * Takes no action; a binder's value is stored by the constructor advice instead.
     */
    public static void ajc$interFieldInit$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$mExtendedBinderInternal(IVideoProvider.Stub obj) { }

    // The mExtendedBinderInternal field introduced into VideoProviderBinder
    private static final Map<IVideoProvider.Stub, LGVideoProvider.VideoProviderBinderEx> sExtendedBinders =
            Collections.synchronizedMap(new WeakHashMap<>());

    // The privileged accessor of VideoProvider's private message handler
    private static Handler ajc$get$mMessageHandler(Connection.VideoProvider provider) {
        // The field is private in Connection.VideoProvider, so it is read by name rather than by
        // direct access.
        return (Handler) AjcPriv.get(Connection.VideoProvider.class, provider, "mMessageHandler");
    }

    /**
     * Returns null for a binder that has no entry in the map.
     */
    public static LGVideoProvider.VideoProviderBinderEx ajc$interFieldGetDispatch$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$mExtendedBinderInternal(IVideoProvider.Stub obj) {
        return sExtendedBinders.get(obj);
    }

    public static void ajc$interFieldSetDispatch$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$mExtendedBinderInternal(IVideoProvider.Stub obj,
            LGVideoProvider.VideoProviderBinderEx ex) {
        // A second put for the same binder replaces its earlier companion.
        sExtendedBinders.put(obj, ex);
    }

    /** @see LGVideoProvider.VideoProviderBinderEx */
    @After(value = "(execution(Connection.VideoProvider.VideoProviderBinder.new(..)) && (this(obj) && args(provider, ..)))", argNames = "provider,obj")
    public void ajc$after$android_telecom_LGVideoProviderAO$1$8dd80247(Connection.VideoProvider provider,
            IVideoProvider.Stub obj) {
        // Runs after the VideoProviderBinder constructor returns, building a companion with the
        // provider's message handler and recording it for this binder.
        ajc$interFieldSetDispatch$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$mExtendedBinderInternal(obj,
                new LGVideoProvider.VideoProviderBinderEx(ajc$get$mMessageHandler(provider)));
    }

    /* @see LGVideoProvider.VideoProviderBinderEx */
    public static boolean ajc$interMethod$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$onTransact(IVideoProvider.Stub obj,
            int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean result = true;

        String desc;

        // Peek at the interface token, then rewind so the chosen binder reads the parcel from the start
        data.readInt();
        // The int before the token is skipped; the string after it is taken as the descriptor the
        // caller wrote.
        desc = data.readString();
        data.setDataPosition(0);

        // A null descriptor goes straight to the superclass handler; otherwise the map must hold
        // an entry for obj, because getInterfaceDescriptor is called on the lookup result.
        if (desc != null
                && ajc$interFieldGetDispatch$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$mExtendedBinderInternal(obj)
                .getInterfaceDescriptor().equals(desc)) {
            // The companion's return value becomes this method's result unchanged.
            result = ajc$interFieldGetDispatch$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$mExtendedBinderInternal(obj)
                    .onTransact(code, data, reply, flags);
        } else {
            // The binder's onTransact is this method, so the transactions that the extra binder
            // does not claim go to IVideoProvider.Stub's, as before.
            result = ajc$superDispatch$onTransact(obj, code, data, reply, flags);
        }

       return result;
    }

    // The super call that AspectJ weaves into VideoProviderBinder: IVideoProvider.Stub.onTransact
    private static boolean ajc$superDispatch$onTransact(IVideoProvider.Stub obj, int code, Parcel data, Parcel reply,
            int flags) throws RemoteException {
        try {
            // findSpecial with obj's class as the caller invokes IVideoProvider.Stub's onTransact
            // without virtual dispatch, so the call does not land back in the overriding
            // onTransact and recurse.
            return (boolean) MethodHandles.privateLookupIn(obj.getClass(), MethodHandles.lookup())
                    .findSpecial(IVideoProvider.Stub.class, "onTransact", MethodType.methodType(boolean.class,
                            int.class, Parcel.class, Parcel.class, int.class), obj.getClass())
                    .invoke(obj, code, data, reply, flags);
        } catch (RemoteException | RuntimeException | Error e) {
            // RemoteException and unchecked throwables pass through as they are.
            throw e;
        } catch (Throwable e) {
            // Any other checked Throwable from invoke cannot be declared here, so it is wrapped.
            throw new IllegalStateException(e);
        }
    }

    public static boolean ajc$interMethodDispatch1$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$onTransact(IVideoProvider.Stub obj,
            int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Calls onTransact virtually, so an override in obj's class is the one that runs.
        return obj.onTransact(code, data, reply, flags);
    }

    /**
     * Throws NoAspectBoundException with the initializer's failure as cause when the singleton was
     * never created.
     */
    public static LGVideoProviderAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("android_telecom_LGVideoProviderAO", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        if (ajc$perSingletonInstance != null) {
            return true;
        }
        return false;
    }

    /**
     * Called from the static initializer; creates the single instance that aspectOf returns.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new LGVideoProviderAO();
    }
}
