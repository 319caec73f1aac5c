/*
 * A width and height pair that can be passed through a Parcel as two ints, written and read in the
 * same order.
 */
package com.norritec.act_item_main;

import android.os.Parcel;
import android.os.Parcelable;

public class MySize implements Parcelable {
    public int width, height;

    public MySize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns true only when both sides are zero; 0×5 counts as not empty.
     */
    public boolean isEmpty() {
        return width == 0 && height == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order: width first, then height.
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public MySize(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<MySize> CREATOR = new Creator<MySize>() {
        @Override
        public MySize createFromParcel(Parcel in) {
            return new MySize(in);
        }

        @Override
        public MySize[] newArray(int size) {
            return new MySize[size];
        }
    };
}
