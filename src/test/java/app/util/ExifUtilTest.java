/*
 * Tests EXIF handling: readOrientation on a JPEG whose orientation tag is rewritten, how
 * decodeSampled swaps sides when the image is rotated by 90 degrees, and rotateBitmap for normal,
 * 90, 270 and horizontal flip. The 4 by 2 test bitmap has a red left half and a green right half,
 * so each pixel check shows where the red half ended up.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifUtilTest {

    /**
     * Makes the two left columns red and the two right ones green; a fresh bitmap is built for
     * each case so no result can affect the next.
     */
    private static Bitmap halfRed() {
        Bitmap b = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        for (int y = 0; y < 2; y++) {
            b.setPixel(0, y, Color.RED);
            b.setPixel(1, y, Color.RED);
        }
        return b;
    }

    @Test
    public void readsOrientationAndSamplingFollowsIt() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // stored sides give sample 1; the swapped (displayed) sides give 2
        assertEquals(400, BitmapUtil.decodeSampled(f.getPath(), 100, 200).getWidth());

        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, ExifUtil.readOrientation(f.getPath()));
        // With the tag set to ROTATE_90 the displayed image is 200 by 400, so the same 100 by 200
        // request now samples by 2 and decodes at 200 wide.
        assertEquals(200, BitmapUtil.decodeSampled(f.getPath(), 100, 200).getWidth());
        // A missing file reads as orientation 1, the value for normal.
        assertEquals(1, ExifUtil.readOrientation(f.getPath() + ".missing"));
    }

    @Test
    public void rotatesAndFlipsByOrientation() {
        Bitmap normal = halfRed();
        // NORMAL returns the very same object, not a new bitmap.
        assertSame(normal, ExifUtil.rotateBitmap(normal, ExifInterface.ORIENTATION_NORMAL));

        Bitmap turned = ExifUtil.rotateBitmap(halfRed(), ExifInterface.ORIENTATION_ROTATE_90);
        assertEquals(2, turned.getWidth());
        assertEquals(4, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(0, 0)); // left side turns to the top
        assertEquals(Color.GREEN, turned.getPixel(0, 3));

        // Turning the other way puts the red half at the bottom of the 2 by 4 result.
        Bitmap back = ExifUtil.rotateBitmap(halfRed(), ExifInterface.ORIENTATION_ROTATE_270);
        assertEquals(Color.GREEN, back.getPixel(0, 0));
        assertEquals(Color.RED, back.getPixel(1, 3));

        // A horizontal flip keeps the size and moves red from the left columns to the right.
        Bitmap mirrored = ExifUtil.rotateBitmap(halfRed(), ExifInterface.ORIENTATION_FLIP_HORIZONTAL);
        assertEquals(4, mirrored.getWidth());
        assertEquals(Color.GREEN, mirrored.getPixel(0, 1));
        assertEquals(Color.RED, mirrored.getPixel(3, 1));
    }
}
