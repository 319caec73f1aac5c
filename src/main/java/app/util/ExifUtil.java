package app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public abstract class ExifUtil {

    /***
     * Image orientation usage
     * 1. Read orientation with ExifInterface
     * 2. Determine if bitmap width/height need to swap
     * 3. Correct the inSampleSize if it is too small
     * 4. Rotate bitmap with matrix at the end
     */

    /***
     * Try to read orientation using EXIF interface. Return orientation flag.
     * @param path
     * @return
     */
    public static int readOrientation(String path) {
        ExifInterface exif = null;
        try {
            // An unreadable file leaves exif null, and the orientation stays at 1.
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 1 is ORIENTATION_NORMAL, also the result when the file or the tag cannot be read.
        int exifOrientation = 1;

        if (exif != null) {
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        return exifOrientation;
    }

    /***
     * Rotate a bitmap with angle according to exif orientation
     *
     * @param original
     * @param exifOrientation
     * @return rotated bitmap
     */
    public static Bitmap rotateBitmap(Bitmap original, int exifOrientation) {
        int width = original.getWidth();
        int height = original.getHeight();
        Bitmap rotatedBitmap = null;
        Matrix m = new Matrix();    //homogeneous matrix

        switch (exifOrientation) {
            // Normal, undefined and unlisted values return the same bitmap object without copying
            // or recycling.
            default:
                return original;
            case ExifInterface.ORIENTATION_ROTATE_90:
                m.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                m.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // -90 degrees is the same as 270 clockwise.
                m.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: //2
                m.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:   //4
                // A 180-degree rotation followed by a horizontal mirror equals a vertical flip.
                m.setRotate(180);
                m.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:   //5
                // Transpose and transverse are a ±90-degree rotation followed by a horizontal
                // mirror.
                m.setRotate(90);
                m.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:  //7
                m.setRotate(-90);
                m.postScale(-1, 1);
                break;
        }
        try {
            // The matrix swaps the output's width and height for quarter turns. filter true
            // smooths the resampled pixels.
            rotatedBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), m, true);
            // The original is recycled only on success, so callers must not use it afterwards. On
            // OutOfMemoryError it stays valid and null is returned.
            original.recycle();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            rotatedBitmap = null;
        }
        return rotatedBitmap;
    }
}
