/*
 * Checks the two error report formats. The text report is fourteen CRLF-separated key:value lines,
 * starting with the app name and ending with the API level and the error code. The JSON report
 * holds an Info object plus a checksum that is the MD5 hex of that object's string form.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.norritec.price_tracker.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void textAndJsonReports() throws Exception {
        String text = ErrorReport.buildTextReport(ctx, 42);
        assertTrue(text.startsWith("app_name:" + ctx.getString(R.string.app_name) + "\r\n"));
        assertTrue(text.contains("\r\nModel:" + Build.MODEL + "\r\n"));
        assertTrue(text.endsWith("API level:" + Build.VERSION.SDK_INT + "\r\nError code:42\r\n"));
        assertEquals(14, text.split("\r\n").length);

        JSONObject all = new JSONObject(ErrorReport.buildJsonReport(ctx, 42));
        // Several keys end with a space, so lookups must use them exactly as written.
        JSONObject info = all.getJSONObject("Info ");
        assertEquals(42, info.getInt("Error code "));
        assertEquals(ctx.getString(R.string.app_name), info.getString("App name"));
        assertEquals(Build.MODEL, info.getString("Model"));
        assertEquals(StringUtil.md5Hex(info.toString()), all.getString("Checksum "));
    }
}
