/*
 * Holds every setting a line chart screen needs, namely text, on/off flags, line style, both axes
 * and label spacing, and moves them between activities as a Parcelable. The no-argument
 * constructor supplies defaults and callers overwrite the fields they need. writeToParcel and
 * LinePropery(Parcel) then carry all fields across in one fixed order.
 */
package com.norritec.Activity_chart2.chart_common;

import android.os.Parcel;
import android.os.Parcelable;

public class LinePropery implements Parcelable {     //line chart property
    public String title;       // Chart title
    public String subtitle;    // Chart subtitle
    public String xUnit;       // Hz,V ,...
    public String yUnit;

    public boolean showValues;
    public boolean showLine;   //show line or not
    public boolean showGrid;
    public boolean logScale;         //log or linear
    public boolean showCircles;
    public boolean highlightEnabled;   //tap a point to show its values
    public boolean showLegend;

    public int lineColor;
    public int lineWidth;      //line width
    public int circleRadius;   //Circle radius

    public Aaxis_Prop xAxis;
    public Aaxis_Prop yAxis;

    public int labelStep;
    public int xMin;           //x range of the log chart, as exponents of ten
    public int xMax;

    public LinePropery() {
        title = "";
        subtitle = "";
        xUnit = "";
        yUnit = "";
        showValues=true;
        showLine=true;
        showGrid=true;
        logScale=false;
        showCircles=false;
        highlightEnabled=true;
        showLegend=false;
        // An ARGB int whose leading 0xff alpha makes the default line fully opaque.
        lineColor = 0xff0094ff;
        lineWidth = 3;
        circleRadius = 6;
        // These default axes suit frequency data; callers charting something else, such as the
        // price chart, replace both.
        xAxis = new Aaxis_Prop("Frequency", "Hz",3);
        yAxis = new Aaxis_Prop("Gain", "", 0);

        labelStep = 1;
        xMin = 0;
        xMax = 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match LinePropery(Parcel) exactly: four strings, seven flags, three ints,
     * two axes, then labelStep, xMin and xMax.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.xUnit);
        parcel.writeString(this.yUnit);

        // Flags are written with writeInt as 1 for true and 0 for false.
        parcel.writeInt(this.showValues ? 1 : 0);
        parcel.writeInt(this.showLine ? 1 : 0);
        parcel.writeInt(this.showGrid ? 1 : 0);
        parcel.writeInt(this.logScale ? 1 : 0);
        parcel.writeInt(this.showCircles ? 1 : 0);
        parcel.writeInt(this.highlightEnabled ? 1 : 0);
        parcel.writeInt(this.showLegend ? 1 : 0);

        parcel.writeInt((this.lineColor));
        parcel.writeInt(this.lineWidth);
        parcel.writeInt(this.circleRadius);

        // writeParcelable stores each axis with its class name, so readParcelable can locate
        // Aaxis_Prop's CREATOR when reading.
        parcel.writeParcelable(this.xAxis, i);
        parcel.writeParcelable(this.yAxis, i);
        parcel.writeInt(this.labelStep);
        parcel.writeInt(this.xMin);
        parcel.writeInt(this.xMax);
    }

    public static final Parcelable.Creator<LinePropery> CREATOR = new Parcelable.Creator<LinePropery>() {

        @Override
        public LinePropery createFromParcel(Parcel parcel) {
            return new LinePropery(parcel);
        }

        @Override
        public LinePropery[] newArray(int i) {
            return new LinePropery[i];
        }
    };


    public LinePropery(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.xUnit = in.readString();
        this.yUnit = in.readString();

        // Only a stored 1 reads back as true; any other int gives false.
        this.showValues = (1 == in.readInt() ? true : false);
        this.showLine = (1 == in.readInt() ? true : false);
        this.showGrid = (1 == in.readInt() ? true : false);
        this.logScale =(1 == in.readInt() ? true : false);
        this.showCircles =(1 == in.readInt() ? true : false);
        this.highlightEnabled = (1 == in.readInt());
        this.showLegend = (1 == in.readInt());

        this.lineColor = (in.readInt());
        this.lineWidth = in.readInt();
        this.circleRadius = in.readInt();

        // The Aaxis_Prop class loader is passed so the nested axes can be rebuilt; the casts rely
        // on the writer having stored Aaxis_Prop objects.
        this.xAxis = (Aaxis_Prop) in.readParcelable(Aaxis_Prop.class.getClassLoader());
        this.yAxis =(Aaxis_Prop) in.readParcelable(Aaxis_Prop.class.getClassLoader());

        this.labelStep = in.readInt();
        this.xMin = in.readInt();
        this.xMax = in.readInt();
    }
}
