/*
 * Checks that isSdCardMounted is true for the fully mounted state and false for read-only. It also
 * checks that createDirectory makes missing parent folders, returns true when the folder already
 * exists, and returns false when part of the path is a plain file.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SdCardUtilTest {

    @Test
    public void mountedStateAndFolderCreation() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(SdCardUtil.isSdCardMounted());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(SdCardUtil.isSdCardMounted());

        File base = RuntimeEnvironment.getApplication().getFilesDir();
        File dir = new File(base, "a/b/c");
        assertTrue(SdCardUtil.createDirectory(dir.getPath()));
        assertTrue(dir.isDirectory());
        // A second call on the existing folder still returns true.
        assertTrue(SdCardUtil.createDirectory(dir.getPath()));
        File plain = new File(base, "plain");
        assertTrue(plain.createNewFile());
        // The plain file named plain blocks creating sub beneath it, so createDirectory returns
        // false.
        assertFalse(SdCardUtil.createDirectory(new File(plain, "sub").getPath()));
    }
}
