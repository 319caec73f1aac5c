/*
 * Carries one chart axis's title, unit and decimal count, and lets it travel between activities as
 * a Parcelable nested inside LinePropery.
 */
package com.norritec.Activity_chart2.chart_common;

import android.os.Parcel;
import android.os.Parcelable;

public class Aaxis_Prop implements Parcelable {      //X/Y axis property
    public String title;   //axis title
    public String unit;    //axis value unit
    public int decimals;   //decimal places to show for axis value

    public Aaxis_Prop(String title, String unit, int decimals) {
        this.title = title;
        this.unit = unit;
        this.decimals = decimals;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, unit and decimals in that order; Aaxis_Prop(Parcel) reads them back in the
     * same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.unit);
        parcel.writeInt(this.decimals);
    }


    /**
     * Android uses this factory to rebuild an axis when a parcel holding one, such as a
     * LinePropery, is read back.
     */
    public static final Parcelable.Creator<Aaxis_Prop> CREATOR = new Parcelable.Creator<Aaxis_Prop>() {

        @Override
        public Aaxis_Prop createFromParcel(Parcel parcel) {
            return new Aaxis_Prop(parcel);
        }

        @Override
        public Aaxis_Prop[] newArray(int i) {
            return new Aaxis_Prop[i];
        }
    };


    public Aaxis_Prop(Parcel in) {
        this.title = in.readString();
        this.unit = in.readString();
        this.decimals = in.readInt();
    }
}
