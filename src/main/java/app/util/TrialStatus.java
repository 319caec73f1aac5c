/*
 * Holds a trial message and start and end times and derives the whole days between them. The day
 * count is encoded for output through CipherUtil.shiftEncode, using a Random seeded at
 * construction.
 */
package app.util;

import java.util.Random;

public class TrialStatus {

    private String message;
    private long endTime;
    private long startTime;
    private int days;
    Random random;
    private String key;

    public TrialStatus(String secret_key) {
        key = secret_key;
        message = "";
        days = 0;
        long now = System.currentTimeMillis();
        random = new Random(now);
    }

    public String getMessage() {
        return message;
    }

    /**
     * The decimal day count is reversed, then shift-encoded: 12 becomes "21", and the output is
     * three random key digits followed by the two shifted digits.
     */
    public String getCode() {
        String days_code = "" + days;
        return CipherUtil.shiftEncode(random, StringUtil.reverseChars(days_code));
    }

    public boolean isTrialActive() {
        // Active only for 1 to 13 whole days; zero, negative and 14 or more days are inactive.
        return (days > 0) && (days < 14);
    }

    public TrialStatus update(String msg, long d0, long d1) {
        message = msg;
        startTime = d0;
        endTime = d1;
        // Until update runs, days stays 0, so isTrialActive is false and getCode encodes "0".
        days = DateUtil.daysBetween(endTime, startTime);
        return this;
    }

}
