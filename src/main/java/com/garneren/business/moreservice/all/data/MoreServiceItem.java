/*
 * Holds one service entry that Gson fills from JSON and that can move between Android components
 * as a Parcelable or through Java serialization. Two entries count as equal when their title and
 * identifier match, and hashCode uses the same two fields, so hash-based collections treat equal
 * entries as one. The parcel is written and read field by field in one fixed order.
 */
package com.garneren.business.moreservice.all.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MoreServiceItem implements Parcelable, Serializable {

    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "canShow")
    public boolean canShow;
    @SerializedName(value = "eventId")
    public String eventId;
    @SerializedName(value = "eventLabel")
    public String eventLabel;
    @SerializedName(value = "icon")
    public String icon;
    // 服务唯一标识
    @SerializedName(value = "identifier")
    public String identifier;
    @SerializedName(value = "extension")
    public String extension;
    @SerializedName(value = "router")
    public String router;

    /**
     * 至少需要identifier和eventId
     */
    public MoreServiceItem(String identifier, String eventId) {
        // Only eventId and identifier are set here; the other strings stay null and canShow stays
        // false.
        this.eventId = eventId;
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        MoreServiceItem other = (MoreServiceItem)obj;
        // TextUtils.equals treats two nulls as equal, so two items with no title but the same
        // identifier compare equal; eventId, icon, router and the other fields play no part.
        return TextUtils.equals(title, other.title) && TextUtils.equals(identifier, other.identifier);
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, with null counting as 0; for example,
        // title and identifier both null gives 31 * 0 + 0 = 0.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel stores values without names, so this write order must match the read order in
        // the Parcel constructor exactly; canShow is written as one byte, 1 for true.
        dest.writeString(this.title);
        dest.writeByte(this.canShow ? (byte)1 : (byte)0);
        dest.writeString(this.eventId);
        dest.writeString(this.eventLabel);
        dest.writeString(this.icon);
        dest.writeString(this.identifier);
        dest.writeString(this.extension);
        dest.writeString(this.router);
    }

    public MoreServiceItem() {
    }

    protected MoreServiceItem(Parcel in) {
        this.title = in.readString();
        // Any non-zero byte reads back as true.
        this.canShow = in.readByte() != 0;
        this.eventId = in.readString();
        this.eventLabel = in.readString();
        this.icon = in.readString();
        this.identifier = in.readString();
        this.extension = in.readString();
        this.router = in.readString();
    }

    public static final Parcelable.Creator<MoreServiceItem> CREATOR =
            new Parcelable.Creator<MoreServiceItem>() {
                @Override
                public MoreServiceItem createFromParcel(Parcel source) {
                    return new MoreServiceItem(source);
                }

                @Override
                public MoreServiceItem[] newArray(int size) {
                    return new MoreServiceItem[size];
                }
            };
}
