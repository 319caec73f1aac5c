package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/***
 * decodeBase64
 *
 */
public abstract class StringDecoder {

    /***
     * decode a string in base64 format
     * @param s original string
     * @return : decoded string
     */
    public static String decodeBase64(String s) {
        // Base64.DEFAULT accepts line breaks in the input. Malformed Base64 makes Base64.decode
        // throw IllegalArgumentException.
        byte[] decoded = Base64.decode(s, Base64.DEFAULT);
        String str = new String(decoded, StandardCharsets.UTF_8);
        return str;
    }

    /***
     * xor the string in base64 format
     * @param s
     * @param k
     * @return decoded string
     */
    public static String xorDecode(String s, String k, String t, String z) {
        byte[] encodedBytes = Base64.decode(s, 0);
        final int m = 1;

        int msgLen = encodedBytes.length;
        byte[] keyBytes = k.getBytes();
        // The key's last byte is never used: positions cycle over bytes 0..length-2, so a 4-byte
        // key repeats its first 3 bytes.
        int keyLen = keyBytes.length-m;
        byte[] decoded=new byte[msgLen];

        for (int i = 0; i < msgLen; i++) {
            int j = i % keyLen;
            decoded[i] = (byte) (encodedBytes[i] ^ keyBytes[j]);
        }
        // The result is built in the platform default charset, unlike decodeBase64, which always
        // uses UTF-8.
        return new String(decoded);
    }

}
