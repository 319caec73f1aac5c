package app.util;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class StringUtil {

    /***
     * Android api to calculate MD5 hash
     *
     * @param s String
     * @return MD5 hash
     */
    public static String md5Hex(String s) {
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes differently
            // under another charset.
            m.update(s.getBytes());
            // BigInteger drops leading zero digits, and the loop pads back to 32 hex characters: a
            // digest starting 0x0A yields "0a..." rather than "a...".
            String hashtext = new BigInteger(1, m.digest()).toString(16);
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
            return hashtext;
        } catch (NoSuchAlgorithmException e) {
            Log.e("EECAL", e.getLocalizedMessage());
            // Returns null when MD5 is unavailable.
            return null;
        }
    }

    /***
     * Reverse characters of a string
     *
     * @param _s_
     * @return
     */
    public static String reverse(String _s_) {
        // StringBuilder.reverse keeps surrogate pairs in order, while reverseChars does not, so
        // the two differ on characters outside the BMP.
        StringBuilder b = new StringBuilder(_s_);
        return new String(b.reverse());
    }

    /***
     * Reverse characters of a string
     * @param text
     * @return
     */
    public static String reverseChars(String text) {
        char[] r = new char[text.length()];
        for (int i = 0; i < text.length(); i++) {
            r[text.length() - 1 - i] = text.charAt(i);
        }
        return new String(r);
    }
}
