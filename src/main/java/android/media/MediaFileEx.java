/*
 * Adds extra audio, video, image, DRM and memo extensions to MediaFile's tables and widens
 * MediaFile's type checks through AspectJ around advice. The bulk registration method calls
 * duplicateFileType once per extension. That method reads the shared file-type map, skips an exact
 * repeat, and otherwise calls MediaFile.addFileType; when given an MTP code, it also fills the
 * three format maps. The nested PrivateAccess aspect sends reads of this class's private map
 * fields to the maps returned by MediaFileAjc, so every lookup and put acts on those shared
 * tables. The nested MethodOverride aspect makes MediaFile's is*FileType checks also accept the
 * numeric ranges held in the static range fields.
 */
package android.media;

import android.mtp.MtpConstants;
import android.os.SystemProperties;
import android.util.Log;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import com.lge.config.ConfigBuildFlags;

import java.util.HashMap;
import java.util.List;

public class MediaFileEx {
    private static final String TAG = "MediaFileEx";

    /**
     * Inclusive bounds of the extra type codes that the MethodOverride advices read on every call.
     * They are not final, and the inline setters can move them. For example, ISMA's 1009 is the
     * last audio code and ISMV's 1112 is the last video code.
     */
    static int FIRST_AUDIO_FILE_TYPE_EX = 1001; // 3GPP
    static int LAST_AUDIO_FILE_TYPE_EX = 1009; // ISMA
    static int FIRST_VIDEO_FILE_TYPE_EX = 1101; // DMB
    static int LAST_VIDEO_FILE_TYPE_EX = 1112; //ISMV
    static int FIRST_IMAGE_FILE_TYPE_EX = 1201; // DCI
    static int LAST_IMAGE_FILE_TYPE_EX = 1204; // JPE
    static int FIRST_DRM_FILE_TYPE_EX = 1301; // DM
    static int LAST_DRM_FILE_TYPE_EX = 1306; // O4I


    static {

        // These init hooks have empty bodies, so the four local map fields are left unassigned at
        // class load; reads reach the MediaFileAjc maps through PrivateAccess instead.
        PrivateAccess.ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeMap();
        PrivateAccess.ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeToFormatMap();
        PrivateAccess.ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sMimeTypeToFormatMap();
        PrivateAccess.ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFormatToMimeTypeMap();

    }
    /**
     * Registers one extension unless the same extension is already mapped to the same mime type,
     * in which case it only logs an error.
     */
    static void duplicateFileType (String extension, int fileType, String mimeType){
        // Looks in the shared extension map rather than the local field, so the check sees types
        // MediaFile registered itself as well as earlier calls from this class.
        MediaFile.MediaFileType temp=(MediaFile.MediaFileType) readFileTypeMapAdvice(PrivateAccess.aspectOf(), null).get(extension);
        //if the extension is already registered with the same mime type, report error
            if (temp != null && temp.mimeType.equals(mimeType)) {
                Log.e(TAG, "Duplicate type = " + extension);
            } else {
                // Reached when the extension is new or was mapped to a different mime type. For
                // example, MPG is first added as video/mp2ts and later passed here again as
                // video/mp2p.
                MediaFile.addFileType(extension, fileType, mimeType);
            }

        }
    /**
     * Registers the type, then records the MTP code in all three format maps, even when the first
     * step skipped the type as a repeat. For WAV, the extension WAV and the mime audio/wav both
     * map to FORMAT_WAV, and FORMAT_WAV maps back to audio/wav.
     */
    static void duplicateFileType (String extension, int fileType, String mimeType, int mtpCode){
        duplicateFileType(extension, fileType, mimeType);
        readFileTypeToFormatMapAdvice(PrivateAccess.aspectOf(), null).put(extension, mtpCode);
        readMimeTypeToFormatMapAdvice(PrivateAccess.aspectOf(), null).put(mimeType, mtpCode);
        // The reverse map keeps one mime per code, so a later call with the same code replaces it;
        // the MP2 entry makes FORMAT_MP3 point to audio/mpeg.
        readFormatToMimeTypeMapAdvice(PrivateAccess.aspectOf(), null).put(mtpCode, mimeType);

        }

