/*
 * Reads the saved language index once, in the constructor, and writes locale_idx back only when
 * Save_Preference is called, so a changed field stays in memory until then.
 */
package com.norritec.act_lang;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen language index, kept in the "pref" shared preferences under "locale_idx", the key
 * PreferenceData uses.
 */
public class LangPrefData {
    public int locale_idx;

    public LangPrefData(Context context) {
        SharedPreferences pData = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Defaults to 0 when no index has been saved yet.
        locale_idx = pData.getInt("locale_idx", 0);
    }

    public int Get_Language_Index() {
        return locale_idx;
    }

    public void Save_Preference(Context context) {
        SharedPreferences pData = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before this method returns.
        pData.edit().putInt("locale_idx", locale_idx).commit();
    }
}
