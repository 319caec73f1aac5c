/*
 * Applies a language and region as the process default locale and as the locale of the context's
 * resources, then stores both codes under "lang" and "region" in the "pref" preferences file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguagePrefs {
    final String tag="EECAL";

    private SharedPreferences prefs;
    private Context context;

    public LanguagePrefs(Context ctx)
    {
        context=ctx;
        // "pref" is the same file that PrefsUtil reads and clears.
        prefs = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public void saveLocale(String lang,String st) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lang", lang);
        editor.putString("region", st);
        // commit writes synchronously, so the values are stored when this method returns.
        editor.commit();
    }

    public void applyLocale(String _lang, String _region) {
        Locale  localeFile = new Locale(_lang,_region);
        // Both the default locale and the resources configuration are set, so formatting and
        // resource lookup use the same locale.
        Locale.setDefault(localeFile);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = localeFile;
        res.updateConfiguration(config, res.getDisplayMetrics());
        saveLocale(_lang, _region);
    }

}
