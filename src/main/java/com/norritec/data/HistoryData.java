/*
 * Records one price observation for an item: the price, when it was taken, and at which shop. It
 * renders this record as table cells, as a multi-line row or as a debug string, and it can be
 * passed as a Parcelable with its ShopData nested inside. The column helpers assume three columns:
 * index 0 is the date, 1 the price and 2 the shop.
 */
package com.norritec.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.norritec.price_tracker.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HistoryData implements Parcelable {
    final String tag = "EECAL";
    public long id = -1;
    public long itemId = -1;
    /**
     * Defaults to the moment the object is created, in milliseconds since the epoch; the Parcel
     * constructor overwrites it with the stored value.
     */
    public long timestamp = System.currentTimeMillis();
    public double price = 0f;
    public ShopData shop = new ShopData();

    public HistoryData() {
    }

    /**
     * Must stay equal to the number of indices handled by getHeader and getCell (0 to 2); any
     * other index falls through to "---".
     */
    static public int getColumnCount() {
        return 3;
    }

    /**
     * Joins date, shop and price with newlines, which is a different order from the column order
     * (date, price, shop). A shop with id -1 counts as no shop and prints "---".
     */
    public String getRowText(Context context, int precisionCount) {
        String str = "";
        str += formatDate(context) + "\n";
        str += ((shop.id == -1) ? "---" : shop.description) + "\n";
        str += formatPrice(context, precisionCount);
        return str;
    }

    /**
     * Builds the format string at run time; for example precisionCount 2 gives "%.2f", so a price
     * of 3.14159 prints as "3.14", or "3,14" in a locale that uses a decimal comma.
     */
    public String formatPrice(Context context, int precisionCount) {
        String sFormat = "%." + precisionCount + "f";
        String str = String.format(Locale.getDefault(), sFormat, price);
        return str;
    }

    public String formatDate(Context context) {
        String pattern = "yyyy-MM-dd";
        // SimpleDateFormat uses the default locale and time zone here, so the same timestamp can
        // print a different date on devices in other zones; format accepts the long as
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String str = sdf.format(timestamp);
        return str;
    }
    public String formatDateWithDay(Context context){
        String pattern = "yyyy-MM-dd EEE";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String str = sdf.format(timestamp);
        return str;
    }


    public String getHeader(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.date);
            case 1:
                return context.getString(R.string.price);
            case 2:
                return context.getString(R.string.shop);
        }
        return "---";
    }

    /**
     * Returns the cell for the same index order as getHeader, so a table built from both lines up
     * header and value.
     */
    public String getCell(Context context, int index, int precisionCount) {
        switch (index) {
            case 0:
                return formatDate(context);
            case 1:
                return formatPrice(context, precisionCount);
            case 2:
                return (shop.id == -1) ? "---" : shop.description;
        }
        return "---";
    }

    public String describe(Context context) {
        String str = "";
        str += "id=" + id;
        str += ", item_id=" + itemId;
        str += ", price=" + price;
        str += ", shop=" + shop.describe();
        return str;
    }

    /* -------  parcelable interface ----------- */
    public HistoryData(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them, ending with the nested
        // ShopData, which is rebuilt with ShopData's class loader.
        id = in.readLong();
        itemId = in.readLong();
        timestamp = in.readLong();
        price = in.readDouble();
        shop = in.readParcelable(ShopData.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(itemId);
        dest.writeLong(timestamp);
        dest.writeDouble(price);
        dest.writeParcelable(shop, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HistoryData> CREATOR = new Creator<HistoryData>() {
        @Override
        public HistoryData createFromParcel(Parcel in) {
            return new HistoryData(in);
        }

        @Override
        public HistoryData[] newArray(int size) {
            return new HistoryData[size];
        }
    };
    /* -------  end of parcelable interface ----------- */
}
