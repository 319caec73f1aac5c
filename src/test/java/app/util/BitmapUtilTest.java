/*
 * Tests the bitmap helpers with a 400 by 200 blue PNG written to the cache directory. It covers
 * reading the size without decoding, decoding with a sample factor chosen from the requested size,
 * and scaling to fit a box while keeping the aspect ratio. A missing file gives width -1, and
 * scaleBitmap returns null for a zero target or a null source.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.norritec.act_item_main.MySize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void decodesSampledScalesAndMeasuresImages() throws Exception {
        Bitmap src = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MySize size = BitmapUtil.getPictureSize(f.getPath());
        assertEquals(400, size.width);
        assertEquals(200, size.height);
        assertEquals(-1, BitmapUtil.getPictureSize(f.getPath() + ".missing").width);

        // Requesting 150 by 60 gives sample 2, so the 400 by 200 source decodes at 200 by 100 and
        // keeps its colour.
        Bitmap halved = BitmapUtil.decodeSampled(f.getPath(), 150, 60);
        assertEquals(200, halved.getWidth());
        assertEquals(100, halved.getHeight());
        assertEquals(Color.BLUE, halved.getPixel(10, 10));
        // too narrow for the first rule; the pixel-count rule halves it
        assertEquals(200, BitmapUtil.decodeSampled(f.getPath(), 250, 50).getWidth());
        // At 300 by 100 neither rule calls for halving, so the full 400 width comes back.
        assertEquals(400, BitmapUtil.decodeSampled(f.getPath(), 300, 100).getWidth());

        // Fitting 400 by 200 into 100 by 100 makes width the limit, with factor 0.25, giving 100
        // by 50; fitting into 100 by 25 makes height the limit, with factor 0.125, giving 50 by
        // 25.
        Bitmap wide = BitmapUtil.scaleBitmap(src, 100, 100);
        assertEquals(100, wide.getWidth());
        assertEquals(50, wide.getHeight());
        Bitmap flat = BitmapUtil.scaleBitmap(src, 100, 25);
        assertEquals(50, flat.getWidth());
        assertEquals(25, flat.getHeight());
        assertNull(BitmapUtil.scaleBitmap(src, 0, 10));
        assertNull(BitmapUtil.scaleBitmap(null, 10, 10));
    }
}
