/*
 * Base activity that applies the chosen locale's language and country through LanguagePrefs during
 * onCreate, so subclasses get it once their super call returns.
 */
package com.norritec.price_tracker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.LanguagePrefs;

import com.norritec.act_lang.LanguageOption;

import java.util.Locale;

public class MyLangCompat extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        Locale localeUse = LanguageOption.getLocale(this,this);
        LanguagePrefs prefs = new LanguagePrefs(this);
        prefs.applyLocale(localeUse.getLanguage(),localeUse.getCountry());
    }
}
