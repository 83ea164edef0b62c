/*
 * Carries one company order between screens as a Parcel. writeToParcel flattens the fields and the
 * Parcel constructor, reached through CREATOR, rebuilds them. There are no setters here, so that
 * constructor is the only path shown that fills the fields. A Parcel is a plain sequence with no
 * field names, so both sides must list the same fields in the same order with paired write and
 * read calls. A new field has to go in at the same place in both. Each ActionBean nests the same
 * way with its own CREATOR.
 */
package com.jallatec.duoduo.ui.enterprise.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallatec.duoduo.ui.model.TypeListBean;

import java.util.List;

/**
 * A company order row. Parcelable, as ReleaseTaskActivity gets it in the "data" extra to
 * republish it. status must be present (switch); times are Unix seconds as strings;
 * location_text has the form "Name(Address)". Each action block says whether its button shows
 * (show 1) and which order number it acts on.
 */
public class CompanyOrderBean implements Parcelable {
    /**
     * Android looks up this CREATOR to turn a parcel back into this type. newArray lets it build
     * typed arrays of it.
     */
    public static final Creator<CompanyOrderBean> CREATOR = new Creator<CompanyOrderBean>() {
        @Override
        public CompanyOrderBean createFromParcel(Parcel in) {
            return new CompanyOrderBean(in);
        }

        @Override
        public CompanyOrderBean[] newArray(int size) {
            return new CompanyOrderBean[size];
        }
    };

    /**
     * Every scalar is kept as a String, including coordinates, distance and times, so callers
     * parse them where they need numbers.
     */
    private String order_sn;
    private String status;
    private String cate_id;
    private String title;
    private String distance;
    /**
     * Written with writeTypedList and read with createTypedArrayList(TypeListBean.CREATOR). A null
     * list goes through as a null marker and comes back as null.
     */
    private List<TypeListBean> type_list;
    private String start_time;
    private String end_time;
    private String longitude;
    private String latitude;
    private String location_text;
    private String contacts;
    private String mobile;
    private String requirement;
    /**
     * Any of these blocks may be null. writeParcelable writes a null marker for it and
     * readParcelable returns null on reading.
     */
    private ActionBean payment;
    private ActionBean finished_payment;
    private ActionBean unusual_payment;
    private ActionBean cancel;
    private ActionBean confirm_work;
    private ActionBean deleted;
    private ActionBean end_work;

    /**
     * Leaves every field null and every nested block absent.
     */
    public CompanyOrderBean() {
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus() {
        return status;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDistance() {
        return distance;
    }

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation_text() {
        return location_text;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRequirement() {
        return requirement;
    }

    public ActionBean getPayment() {
        return payment;
    }

    public ActionBean getFinished_payment() {
        return finished_payment;
    }

    public ActionBean getUnusual_payment() {
        return unusual_payment;
    }

    public ActionBean getCancel() {
        return cancel;
    }

    public ActionBean getConfirm_work() {
        return confirm_work;
    }

    public ActionBean getDeleted() {
        return deleted;
    }

    public ActionBean getEnd_work() {
        return end_work;
    }

    /**
     * Writes every field, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_sn);
        dest.writeString(this.status);
        dest.writeString(this.cate_id);
        dest.writeString(this.title);
        dest.writeString(this.distance);
        // Must stay paired with createTypedArrayList in the Parcel constructor. A writeList here
        // would not read back correctly there.
        dest.writeTypedList(this.type_list);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.location_text);
        dest.writeString(this.contacts);
        dest.writeString(this.mobile);
        dest.writeString(this.requirement);
        // flags are passed on so each nested ActionBean is written under the same flags as its
        // parent.
        dest.writeParcelable(this.payment, flags);
        dest.writeParcelable(this.finished_payment, flags);
        dest.writeParcelable(this.unusual_payment, flags);
        dest.writeParcelable(this.cancel, flags);
        dest.writeParcelable(this.confirm_work, flags);
        dest.writeParcelable(this.deleted, flags);
        dest.writeParcelable(this.end_work, flags);
    }

    /**
     * Reads in exactly the write order: fourteen values before the actions, then the seven
     * actions. Swapping two readString calls would silently put one field's value into the other.
     */
    protected CompanyOrderBean(Parcel in) {
        this.order_sn = in.readString();
        this.status = in.readString();
        this.cate_id = in.readString();
        this.title = in.readString();
        this.distance = in.readString();
        this.type_list = in.createTypedArrayList(TypeListBean.CREATOR);
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.location_text = in.readString();
        this.contacts = in.readString();
        this.mobile = in.readString();
        this.requirement = in.readString();
        // ActionBean's class loader is passed so the nested class can be found while reading,
        // including when the parcel comes from another process.
        this.payment = in.readParcelable(ActionBean.class.getClassLoader());
        this.finished_payment = in.readParcelable(ActionBean.class.getClassLoader());
        this.unusual_payment = in.readParcelable(ActionBean.class.getClassLoader());
        this.cancel = in.readParcelable(ActionBean.class.getClassLoader());
        this.confirm_work = in.readParcelable(ActionBean.class.getClassLoader());
        this.deleted = in.readParcelable(ActionBean.class.getClassLoader());
        this.end_work = in.readParcelable(ActionBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no special contents flag is reported.
        return 0;
    }

    /**
     * type is only set on end_work ("quick" ends the work at once).
     */
    public static class ActionBean implements Parcelable {
        /**
         * Needed so the parent's readParcelable can rebuild each nested action block.
         */
        public static final Creator<ActionBean> CREATOR = new Creator<ActionBean>() {
            @Override
            public ActionBean createFromParcel(Parcel in) {
                return new ActionBean(in);
            }

            @Override
            public ActionBean[] newArray(int size) {
                return new ActionBean[size];
            }
        };

        /**
         * Written with writeInt and read with readInt. A freshly constructed block has show 0.
         */
        private int show;
        private String order_sn;
        private String type;

        public ActionBean() {
        }

        public int getShow() {
            return show;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getType() {
            return type;
        }

        /**
         * Writes every field, in the order the Parcel constructor reads them back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is show, order_sn, type, and it must match the ActionBean Parcel
            // constructor.
            dest.writeInt(this.show);
            dest.writeString(this.order_sn);
            dest.writeString(this.type);
        }

        protected ActionBean(Parcel in) {
            this.show = in.readInt();
            this.order_sn = in.readString();
            this.type = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
