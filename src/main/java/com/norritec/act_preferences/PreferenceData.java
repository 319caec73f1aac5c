/*
 * Holds the two settings shown on the preferences screen, the language index and the number of
 * decimal digits. The constructor loads them from the private SharedPreferences file "pref", and
 * save writes both back. It also gives each row's title and value text by row index, where 0 is
 * language and 1 is decimal digits. As a Parcelable it writes and reads the two ints in the same
 * order.
 */
package com.norritec.act_preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norritec.act_lang.LangPrefData;
import com.norritec.price_tracker.R;

import java.util.Locale;

public class PreferenceData implements Parcelable {
    /**
     * An index into the language list; getValueText overwrites it from LangPrefData before using
     * it.
     */
    int locale_idx;


    int dp;

    public PreferenceData(Context context) {
        load(context);
    }

    public void load(Context context) {
        SharedPreferences pData = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.locale_idx = pData.getInt("locale_idx", 0);

        // Falls back to 1 when no value has been stored yet.
        this.dp = pData.getInt("dp", 1);    // default: 1 decimal place
    }

    public void save(Context context) {
        // shouldSave always returns true, so every call writes; commit writes synchronously on the
        // calling thread.
        if (shouldSave(context)) {
            Log.d("EECAL", "Save_Preference: changed -> save");

            SharedPreferences pData = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pData.edit();
            edit.putInt("locale_idx", this.locale_idx);


            edit.putInt("dp", dp);
            edit.commit();
        }
    }

    public int getDecimalDigits() {

        return dp;
    }

    public static Locale getCurrentLocale(Context context) {
        // From Android N the configuration holds a locale list, and the first entry is the primary
        // one; older releases expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.getResources().getConfiguration().getLocales();
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }

    }


    public boolean isItemEnabled(int index) {
        return false;
    }

    /**
     * Row 0 re-reads the index stored by LangPrefData and maps it through s; row 1 shows dp as
     * text, for example 3 becomes "3"; any other index gives "".
     */
    public String getValueText(Context context, int index) {
        LangPrefData pr = new LangPrefData(context);
        locale_idx = pr.Get_Language_Index();

        // The first nine entries match LanguageOption.create_language_list; an index of 18 or more
        // would throw ArrayIndexOutOfBoundsException.
        String[] s = {context.getString(R.string.LANG_SYSTEM),
                context.getString(R.string.LANG_EN),
                context.getString(R.string.LANG_DE),
                context.getString(R.string.LANG_FR),
                context.getString(R.string.LANG_IT),
                context.getString(R.string.LANG_ES),
                context.getString(R.string.LANG_PT),
                context.getString(R.string.LANG_TW),
                context.getString(R.string.LANG_CN),

                context.getString(R.string.LANG_JA),
                context.getString(R.string.LANG_KO),
                context.getString(R.string.LANG_RU),
                context.getString(R.string.LANG_TH),
                context.getString(R.string.LANG_VI),

                context.getString(R.string.LANG_MS),
                context.getString(R.string.LANG_HI),
                context.getString(R.string.LANG_IN),
                context.getString(R.string.LANG_TR),

        };
        switch (index) {
            case 0:
                return s[locale_idx];

            case 1:
                return "" + dp;


        }
        return "";
    }

    /**
     * Uses the same row numbering as getValueText; unknown indexes return "".
     */
    public String getTitle(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.language);
            case 1:
                return context.getString(R.string.decimal_digits);


        }
        return "";
    }


    public boolean shouldSave(Context context) {
        return true;
    }

    public boolean isItemVisible(int index) {
        return false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, locale_idx then dp, must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.locale_idx);


        parcel.writeInt(this.dp);
    }

    public static final Creator<PreferenceData> CREATOR = new Creator<PreferenceData>() {
        // rebuilds the object from the Parcel
        @Override
        public PreferenceData createFromParcel(Parcel in) {
            return new PreferenceData(in);
        }

        @Override
        public PreferenceData[] newArray(int size) {
            return new PreferenceData[size];
        }
    };

    /**
     * Rebuilds the values from the Parcel alone, without touching SharedPreferences.
     */
    public PreferenceData(Parcel in) {
        this.locale_idx = in.readInt();


        this.dp = in.readInt();
    }
}
