/*
 * Reads and writes state of an ApduServiceInfo that its own methods do not expose. The service and
 * the static and dynamic AID-group maps are fetched by field name through AjcPriv.get, and the
 * banner bitmap, banner hash and static-service flag go through AApduServiceInfo. writeAsXml and
 * createFromXml form a round trip over a <service> element that holds key, package, description,
 * uid and static-flag attributes, its static <aid-group> children and a <banner> whose image
 * attribute carries the hash. clone rebuilds an info from the same getters, then copies the three
 * extra fields. The accessors return null, or false, for a null info instead of throwing.
 */
package android.nfc.cardemulation;

import com.lge.util.AjcPriv;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * @hide
 */
public class ApduServiceInfoEx  {
    /**
     * Gates only the verbose tracing in createFromXml; the error logs there are written
     * regardless.
     */
    private static final boolean DBG = false;
    private static final String TAG = "ApduServiceInfoEx";

    /**
     * The cast is unchecked because AjcPriv.get returns an untyped value; the result is the map
     * keyed by AID-group category.
     */
    @SuppressWarnings("unchecked")
    private static HashMap<String, AidGroup> staticAidGroups(ApduServiceInfo info) {
        return (HashMap<String, AidGroup>) AjcPriv.get(ApduServiceInfo.class, info, "mStaticAidGroups");
    }

    /**
     * Same lookup as staticAidGroups, but for the map of groups added at run time.
     */
    @SuppressWarnings("unchecked")
    private static HashMap<String, AidGroup> dynamicAidGroups(ApduServiceInfo info) {
        return (HashMap<String, AidGroup>) AjcPriv.get(ApduServiceInfo.class, info, "mDynamicAidGroups");
    }

    /**
     Method to return service info for Card Emulation Service
     **/
    public static ResolveInfo getService(ApduServiceInfo apduServiceInfo){
        if(apduServiceInfo == null){
           return null;
        } else {
            return (ResolveInfo) AjcPriv.get(ApduServiceInfo.class, apduServiceInfo, "mService");
        }
    }

    /**
     Method to return static AID group for a category
     **/
    public static AidGroup getStaticAidGroupForCategory(ApduServiceInfo apduServiceInfo, String category){
        if(apduServiceInfo == null){
           return null;
        } else {
            // A null result can mean either a null info or no group registered under that
            // category.
            return staticAidGroups(apduServiceInfo).get(category);
        }
    }

    /**
     Method to return package name of the service
     **/
    public static String getPackageName(ApduServiceInfo apduServiceInfo){
        if(apduServiceInfo == null){
           return null;
        } else {
            // Package and class name both come from the ResolveInfo held in the service field, so
            // they match what getService returns.
            return getService(apduServiceInfo).serviceInfo.packageName;
        }
    }

    public static String getServiceName(ApduServiceInfo apduServiceInfo){
        if(apduServiceInfo == null){
           return null;
        } else {
            return getService(apduServiceInfo).serviceInfo.name;
        }
    }

    /**
     * For a non-null info this returns a new ArrayList, empty when the map has no entries, so
     * callers never hold the map itself; element order follows HashMap iteration.
     */
    public static ArrayList<AidGroup> getStaticAidGroups(ApduServiceInfo apduServiceInfo){
        if(apduServiceInfo == null){
           return null;
        } else {
            ArrayList<AidGroup> staticGroups = null;
            // Both branches yield a new list; the size check only picks which constructor runs.
            if (staticAidGroups(apduServiceInfo).size() > 0) {
                staticGroups = new ArrayList<AidGroup>(staticAidGroups(apduServiceInfo).values());
            } else {
                staticGroups = new ArrayList<AidGroup>();
            }
            return staticGroups;
        }
    }

    /**
     * Same copying rule as getStaticAidGroups; clone relies on both to give the new info its own
     * lists.
     */
    public static ArrayList<AidGroup> getDynamicAidGroups(ApduServiceInfo apduServiceInfo){
        if(apduServiceInfo == null){
           return null;
        } else {
            ArrayList<AidGroup> dynamicGroups = null;
            if (dynamicAidGroups(apduServiceInfo).size() > 0) {
                dynamicGroups = new ArrayList<AidGroup>(dynamicAidGroups(apduServiceInfo).values());
            } else {
                dynamicGroups = new ArrayList<AidGroup>();
            }
            return dynamicGroups;
        }
    } 

