/*
 * Converts between epoch milliseconds and the compact yyyyMMddHHmmss timestamp text in the default
 * time zone. createTrialStatus compares the current timestamp with an end timestamp that
 * CipherUtil.decrypt recovers from the trial string, and builds a TrialStatus from the result.
 */
package app.util;

import android.content.Context;

import com.norritec.price_tracker.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

public abstract class DateUtil {

    /***
     * Convert a give date (y,m,d,hh,mm,ss) to millisecond
     * @param y
     * @param m 1..12
     * @param d
     * @param hh
     * @param mm
     * @param ss
     * @return
     */
    public static long toMillis(int y, int m, int d, int hh, int mm, int ss) {
        // Calendar months are zero-based, so m = 1 becomes month index 0.
        Calendar mCalendar = new GregorianCalendar(y, m - 1, d, hh, mm, ss);

        return mCalendar.getTimeInMillis();
    }

    /***
     * @return String in the format yyyyMMddHHmmss
     */
    public static String currentTimestamp() {
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(System.currentTimeMillis());
    }

    public static int daysBetween(long endDate, long startDate) {
        // Integer division truncates toward zero, so a span of 47 hours gives 1 day and a negative
        // span of 36 hours gives -1.
        return (int) ((endDate - startDate) / (24 * 3600 * 1000));
    }

    public static long parseTimestamp(String text) {

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;

        // Any exception during parsing yields 0 instead of propagating; parseTimestampOrZero
        // catches only ParseException.
        try {
            date = df.parse(text);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        if (date != null) {
            return date.getTime();
        }

        return 0;
    }

    public static long parseTimestampOrZero(String ts) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date d = sdf.parse(ts);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static TrialStatus createTrialStatus(Context ctx, String trial, String licknum) {

        long now = System.currentTimeMillis();
        Random rg = new Random(now);

        // The licence number with its characters reversed becomes the TrialStatus key.
        String secret_key = StringUtil.reverseChars(licknum);
        TrialStatus myTrialStatus = new TrialStatus(secret_key);

        String ts = DateUtil.currentTimestamp();
        String sz = CipherUtil.decrypt(trial, "271==BfgWIk");
        // For 14-digit timestamps, string comparison matches time order. An end later than now
        // selects one message resource, otherwise the other, and in both cases the day count runs
        // from now to that end.
        if (sz.compareTo(ts) > 0) {
            myTrialStatus.update(ctx.getString(R.string.AXCD287), parseTimestamp(ts), parseTimestamp(CipherUtil.decrypt(trial, "271==BfgWIk")));
        } else {
            myTrialStatus.update(ctx.getString(R.string.tu757), parseTimestamp(ts), parseTimestamp(CipherUtil.decrypt(trial, "271==BfgWIk")));
        }

        return myTrialStatus;
    }
}
