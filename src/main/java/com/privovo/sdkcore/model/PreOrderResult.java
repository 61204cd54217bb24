/*
 * Holds an order number, a product name and a price as strings, plus a list of PayType options. It
 * can pass through a Parcel: writeToParcel and the Parcel constructor handle the fields in the
 * same order, and the list is written and read via PayType.CREATOR.
 */
package com.privovo.sdkcore.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PreOrderResult implements Parcelable {
    private String order_no;
    private String product_name;
    private String product_price;
    private List<PayType> pay_type;

    @Override
    public String toString() {
        // pay_type prints through PayType.toString, so the choice flag of each option does not
        // appear.
        return "PreOrderResult{" +
                "order_no='" + order_no + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_price='" + product_price + '\'' +
                ", pay_type=" + pay_type +
                '}';
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public List<PayType> getPay_type() {
        return pay_type;
    }

    public void setPay_type(List<PayType> pay_type) {
        this.pay_type = pay_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_no);
        dest.writeString(this.product_name);
        dest.writeString(this.product_price);
        // Each element is written with its own writeToParcel; a null list is written as a length
        // of -1.
        dest.writeTypedList(this.pay_type);
    }

    public PreOrderResult() {
    }

    protected PreOrderResult(Parcel in) {
        this.order_no = in.readString();
        this.product_name = in.readString();
        this.product_price = in.readString();
        // Must stay last to match the write order. A null list reads back as null, and any other
        // list as a new ArrayList of rebuilt PayType objects.
        this.pay_type = in.createTypedArrayList(PayType.CREATOR);
    }

    public static final Parcelable.Creator<PreOrderResult> CREATOR = new Parcelable.Creator<PreOrderResult>() {
        @Override
        public PreOrderResult createFromParcel(Parcel source) {
            return new PreOrderResult(source);
        }

        @Override
        public PreOrderResult[] newArray(int size) {
            return new PreOrderResult[size];
        }
    };
}
