/*
 * Checks which framework themes ContextThemeWrapperAO swaps for vendor themes. contextOf wraps the
 * application so that only the package name differs between cases. The around method is called
 * with a closure that records its second argument, which is the theme that would be applied.
 */
package com.lge.view;

import static org.junit.Assert.assertEquals;
import static testsupport.Aspects.closure;

import android.content.Context;
import android.content.ContextWrapper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextThemeWrapperAOTest {
    private static Context contextOf(String packageName) {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }

    @Test
    public void frameworkThemesOfListedPackagesBecomeVendorThemes() {
        List<Object> applied = new ArrayList<>();
        // The closure stores args[1], the theme handed onward. This proves the dialog theme is
        // converted before it is applied.
        new ContextThemeWrapperAO().ajc$around$com_lge_view_ContextThemeWrapperAO$1$7908083(contextOf("android"),
                android.R.style.Theme_Holo_Dialog, closure(args -> applied.add(args[1])));

        assertEquals(com.lge.internal.R.style.Theme_LGE_White_Dialog, applied.get(0));
        assertEquals(com.lge.internal.R.style.Theme_LGE_White_Dialog_Alert,
                ContextThemeWrapperAO.convertTheme(contextOf("com.android.certinstaller"), android.R.style.Theme_DeviceDefault_Dialog_Alert));
        // A package not on the list keeps its theme. In a listed package, Theme_Material is also
        // left as is, so only certain themes are mapped.
        assertEquals(android.R.style.Theme_Holo, ContextThemeWrapperAO.convertTheme(contextOf("com.example"), android.R.style.Theme_Holo));
        assertEquals(android.R.style.Theme_Material, ContextThemeWrapperAO.convertTheme(contextOf("android"), android.R.style.Theme_Material));
    }
}
