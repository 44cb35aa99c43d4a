/*
 * Adds a per-TextView no-emoji flag, using AspectJ advice, and filters emoji out of text pasted
 * into any TextView that has the flag set. Setting private IME options records whether they carry
 * LGEmojiUtil.NO_EMOJI_PRIVATE_IME_OPTION. When TextView code later coerces a clipboard item to
 * text, the around advice lets the call run and passes its result through
 * LGEmojiUtil.filterEmojiIfNeeded with that flag. The flag lives in a WeakHashMap keyed by view
 * and guarded by the map's own lock.
 */
package android.text;

import android.content.Context;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

@ajcPrivileged
@Aspect
public class TextViewAO {


    private static final String TAG = "TextViewAO";
    /**
     * Holds any failure from the static initializer so that aspectOf can report it as the cause.
     */
    private static Throwable ajc$initFailureCause;
    public static TextViewAO ajc$perSingletonInstance;
    // The inter-type field TextView.mNoEmojiEditMode, by view.
    private static final Map<TextView, Boolean> sNoEmojiEditMode = new WeakHashMap<>();

    static {
        try {
            ajc$postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static  void ajc$interFieldInit$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode( TextView obj){
        ajc$interFieldSetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode(obj, false);
    }
    public static  boolean ajc$interFieldGetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode( TextView obj){
        synchronized (sNoEmojiEditMode) {
            // Boolean.TRUE.equals reads a missing entry as false, so a view with no stored flag is
            // left unfiltered.
            return Boolean.TRUE.equals(sNoEmojiEditMode.get(obj));
        }
    }
    public static  void ajc$interFieldSetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode( TextView obj, boolean flag){
        // The lock is needed because WeakHashMap is not synchronized. Its weak keys let an entry
        // drop once its TextView is unreachable.
        synchronized (sNoEmojiEditMode) {
            sNoEmojiEditMode.put(obj, flag);
        }
    }

    /**
     * Runs after setPrivateImeOptions completes, so each new options string overwrites the flag
     * and clears it when the option is absent.
     */
    @After(value = "(this(obj) && (args(type) && execution(public void setPrivateImeOptions(String))))", argNames = "obj,type")
    public void ajc$after$android_text_TextViewAO$1$7d8ce13e( TextView obj,  String type){
        ajc$interFieldSetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode(obj, LGEmojiUtil.hasNoEmojiEditModeOption(type));
    }

    /*
     * Intercept the paste call here to use filtered data instead.
     */
    @Around(value = "(this(obj) && (args(ctx) && (within(TextView) && (call(public CharSequence ClipData.Item.coerceToStyledText(Context)) || call(public CharSequence ClipData.Item.coerceToText(Context))))))", argNames = "obj,ctx,ajc$aroundClosure")
    public CharSequence ajc$around$android_text_TextViewAO$2$413e438c( TextView obj,  Context ctx,  AroundClosure ajc$aroundClosure){
       try{
            // A null result is returned without filtering. Any throwable from the proceed call is
            // rethrown unchanged.
            CharSequence paste_intermediate = ajc$around$android_text_TextViewAO$2$413e438cproceed(obj, ctx, ajc$aroundClosure);
            if(paste_intermediate != null)
              return LGEmojiUtil.filterEmojiIfNeeded(paste_intermediate, ajc$interFieldGetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode(obj));
            else return null;
       } catch (Throwable t) {
         throw sneakyThrow(t);
       }
    }

    /**
     * Runs the intercepted coerce call with its original target and context.
     */
    static CharSequence ajc$around$android_text_TextViewAO$2$413e438cproceed( TextView obj,  Context ctx,  AroundClosure ajc$aroundClosure)throws  Throwable{
       return (CharSequence)ajc$aroundClosure.run(new Object[] {obj, ctx});
    }

    /**
     * Throws NoAspectBoundException, carrying the recorded init failure, when the static
     * initializer did not create the singleton.
     */
    public static TextViewAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("android_text_TextViewAO", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new TextViewAO();
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
