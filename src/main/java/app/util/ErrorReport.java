/*
 * Gathers the app name, version, a local timestamp, device build properties and the installer
 * package, then formats them together with an error code. buildTextReport produces CRLF-separated
 * name:value lines. buildJsonReport produces a JSON object holding the same data plus an MD5 hex
 * digest of the info object's JSON text. Each method reads its sources independently and shares no
 * state with the other.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.norritec.price_tracker.R;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ErrorReport {

    /***
     * Build a text report string
     *
     * @param ctx        activity context
     * @param error_code
     * @return
     */
    @SuppressLint("NewApi")
    public static String buildTextReport(Context ctx, int error_code) {

        // Every field starts as an empty string and is filled below; the result has one name:value
        // line per field, with the error code last.
        String _product = "";
        String _finger_print = "";
        String _hardware = "";
        String _manufacturer = "";
        String _model = "";
        String _brand = "";
        String _device = "";
        String _datetime = "";
        String _android = "";
        String _api_level = "";
        String _app_name = "";
        String _app_ver = "";
        String _installer = "";
        String s = "";

        _app_name = ctx.getString(R.string.app_name);

        PackageManager manager = ctx.getPackageManager();
        String versionName = "";

        // A missing package only logs, leaving the version empty so the report is still built.
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("get version", e.getMessage());
        }
        _app_ver = versionName;

        // device report
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // The timestamp is local time with milliseconds and a numeric zone offset.
        _datetime = df.format(System.currentTimeMillis());
        _product = Build.PRODUCT;
        _finger_print = Build.FINGERPRINT;
        _hardware = Build.HARDWARE;
        _manufacturer = Build.MANUFACTURER;
        _model = Build.MODEL;
        _brand = Build.BRAND;
        _device = Build.DEVICE;
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                InstallSourceInfo installSourceInfo = ctx.getPackageManager().getInstallSourceInfo(ctx.getPackageName());
                installSourceInfo.getInstallingPackageName();
            } else {
                ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        _android = Build.VERSION.RELEASE;
        _api_level = Build.VERSION.SDK_INT + "";
        // The Installer field is read with getInstallerPackageName on every API level; a null
        // result is written as the text "null".
        _installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
        if (_installer == null) _installer = "null";

        // Each line ends with CRLF regardless of platform.
        s += "app_name:" + _app_name + "\r\n";
        s += "app_ver:" + _app_ver + "\r\n";
        s += "Date:" + _datetime + "\r\n";
        s += "Product:" + _product + "\r\n";
        s += "Fingerprint:" + _finger_print + "\r\n";
        s += "Hardware:" + _hardware + "\r\n";
        s += "Manufacturer:" + _manufacturer + "\r\n";
        s += "Model:" + _model + "\r\n";
        s += "Brand:" + _brand + "\r\n";
        s += "Device:" + _device + "\r\n";
        s += "Installer:" + _installer + "\r\n";
        s += "Android:" + _android + "\r\n";
        s += "API level:" + _api_level + "\r\n";
        s += "Error code:" + error_code + "\r\n";
        return s;
    }


    /***
     * Build a Json report
     *
     * @param ctx activity context
     * @param error_code
     * @return
     */
    @SuppressLint("NewApi")
    public static String buildJsonReport(Context ctx, int error_code) {
        String _product = "";
        String _finger_print = "";
        String _hardware = "";
        String _manufacturer = "";
        String _model = "";
        String _brand = "";
        String _device = "";
        String _datetime = "";
        String _android = "";
        String _api_level = "";
        String _app_ver = "";
        String _installer = "";

        // read version name
        PackageManager manager = ctx.getPackageManager();
        String versionName = "";

        // A missing package leaves the version empty; the rest of the report is still produced.
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("get version", e.getMessage());
        }
        _app_ver = versionName;

        // device report
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        _datetime = df.format(System.currentTimeMillis());
        _product = Build.PRODUCT;
        _finger_print = Build.FINGERPRINT;
        _hardware = Build.HARDWARE;
        _manufacturer = Build.MANUFACTURER;
        _model = Build.MODEL;
        _brand = Build.BRAND;
        _device = Build.DEVICE;
        // installer ID
        try {
            // API 30 and above read the installer through InstallSourceInfo, older levels through
            // getInstallerPackageName. An exception leaves an empty installer, while a null result
            // becomes "null" below, so the two cases stay distinguishable.
            if (Build.VERSION.SDK_INT >= 30) {
                InstallSourceInfo installSourceInfo = ctx.getPackageManager().getInstallSourceInfo(ctx.getPackageName());
                _installer = installSourceInfo.getInstallingPackageName();
            } else {
                _installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            _installer = "";
        }

        if (_installer == null) _installer = "null";

        // OS version
        _android = Build.VERSION.RELEASE;
        _api_level = "" + Build.VERSION.SDK_INT;
        JSONObject jall = new JSONObject();

        // Fields go into a nested object under "Info " with its trailing space, as with "Checksum
        // " and "Error code "; a reader must use these keys exactly.
        try {
            JSONObject jobj1 = new JSONObject();

            jobj1.put("App name", ctx.getString(R.string.app_name));
            jobj1.put("App version", _app_ver);
            jobj1.put("Date", _datetime);
            jobj1.put("Error code ", error_code);
            jobj1.put("Product", _product);
            jobj1.put("Fingerprint", _finger_print);
            jobj1.put("Hardware", _hardware);
            jobj1.put("Manufacturer", _manufacturer);
            jobj1.put("Model", _model);
            jobj1.put("Brand", _brand);
            jobj1.put("Device", _device);
            jobj1.put("Installer", _installer);
            jobj1.put("Android", _android);
            jobj1.put("API level", _api_level);

            // The checksum is computed from jobj1.toString(), so it covers the info object's
            // serialized text, not the outer object.
            jall.put("Info ", jobj1);

            // add MD5 checksum
            jall.put("Checksum ", StringUtil.md5Hex(jobj1.toString()));

        } catch (JSONException e) {
            // On a JSON error the outer object keeps whatever was put before the failure, and that
            // partial text is returned.
            e.printStackTrace();
        }
        String s = jall.toString();

        return s;
    }
}
