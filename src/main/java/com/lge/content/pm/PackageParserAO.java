/*
 * Hooks PackageParser's parseBaseApplication so that, when an application parses successfully, any
 * theme the manifest left unset is filled in from a style name given in metadata. Instances are
 * bound per parser object (perthis): ajc$perObjectBind stores one on the object through the
 * PackageParserAO_ interface, and aspectOf and hasAspect read it back. The advice keeps no state
 * of its own; it hands the parsed package and resources to static helpers that rewrite
 * applicationInfo.theme and every activity's info.theme in place.
 */
package com.lge.content.pm;

import android.content.pm.PackageParser;
import android.content.res.Resources;
import android.os.Bundle;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect(value = "perthis(parseBaseApplicationPC(android.content.pm.PackageParser, android.content.pm.PackageParser$Package, android.content.res.Resources))")
@ajcPrivileged
public class PackageParserAO {
    /**
     * Matches the execution of parseBaseApplication and exposes only the parser, the package and
     * the resources; the other four parameters are matched by type but not passed on.
     */
    @Pointcut(value = "(target(pp) && (args(pkg, res, XmlPullParser, AttributeSet, int, String[]) && execution(boolean android.content.pm.PackageParser.parseBaseApplication(android.content.pm.PackageParser$Package, android.content.res.Resources, org.xmlpull.v1.XmlPullParser, android.util.AttributeSet, int, java.lang.String[]))))", argNames = "pp,pkg,res")
    void ajc$pointcut$$parseBaseApplicationPC$1e9(PackageParser pp, PackageParser.Package pkg, Resources res) {
    }

    PackageParserAO() {
    }

    /**
     * Runs only when parseBaseApplication returns normally; if it throws, no theme is changed.
     */
    @AfterReturning(pointcut = "parseBaseApplicationPC(pp, pkg, res)", returning = "result", argNames = "pp,pkg,res,result")
    public void ajc$afterReturning$com_lge_content_pm_PackageParserAO$1$798a36ec(PackageParser pp,
            PackageParser.Package pkg, Resources res, boolean result) {
        // A false result means the application failed to parse, so the package is left untouched.
        if (result) {
            setLgeThemeIfNecessary(pkg, res);
        }
    }

    /**
     * If there is com.lge.theme metadata, then set theme based on it
     * 
     * @param pkg Package
     * @param res Resources
     */
    private static void setLgeThemeIfNecessary(PackageParser.Package pkg, Resources res) {
        // The application theme is resolved from the application's metadata only, and each
        // activity from its own metadata only, so an activity with no theme and no metadata stays
        // 0 even when the application gets a theme here.
        pkg.applicationInfo.theme = getLgeThemeFromMetaData(pkg.applicationInfo.theme, pkg.mAppMetaData, res);
        for (PackageParser.Activity activity : pkg.activities) {
            activity.info.theme = getLgeThemeFromMetaData(activity.info.theme, activity.metaData, res);
        }
    }

    /**
     * Keeps any nonzero theme and returns it unchanged; only a zero theme with a string under the
     * metadata key is replaced. For example, theme 0 with value "Theme_Dark" becomes "Theme.Dark"
     * and is looked up as a style; getIdentifier returns 0 when no such style exists, so the theme
     * stays unset.
     */
    private static int getLgeThemeFromMetaData(int theme, Bundle metaData, Resources res) {
        if (theme != 0 || metaData == null) {
            return theme;
        }

        String lgeTheme = metaData.getString("com.lge.theme");
        if (lgeTheme == null) {
            return theme;
        }
        lgeTheme = lgeTheme.replace('_', '.');
        theme = res.getIdentifier("com.lge:style/" + lgeTheme, null, null);
        return theme;
    }

    /*
     * @aspectj.interface
     */
    public static PackageParserAO aspectOf(Object obj) {
        PackageParserAO aspect = null;
        // Throws NoAspectBoundException for any object that is not a parser bound by
        // ajc$perObjectBind.
        if (obj instanceof PackageParserAO_ && (aspect = ((PackageParserAO_) obj).ajc$com_lge_content_pm_PackageParserAO$perObjectGet()) != null) {
            return aspect;
        }
        throw new NoAspectBoundException();
    }

    /*
     * @aspectj.interface
     */
    public static boolean hasAspect(Object obj) {
        if (obj instanceof PackageParserAO_ && ((PackageParserAO_) obj).ajc$com_lge_content_pm_PackageParserAO$perObjectGet() != null) {
            return true;
        }
        return false;
    }

    /*
     * @aspectj.interface
     */
    public static synchronized void ajc$perObjectBind(Object obj) {
        // Synchronized together with the null check, so each object is bound at most once and a
        // later call keeps the first instance.
        if (obj instanceof PackageParserAO_ && ((PackageParserAO_) obj).ajc$com_lge_content_pm_PackageParserAO$perObjectGet() == null) {
            ((PackageParserAO_) obj).ajc$com_lge_content_pm_PackageParserAO$perObjectSet(new PackageParserAO());
        }
    }

    /**
     * Static entry points that forward to the private helpers unchanged.
     */
    public static void ajc$privMethod$com_lge_content_pm_PackageParserAO$com_lge_content_pm_PackageParserAO$setLgeThemeIfNecessary(PackageParser.Package pkg,
            Resources res) {
        setLgeThemeIfNecessary(pkg, res);
    }

    public static int ajc$privMethod$com_lge_content_pm_PackageParserAO$com_lge_content_pm_PackageParserAO$getLgeThemeFromMetaData(int theme,
            Bundle metaData, Resources res) {
        return getLgeThemeFromMetaData(theme, metaData, res);
    }
}
