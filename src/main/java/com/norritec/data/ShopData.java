/*
 * Holds a shop's id and description, with id -1 meaning no shop. The class can be passed as a
 * Parcelable and prints a short debug string. matchFromList syncs this shop against a list of
 * known shops: it copies the description when the id matches and otherwise resets the shop to no
 * shop.
 */
package com.norritec.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShopData implements Parcelable {
    final String tag = "EECAL";
    public long id = -1;
    public String description = "";

    public ShopData() {
    }

    public String describe() {
        String str = "";
        str += "id=" + id;
        str += ", desc=" + description;
        return str;
    }

    // takes the description of the listed shop with the same id, or resets this shop if none matches
    public void matchFromList(Context context, ArrayList<ShopData> shopList) {
        // The whole list is scanned without stopping early, so if two entries share the id, the
        // last one's description wins. An empty list always resets the shop. For example, id 5
        // against a list holding shop 5 "Market" gives description "Market", while id 7 against
        // the same list becomes id -1 with an empty description.
        boolean bShopCorrect = false;
        for (int i = 0; i < shopList.size(); i++) {
            ShopData data = shopList.get(i);
            if (data.id == this.id) {
                description = data.description;
                bShopCorrect = true;
            }
        }
        if (!bShopCorrect) {
            id = -1;
            description = "";
        }
    }


    /* -------  parcelable interface ----------- */
    public ShopData(Parcel in) {
        // Reads id, then description, in the same order writeToParcel writes them.
        id = in.readLong();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopData> CREATOR = new Creator<ShopData>() {
        @Override
        public ShopData createFromParcel(Parcel in) {
            return new ShopData(in);
        }

        @Override
        public ShopData[] newArray(int size) {
            return new ShopData[size];
        }
    };
    /* -------  end of parcelable interface ----------- */


    public ShopData(String desc) {
        description = desc;
    }

}
