package app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/***
 * Check existence of SDCard
 *
 */
public abstract class SdCardUtil {

    /***
     * Check the state of SDCard, return true if SDCard is ready for write
     * @return boolean
     */
    public static boolean isSdCardMounted(){
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as ready. MEDIA_MOUNTED_READ_ONLY and every other state return
        // false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }

    /***
     * Create a folder in SDCard
     * @param _path_
     * @return boolean
     */
    public static boolean createDirectory(String _path_){
        File dir = new File(_path_);

        dir.toString();
        // An existing path returns true even if it is a regular file rather than a folder.
        if (!dir.exists()) {
            // mkdirs also creates missing parent folders. A failure returns false without logging.
            if (!dir.mkdirs()) {
                return false;
            }
            Log.v("CSDCard", "Create a folder " +_path_);
        }
        return true;
    }
}
