package com.jallatec.duoduo.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One work type of an order: name, id, head count, day count and level. Parcelable for the
 * "data" array extra of AssignEmployeeActivity and inside CompanyOrderBean; also Serializable so
 * the Serializable beans holding it (OrderDetailBean, WorkerCaptainTaskBean) stay serializable.
 * No single instance is put in an Intent, so putExtra never has to choose between the two.
 */
public class TypeListBean implements Serializable, Parcelable {
    public static final Creator<TypeListBean> CREATOR = new Creator<TypeListBean>() {
        @Override
        public TypeListBean createFromParcel(Parcel in) {
            return new TypeListBean(in);
        }

        @Override
        public TypeListBean[] newArray(int size) {
            return new TypeListBean[size];
        }
    };

    private String type_name;
    private String type_id;
    private String number;
    private String day_number;
    private int level;

    public TypeListBean() {
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_id() {
        return type_id;
    }

    public String getNumber() {
        return number;
    }

    public String getDay_number() {
        return day_number;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Writes every field, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type_name);
        dest.writeString(this.type_id);
        dest.writeString(this.number);
        dest.writeString(this.day_number);
        dest.writeInt(this.level);
    }

    protected TypeListBean(Parcel in) {
        this.type_name = in.readString();
        this.type_id = in.readString();
        this.number = in.readString();
        this.day_number = in.readString();
        this.level = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
