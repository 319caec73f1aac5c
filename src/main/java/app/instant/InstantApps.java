package app.instant;

import android.content.Context;

import platform.ApiLevel;

/**
 * A utility class to check if the app is running in the context of an Instant App.
 */
public abstract class InstantApps {

    private static Boolean cachedResult;
    private static Context appContext;

    /**
     * Determine whether the application is running as an Instant App.
     *
     * <p>
     * On newer platforms the {@link android.content.pm.PackageManager} is asked. Otherwise the
     * app counts as an Instant App when the class "com.google.android.instantapps.supervisor
     * .InstantAppsRuntime" can be loaded.
     * </p>
     *
     * <p>
     * The result is cached for the current application context.
     * </p>
     *
     * @param context A valid context.
     * @return Whether the app is running as an Instant App.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The cache is reused only while the same application context is passed and a result
        // exists; any other context redoes the lookup.
        if (appContext == null || appContext != applicationContext || cachedResult == null) {
            // Cleared first so that if the lookup throws, a stale answer is not kept and the next
            // call retries.
            cachedResult = null;
            if (ApiLevel.isAtLeastOreo()) {
                cachedResult = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    // Loads through the caller's class loader, not the application context's.
                    context.getClassLoader()
                            .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedResult = true;
                } catch (ClassNotFoundException e) {
                    cachedResult = false;
                }
            }
            // Recorded only after a result exists, so a failed lookup leaves nothing cached.
            appContext = applicationContext;
            return cachedResult;
        } else {
            return cachedResult;
        }
    }
}