    /**
     * Order matters: each duplicateFileType call compares against what earlier calls left in the
     * shared map. Some groups depend on runtime checks: the decoder list, two system properties
     * and a build flag.
     */
    static void addLGFileType()
    {
    duplicateFileType("WAV", 1004, "audio/wav",MtpConstants.FORMAT_WAV);
    duplicateFileType("QCP", 1002, "audio/qcelp");

    // OGA uses the stock code 7, below every extended range, so only MediaFile's original check
    // classifies it; the same holds for codes 28, 29, 26, 1 and 8 below.
    duplicateFileType("OGA", 7, "audio/ogg",MtpConstants.FORMAT_OGG);
    duplicateFileType("3GPP", 1001, "audio/3gpp",MtpConstants.FORMAT_3GP_CONTAINER);
    // 3GA has no MTP code, so no extension-to-format entry is made for it; audio/3gpp already maps
    // to FORMAT_3GP_CONTAINER from the 3GPP call.
    duplicateFileType("3GA", 1001, "audio/3gpp");

    //video
    duplicateFileType("DIVX", 1104, "video/divx");
    duplicateFileType("SKM", 1105, "video/skm");
    duplicateFileType("K3G", 1106, "video/k3g");
    duplicateFileType("FLV", 1102, "video/flv");
    duplicateFileType("F4V", 1102, "video/flv");
    duplicateFileType("OGM", 1103, "video/ogm");
    duplicateFileType("OGV", 1103, "video/ogm");
    duplicateFileType("MPG", 28, "video/mp2ts");
    duplicateFileType("AVI", 29, "video/avi", MtpConstants.FORMAT_AVI);
    // ASF is registered only when the platform reports a WMV decoder.
    if(isWMVEnabled()){
        //video_wmv
        duplicateFileType("ASF", 26, "video/x-ms-asf", MtpConstants.FORMAT_ASF);
    }
    duplicateFileType("DMB", 1101, "video/dmb");
    duplicateFileType("BDMB", 1107, "video/bdmb");

    //image
    duplicateFileType("DCI", 1201, "image/dci");
    duplicateFileType("JPS", 1202, "image/jps");
    duplicateFileType("MPO", 1203, "image/mpo");
    duplicateFileType("JPE", 1204, "image/jpe");

    duplicateFileType("RA", 1008, "audio/rm");
    duplicateFileType("RAM", 1008, "audio/rm");
    duplicateFileType("RM", 1108, "video/rm");
    duplicateFileType("RV", 1109, "video/rm");
    duplicateFileType("RMVB", 1108, "video/rm");

    duplicateFileType("MP2", 1, "audio/mpeg", MtpConstants.FORMAT_MP3);
    duplicateFileType("M2TS", 28, "video/mp2ts");
    duplicateFileType("MTS", 28, "video/mp2ts");

    // MOV and QT are added only when this property reads exactly true.
    if("true".equals(SystemProperties.get("mmp.enable.mov"))){
        duplicateFileType("MOV", 1111, "video/mov");
        duplicateFileType("QT", 1111, "video/quicktime");
    }

    // The ISMA and ISMV codes, the top of the audio and video ranges, are registered only for this
    // operator value.
    if (SystemProperties.get("ro.build.target_operator").equals("DCM")) {
        duplicateFileType("ISMA", 1009, "audio/mp4");
        duplicateFileType("ISMV", 1112, "video/mp4");
    }


    duplicateFileType("TP", 28, "video/mp2ts");
    // The mime type differs from the earlier MPG entry (28, video/mp2ts), so the duplicate check
    // lets this call through with 1110 and video/mp2p.
    duplicateFileType("MPG", 1110, "video/mp2p");
    duplicateFileType("MPEG", 1110, "video/mp2p");
    duplicateFileType("AC3", 1005, "audio/ac3");
    duplicateFileType("EC3", 1006, "audio/eac3");
    duplicateFileType("DTS", 1007, "audio/dts");
    duplicateFileType("ADTS", 8, "audio/aac-adts", MtpConstants.FORMAT_AAC);

        // DRM types call addFileType directly, so no duplicate check runs and no MTP formats are
        // recorded. Their codes 1301 to 1306 match the DRM range used by the isDrmFileType advice.
        if (ConfigBuildFlags.CAPP_DRM) {
            // add drm file types
            MediaFile.addFileType("DM", 1301, "application/vnd.oma.drm.message");
            MediaFile.addFileType("DCF", 1302, "application/vnd.oma.drm.content");
            MediaFile.addFileType("ODF", 1303, "application/vnd.oma.drm.dcf");
            MediaFile.addFileType("O4A", 1305, "application/vnd.oma.drm.dcf");
            MediaFile.addFileType("O4V", 1304, "application/vnd.oma.drm.dcf");
            MediaFile.addFileType("O4I", 1306, "application/vnd.oma.drm.dcf");
        }



    //memo
    duplicateFileType("LQM", 1401, "application/x-qmemoplus");

    }
    /**
     * Walks the decoder list and returns true on the first WMV entry; an empty list returns false.
     */
    private static boolean isWMVEnabled(){
    List<DecoderCapabilities.VideoDecoder> vdList
    = DecoderCapabilities.getVideoDecoders();
    int vdListSize = vdList.size();
    for (int i = 0; i < vdListSize; i++) {
    DecoderCapabilities.VideoDecoder vd =
    vdList.get(i);
    // Identity comparison is enough because VideoDecoder values are enum constants.
    if (DecoderCapabilities.VideoDecoder.VIDEO_DECODER_WMV == vd) {


    return true;
    }
    }
    return false;
    }

