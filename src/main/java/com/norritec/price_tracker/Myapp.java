/*
 * Application object shared by activities. On start it creates the working directories, reads the
 * current locale and loads preferences. It decodes the product ids and holds two in-memory unlock
 * flags, which are false at each process start until refreshUnlockFlags sets them from the demo
 * list, and which are only ever turned on.
 */
package com.norritec.price_tracker;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.norritec.act_preferences.PreferenceData;
import com.norritec.inapp.DemoData;

import app.util.CipherUtil;
import app.util.SdCardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class Myapp extends Application {
    Context context = this;
    public Locale locale;

    public PreferenceData preferences;
    /**
     * Set only through refreshUnlockFlags, with index 0 setting itemUnlocked and index 1 setting
     * historyUnlocked.
     */
    boolean itemUnlocked, historyUnlocked;

    /**
     * Saved and restored under the same "strDefaultPathname" key by saveState and restoreState.
     */
    public String defaultPathname = "";

    // sku array
    final String[] unlock_sku_array={"143=Uqc523Ci2AC1p5YpQXebC7A2x5d972CQnZ","242==CfyX5fl1ZdnVZcjnpgxT7erl4Z5v4g873BQoY"};

    public void restoreState(Bundle savedInstanceState)
    {
        Log.v("EECAL","Restore myapp from bundle");
        // The bundle must be non-null; a missing key leaves the path null rather than empty.
        defaultPathname = savedInstanceState.getString("strDefaultPathname");

    }

    private void unlockItem() {
        itemUnlocked = true;
    }

    private void unlockHistory() {
        historyUnlocked = true;
    }

    /**
     * Returns an empty label once history is unlocked, otherwise a decoded constant.
     */
    public String getHistoryLabel() {
        if (historyUnlocked) {
            return "";
        } else {
            return CipherUtil.decrypt("737=DATjXCVUsHA972CQnZ", "32F67Z");
        }

    }

    public String getShareDir()
    {
        return getShareBaseDir();
    }

    public String getShareTempDir()
    {
        // Uses context.getFilesDir(), and context is this application, so the base matches
        // getFilesPath.
        return getContextFilesPath()+"/share/temp";
    }

    public String getShareBaseDir()
    {
        // When the files directory is null the base is an empty string, which gives just "/share".
        return getFilesPath()+"/share";
    }

    public String getTempDir()
    {
        return getFilesPath()+"/temp";
    }

    public String[] getUnlockItemLabels(Context context)
    {
        // The order must match getProductSkus: index 0 is the item-count unlock and index 1 is the
        // history unlock.
        String sku_labels[] = {context.getString(R.string.unlock_item_count), context.getString(R.string.unlock_history_count)};
        return sku_labels;
    }

    public String[] getProductSkus() {

        // Each id is decoded with the same key and keeps its array position, which fixes the
        // unlock index it maps to.
        String[] rslt = new String[unlock_sku_array.length];
        for (int i=0;i<rslt.length;i++)
        {
            rslt[i] = CipherUtil.decrypt(unlock_sku_array[i],"328");
        }
        return rslt;
    }

    public String getContextFilesPath()
    {
       File file = context.getFilesDir();
       String rslt="";
       if (file==null)
       {
           return rslt;
       }
       else
       {
           return file.getAbsolutePath();
       }

    }

    public String getFilesPath()
    {
        File file = getFilesDir();
        String rslt="";
        if (file==null)
        {
            return rslt;
        }
        else
        {
            return file.getAbsolutePath();
        }

    }
    public boolean isHongKongRegion()
    {
        boolean rslt=false;
        // The locale is set in onCreate and compared case-sensitively with "HK".
        if (locale.getCountry().compareTo("HK")==0)
        {
            Log.d("EECAL","is_hk_region = true");
            rslt = true;

        }
        else {
            Log.d("EECAL","is_hk_region = false");
        }

        return rslt;
    }

    /*------------------------------------------------ CREATE APPLICATION ********************************************/

    @Override
    public void onCreate() {
        super.onCreate();

        // Create the working directories

        SdCardUtil.createDirectory(getFilesPath()+"/share");
        // The share directory is created before its temp subdirectory.
        SdCardUtil.createDirectory(getTempDir());
        SdCardUtil.createDirectory(getShareDir());
        SdCardUtil.createDirectory(getShareTempDir());

        // get the system locale
        locale = PreferenceData.getCurrentLocale(context);

        Log.d("EECAL","Myapp :  system locale : " +locale.getLanguage()+" , "+locale.getCountry());

        // Preferences are loaded after the locale is read.
        preferences = new PreferenceData(context);
    }

    /*------------------------------------------------ UNLOCK FEATURE -----------------------------------------------*/

    public boolean isHistoryUnlocked() {
        return historyUnlocked;
    }

    public boolean isItemUnlocked() {
        return itemUnlocked;
    }

    /*------------------------------------------------ SAVE RESTORE ********************************************/
    public void saveState(Bundle outState) {
        outState.putString("strDefaultPathname", defaultPathname);
    }

    public void refreshUnlockFlags(ArrayList<DemoData> demoList)
    {
        // Every entry must have non-null iapData; a bought entry at index 0 unlocks items, one at
        // index 1 unlocks history, and any other index is ignored.
        for (int i=0;i<demoList.size();i++)
        {
            DemoData demoData = demoList.get(i);
            if (demoData.iapData.buy)
            {
                if(i==0) unlockItem();

                if (i==1) unlockHistory();
            }
        }
    }


}
