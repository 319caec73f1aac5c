/*
 * Renders the started main screen off-device at a fixed 1080 by 1920 pixel size and writes it to a
 * PNG file; the NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.norritec.price_tracker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in the host (Robolectric): launches Activity_main as the launcher does, saves its
 * window to target/main_screen.png and prints its title. Run by the README's start command; the
 * normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Activity_main activity = Robolectric.buildActivity(Activity_main.class).setup().visible().get();
        View window = activity.getWindow().getDecorView();
        // Measuring with EXACTLY specs and laying out at the same bounds fixes the view at the
        // bitmap's size, so the drawing covers the whole 1080 by 1920 bitmap.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/main_screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