    /**
     Method to return / write the service info data
     **/
    public static void writeAsXml(ApduServiceInfo apduServiceInfo, XmlSerializer out) throws IOException {
        // The info must be non-null, since getDescription and getUid are called on it directly.
        // Only static AID groups are written, so createFromXml always rebuilds with an empty
        // dynamic list.
        out.startTag(null, "service");
        out.attribute(null, "key", getServiceName(apduServiceInfo));
        out.attribute(null, "ServicePackageName", getPackageName(apduServiceInfo));
        out.attribute(null, "Description", apduServiceInfo.getDescription());
        out.attribute(null, "uid", Integer.toString(apduServiceInfo.getUid()));
        // Stored as 1 or 0; createFromXml treats any nonzero integer as true.
        out.attribute(null, "staticService", Integer.toString(isStaticService(apduServiceInfo) ? 1 : 0));
        for (AidGroup aidGroup: getStaticAidGroups(apduServiceInfo)) {
            aidGroup.writeAsXml(out);
        }
        out.startTag(null, "banner");
        // Written as is; on reading, a hash that is not exactly 64 characters makes createFromXml
        // throw IOException.
        out.attribute(null, "image", getBannerHashCode(apduServiceInfo));
        out.endTag(null, "banner");

        out.endTag(null, "service");
    }

