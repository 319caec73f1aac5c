/*
 * Static helpers for copying files and content-uri streams, splitting paths, checking assets,
 * showing a saved notice, and reaching the clipboard and media scanner. copyFile, importFile and
 * copyUriToFile all go through copyStream, which writes the whole stream or throws. Each caller
 * turns that outcome into a 0/-1 result or a Message flag.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Message;

import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

/** File, list, asset and clipboard helpers shared by the screens. */
public abstract class ArrayUtils {
    /** True when every name is in the list. */
    public static boolean containsAll(ArrayList<String> list, String[] names) {
        // An empty names array gives true; each lookup is a linear scan of the list.
        for (String name : names) {
            if (!list.contains(name)) {
                return false;
            }
        }
        return true;
    }

    /** The text after the last dot of the file name, "" if it has none. */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Examples: "a/b.tar.gz" gives "gz", "a/file." gives "", and ".hidden" gives "hidden"
        // because its dot is at index 0.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The folder that holds the file. */
    public static String getDirectory(String path) {
        String parent = new File(path).getParent();
        // A bare name such as "a.db" has no parent and gives "" rather than null.
        return parent == null ? "" : parent;
    }

    /** Copies src to dst; 0 on success, -1 on failure. */
    public static int copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src)) {
            return copyStream(in, dst);
        } catch (IOException e) {
            // Covers a missing source, since FileNotFoundException is an IOException, as well as
            // read and write errors.
            return -1;
        }
    }

    /** Copies a picked file into the app's share folder under its own name; 0 on success, -1 on failure. */
    public static int importFile(Context context, String path) {
        File src = new File(path);
        // The destination is opened with FileOutputStream, so a file of the same name in the share
        // folder is overwritten.
        File dst = new File(((Myapp) context.getApplicationContext()).getShareBaseDir(), src.getName());
        return copyFile(src, dst);
    }

    /** Copies the content at uri to the file dst; arg1 of the Message is 1 on success, 0 on failure. */
    public static Message copyUriToFile(Context context, Uri uri, String dst) {
        Message msg = new Message();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null, which counts as failure, as does any exception from
            // the provider, such as a SecurityException.
            msg.arg1 = in != null && copyStream(in, new File(dst)) == 0 ? 1 : 0;
        } catch (IOException | RuntimeException e) {
            msg.arg1 = 0;
        }
        // dst is set on both outcomes, so the receiver always knows the target path.
        msg.obj = dst;
        return msg;
    }

    private static int copyStream(InputStream in, File dst) throws IOException {
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream and, with a non-empty buffer, never 0, so
            // the loop stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return 0;
    }

    /** Tells where a file was saved. */
    public static void showSavedMessage(Context context, String path) {
        DialogUtil.showMessage(context, context.getString(R.string.app_name),
                context.getString(R.string.DB_BACKUP_MSG) + " \"" + path + "\"");
    }

    /** Lets the media scanner list the files. */
    public static void scanPaths(Context context, String[] paths) {
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    public static boolean assetExists(Context context, String path) {
        // Opening the asset is the test; try-with-resources closes the stream right away.
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getDecimalSeparator() {
        return String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
    }
}
