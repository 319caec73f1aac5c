/*
 * Holds an image's pixel, display and scaled sizes, the rectangle a selection must stay within, a
 * crop rectangle and a ratio, and lets them be passed through a Parcel. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them.
 */
package com.norritec.act_item_main;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class MyImageData implements Parcelable {
    MySize pixelSize;
    MySize displaySize;
    Rect bounds;
    MySize scaledSize;
    Rect cropRect;
    double ratio;
    /**
     * A constant floor in pixels on selection width and height, used by the view's resize code; it
     * is not written to the parcel.
     */
    final int minSize = 192;

    public MyImageData() {
        pixelSize = new MySize(0, 0);
        displaySize = new MySize(0, 0);
        bounds = new Rect(0, 0, 0, 0);
        scaledSize = new MySize(0, 0);
        cropRect = new Rect(0, 0, 100, 100);
        ratio = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or fields will
        // be swapped.
        dest.writeParcelable(pixelSize, flags);
        dest.writeParcelable(displaySize, flags);
        dest.writeParcelable(bounds, flags);
        dest.writeParcelable(scaledSize, flags);
        dest.writeParcelable(cropRect, flags);
        dest.writeDouble(ratio);
    }

    public MyImageData(Parcel in) {
        // Each nested object is read with its own class loader, which lets the MySize and Rect
        // creators be found.
        pixelSize = in.readParcelable(MySize.class.getClassLoader());
        displaySize = in.readParcelable(MySize.class.getClassLoader());
        bounds = in.readParcelable(Rect.class.getClassLoader());
        scaledSize = in.readParcelable(MySize.class.getClassLoader());
        cropRect = in.readParcelable(Rect.class.getClassLoader());
        ratio = in.readDouble();
    }

    public static final Creator<MyImageData> CREATOR = new Creator<MyImageData>() {
        @Override
        public MyImageData createFromParcel(Parcel in) {
            return new MyImageData(in);
        }

        @Override
        public MyImageData[] newArray(int size) {
            return new MyImageData[size];
        }
    };
}
