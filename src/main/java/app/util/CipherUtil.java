/*
 * Reverses a reversible text scrambling. shiftEncode writes three random key digits, then shifts
 * each ASCII letter and digit forward by the key digits in rotation; shiftDecode reads those
 * digits back and shifts backward. decrypt splits off a 7-character suffix and decodes it the same
 * way as a fixed marker string. The comparison decides whether the remaining text is shift-decoded
 * before or after being reversed, and Base64 decoding through StringUtil and StringDecoder is
 * always the last step.
 */
package app.util;

import java.util.Random;

public abstract class CipherUtil {

    /***
     * Decode a string: its 7-char suffix selects the order of shiftDecode() and reverse()
     * applied to the rest, which is then Base64 decoded
     * @param z
     * @param k
     * @return
     */
    public static String decrypt(String z, String k) {
        String y, o2, q2;

        // decode the 7-char suffix and the marker the same way to compare them
        o2 = CipherUtil.shiftDecode(z.substring(z.length() - 7));
        o2 = StringUtil.reverse(o2);
        o2 = StringDecoder.decodeBase64(o2);

        q2 = CipherUtil.shiftDecode("321WLmT");
        q2 = StringUtil.reverse(q2);
        q2 = StringDecoder.decodeBase64(q2);

        // When the suffix decodes to the same text as the marker, the body is shift-decoded first
        // and reversed second; any other suffix applies the two steps in the opposite order. Input
        // shorter than 7 characters makes substring throw.
        if (o2.equals(q2)) {
            y = z.substring(0, z.length() - 7);
            y = CipherUtil.shiftDecode(y);
            y = StringUtil.reverse(y);
            y = StringDecoder.decodeBase64(y);
        } else {
            y = z.substring(0, z.length() - 7);
            y = StringUtil.reverse(y);
            y = CipherUtil.shiftDecode(y);
            y = StringDecoder.decodeBase64(y);
        }
        return y;
    }

    /**************************** Shift decode func   *******
     * decode a string encoded by shift encode method
     */
    public static String shiftDecode(String s) {
        if (s == null) return "";
        // Fewer than four characters leaves nothing after the three key digits, so the result is
        // empty.
        if (s.length() < 4) return "";
        int key[] = new int[3];
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            char ch = s.charAt(i);
            key[i] = ch - '0';
        }

        // the first 3 characters hold the key digits
        for (int i = 0, j = 3; j < s.length(); j++) {
            int c = s.charAt(j);
            boolean upper = (c >= 'A') && (c <= 'Z');
            boolean lower = (c >= 'a') && (c <= 'z');
            boolean digit = (c >= '0') && (c <= '9');
            if (upper || lower) {
                c = c - (upper ? 'A' : 'a');
                c -= key[i];
                // A single wrap is enough for key digits 0..9, because the shifted value is never
                // below -9.
                if (c < 0) c += 26;
                c += (upper ? 'A' : 'a');
            }
            if (digit) {
                c -= '0';
                c -= key[i];
                if (c < 0) c += 10;
                c += '0';
            }
            // Characters that are neither ASCII letters nor digits, such as '=' or '+', pass
            // through unchanged but still advance the key index.
            res.append(Character.toString((char) c));
            i++;
            i %= 3;

        }
        return res.toString();
    }


    /**
     * Key digits are drawn from 1..9 (nextInt(9) yields 0..8), so every character in range is
     * really shifted. The output is the three key digits followed by one character per input
     * character. Null or empty input gives an empty string with no key.
     */
    public static String shiftEncode(Random r, String _s_) {
        if (_s_ == null) return "";
        if (_s_.length() == 0) return "";

        int key[] = new int[3];
        for (int i = 0; i < 3; i++) {
            key[i] = r.nextInt(9) + 1;
        }
        StringBuilder res = new StringBuilder();
        res.append(Character.toString((char) (key[0] + '0')));
        res.append(Character.toString((char) (key[1] + '0')));
        res.append(Character.toString((char) (key[2] + '0')));

        for (int i = 0, j = 0; j < _s_.length(); j++) {
            int c = _s_.charAt(j);
            boolean upper = (c >= 'A') && (c <= 'Z');
            boolean lower = (c >= 'a') && (c <= 'z');
            boolean digit = (c >= '0') && (c <= '9');
            if (upper || lower) {
                c = c - (upper ? 'A' : 'a');
                c += key[i];
                if (c >= 26) c -= 26;
                c += (upper ? 'A' : 'a');
            }
            if (digit) {
                c -= '0';
                c += key[i];
                if (c >= 10) c -= 10;
                c += '0';
            }
            res.append(Character.toString((char) c));
            i++;
            i %= 3;

        }
        return res.toString();
    }

}
