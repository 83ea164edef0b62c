/*
 * Holds three lists of name-value options for work type, sex and level, and can be passed between
 * Android components as a Parcelable. writeToParcel writes the lists in a fixed order and the
 * Parcel constructor reads them back in that same order, so the two must always change together.
 */
package com.jallatec.duoduo.ui.captain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallatec.duoduo.ui.home.model.NameValueBean;

import java.util.List;

public class CustomerSearchData implements Parcelable {
    List<NameValueBean> workTypeList;
    List<NameValueBean> sexList;
    List<NameValueBean> levelList;

    public CustomerSearchData() {
    }

    protected CustomerSearchData(Parcel in) {
        workTypeList = in.createTypedArrayList(NameValueBean.CREATOR);
        sexList = in.createTypedArrayList(NameValueBean.CREATOR);
        levelList = in.createTypedArrayList(NameValueBean.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<CustomerSearchData> CREATOR = new Creator<CustomerSearchData>() {
        @Override
        public CustomerSearchData createFromParcel(Parcel in) {
            return new CustomerSearchData(in);
        }

        @Override
        public CustomerSearchData[] newArray(int size) {
            return new CustomerSearchData[size];
        }
    };

    public List<NameValueBean> getWorkTypeList() {
        return workTypeList;
    }

    public void setWorkTypeList(List<NameValueBean> workTypeList) {
        this.workTypeList = workTypeList;
    }

    public List<NameValueBean> getSexList() {
        return sexList;
    }

    public void setSexList(List<NameValueBean> sexList) {
        this.sexList = sexList;
    }

    public List<NameValueBean> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<NameValueBean> levelList) {
        this.levelList = levelList;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1 and read back as null by createTypedArrayList,
        // so null survives the round trip.
        dest.writeTypedList(workTypeList);
        dest.writeTypedList(sexList);
        dest.writeTypedList(levelList);
    }
}
