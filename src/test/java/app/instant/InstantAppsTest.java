/*
 * Checks that isInstantApp2 reads the instant-app state from the package manager. It is false for
 * the app as Robolectric installs it, and true once the app's own package is reinstalled with the
 * instant private flag set.
 */
package app.instant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstantAppsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void installedAppIsNotInstant() {
        assertFalse(InstantApps.isInstantApp2(ctx));
    }

    @Test
    public void packageFlaggedInstantIsInstant() throws Exception {
        PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        // Setting the flag on the fetched PackageInfo is not enough by itself; installPackage puts
        // the changed info into the package manager that isInstantApp2 queries.
        info.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        shadowOf(ctx.getPackageManager()).installPackage(info);
        assertTrue(InstantApps.isInstantApp2(ctx));
    }
}
