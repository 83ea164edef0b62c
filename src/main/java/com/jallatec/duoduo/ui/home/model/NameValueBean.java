/*
 * Holds one option as a display name, a submitted value and a selection flag, and travels between
 * screens as a Parcelable: writeToParcel and the Parcel constructor move the three fields in one
 * fixed sequence, and CREATOR rebuilds instances from that stream.
 */
package com.jallatec.duoduo.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A labelled option (name shown, value sent). checked is the chip state and is parceled too.
 */
public class NameValueBean implements Parcelable {
    /**
     * Android looks this field up by name when it unparcels, so it has to stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<NameValueBean> CREATOR = new Creator<NameValueBean>() {
        @Override
        public NameValueBean createFromParcel(Parcel in) {
            return new NameValueBean(in);
        }

        @Override
        public NameValueBean[] newArray(int size) {
            return new NameValueBean[size];
        }
    };

    private String name;
    private String value;
    private boolean checked;

    public NameValueBean() {
    }

    /**
     * checked is not set here, so a new option starts unselected.
     */
    public NameValueBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Writes every field, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        // The flag is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected NameValueBean(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
