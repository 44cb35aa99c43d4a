/*
 * Holds secure-element routing for a card-emulation service as an ESeInfo: a route id and a
 * power-state bit mask, parceled as two ints. The PackageManager constructor fills it from the
 * service's extensions XML meta-data, while the ESeInfo constructor and CREATOR rebuild it from a
 * Parcel. Host services, services without that meta-data and services with no se-id get route -1
 * with no power-state bits.
 */
package android.nfc.cardemulation;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @hide
 */
public class ApduServiceInfoNxp implements Parcelable {
    static final String TAG = "ApduServiceInfoNxp";

    public static final String SECURE_ELEMENT_ESE = "eSE";
    public static final String SECURE_ELEMENT_UICC = "UICC";

    /**
     * The meta-data parser only produces the eSE and UICC routes, besides the -1 fallback.
     */
    public static final int SECURE_ELEMENT_ROUTE_HOST = 0x00;
    public static final int SECURE_ELEMENT_ROUTE_ESE = 0x01;
    public static final int SECURE_ELEMENT_ROUTE_UICC = 0x02;
    public static final int SECURE_ELEMENT_ROUTE_ALL = 0x03;

    /**
     * Single bits combined by OR; SwitchOn and BatteryOff both true give 0x01 | 0x04 = 0x05.
     */
    public static final int POWER_STATE_SWITCH_ON = 0x01;
    public static final int POWER_STATE_SWITCH_OFF = 0x02;
    public static final int POWER_STATE_BATTERY_OFF = 0x04;

    /**
     * Final and assigned once on every path of each constructor that does not throw.
     */
    final ESeInfo mSeExtension;

    public ApduServiceInfoNxp(ESeInfo mSeExtension) {
        this.mSeExtension = mSeExtension;
    }

    /**
     * @hide
     */
    public static class ESeInfo implements Parcelable {
        final int seId;
        final int powerState;

        public ESeInfo(int seId, int powerState) {
            this.seId = seId;
            this.powerState = powerState;
        }

        public int getSeId() {
            return seId;
        }

        public int getPowerState() {
            return powerState;
        }

        @Override
        public String toString() {
            // Decodes each bit separately; seId 1 with powerState 5 prints "seId: 1,Power state:
            // [switchOn: true,switchOff: false,batteryOff: true]".
            StringBuilder out = new StringBuilder("seId: " + this.seId);
            out.append(",Power state: [switchOn: " + ((this.powerState & POWER_STATE_SWITCH_ON) != 0));
            out.append(",switchOff: " + ((this.powerState & POWER_STATE_SWITCH_OFF) != 0));
            out.append(",batteryOff: " + ((this.powerState & POWER_STATE_BATTERY_OFF) != 0) + "]");
            return out.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // seId must be written before powerState because createFromParcel reads them in that
            // order.
            dest.writeInt(seId);
            dest.writeInt(powerState);
        }

        public static final Parcelable.Creator<ESeInfo> CREATOR =
                new Parcelable.Creator<ESeInfo>() {
                    @Override
                    public ESeInfo createFromParcel(Parcel source) {
                        int seId = source.readInt();
                        int powerState = source.readInt();
                        return new ESeInfo(seId, powerState);
                    }
                    @Override
                    public ESeInfo[] newArray(int size) {
                        return new ESeInfo[size];
                    }
                };
    }

    /**
     * @hide
     */
    public ESeInfo getSEInfo(){
        return mSeExtension;
    }