    /**
     * Matches the codes registered above for DMB (1101), BDMB (1107) and DCI (1201). The first two
     * lie in the video range and DCI lies in the image range.
     */
    public static boolean isDMBFileType(int fileType) {
        return fileType == 1101
                    || fileType == 1107
                    || fileType == 1201;
    }

    /**
     * Apart from the ajc$set accessors, nothing here assigns these fields, and every read of them
     * is replaced by PrivateAccess advice.
     */
    private static HashMap<String, MediaFile.MediaFileType> sFileTypeMap;
    private static HashMap<String, Integer> sMimeTypeToFormatMap;
    private static HashMap<Integer, String> sFormatToMimeTypeMap;
    private static HashMap<String, Integer> sFileTypeToFormatMap;
    /**
     * Static getters and setters let the aspects reach the private fields; the PrivateAccess
     * dispatch methods route through them.
     */
    public static HashMap ajc$get$sFileTypeMap(){
        return sFileTypeMap;
    }
    public static void ajc$set$sFileTypeMap(HashMap map){
        sFileTypeMap = map;
    }
    public static HashMap ajc$get$sMimeTypeToFormatMap(){
        return sMimeTypeToFormatMap;
    }
    public static void ajc$set$sMimeTypeToFormatMap(HashMap map){
        sMimeTypeToFormatMap = map;
    }
    public static HashMap ajc$get$sFormatToMimeTypeMap(){
        return sFormatToMimeTypeMap;
    }
    public static void ajc$set$sFormatToMimeTypeMap(HashMap map){
        sFormatToMimeTypeMap = map;
    }
    public static HashMap ajc$get$sFileTypeToFormatMap(){
        return sFileTypeToFormatMap;
    }
    public static void ajc$set$sFileTypeToFormatMap(HashMap map){
        sFileTypeToFormatMap = map;
    }

    /**
     * The Body variants read the local field through the PrivateAccess dispatcher. The
     * registration code calls the Advice variants, which return MediaFileAjc's maps instead.
     */
    private  static final HashMap readFileTypeMapBody() {
        return PrivateAccess.ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeMap();
    }
    // field read redirected to MediaFile's map
    private  static final HashMap readFileTypeMapAdvice(PrivateAccess ajc$aspectInstance,
    AroundClosure ajc$aroundClosure) {
        return MediaFileAjc.ajc$get$sFileTypeMap();
    }

    private  static final HashMap readFileTypeToFormatMapBody() {
        return PrivateAccess.ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeToFormatMap();
    }
    private  static final HashMap readFileTypeToFormatMapAdvice(PrivateAccess ajc$aspectInstance,
    AroundClosure ajc$aroundClosure) {
        return MediaFileAjc.ajc$get$sFileTypeToFormatMap();
    }

