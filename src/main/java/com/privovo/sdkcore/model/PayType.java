/*
 * A payment option that can cross Parcel boundaries. writeToParcel and the Parcel constructor move
 * name, payway, icon and the choice flag in the same order, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.privovo.sdkcore.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayType implements Parcelable {
    public String name;
    public String payway;
    public String icon;
    /**
     * Selection state; it travels through the Parcel but is left out of toString.
     */
    private boolean choice;

    @Override
    public String toString() {
        return "PayType{" +
                "name='" + name + '\'' +
                ", payway='" + payway + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in PayType(Parcel); swapping two writes would load
        // one string into the other field.
        dest.writeString(this.name);
        dest.writeString(this.payway);
        dest.writeString(this.icon);
        // Stored as a byte: true writes 1, false writes 0, and any nonzero byte reads back as
        // true.
        dest.writeByte(this.choice ? (byte) 1 : (byte) 0);
    }

    public PayType() {
    }

    protected PayType(Parcel in) {
        this.name = in.readString();
        this.payway = in.readString();
        this.icon = in.readString();
        this.choice = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PayType> CREATOR = new Parcelable.Creator<PayType>() {
        @Override
        public PayType createFromParcel(Parcel source) {
            return new PayType(source);
        }

        @Override
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };
}
