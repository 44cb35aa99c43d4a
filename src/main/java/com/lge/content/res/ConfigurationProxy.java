/*
 * Gives get and set access to the font type index field of the wrapped Configuration through a
 * field handle that ProxyUtil loads once, when the class initializes; each proxy acts only on the
 * Configuration passed to its constructor.
 */
package com.lge.content.res;

import android.content.res.Configuration;

import com.lge.util.ProxyUtil;

/** @hide */
public class ConfigurationProxy {

    private Configuration mConfiguration;

    public ConfigurationProxy(Configuration configuration) {
        mConfiguration = configuration;
    }

    private static Object sFontTypeIndex = null;

    static {
        sFontTypeIndex = ProxyUtil.loadField(Configuration.class, "fontTypeIndex");
    }

    public int getFontTypeIndex() throws UnsupportedOperationException {
        return (Integer) ProxyUtil.getField(sFontTypeIndex, mConfiguration);
    }

    public void setFontTypeIndex(int fontTypeIndex) throws UnsupportedOperationException {
        ProxyUtil.setField(sFontTypeIndex, mConfiguration, fontTypeIndex);
    }
}