    private  static final HashMap readMimeTypeToFormatMapBody() {
        return PrivateAccess.ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sMimeTypeToFormatMap();
    }
    private  static final HashMap readMimeTypeToFormatMapAdvice(PrivateAccess ajc$aspectInstance,
    AroundClosure ajc$aroundClosure) {
        return MediaFileAjc.ajc$get$sMimeTypeToFormatMap();
    }

    private  static final HashMap readFormatToMimeTypeMapBody() {
        return PrivateAccess.ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFormatToMimeTypeMap();
    }
    private  static final HashMap readFormatToMimeTypeMapAdvice(PrivateAccess ajc$aspectInstance,
    AroundClosure ajc$aroundClosure) {
        return MediaFileAjc.ajc$get$sFormatToMimeTypeMap();
    }

    /**
     * Singleton aspect around MediaFile's type predicates. A code inside the matching extended
     * range returns true at once; otherwise the original method runs and its result is returned.
     */
    @Aspect
    @ajcPrivileged
    public static class MethodOverride {



    @Around(value="execution(public boolean MediaFile.isAudioFileType(int))",
    argNames="ajc$aroundClosure")
    public  boolean ajc$around$android_media_MediaFileEx$MethodOverride$1$c87ef5bc(AroundClosure ajc$aroundClosure,
    JoinPoint thisJoinPoint) {
     try {
    Object[] ajc$arguments = thisJoinPoint.getArgs();
    // The advised method's int argument arrives boxed among the join-point arguments. For
    // isAudioFileType(1005), the range 1001 to 1009 matches and the original method is never run.
    int fileType=((Integer)ajc$arguments[0]).intValue();


    // The || short-circuits, so the original check is called only for codes outside the range,
    // such as 1 for MP2.
    if ((fileType >= FIRST_AUDIO_FILE_TYPE_EX && fileType <= LAST_AUDIO_FILE_TYPE_EX) ||
    ajc$around$android_media_MediaFileEx$MethodOverride$1$c87ef5bcproceed(ajc$aroundClosure)) {
    return true;
    } else {
    return false;
    }
     } catch (Throwable throwable) {
       // Throwables from the original method leave unchanged, without wrapping, through rethrow.
       throw rethrow(throwable);
     }
    }

     static boolean ajc$around$android_media_MediaFileEx$MethodOverride$1$c87ef5bcproceed(AroundClosure ajc$aroundClosure)
     throws Throwable {
         // Runs the original method with no replacement arguments and unboxes its Boolean result.
         return Conversions.booleanValue(ajc$aroundClosure.run(new Object[0]));
     }

    @Around(value="execution(public boolean MediaFile.isVideoFileType(int))",
    argNames="ajc$aroundClosure")
    public  boolean ajc$around$android_media_MediaFileEx$MethodOverride$2$ea5ae9a1(AroundClosure ajc$aroundClosure,
    JoinPoint thisJoinPoint) {
     try {
    Object[] ajc$arguments = thisJoinPoint.getArgs();
    int fileType=((Integer)ajc$arguments[0]).intValue();


    // RM's 1108 and ISMV's 1112 fall inside 1101 to 1112 and return true; AVI's 29 goes to the
    // original check.
    if ((fileType >= FIRST_VIDEO_FILE_TYPE_EX && fileType <= LAST_VIDEO_FILE_TYPE_EX) ||
    ajc$around$android_media_MediaFileEx$MethodOverride$2$ea5ae9a1proceed(ajc$aroundClosure)) {
    return true;
    } else {
    return false;
    }
     } catch (Throwable throwable) {
       throw rethrow(throwable);
     }
    }

     static boolean ajc$around$android_media_MediaFileEx$MethodOverride$2$ea5ae9a1proceed(AroundClosure ajc$aroundClosure)
     throws Throwable {
      return Conversions.booleanValue(ajc$aroundClosure.run(new Object[0]));
      }


