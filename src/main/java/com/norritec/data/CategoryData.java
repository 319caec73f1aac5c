/*
 * Holds a category's id and name and lets it travel between components as a Parcelable. A new
 * instance starts with id -1 and name "---".
 */
package com.norritec.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryData implements Parcelable {
    final String tag = "EECAL";
    public long id=-1;
    public String name="---";


    public CategoryData() {

    }
    /**
     * Builds the copy through the name constructor and then sets id, so the copy carries the same
     * id and name; the name String is shared, not duplicated.
     */
    public CategoryData copy(){
        CategoryData new_data = new CategoryData(name);
        new_data.id = id;
        return new_data;
    }



    /* -------  parcelable interface ----------- */
    public CategoryData(Parcel in) {
        // The read order must match writeToParcel exactly (id first, then name); reordering either
        // side would put the values into the wrong fields.
        id = in.readLong();
        name = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel in) {
            return new CategoryData(in);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };
    /* -------  end of parcelable interface ----------- */

    public CategoryData(String str) {
        name = str;
    }
}
