/*
 * Describes one row of the language list and provides static helpers that work on a raw ArrayList
 * of these rows. The position of a row in create_language_list is the value that gets stored: 0
 * means follow the system, and 1 to 8 are fixed languages. getLanguageTag and getLocale each
 * rebuild the list and read the saved index from a new LangPrefData. For index 0 they match the
 * app's stored locale against the list, fall back to English, and pick traditional or simplified
 * Chinese from the country. The selection helpers change the row objects in place.
 */
package com.norritec.act_lang;

import android.app.Activity;
import android.content.Context;

import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import java.util.ArrayList;
import java.util.Locale;

// one entry of the language list
public class LanguageOption {

    public String name;
    public String iso_code2_language;
    /**
     * Empty for every row except the two Chinese rows, where it holds "tw" or "cn".
     */
    public String iso_code2_country;
    public boolean selected;

    public LanguageOption(String name, String code, String country) {
        this.name = name;
        this.iso_code2_language = code;
        this.iso_code2_country = country;
        selected = false;
    }

    /**
     * Checks every row, so if several are flagged the last one wins; if none is flagged, 0 (system
     * language) is returned.
     */
    public static int get_selected_idx(ArrayList item) {
        int sel_idx = 0;
        for (int i = 0; i < item.size(); i++) {
            LanguageOption obj = (LanguageOption) item.get(i);
            if (obj.selected == true) {
                sel_idx = i;
            }
        }
        return sel_idx;
    }

    //return the language list 
    public static ArrayList create_language_list(Context context) {
        ArrayList item = new ArrayList();

        // Row order is the stored index, so reordering or inserting rows changes what saved values
        // mean; PreferenceData.getValueText keeps a parallel array in the same first nine
        // positions.
        item.add(new LanguageOption(context.getString(R.string.LANG_SYSTEM), "", ""));
        item.add(new LanguageOption(context.getString(R.string.LANG_EN), "en", ""));
        item.add(new LanguageOption(context.getString(R.string.LANG_DE), "de", ""));
        item.add(new LanguageOption(context.getString(R.string.LANG_FR), "fr", ""));
        item.add(new LanguageOption(context.getString(R.string.LANG_IT), "it", ""));
        item.add(new LanguageOption(context.getString(R.string.LANG_ES), "es", ""));
        item.add(new LanguageOption(context.getString(R.string.LANG_PT), "pt", ""));
        // Both Chinese rows share the language code "zh"; only the country code tells them apart.
        item.add(new LanguageOption(context.getString(R.string.LANG_TW), "zh", "tw"));
        item.add(new LanguageOption(context.getString(R.string.LANG_CN), "zh", "cn"));
        return item;
    }

    /**
     * Returns a two-letter code; for Chinese it returns the variant "tw" or "cn" instead of "zh".
     * Example: saved index 8 gives "cn"; index 0 with system zh_HK gives "tw"; index 0 with system
     * ja gives "en".
     */
    public static String getLanguageTag(Context context, Activity activity) {
        int match_idx = -1;
        ArrayList item = create_language_list(context);
        Myapp myapp = (Myapp) activity.getApplication();
        LangPrefData pr = new LangPrefData(context);
        int sel_idx = pr.locale_idx;
        if (sel_idx == 0) {
            // system language
            Locale myLocale = myapp.locale;
            String lang = myLocale.getLanguage();
            // The loop keeps the last match, so "zh" lands on index 8; that does not matter,
            // because the country is then taken from the system locale, not from the row.
            for (int i = 0; i < item.size(); i++) {
                LanguageOption obj = (LanguageOption) item.get(i);
                if (lang.compareToIgnoreCase(obj.iso_code2_language) == 0) {
                    match_idx = i;  // use current locale language setting
                }
            }
            if (match_idx == -1) {
                return "en";
            } else {
                LanguageOption obj = (LanguageOption) item.get(match_idx);
                String iso_code2 = obj.iso_code2_language;
                if (iso_code2.compareToIgnoreCase("zh") == 0) {
                    // pick the Chinese variant from the country
                    String sub_lang = myLocale.getCountry();
                    if ((sub_lang.compareToIgnoreCase("HK") == 0) ||
                            (sub_lang.compareToIgnoreCase("MO") == 0) ||
                            (sub_lang.compareToIgnoreCase("TW") == 0)) {
                        // zh_TW, zh_HK, zh_MO = use traditional chinese
                        iso_code2 = "tw";
                    } else {
                        // zh_CN, zh_SG = use simplified chinese
                        iso_code2 = "cn";
                    }
                }
                return iso_code2;
            }
        } else {
            //user defined
            LanguageOption obj = (LanguageOption) item.get(sel_idx);
            String iso_code2 = obj.iso_code2_language;
            if (iso_code2.compareToIgnoreCase("zh") == 0) {
                // Chinese variant is kept in the country code
                iso_code2 = obj.iso_code2_country;
            }
            return iso_code2;
        }

    }