    @Around(value="execution(public boolean MediaFile.isImageFileType(int))",
    argNames="ajc$aroundClosure")
    public  boolean ajc$around$android_media_MediaFileEx$MethodOverride$3$d98f7681(AroundClosure ajc$aroundClosure,
    JoinPoint thisJoinPoint) {
     try {
    Object[] ajc$arguments = thisJoinPoint.getArgs();
    int fileType=((Integer)ajc$arguments[0]).intValue();


    // JPS at 1202 and JPE at 1204 return true here, and DCI at 1201 counts as both an image and a
    // DMB type.
    if ((fileType >= FIRST_IMAGE_FILE_TYPE_EX && fileType <= LAST_IMAGE_FILE_TYPE_EX) ||
    ajc$around$android_media_MediaFileEx$MethodOverride$3$d98f7681proceed(ajc$aroundClosure)) {
    return true;
    } else {
    return false;
    }
     } catch (Throwable throwable) {
       throw rethrow(throwable);
     }
    }

     static boolean ajc$around$android_media_MediaFileEx$MethodOverride$3$d98f7681proceed(AroundClosure ajc$aroundClosure)
     throws Throwable {
      return Conversions.booleanValue(ajc$aroundClosure.run(new Object[0]));
      }


    /**
     * Adds no codes: the result is whatever the original playlist check returns.
     */
    @Around(value="execution(public boolean MediaFile.isPlayListFileType(int))",
    argNames="ajc$aroundClosure")
    public  boolean ajc$around$android_media_MediaFileEx$MethodOverride$4$e35a26a6(AroundClosure ajc$aroundClosure
    ) {
     try {



    if (ajc$around$android_media_MediaFileEx$MethodOverride$4$e35a26a6proceed(ajc$aroundClosure)) {
    return true;
    } else {
    return false;
    }
     } catch (Throwable throwable) {
       throw rethrow(throwable);
     }
    }

     static boolean ajc$around$android_media_MediaFileEx$MethodOverride$4$e35a26a6proceed(AroundClosure ajc$aroundClosure)
     throws Throwable {
     return Conversions.booleanValue(ajc$aroundClosure.run(new Object[0]));
     }


        @Around(value="execution(public boolean MediaFile.isDrmFileType(int))",
        argNames="ajc$aroundClosure")
        public  boolean ajc$around$android_media_MediaFileEx$MethodOverride$5$7a75ea05(AroundClosure ajc$aroundClosure,
        JoinPoint thisJoinPoint) {
         try {
        Object[] ajc$arguments = thisJoinPoint.getArgs();
        int fileType=((Integer)ajc$arguments[0]).intValue();


        // The range 1301 to 1306 covers each of the six DRM extensions registered above.
        if ((fileType >= FIRST_DRM_FILE_TYPE_EX && fileType <= LAST_DRM_FILE_TYPE_EX) ||
        ajc$around$android_media_MediaFileEx$MethodOverride$5$7a75ea05proceed(ajc$aroundClosure)) {
        return true;
        } else {
        return false;
        }
         } catch (Throwable throwable) {
           throw rethrow(throwable);
         }
        }

         static boolean ajc$around$android_media_MediaFileEx$MethodOverride$5$7a75ea05proceed(AroundClosure ajc$aroundClosure)
         throws Throwable {
          return Conversions.booleanValue(ajc$aroundClosure.run(new Object[0]));
          }


        /**
         * Returns the instance built in the static block. If construction failed, it throws
         * NoAspectBoundException carrying the stored cause.
         */
        public static  MethodOverride aspectOf() {
                if (ajc$perSingletonInstance == null) {
                    throw new NoAspectBoundException(
                               "android_media_MediaFileEx$MethodOverride",
                               ajc$initFailureCause);
                 }
                return ajc$perSingletonInstance;
        }
        public static  boolean hasAspect() {
           return ajc$perSingletonInstance != null;
        }

        private static  void ajc$postClinit() {
          ajc$perSingletonInstance = new MethodOverride();
        }

      static {
         // A failure is caught and kept, so class loading still succeeds and aspectOf reports the
         // cause later.
         try {
             ajc$postClinit();
        } catch (Throwable e) {
                ajc$initFailureCause = e;
        }
      }
        /**
         * These fields have no initializers, so appearing after the static block does not reset
         * the values it stored.
         */
        private static  Throwable ajc$initFailureCause;
        public static  MethodOverride ajc$perSingletonInstance;


        /**
         * Accessors for the range fields used by advice code. Calling a setter changes the bounds
         * that every later advised check uses.
         */
        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_AUDIO_FILE_TYPE_EX() {
            return LAST_AUDIO_FILE_TYPE_EX;
        }

