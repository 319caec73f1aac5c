/*
 * Tests the string helpers: the shift cipher round trip under a seeded Random with its three key
 * characters in front, Base64 and XOR decoding, MD5 hex digests, and the two string reversals.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/** CipherUtil, StringDecoder and StringUtil. */
@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    @Test
    public void shiftEncodeDecodeRoundTrip() {
        String text = "Price Tracker 2024, zZ9-aA0!";
        // A fixed seed makes the twenty random key choices repeat on every run.
        Random r = new Random(7);
        for (int i = 0; i < 20; i++) {
            String enc = CipherUtil.shiftEncode(r, text);
            // Each encoding adds three key characters in front and changes the body, and decoding
            // strips them to get the text back.
            assertEquals(text.length() + 3, enc.length());
            assertNotEquals(text, enc.substring(3));
            assertEquals(text, CipherUtil.shiftDecode(enc));
        }
        assertEquals("12", CipherUtil.shiftDecode("35747")); // keys 3,5,7
        assertEquals("Y", CipherUtil.shiftDecode("300B")); // wraps within the alphabet
        assertEquals("", CipherUtil.shiftEncode(r, ""));
        // A string holding only the three keys decodes to empty, and so does null.
        assertEquals("", CipherUtil.shiftDecode("123"));
        assertEquals("", CipherUtil.shiftDecode(null));
    }

    @Test
    public void stringDecoderBase64AndXorWithoutKeysLastByte() {
        assertEquals("h\u00e9llo", StringDecoder.decodeBase64("aMOpbGxv"));
        byte[] plain = "secret text".getBytes();
        byte[] enc = new byte[plain.length];
        for (int i = 0; i < plain.length; i++) {
            // The bytes are encoded with the repeating key abc; xorDecode is given abcZ and still
            // decodes, so the key's last character is left out.
            enc[i] = (byte) (plain[i] ^ "abc".charAt(i % 3));
        }
        assertEquals("secret text", StringDecoder.xorDecode(Base64.encodeToString(enc, 0), "abcZ", "", ""));
    }

    @Test
    public void stringUtilMd5AndReverses() {
        assertEquals("0cc175b9c0f1b6a831c399e269772661", StringUtil.md5Hex("a")); // leading zero kept
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtil.md5Hex(""));
        String smile = "\ud83d\ude00";
        // reverse keeps the emoji's surrogate pair together, while reverseChars swaps its two
        // halves.
        assertEquals(smile + "cb", StringUtil.reverse("bc" + smile));
        assertEquals("\ude00\ud83dcb", StringUtil.reverseChars("bc" + smile));
    }
}
