/*
 * Carries a titled result with a status code, a list of image URLs, contact names and links and an
 * account name, and moves between components inside a Parcel. writeToParcel and the Parcel
 * constructor must handle the eight fields in the same order, because a Parcel stores values
 * without names. CREATOR is what the framework calls to rebuild an instance.
 */
package com.privovo.sdkcore.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CusResult implements Parcelable {
    private int status;
    private String title;
    private List<String> images;
    private String qq;
    private String weChat;
    private String account_name;
    private String qq_link;
    private String weChat_link;


    public CusResult(int status, String title, List<String> images, String qq,
                     String weChat, String account_name, String qq_link, String weChat_link) {
        this.status = status;
        this.title = title;
        this.images = images;
        this.qq = qq;
        this.weChat = weChat;
        this.account_name = account_name;
        this.qq_link = qq_link;
        this.weChat_link = weChat_link;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null image list written
     * there comes back as null here.
     */
    protected CusResult(Parcel in) {
        status = in.readInt();
        title = in.readString();
        images = in.createStringArrayList();
        qq = in.readString();
        weChat = in.readString();
        account_name = in.readString();
        qq_link = in.readString();
        weChat_link = in.readString();
    }

    public static final Creator<CusResult> CREATOR = new Creator<CusResult>() {
        @Override
        public CusResult createFromParcel(Parcel in) {
            return new CusResult(in);
        }

        @Override
        public CusResult[] newArray(int size) {
            return new CusResult[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it change this object's images.
     */
    public List<String> getImages() {
        return images;
    }

    public String getQq() {
        return qq;
    }

    public String getWeChat() {
        return weChat;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getQq_link() {
        return qq_link;
    }

    public String getWeChat_link() {
        return weChat_link;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeStringList(images);
        dest.writeString(qq);
        dest.writeString(weChat);
        dest.writeString(account_name);
        dest.writeString(qq_link);
        dest.writeString(weChat_link);
    }
}