        public static void ajc$inlineAccessFieldSet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_AUDIO_FILE_TYPE_EX(int v) {
            LAST_AUDIO_FILE_TYPE_EX = v;
        }

        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_IMAGE_FILE_TYPE_EX() {
            return FIRST_IMAGE_FILE_TYPE_EX;
        }

        public static void ajc$inlineAccessFieldSet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_IMAGE_FILE_TYPE_EX(int v) {
            FIRST_IMAGE_FILE_TYPE_EX = v;
        }

        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_VIDEO_FILE_TYPE_EX() {
            return FIRST_VIDEO_FILE_TYPE_EX;
        }

        public static void ajc$inlineAccessFieldSet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_VIDEO_FILE_TYPE_EX(int v) {
            FIRST_VIDEO_FILE_TYPE_EX = v;
        }

        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_DRM_FILE_TYPE_EX() {
            return FIRST_DRM_FILE_TYPE_EX;
        }

        public static void ajc$inlineAccessFieldSet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_DRM_FILE_TYPE_EX(int v) {
            FIRST_DRM_FILE_TYPE_EX = v;
        }

        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_VIDEO_FILE_TYPE_EX() {
            return LAST_VIDEO_FILE_TYPE_EX;
        }

        public static void ajc$inlineAccessFieldSet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_VIDEO_FILE_TYPE_EX(int v) {
            LAST_VIDEO_FILE_TYPE_EX = v;
        }

        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_IMAGE_FILE_TYPE_EX() {
            return LAST_IMAGE_FILE_TYPE_EX;
        }

        public static void ajc$inlineAccessFieldSet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_IMAGE_FILE_TYPE_EX(int v) {
            LAST_IMAGE_FILE_TYPE_EX = v;
        }

        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_AUDIO_FILE_TYPE_EX() {
            return FIRST_AUDIO_FILE_TYPE_EX;
        }

        public static void ajc$inlineAccessFieldSet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_AUDIO_FILE_TYPE_EX(int v) {
            FIRST_AUDIO_FILE_TYPE_EX = v;
        }

        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_DRM_FILE_TYPE_EX() {
            return LAST_DRM_FILE_TYPE_EX;
        }

        public static void ajc$inlineAccessFieldSet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_DRM_FILE_TYPE_EX(int v) {
            LAST_DRM_FILE_TYPE_EX = v;
        }

