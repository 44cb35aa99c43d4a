/*
 * Adds a description string to AidGroup's Parcel and XML formats. Parcel writing puts a presence
 * flag and the description before AidGroup's own fields, and reading consumes them first. XML
 * reading picks up a description attribute from the tag that has category, and XML writing emits
 * it right after category. Both read paths rebuild the group with the description.
 */
package android.nfc.cardemulation;

import android.os.Parcel;
import android.util.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

@Aspect
public class AAidGroup {
    private static final String TAG = "AAidGroup.aj";
    private static final boolean DBG = false;

    /**
     * Set by aroundGetAttributeValue during a createFromXml and read when it returns; reset before
     * each parse so a tag without category yields null.
     */
    String mDescription = null;

    @Before(value = "(execution(void AidGroup.writeToParcel(Parcel, int)) && (args(dest, flags) && target(aidGroup)))", argNames = "aidGroup,dest,flags")
    public void beforeWriteToParcel(AidGroup aidGroup, Parcel dest, int flags, JoinPoint thisJoinPoint) {
        // Writes 1 then the string, or just 0; this prefix must match what aroundCreateFromParcel
        // reads before AidGroup's own fields.
        if (AidGroupEx.getDescription(aidGroup) != null) {
            dest.writeInt(1);
            dest.writeString(AidGroupEx.getDescription(aidGroup));
        } else {
            dest.writeInt(0);
        }
    }

    @Around(value = "(execution(* Parcelable.Creator+.createFromParcel(Parcel)) && (args(source) && within(AidGroup+)))", argNames = "source")
    public AidGroup aroundCreateFromParcel(Parcel source, ProceedingJoinPoint pjp) throws Throwable {
        String description = null;
        // Any flag other than 1 leaves the description null; the prefix is consumed before
        // proceeding so the original creator starts at its own fields.
        if (source.readInt() == 1)
            description = source.readString();

        AidGroup ret = (AidGroup) pjp.proceed(new Object[]{source});

        // The original result's aids and category are copied into a new group that carries the
        // description.
        return createAidGroup(ret.getAids(), ret.getCategory(), description);
    }

    @Around(value = "(execution(AidGroup AidGroup.createFromXml(XmlPullParser)) && args(parser))", argNames = "parser")
    public AidGroup aroundCreateFromXml(XmlPullParser parser, ProceedingJoinPoint pjp) throws Throwable {
        mDescription = null;
        AidGroup ret = (AidGroup) pjp.proceed(new Object[]{parser});

        return createAidGroup(ret.getAids(), ret.getCategory(), mDescription);
    }

    @Around(value = "(call(* XmlPullParser.getAttributeValue(String, String)) && (target(parser) && (args(namespace, name) && within(AidGroup))))", argNames = "parser,namespace,name")
    public String aroundGetAttributeValue(XmlPullParser parser, String namespace, String name, ProceedingJoinPoint pjp) throws Throwable {
        String ret = (String) pjp.proceed(new Object[]{parser, namespace, name});
        // A missing description is only logged; the group is still built with null.
        if (name.equals("category") && ret != null) {
            mDescription = parser.getAttributeValue(null, "description");
            if (mDescription == null) {
                Log.e(TAG, "Ignoring <aid-group> tag without valid description");
            }
        }
        return ret;
    }

    @Around(value = "(call(* XmlSerializer.attribute(String, String, String)) && (target(out) && (args(namespace, name, value) && (this(aidGroup) && within(AidGroup)))))", argNames = "aidGroup,out,namespace,name,value")
    public XmlSerializer aroundAttribute(AidGroup aidGroup, XmlSerializer out, String namespace,
            String name, String value, ProceedingJoinPoint pjp) throws Throwable {
        XmlSerializer ret = (XmlSerializer) pjp.proceed(new Object[]{aidGroup, out, namespace, name, value});
        // The description follows category only when the group has one; the serializer returned by
        // that call is passed back.
        if (name.equals("category")) {
            if (AidGroupEx.getDescription(aidGroup) != null) {
                ret = out.attribute(null, "description", AidGroupEx.getDescription(aidGroup));
            }
        }
        return ret;
    }

    private AidGroup createAidGroup(List<String> aids, String category, String description) {
        AidGroup ret = new AidGroup(category, description);
        ret.getAids().addAll(aids);
        return ret;
    }
}