    /**
     Method to create / return service info for a given XML parser
     **/
    public static ApduServiceInfo createFromXml(Context context, XmlPullParser parser) throws XmlPullParserException,
            IOException {
        // Scans from the parser's current event and collects attributes into locals across events
        // until the first </service> that has a key and package name. The depth checks expect
        // <service> at depth 2 and <aid-group> and <banner> at depth 3 inside it.
        ApduServiceInfo apduServiceInfo = null;
        String currKey = null;
        String currPkgName = null;
        String currDesc = null;
        String bannerHashCode = null;
        // Stays 0 when the uid attribute is missing or does not parse.
        int currUid = 0;
        boolean staticService = false;

        ArrayList<AidGroup> currentGroups = new ArrayList<AidGroup>();

        if (DBG) Log.e(TAG, "CreateFromXML::::Current node is" + parser.getName() + "depth is " + parser.getDepth());
        int eventType = parser.getEventType();
        String tagName = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            tagName = parser.getName();
            if (DBG) Log.e(TAG, "CreateFromXML::::While Loop:::" + parser.getName() + "depth is " + parser.getDepth());
            if (eventType == XmlPullParser.START_TAG) {
                if (DBG) Log.e(TAG, "CreateFromXML::::START loop" + parser.getName() + "depth is " + parser.getDepth());
                if ("service".equals(tagName) && parser.getDepth() == 2) {
                    currKey = parser.getAttributeValue(null, "key");
                    currPkgName = parser.getAttributeValue(null, "ServicePackageName");
                    currDesc = parser.getAttributeValue(null, "Description");
                    String currUidString = parser.getAttributeValue(null, "uid");
                    String staticServiceString = parser.getAttributeValue(null, "staticService");

                    // All five attributes must be present before uid and the static flag are
                    // parsed; key, package and description are already assigned even when this
                    // check fails.
                    if ((currKey != null) && (currPkgName != null) && (currDesc != null) &&
                            (currUidString != null) && (staticServiceString != null)) {
                        try {
                            // If uid fails to parse, the static flag is not parsed either and
                            // stays false; if only the flag fails, uid is already set.
                            currUid = Integer.parseInt(currUidString);
                            staticService = Integer.parseInt(staticServiceString) != 0;
                        } catch (NumberFormatException e) {
                            Log.e(TAG, "Could not parse integer values");
                        }
                    } else {
                        Log.e(TAG, "Invalid service attributes");
                    }
                }
                if ("aid-group".equals(tagName) && parser.getDepth() == 3) {
                    // AidGroup.createFromXml reads the group element; failed groups are logged and
                    // skipped, not fatal.
                    AidGroup group = AidGroup.createFromXml(parser);
                    if (group != null) {
                        currentGroups.add(group);
                    } else {
                        Log.e(TAG, "Could not parse AID group.");
                    }
                }
                if ("banner".equals(tagName) && parser.getDepth() == 3) {
                    bannerHashCode = parser.getAttributeValue(null, "image");
                    if (bannerHashCode == null || bannerHashCode.length() == 0) {
                        Log.e(TAG, "Could not parse Banner Image.");
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // Only a </service> with a key and package name builds a result; otherwise
                // scanning continues.
                if ("service".equals(tagName) && (currPkgName != null) && (currUid >= 0) && (currKey != null)) {
                    if (DBG) Log.e(TAG, "CreateFromXML:::: Inside END TAG" + parser.getName() + "depth is " + parser.getDepth());

                    ServiceInfo currServiceInfo = new ServiceInfo();
                    currServiceInfo.packageName = currPkgName;
                    currServiceInfo.name = currKey;
                    currServiceInfo.applicationInfo =  new ApplicationInfo();
                    ResolveInfo currService = new ResolveInfo();
                    currService.serviceInfo = currServiceInfo;
                    currService.nonLocalizedLabel = currDesc;
                    ArrayList<AidGroup> currentAidGroups = new ArrayList<AidGroup>();
                    ArrayList<AidGroup> currentAidDynGroups = new ArrayList<AidGroup>();

                    // Each parsed group is copied into a fresh AidGroup with the same category,
                    // description and AIDs, so the result does not share group objects with the
                    // parse.
                    for (AidGroup aidGroup : currentGroups){
                        // Build a new AidGroup
                        AidGroup currGrp = new AidGroup(aidGroup.getCategory(),
                                    AidGroupEx.getDescription(aidGroup));

                        // Add AIDs to currGrp
                        for (String currAid : aidGroup.getAids()) {
                            currGrp.getAids().add(currAid);
                        }
                        // Add the newly built currGrp to currentAidGroups
                        currentAidGroups.add(currGrp);
                    }

                    // The rebuilt service is always marked off-host and not requiring unlock, with
                    // empty dynamic groups and null settings activity and secure-element values.
                    apduServiceInfo = new ApduServiceInfo (currService, false, currDesc, currentAidGroups,
                            currentAidDynGroups, false, 1,
                            currUid, null, null, null);
                    // For example a 63-character hash takes the else branch and the whole entry is
                    // rejected by IOException rather than returned without a banner; the static
                    // flag is applied only on the accepted path.
                    if ((bannerHashCode != null) && (bannerHashCode.length() == 64)) {
                        setBannerHashCode(apduServiceInfo, bannerHashCode);
                        setStaticService(apduServiceInfo, staticService);
                        if (DBG) Log.v(TAG, "Banner Image is intact!");
                        return apduServiceInfo;
                    } else {
                        if (DBG) Log.v(TAG, "Banner Image is corrupted!");
                        throw new IOException ("Banner Image is corrupted!");
                    }
                }
            }
            eventType = parser.next();
        }
         // Reaching the end of the document means no complete service was found, so null is
         // returned.
         if (apduServiceInfo == null) {
            Log.e(TAG, "Could not finish parsing <service>");
        }
        return apduServiceInfo;
    }

    /**
     Method to clone the APDU Service Info Object
     **/
    public static ApduServiceInfo clone(ApduServiceInfo apduServiceInfo) {
        // The group lists are new ArrayLists, but they hold the same AidGroup objects, and the
        // ResolveInfo is the same reference as in the source.
        ApduServiceInfo asi = new ApduServiceInfo(getService(apduServiceInfo),
                                        apduServiceInfo.isOnHost(),
                                        apduServiceInfo.getDescription(),
                                        getStaticAidGroups(apduServiceInfo),
                                        getDynamicAidGroups(apduServiceInfo),
                                        apduServiceInfo.requiresUnlock(),
                                        1,
                                        apduServiceInfo.getUid(),
                                        apduServiceInfo.getSettingsActivityName(),
                                        apduServiceInfo.getOffHostSecureElement(),
                                        apduServiceInfo.getOffHostSecureElement());

        // Banner bitmap, banner hash and static flag are not constructor arguments, so they are
        // copied after construction.
        setBitmapBanner(asi, loadBitmapBanner(apduServiceInfo));
        setBannerHashCode(asi, getBannerHashCode(apduServiceInfo));
        setStaticService(asi, isStaticService(apduServiceInfo));
        return asi;
    }

    /**
     Accessors for the fields added to the ApduServiceInfo class by AApduServiceInfo
     **/
    public static Bitmap loadBitmapBanner(ApduServiceInfo item) {
        if(item == null) {
            return null;
        } else {
            // Reads the banner bitmap field through the AApduServiceInfo accessor.
            return AApduServiceInfo.ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(item);
        }
    }

    /**
     * Returns whatever AApduServiceInfo.setBitmapBanner returns, or null for a null item without
     * calling it.
     */
    public static ApduServiceInfo setBitmapBanner(ApduServiceInfo item, Bitmap bitmap) {
        if(item == null) {
            return null;
        } else {
            return AApduServiceInfo.setBitmapBanner(item, bitmap);
        }
    }

    public static String getBannerHashCode(ApduServiceInfo item) {
        if(item == null){
            return null;
        } else {
            // Reads the banner hash field that writeAsXml emits and createFromXml checks for
            // length 64.
            return AApduServiceInfo.ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(item);
        }
    }

    public static ApduServiceInfo setBannerHashCode(ApduServiceInfo item, String hashcode) {
        if(item == null){
            return null;
        } else {
            return AApduServiceInfo.setBannerHashCode(item, hashcode);
        }
    }

    /**
     * Used by createFromXml and clone after construction, since the constructor takes no static
     * flag.
     */
    public static ApduServiceInfo setStaticService(ApduServiceInfo item, boolean isStaticService) {
        if(item == null){
            return null;
        } else {
            return AApduServiceInfo.setStaticService(item, isStaticService);
        }
    }

    /**
     * A null item reads as not static, which writeAsXml would write as 0.
     */
    public static boolean isStaticService(ApduServiceInfo item) {
        if(item == null){
            return false;
        } else {
            return AApduServiceInfo.ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(item);
        }
    }

}
