/*
 * Writes, clears and dumps the shared "pref" preferences file. clearPrefs removes every entry,
 * including the language and region stored by LanguagePrefs.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.TreeMap;

public abstract class PrefsUtil {

    public static void setRateAppDone(Context ctx, boolean b) {
        SharedPreferences prefs = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // commit writes synchronously before returning.
        prefs.edit().putBoolean("RateApp", b).commit();
    }

    public static void clearPrefs(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /***
     * Dump all key/value pair inside SharePrefernce
     * @param ctx
     * @return
     */
    public static String dumpPrefs(Context ctx) {
        StringBuilder s = new StringBuilder();
        SharedPreferences prefs = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);

        // Copying into a TreeMap sorts the entries by key, so the dump order is stable; each entry
        // becomes "key : value" followed by CRLF.
        Map<String, ?> prefsMap = new TreeMap(prefs.getAll());

        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            String key = entry.getKey();
            String v = entry.getValue().toString();
            String line = key + " : " + v;
            s.append(line + "\r\n");
        }
        return s.toString();
    }

}
