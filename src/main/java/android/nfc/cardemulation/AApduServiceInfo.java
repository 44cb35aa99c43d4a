/*
 * Attaches three extra values to each ApduServiceInfo (a banner bitmap, a banner hash string and a
 * static-service flag) and carries them through parceling and banner loading, as an AspectJ
 * singleton aspect. The values live in a static side table keyed weakly by object identity, filled
 * with defaults on first access and purged once their ApduServiceInfo objects are collected.
 * Advice on writeToParcel writes them ahead of the normal fields, and advice on createFromParcel
 * reads them back in the same order before building the object and then stores them on it. Advice
 * on the ApduServiceInfoEx accessors replaces those method bodies with reads and writes of the
 * table, and loadBanner falls back to the stored bitmap when the manifest banner yields nothing.
 */
package android.nfc.cardemulation;

import com.lge.util.AjcPriv;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.util.Log;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
public class AApduServiceInfo {
    /**
     * Not final, because the inline-access setter below can replace the log tag at run time.
     */
    private static String TAG = "AApduServiceInfo.aj";
    /**
     * Debug switch, false by default, which can also be changed through its inline-access setter.
     */
    private static boolean DBG = false;
    /**
     * Holds whatever ajc$postClinit threw during static initialization, so aspectOf can report it
     * as the cause.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * The one aspect instance. It stays null if ajc$postClinit failed, which makes hasAspect
     * return false and aspectOf throw.
     */
    public static AApduServiceInfo ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            // Swallowing the throwable lets class loading finish; the failure only surfaces later,
            // through aspectOf.
            ajc$initFailureCause = e;
        }
    }

    //***********************************************
    //
    // Inter field declarations
    //
    //***********************************************

    // The fields of each ApduServiceInfo {mBannerResourceBitmap, mBannerHashCode, mIsStaticService},
    // keyed by identity (ApduServiceInfo.equals compares components) and dropped with their info.
    private static final ReferenceQueue<ApduServiceInfo> ajc$gone = new ReferenceQueue<>();
    /**
     * Maps each key to a three-slot array: index 0 holds the Bitmap, index 1 the hash String and
     * index 2 the Boolean static flag. It is only touched inside the synchronized ajc$interFields.
     */
    private static final Map<InfoKey, Object[]> ajc$interFields = new HashMap<>();

    /**
     * Weak key that hashes and compares by the referent's identity. Two infos that equals treats
     * as equal still get separate slots, and the map never keeps an info alive.
     */
    private static final class InfoKey extends WeakReference<ApduServiceInfo> {
        private final int hash;

        InfoKey(ApduServiceInfo info) {
            super(info, ajc$gone);
            // Cached at construction because get() turns null once the referent is collected, yet
            // the key must still hash to the same bucket so it can be removed.
            hash = System.identityHashCode(info);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            // A cleared key equals only itself. The get() != null check stops a dead key from
            // matching a fresh lookup, while o == this still lets the queued key be removed.
            return o == this || (o instanceof InfoKey && get() != null && ((InfoKey) o).get() == get());
        }
    }

    /**
     * Returns the slot array for info, creating and default-filling it on first use. It is
     * synchronized so that lookup, creation and purging never interleave across threads.
     */
    private static synchronized Object[] ajc$interFields(ApduServiceInfo info) {
        // Drains keys whose referents were collected. poll returns the very InfoKey object that
        // was stored, so remove matches it through o == this.
        for (Object gone; (gone = ajc$gone.poll()) != null; ) {
            ajc$interFields.remove(gone);
        }
        // A new probe key is built for every call; it finds an existing entry because hashes and
        // referents match by identity.
        InfoKey key = new InfoKey(info);
        Object[] fields = ajc$interFields.get(key);
        if (fields == null) {
            // The array is stored before the initializers run. Each initializer writes through the
            // set dispatch, which re-enters this method (the lock is reentrant) and must find this
            // entry rather than create another one in an endless loop.
            ajc$interFields.put(key, fields = new Object[3]);
            // After these three calls a fresh entry holds a null bitmap, an empty hash string and
            // a false flag.
            ajc$interFieldInit$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info);
            ajc$interFieldInit$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(info);
            ajc$interFieldInit$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(info);
        }
        return fields;
    }

    // Bitmap for Card Emulation service banner
    public static void ajc$interFieldInit$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(ApduServiceInfo ajc$this_) {
        ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(ajc$this_,
                null);
    }

    public static Bitmap ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(ApduServiceInfo info) {
        // Any read creates the entry on first access, so a getter on a never-touched info yields
        // the defaults.
        return (Bitmap) ajc$interFields(info)[0];
    }

    public static void ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(ApduServiceInfo info,
            Bitmap bitmap) {
        ajc$interFields(info)[0] = bitmap;
    }

    // The hash code of banner
    public static void ajc$interFieldInit$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(ApduServiceInfo ajc$this_) {
        ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(ajc$this_,
                "");
    }

    public static String ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(ApduServiceInfo info) {
        // A fresh entry holds the empty default here; a null stored through setBannerHashCode
        // comes back as null.
        return (String) ajc$interFields(info)[1];
    }

    public static void ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(ApduServiceInfo info,
            String hashCode) {
        ajc$interFields(info)[1] = hashCode;
    }

    // Whether the service is a static one
    public static void ajc$interFieldInit$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(ApduServiceInfo ajc$this_) {
        ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(ajc$this_,
                false);
    }

    public static boolean ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(ApduServiceInfo info) {
        // The unboxing cannot meet null, because ajc$interFields fills slot 2 with false before
        // any read and the setter only stores boxed booleans.
        return (Boolean) ajc$interFields(info)[2];
    }

    public static void ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(ApduServiceInfo info,
            boolean isStaticService) {
        ajc$interFields(info)[2] = isStaticService;
    }

    //***********************************************
    //
    // JoinPoints
    //
    //***********************************************

    // Write variables
    @Before(value = "(execution(void ApduServiceInfo.writeToParcel(Parcel, int)) && (args(dest, flags) && target(info)))", argNames = "info,dest,flags")
    public void ajc$before$android_nfc_cardemulation_AApduServiceInfo$1$c66078ad(
            ApduServiceInfo info, Parcel dest, int flags, JoinPoint jp) {

        // If the logo is an bitmap data, try to serialize that.
        dest.writeInt(ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info) != null ? 1 : 0);
        // The presence int written just above tells the reader whether Bitmap data follows.
        // createFromParcel must read these items in this same order, before the original fields:
        // for example, no banner gives int 0, then the string, then the flag int.
        if (ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info) != null) {
            ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info).writeToParcel(dest, flags);
        }
        // Parcel.writeString accepts a null hash, and readString on the receiving side returns it
        // as null.
        dest.writeString(ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(info));
        dest.writeInt(ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(info) ? 1 : 0);
    }

    // Read
    @Around(value = "(execution(* *.createFromParcel(..)) && (args(source) && within(ApduServiceInfo+)))", argNames = "source,ajc$aroundClosure")
    public ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$2$18865128(Parcel source,
                                        AroundClosure ajc$aroundClosure, JoinPoint jp) {
        // Any Throwable, including one from the closure, is rethrown unchanged through rethrow$,
        // because this advice cannot declare checked exceptions.
        try {
            // Create ApduServiceInfo object from parcel
            boolean isBitmapResourceused = source.readInt() != 0;
            Bitmap banner = null;
            if (isBitmapResourceused) {
                // The bitmap is read only when the flag says one was written; otherwise the next
                // item is the hash string.
                banner = Bitmap.CREATOR.createFromParcel(source);
            }
            String hash = source.readString();
            boolean isStaticService = (source.readInt() != 0);
            // The extra values are consumed before proceeding, so the original createFromParcel
            // starts at its own first field and builds the ApduServiceInfo from the rest.
            ApduServiceInfo info = (ApduServiceInfo) ajc$aroundClosure.run(new Object[] {source});
            // These are stored after construction because the info does not exist until the
            // closure returns. The setters replace the fresh entry's defaults with the parceled
            // values.
            setBitmapBanner(info, banner);
            setBannerHashCode(info, hash);
            setStaticService(info, isStaticService);
            return info;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$2$18865128proceed(Parcel parcel,
            AroundClosure closure) throws Throwable {
        // Runs the original createFromParcel on the given parcel and casts the closure's Object
        // result.
        return (ApduServiceInfo) closure.run(new Object[]{parcel});
    }


    // loadBanner
    // loadBanner will return null badge if the service's application
    // has no banner defined in manifest.
    @Around(value = "(execution(* ApduServiceInfo.loadBanner(PackageManager)) && (target(info) && args(pm)))", argNames = "info,pm,ajc$aroundClosure")
    public Drawable ajc$around$android_nfc_cardemulation_AApduServiceInfo$3$3bc0a089(ApduServiceInfo info, PackageManager pm,
                                AroundClosure ajc$aroundClosure, JoinPoint jp) {
        try {
            // Try to load the resource string
            Drawable ret = (Drawable) ajc$aroundClosure.run(new Object[] {info, pm});

            // A banner from the original loadBanner always wins; the stored bitmap is consulted
            // only when that returns null.
            if (ret != null) return ret;
            Bitmap bannerBitmap = ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info);
            // With no stored bitmap either, the result stays null, just as the original returned.
            if (bannerBitmap == null) return null;

            try {
                // Does not have banner Resource in manifest,
                // Return Bitmap Banner resource as Drawable
                Resources res = pm.getResourcesForApplication(ajc$inlineAccessFieldGet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mService(info).serviceInfo.applicationInfo);
                // The service application's Resources are passed to BitmapDrawable so the bitmap
                // is scaled for that context. mService is read through the inline-access getter.
                return new BitmapDrawable(res, bannerBitmap);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing application package is logged and falls through to null instead of
                // propagating.
                Log.e(TAG, "Could not bitmap banner.");
            }

            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static Drawable ajc$around$android_nfc_cardemulation_AApduServiceInfo$3$3bc0a089proceed(ApduServiceInfo info,
            PackageManager manager, AroundClosure closure) throws Throwable {
        return (Drawable) closure.run(new Object[]{info, manager});
    }


    //
    // loadBitmapBanner
    //
    @Around(value = "(execution(Bitmap ApduServiceInfoEx.loadBitmapBanner(ApduServiceInfo)) && args(info))", argNames = "info,ajc$aroundClosure")
    public Bitmap ajc$around$android_nfc_cardemulation_AApduServiceInfo$4$9693800c(ApduServiceInfo info, AroundClosure ajc$aroundClosure, JoinPoint jp) {
        // The closure is never run here, so the original loadBitmapBanner body is replaced by a
        // read of slot 0. A null info yields null.
        if (info == null) return null;

        return ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info);
    }

    static Bitmap ajc$around$android_nfc_cardemulation_AApduServiceInfo$4$9693800cproceed(ApduServiceInfo info,
            AroundClosure closure) throws Throwable {
        return (Bitmap) closure.run(new Object[]{info});
    }

    //
    // getBannerHashCode
    //
    @Around(value = "(execution(String ApduServiceInfoEx.getBannerHashCode(ApduServiceInfo)) && args(info))", argNames = "info,ajc$aroundClosure")
    public String ajc$around$android_nfc_cardemulation_AApduServiceInfo$5$9d93e510(ApduServiceInfo info, AroundClosure ajc$aroundClosure, JoinPoint jp) {
        // A null info yields null rather than an empty string; otherwise slot 1 is returned as
        // stored.
        if (info == null) return null;

        return ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(info);
    }

    static String ajc$around$android_nfc_cardemulation_AApduServiceInfo$5$9d93e510proceed(ApduServiceInfo info,
            AroundClosure closure) throws Throwable {
        return (String) closure.run(new Object[]{info});
    }

    //
    // isStaticService
    //
    @Around(value = "(execution(boolean ApduServiceInfoEx.isStaticService(ApduServiceInfo)) && args(info))", argNames = "info,ajc$aroundClosure")
    public boolean ajc$around$android_nfc_cardemulation_AApduServiceInfo$6$6c50bde9(ApduServiceInfo info, AroundClosure ajc$aroundClosure, JoinPoint jp) {
        // A null info reports false rather than throwing.
        if (info == null) return false;

        return ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(info);
    }

    static boolean ajc$around$android_nfc_cardemulation_AApduServiceInfo$6$6c50bde9proceed(ApduServiceInfo info,
            AroundClosure closure) throws Throwable {
        // Conversions.booleanValue unboxes the closure's Object result.
        return Conversions.booleanValue(closure.run(new Object[]{info}));
    }




    //
    // setBitmapBanner
    //
    @Around(value = "(execution(ApduServiceInfo ApduServiceInfoEx.setBitmapBanner(ApduServiceInfo, Bitmap)) && args(info, bitmap))", argNames = "info,bitmap,ajc$aroundClosure")
    public ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$7$abaf528e(ApduServiceInfo info, Bitmap bitmap,
                                AroundClosure ajc$aroundClosure, JoinPoint jp) {
        // Delegates to the static setter, which returns the same info so that calls can be
        // chained.
        if (info == null) return null;

        return setBitmapBanner(info, bitmap);
    }

    static ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$7$abaf528eproceed(ApduServiceInfo info,
            Bitmap bitmap, AroundClosure closure) throws Throwable {
        return (ApduServiceInfo) closure.run(new Object[]{info, bitmap});
    }

    //
    // setBannerHashCode
    //
    @Around(value = "(execution(ApduServiceInfo ApduServiceInfoEx.setBannerHashCode(ApduServiceInfo, String)) && args(info, hashcode))", argNames = "info,hashcode,ajc$aroundClosure")
    public ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$8$b55f820c(ApduServiceInfo info, String hashcode,
                                AroundClosure ajc$aroundClosure, JoinPoint jp) {
        if (info == null) return null;

        return setBannerHashCode(info, hashcode);
    }

    static ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$8$b55f820cproceed(ApduServiceInfo info,
            String hashCode, AroundClosure closure) throws Throwable {
        return (ApduServiceInfo) closure.run(new Object[]{info, hashCode});
    }

    //
    // setStaticService
    //
    @Around(value = "(execution(ApduServiceInfo ApduServiceInfoEx.setStaticService(ApduServiceInfo, boolean)) && args(info, isStaticService))", argNames = "info,isStaticService,ajc$aroundClosure")
    public ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$9$580ca677(ApduServiceInfo info, boolean isStaticService,
                                AroundClosure ajc$aroundClosure, JoinPoint jp) {
        if (info == null) return null;

        return setStaticService(info, isStaticService);
    }

    static ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$9$580ca677proceed(ApduServiceInfo info,
            boolean isStaticService, AroundClosure closure) throws Throwable {
        // The boolean is boxed with Conversions.booleanObject because the closure takes an Object
        // array.
        return (ApduServiceInfo) closure.run(new Object[]{info, Conversions.booleanObject(isStaticService)});
    }




    //
    // the other implementations
    //
    public static ApduServiceInfo setBitmapBanner(ApduServiceInfo info, Bitmap bitmap) {
        // The createFromParcel advice also calls these static setters directly. Each writes one
        // slot and returns its argument, or returns null for a null info.
        if (info == null) return null;

        ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info, bitmap);
        return info;
    }

    public static ApduServiceInfo setBannerHashCode(ApduServiceInfo info, String hashcode) {
        if (info == null) return null;

        // A null hashcode is stored as is, replacing the empty default.
        ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(info, hashcode);
        return info;
    }

    public static ApduServiceInfo setStaticService(ApduServiceInfo info, boolean isStaticService) {
        if (info == null) return null;

        ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(info, isStaticService);
        return info;
    }

    public static AApduServiceInfo aspectOf() {
        // A null instance here means ajc$postClinit threw, so the saved cause is attached to the
        // exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("android_nfc_cardemulation_AApduServiceInfo", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        // Runs once, from the static initializer; a throw here leaves the instance null.
        ajc$perSingletonInstance = new AApduServiceInfo();
    }

    public static ResolveInfo ajc$inlineAccessFieldGet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mService(ApduServiceInfo info) {
        // Reads ApduServiceInfo's mService by field name through AjcPriv. loadBanner uses the
        // result's serviceInfo.applicationInfo to look up resources.
        return (ResolveInfo) AjcPriv.get(ApduServiceInfo.class, info, "mService");
    }

    public static void ajc$inlineAccessFieldSet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mService(ApduServiceInfo info,
            ResolveInfo service) {
        // Writes mService by field name through AjcPriv, the counterpart of the getter above.
        AjcPriv.set(ApduServiceInfo.class, info, "mService", service);
    }

    public static String ajc$inlineAccessFieldGet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_AApduServiceInfo$TAG() {
        return TAG;
    }

    public static void ajc$inlineAccessFieldSet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_AApduServiceInfo$TAG(String tag) {
        TAG = tag;
    }

    public static boolean ajc$inlineAccessFieldGet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_AApduServiceInfo$DBG() {
        return DBG;
    }

    public static void ajc$inlineAccessFieldSet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_AApduServiceInfo$DBG(boolean debug) {
        DBG = debug;
    }

    // Rethrows any throwable from the around closure without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape. The RuntimeException return
        // type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