        // rethrows a checked throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the original throwable object is thrown as
            // is. Callers write throw rethrow(...) so the compiler treats that path as ending.
            throw (T) thrown;
        }
    }

    /**
     * Singleton aspect that replaces each read of the four private map fields with the map from
     * MediaFileAjc, so lookups and puts never touch the local fields.
     */
    @Aspect
    @ajcPrivileged
    public static class PrivateAccess {

     /**
      * Empty hook: nothing is assigned to the local field at class load.
      */
     public static void ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeMap(){

     }

     /**
      * Dispatch methods read and write the local fields through the static accessors, bypassing
      * the redirecting advice below.
      */
     public static HashMap ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeMap() {
        return ajc$get$sFileTypeMap();
     }

     public static void ajc$interFieldSetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeMap(HashMap newMap){
        ajc$set$sFileTypeMap(newMap);
     }

     public static void ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeToFormatMap(){

     }

     public static HashMap ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeToFormatMap() {
        return ajc$get$sFileTypeToFormatMap();
     }

     public static void ajc$interFieldSetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeToFormatMap(HashMap newMap){
        ajc$set$sFileTypeToFormatMap(newMap);
     }

     public static void ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sMimeTypeToFormatMap(){

     }

     public static HashMap ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sMimeTypeToFormatMap() {
        return ajc$get$sMimeTypeToFormatMap();
     }

     public static void ajc$interFieldSetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sMimeTypeToFormatMap(HashMap newMap){
        ajc$set$sMimeTypeToFormatMap(newMap);
     }

     public static void ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFormatToMimeTypeMap(){

     }

     public static HashMap ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFormatToMimeTypeMap() {
        return ajc$get$sFormatToMimeTypeMap();
     }

     public static void ajc$interFieldSetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFormatToMimeTypeMap(HashMap newMap){
        ajc$set$sFormatToMimeTypeMap(newMap);
     }


     @Around(value="get(private HashMap<(String, MediaFile.MediaFileType)> MediaFileEx.sFileTypeMap)",
     argNames="ajc$aroundClosure")
     public  HashMap<String, MediaFile.MediaFileType> ajc$around$android_media_MediaFileEx$PrivateAccess$1$908ab56c(AroundClosure ajc$aroundClosure) {
         // Returns the shared map without proceeding, so this advice never reads the field's own
         // value.
         return MediaFileAjc.ajc$get$sFileTypeMap();
     }

     static HashMap ajc$around$android_media_MediaFileEx$PrivateAccess$1$908ab56cproceed(AroundClosure ajc$aroundClosure)
     throws Throwable {
         // Performs the original field read and casts the result to HashMap.
         return (HashMap)ajc$aroundClosure.run(new Object[0]);
     }


     @Around(value="get(private HashMap<(String, Integer)> MediaFileEx.sFileTypeToFormatMap)",
     argNames="ajc$aroundClosure")
     public  HashMap<String, Integer> ajc$around$android_media_MediaFileEx$PrivateAccess$2$4f6c7f50(AroundClosure ajc$aroundClosure) {
         // Same redirection for the extension-to-MTP-format map filled by the four-argument
         // duplicateFileType.
         return MediaFileAjc.ajc$get$sFileTypeToFormatMap();
     }

     static HashMap ajc$around$android_media_MediaFileEx$PrivateAccess$2$4f6c7f50proceed(AroundClosure ajc$aroundClosure)
     throws Throwable {
          return (HashMap)ajc$aroundClosure.run(new Object[0]);
     }


     @Around(value="get(private HashMap<(String, Integer)> MediaFileEx.sMimeTypeToFormatMap)",
     argNames="ajc$aroundClosure")
     public  HashMap<String, Integer> ajc$around$android_media_MediaFileEx$PrivateAccess$3$696b3e08(AroundClosure ajc$aroundClosure) {
         // Same redirection for the mime-to-format map.
         return MediaFileAjc.ajc$get$sMimeTypeToFormatMap();
     }

     static HashMap ajc$around$android_media_MediaFileEx$PrivateAccess$3$696b3e08proceed(AroundClosure ajc$aroundClosure)
     throws Throwable {
          return (HashMap)ajc$aroundClosure.run(new Object[0]);
     }


     @Around(value="get(private HashMap<(Integer, String)> MediaFileEx.sFormatToMimeTypeMap)",
     argNames="ajc$aroundClosure")
     public  HashMap<Integer, String> ajc$around$android_media_MediaFileEx$PrivateAccess$4$51ee4532(AroundClosure ajc$aroundClosure) {
         // Same redirection for the format-to-mime map, whose values are replaced by each put with
         // a repeated code.
         return MediaFileAjc.ajc$get$sFormatToMimeTypeMap();
     }

     static HashMap ajc$around$android_media_MediaFileEx$PrivateAccess$4$51ee4532proceed(AroundClosure ajc$aroundClosure)
     throws Throwable {
          return (HashMap)ajc$aroundClosure.run(new Object[0]);
     }


        /**
         * Same singleton pattern as MethodOverride: throws NoAspectBoundException with the stored
         * cause if the instance was not built.
         */
        public static  PrivateAccess aspectOf() {
                if (ajc$perSingletonInstance == null) {
                    throw new NoAspectBoundException(
                               "android_media_MediaFileEx$PrivateAccess",
                               ajc$initFailureCause);
                 }
                return ajc$perSingletonInstance;
        }
        public static  boolean hasAspect() {
           return ajc$perSingletonInstance != null;
        }

        private static  void ajc$postClinit() {
          // Runs from the static block below; if it throws, the instance stays null and hasAspect
          // returns false.
          ajc$perSingletonInstance = new PrivateAccess();
        }

      static {
         try {
             ajc$postClinit();
        } catch (Throwable e) {
                ajc$initFailureCause = e;
        }
      }
        private static  Throwable ajc$initFailureCause;
        public static  PrivateAccess ajc$perSingletonInstance;

    }
}
