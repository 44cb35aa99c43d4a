/*
 * Checks that XmlParseUtil.setConfiguration takes camera flags from the model-specific XML rather
 * than the generic one. Both files go into a temporary directory named by the
 * lge.camera.config_dir property and hold opposite values; the model file's values must win.
 */
package com.lge.hardware;

import static org.junit.Assert.*;

import android.os.Build;
import android.os.SystemProperties;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XmlParseUtilTest {
    /**
     * Writes a minimal config with two items under default. The hdr value is padded with spaces,
     * so the parser must trim it before reading 2 as an int.
     */
    private static void write(File dir, String name, String nightShot, String hdr) throws Exception {
        Files.writeString(new File(dir, name).toPath(), "<config>\n <default>\n"
                + "  <item name=\"morpho_night_shot_supported\">" + nightShot + "</item>\n"
                + "  <item name=\"hdr_supported\"> " + hdr + " </item>\n </default>\n</config>\n");
    }

    @Test
    public void cameraFlagsComeFromTheModelsConfig() throws Exception {
        File dir = Files.createTempDirectory("camera").toFile();
        write(dir, "camera_config.xml", "true", "1");
        // The model file name is Build.MODEL with dashes and spaces turned into underscores and
        // then lower-cased; a model "Test Model-1" would give camera_config_test_model_1.xml.
        write(dir, "camera_config_" + Build.MODEL.replace("-", "_").replace(" ", "_").toLowerCase() + ".xml",
                "false", "2");
        SystemProperties.set("lge.camera.config_dir", dir + "/");

        XmlParseUtil.setConfiguration(RuntimeEnvironment.getApplication());

        assertFalse(XmlParseUtil.sMORHPO_NIGHT_SHOT_SUPPORTED_VALUE);
        assertEquals(2, XmlParseUtil.sHDR_SUPPORTED_VALUE);
    }
}