    /**
     * @hide
     */
    public ApduServiceInfoNxp(PackageManager pm, ResolveInfo info, boolean onHost)
            throws XmlPullParserException, IOException {
        // info and its serviceInfo must be non-null, since serviceInfo is dereferenced before any
        // check.
        ServiceInfo si = info.serviceInfo;
        XmlResourceParser parser = null;
        XmlResourceParser nxpParser = null;

        // Host services never load meta-data and get the -1 route with no power bits.
        if(onHost){
            mSeExtension = new ESeInfo(-1,0);
            return;
        }
        // This parser is only checked for null and then closed; nothing is read from it.
        parser = si.loadXmlMetaData(pm, "android.nfc.cardemulation.host_apdu_service");
        nxpParser = si.loadXmlMetaData(pm, OffHostApduServiceEx.NXP_NFC_EXT_META_DATA);
        if (parser == null ) {
            Log.d(TAG, "No " + OffHostApduServiceEx.NXP_NFC_EXT_META_DATA + " meta-data");
        }else {
            parser.close();
        }

        if (nxpParser != null) {
            try {
                int eventType = nxpParser.getEventType();
                // Depth is taken before moving to the first start tag and later bounds the loop
                // that reads children.
                int depth = nxpParser.getDepth();
                int powerState = 0;
                String seName = null;

                while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT) {
                    eventType = nxpParser.next();
                }
                // The first start tag must be <extensions>, otherwise parsing fails with
                // XmlPullParserException.
                String tagName = nxpParser.getName();

                //Check for the presence of the tag extension to start parsing
                if (!"extensions".equals(tagName)) {
                    throw new XmlPullParserException("Meta-data does not start with <extensions> tag " + tagName);
                }

                //parse the Proprietary XML checks here the tags nxp-se-ext-group", "se-id", "se-power-state"
                while (((eventType = nxpParser.next()) != XmlPullParser.END_TAG || nxpParser.getDepth() > depth) && eventType != XmlPullParser.END_DOCUMENT) {
                    // Reached for each event inside <extensions>; the loop stops at an end tag at
                    // or above the starting depth, or at document end.
                    tagName = nxpParser.getName();

                    // Group wrapper tags are skipped on both start and end, so their children are
                    // handled as if unwrapped.
                    if ("nxp-se-ext-group".equals(tagName)) {
                        continue;
                    } else if (eventType == XmlPullParser.START_TAG && "se-id".equals(tagName)) {
                        // A later se-id replaces an earlier one; the name matches eSE or UICC
                        // without regard to case, and anything else throws.
                        seName = nxpParser.getAttributeValue(null, "name");
                        if (seName == null || !(seName.equalsIgnoreCase(SECURE_ELEMENT_ESE) || seName.equalsIgnoreCase(SECURE_ELEMENT_UICC))) {
                            throw new XmlPullParserException("Unsupported se name: " + seName);
                        }
                    } else if ((eventType == XmlPullParser.START_TAG) && "se-power-state".equals(tagName)) {
                        String powerStateName = nxpParser.getAttributeValue(null, "name");
                        String powerStateAttr = nxpParser.getAttributeValue(null, "value");
                        if (powerStateName == null || powerStateAttr == null) {
                            throw new XmlPullParserException("se-power-state needs name and value");
                        }
                        // Only the exact string "true" sets a bit, so "TRUE" or "1" count as
                        // false; unknown power-state names are ignored.
                        boolean powerStateValue = powerStateAttr.equals("true");

                        if ((powerStateName.equalsIgnoreCase("SwitchOn")) && powerStateValue) {
                            powerState |= POWER_STATE_SWITCH_ON;
                        } else if ((powerStateName.equalsIgnoreCase("SwitchOff")) && powerStateValue) {
                            powerState |= POWER_STATE_SWITCH_OFF;
                        } else if ((powerStateName.equalsIgnoreCase("BatteryOff")) && powerStateValue){
                            powerState |= POWER_STATE_BATTERY_OFF;
                        }
                    }
                }

                if (seName != null) {
                    // eSE maps to route 0x01, and any other accepted name, which can only be UICC,
                    // maps to 0x02.
                    mSeExtension = new ESeInfo((seName.equalsIgnoreCase(SECURE_ELEMENT_ESE)?SECURE_ELEMENT_ROUTE_ESE : SECURE_ELEMENT_ROUTE_UICC) , powerState);
                    Log.d(TAG, mSeExtension.toString());
                }else {
                    // No secure element declared: invalid route
                    mSeExtension = new ESeInfo(-1,0);
                }
            } finally {
                // Closes the parser even when a parse exception is thrown; the exception still
                // reaches the caller.
                if(nxpParser != null)
                    nxpParser.close();
           }
       }else {
            mSeExtension = new ESeInfo(-1,0);
        }
    }

    /**
     * @hide
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
       // Write the data
       mSeExtension.writeToParcel(dest, flags);
    }

    /**
     * @hide
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @hide
     */
    public static final Parcelable.Creator<ApduServiceInfoNxp> CREATOR =
            new Parcelable.Creator<ApduServiceInfoNxp>() {
                @Override
                public ApduServiceInfoNxp createFromParcel(Parcel source) {
                    // The parcel holds only the ESeInfo's two ints, so reading is delegated to
                    // ESeInfo.CREATOR.
                    ESeInfo mSeExtension = ESeInfo.CREATOR.createFromParcel(source);
                    return new ApduServiceInfoNxp(mSeExtension);
                }
                @Override
                public ApduServiceInfoNxp[] newArray(int size) {
                    return new ApduServiceInfoNxp[size];
                }
            };
}
