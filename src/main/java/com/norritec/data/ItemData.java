/*
 * Describes a tracked item: its name, its category, a note, an optional picture, and the first and
 * latest price records. getHeader and getCell expose name, category and note as three table
 * columns. The Parcelable methods pass the item along with its nested CategoryData and the two
 * HistoryData records.
 */
package com.norritec.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.norritec.price_tracker.R;

public class ItemData implements Parcelable {
    final String tag = "EECAL";
    public long id=-1;
    public String name="";
    public CategoryData category = new CategoryData();
    /**
     * Stays null after a trip through a Parcel, since only the other fields are written and read
     * back.
     */
    public Bitmap picture= null;
    public String note="";
    public HistoryData firstHistory = new HistoryData();
    public HistoryData latestHistory = new HistoryData();

    public ItemData() {
    }


    /**
     * Indices 0 to 2 map to name, category and note, and any other index returns "---"; getCell
     * uses the same mapping.
     */
    public String getHeader(Context context, int index){
        switch (index) {
            case 0:
                return context.getString(R.string.item_name);
            case 1:
                return context.getString(R.string.category);
            case 2:
                return context.getString(R.string.note);
        }
        return "---";
    }

    public String getCell(Context context, int index) {
        switch (index) {
            case 0:
                return name;
            case 1:
                return category.name;
            case 2:
                return note;
        }
        return "---";
    }



    /* -------  parcelable interface ----------- */
    // the picture is not written to the parcel
    public ItemData(Parcel in) {
        // The reads follow writeToParcel field for field, and the nested objects are created with
        // their own classes' loaders. Adding a field means changing both methods in the same
        // position.
        id = in.readLong();
        name = in.readString();
        category = in.readParcelable(CategoryData.class.getClassLoader());
        note = in.readString();
        firstHistory = in.readParcelable(HistoryData.class.getClassLoader());
        latestHistory=in.readParcelable(HistoryData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeParcelable(category, flags);
        dest.writeString(note);
        dest.writeParcelable(firstHistory, flags);
        // The nested objects receive the same flags the item was written with.
        dest.writeParcelable(latestHistory,flags );

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel in) {
            return new ItemData(in);
        }

        @Override
        public ItemData[] newArray(int size) {
            return new ItemData[size];
        }
    };
    /* -------  end of parcelable interface ----------- */
}
