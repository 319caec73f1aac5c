/*
 * Holds a private debug switch, set to false here, exposed read-only through isDebugMode.
 */
package app.util;

public abstract class DebugFlags {

    // internal flags
    private static boolean DEBUG_MODE = false;

    public static boolean isDebugMode() {
        return DEBUG_MODE;
    }

}
