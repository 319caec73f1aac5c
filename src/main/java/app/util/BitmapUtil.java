package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import com.norritec.act_item_main.MySize;

public abstract class BitmapUtil {

    /**
     * Decode a bitmap (file) with required width and required height
     * @param filepath
     * @param REQ_WIDTH
     * @param REQ_HEIGHT
     * @return
     */
    public static Bitmap decodeSampled(String filepath, int REQ_WIDTH, int REQ_HEIGHT) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: no pixels are allocated. outWidth and outHeight are -1 when the file
        // cannot be decoded.
        BitmapFactory.decodeFile(filepath, options);
        // The orientation is read so the sample size is judged on the displayed, not the stored,
        // dimensions.
        int exifOrientation = ExifUtil.readOrientation(filepath);
        Log.v("EECAL", "Origin options : " + options.outWidth + "x" + options.outHeight);

        // Calculate max factor 2^n or exactly REQUIRED size

        options.inSampleSize = calculateSampleSize(exifOrientation, options, REQ_WIDTH, REQ_HEIGHT);
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;

        // The returned bitmap is not rotated; it is null if decoding fails.
        return BitmapFactory.decodeFile(filepath, options);
    }


    private static int calculateSampleSize(int orgR, BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Halves while both halved sides still reach the request, e.g. 4000x3000 for 800x600 gives
        // 4, which decodes to 1000x750.
        int inSampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;

        // Only ROTATE_90 and ROTATE_270 swap the sides; transpose and transverse keep the stored
        // order.
        if ((orgR == ExifInterface.ORIENTATION_ROTATE_90) || (orgR == ExifInterface.ORIENTATION_ROTATE_270)) {
            width = options.outHeight;
            height = options.outWidth;
        }


        // Calculate largest inSampleSize value that is a power of 2 or exactly size and keeps both
        // height and width larger than the requested height and width.
        while (((height / 2) / inSampleSize) >= reqHeight && ((width / 2) / inSampleSize) >= reqWidth) {
            inSampleSize *= 2;

        }

        // check size
        //
        if (inSampleSize == 1) {
            // Runs only when the first loop left 1. It halves until the pixel count is at most 4x
            // the requested area, e.g. 1000x300 for 600x100 gives 2, which decodes to 500x150.
            while (((width * height) - (4 * reqHeight * reqWidth)) > 0) {
                inSampleSize *= 2;
                width /= 2;
                height /= 2;
            }

        }

        Log.v("EECAL", "Required size =" + reqWidth + "x" + reqHeight);
        Log.v("EECAL", "InSampleSize = " + inSampleSize);
        return inSampleSize;
    }


    /***
     * scale a bitmap
     *
     * @param bitmap     original bitmap
     * @param dst_width
     * @param dst_height
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int dst_width, int dst_height) {
        Bitmap new_bitmap = null;
        int iw, ih;             // intended width and height
        // A null bitmap or a zero target side returns null before any division.
        if (bitmap == null) return null;
        if (dst_height == 0) return null;
        if (dst_width == 0) return null;

        double r1 = (double) dst_width / dst_height;
        double r0 = (double) bitmap.getWidth() / bitmap.getHeight();
        // Fits inside the target keeping the aspect ratio, e.g. 400x200 into 100x100: r0 = 2 >= r1
        // = 1, width ratio 4, result 100x50.
        if (r0 < r1) {  // save height * ratio1
            double ratio_height = (double) bitmap.getHeight() * 1.0 / (double) dst_height;
            iw = (int) (bitmap.getWidth() * 1.0 / ratio_height);
            ih = dst_height;
        } else {        // save_width * ratio0
            double ratio_width = (double) bitmap.getWidth() * 1.0 / (double) dst_width;
            ih = (int) (bitmap.getHeight() * 1.0 / ratio_width);
            iw = dst_width;
        }

        // filter false uses nearest-neighbour sampling. The source bitmap is not recycled.
        new_bitmap = Bitmap.createScaledBitmap(bitmap, iw, ih, false);
        return new_bitmap;
    }


    /***
     * Get the size of an image (width,height) stored in MySize
     * @param filepath
     * @return
     */
    public static MySize getPictureSize(String filepath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        // Unreadable files give -1x-1, and the EXIF orientation is not applied to the size.
        Log.v("EECAL", "get_picture_size : " + options.outWidth + "x" + options.outHeight);
        return new MySize(options.outWidth, options.outHeight);
    }
}