    // system language: English if not in the list; user defined: locale from the user setting
    public static Locale getLocale(Context context, Activity activity) {
        int match_idx = -1;

        ArrayList item = create_language_list(context);
        Myapp myapp = (Myapp) activity.getApplication();
        LangPrefData pr = new LangPrefData(context);
        int sel_idx = pr.locale_idx;

        // Same branching as getLanguageTag, but it builds a Locale. Example: saved index 7 gives
        // Locale("zh","tw"), and index 0 with system de_AT gives Locale("de"), which drops the
        // country.
        if (sel_idx == 0) {
            // system language
            Locale myLocale = myapp.locale;
            String lang = myLocale.getLanguage();
            for (int i = 0; i < item.size(); i++) {
                LanguageOption obj = (LanguageOption) item.get(i);
                if (lang.compareToIgnoreCase(obj.iso_code2_language) == 0) {
                    match_idx = i;  // use current locale language setting
                }
            }
            if (match_idx == -1) {
                return new Locale("en");
            } else {
                LanguageOption obj = (LanguageOption) item.get(match_idx);
                String iso_code2 = obj.iso_code2_language;
                if (iso_code2.compareToIgnoreCase("zh") == 0) {
                    // pick the Chinese variant from the country
                    String sub_lang = myLocale.getCountry();
                    // HK, MO and TW map to traditional Chinese; any other country, including an
                    // empty one, maps to simplified.
                    if ((sub_lang.compareToIgnoreCase("HK") == 0) ||
                            (sub_lang.compareToIgnoreCase("MO") == 0) ||
                            (sub_lang.compareToIgnoreCase("TW") == 0)) {
                        // zh_TW, zh_HK, zh_MO = use traditional chinese
                        return new Locale("zh", "tw");
                    } else {
                        // zh_CN, zh_SG = use simplified chinese
                        return new Locale("zh", "cn");
                    }
                }
                // Only the language is kept, so a regional system locale such as pt_BR becomes
                // plain "pt".
                return new Locale(iso_code2);
            }
        } else {
            //user defined
            LanguageOption obj = (LanguageOption) item.get(sel_idx);
            String iso_code2 = obj.iso_code2_language;
            if (iso_code2.compareToIgnoreCase("zh") == 0) {
                // Chinese variant is kept in the country code
                return new Locale("zh", obj.iso_code2_country);
            } else {
                return new Locale(iso_code2);
            }
        }
    }

    /**
     * Resets every row's flag; these are the same objects the adapter shows.
     */
    public static void clear_selection(ArrayList item) {
        for (int i = 0; i < item.size(); i++) {
            LanguageOption obj = (LanguageOption) item.get(i);
            obj.selected = false;
            item.set(i, obj);
        }
    }

    /**
     * Flags only the row at sel_idx and clears the rest; if sel_idx is outside the list, no row
     * ends up flagged.
     */
    public static void set_selected_idx(ArrayList item, int sel_idx)
    {
        for (int i = 0; i < item.size(); i++) {
            LanguageOption obj = (LanguageOption) item.get(i);

            if (i != sel_idx) {
                obj.selected = false;
            } else {
                obj.selected = true;
            }
            item.set(i, obj);
        }
    }
}
