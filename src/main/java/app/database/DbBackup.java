package app.database;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.norritec.price_tracker.R;

import app.util.ArrayUtils;
import app.util.DialogUtil;
import app.util.SdCardUtil;

import java.io.File;

/**
 * 功能： 把目前的 SQLite DB(price_tracker.db) 複製到「sdcard 指定位置」當備份
 */
public abstract class DbBackup
{
    /**
     * Returns -1 without an SD card, otherwise ArrayUtils.copyFile's result, where 0 means the copy
     * succeeded.
     */
    public static int backupDatabase(Context context, String fn, boolean hide_dialog)
    {
        if (SdCardUtil.isSdCardMounted() == false) {
            Toast.makeText(context, R.string.SDCardNotFound, Toast.LENGTH_LONG).show();
            return -1;
        }
        //get internal database
        File file_db = context.getDatabasePath("price_tracker.db");

        //remove existing backup file
        File file_st = new File(fn);
        // The delete result is ignored, so a missing earlier backup is not an error.
        file_st.delete();

        String[] android_scan_path = {fn, fn};

        //copy file from internal to sdcard
        Log.i("EECAL", "src : " + file_db.getAbsolutePath() + "\r\n" + "dst : " + fn);
        int ret = ArrayUtils.copyFile(file_db, file_st);
        if (hide_dialog == false) {
            if (ret == 0)
                DialogUtil.showMessage(context, context.getString(R.string.app_name), context.getString(R.string.DB_BACKUP_MSG) + " \"" + fn + "\"");
            else
                DialogUtil.showMessage(context, context.getString(R.string.app_name), context.getString(R.string.FAIL_TO_BACKUP));
        }

        // The scan runs whether or not the copy succeeded and whether or not the dialog was shown.
        ArrayUtils.scanPaths(context, android_scan_path);

        return ret;
    }
}
