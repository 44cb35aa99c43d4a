/*
 * Checks that ObjectFinderEngineProxy does not run an implementation jar that carries no
 * signature. The test writes a jar holding only a three-byte classes.dex and points
 * CLAYBOX_OFEIMPL_PATH at it. It then expects execute on a real decor view to return false.
 */
package android.view;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectFinderEngineProxyTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anUnsignedImplementationIsNotRun() throws Exception {
        // TemporaryFolder deletes the jar when the test ends.
        File jar = tmp.newFile("clayboxofeimpl.jar");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            // The jar has no signature entries, only a classes.dex whose three bytes are too short
            // to be a dex file.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
        }
        // The path is set before getInstance is called below.
        ObjectFinderEngineProxy.CLAYBOX_OFEIMPL_PATH = jar.getPath();
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();

        // execute is expected to answer false for this jar.
        assertFalse(ObjectFinderEngineProxy.getInstance().execute("find", view, "", new ByteArrayOutputStream()));
    }
}
