/*
 * Holds one leave request and passes it between screens as a Parcelable. writeToParcel writes the
 * six strings and then status, the Parcel constructor reads them back in the same sequence, and
 * CREATOR calls that constructor. Adding or reordering a field means changing both lists together;
 * otherwise every later field reads the wrong data.
 */
package com.jallatec.duoduo.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One leave request. Parcelable, as LeaveDetailActivity gets it in the "data" extra. type is a
 * CommonData.getTypeData() value, times are Unix seconds as strings, status 1 is approved.
 */
public class LeaveRecordBean implements Parcelable {
    /**
     * Android finds this field by name when it unparcels, so its name and its public static final
     * modifiers must stay.
     */
    public static final Creator<LeaveRecordBean> CREATOR = new Creator<LeaveRecordBean>() {
        @Override
        public LeaveRecordBean createFromParcel(Parcel in) {
            return new LeaveRecordBean(in);
        }

        @Override
        public LeaveRecordBean[] newArray(int size) {
            return new LeaveRecordBean[size];
        }
    };

    private String type;
    private String start_time;
    private String end_time;
    private String content;
    private String logo;
    private String nickname;
    /**
     * It defaults to 0, so a record without a status reads as not approved.
     */
    private int status;

    /**
     * This constructor sets nothing; each field stays null or 0 until it is filled some other way.
     */
    public LeaveRecordBean() {
    }

    public String getType() {
        return type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Writes every field, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.content);
        dest.writeString(this.logo);
        dest.writeString(this.nickname);
        dest.writeInt(this.status);
    }

    protected LeaveRecordBean(Parcel in) {
        this.type = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.content = in.readString();
        this.logo = in.readString();
        this.nickname = in.readString();
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
