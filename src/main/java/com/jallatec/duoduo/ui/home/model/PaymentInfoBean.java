/*
 * Holds a payment's price, order number and offered payment methods, and carries them between
 * Android components as a Parcel. Each class writes its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order. The nested PayTypeBean list is written as a
 * typed list and rebuilt through PayTypeBean.CREATOR. Only the string fields and the list travel
 * through the parcel.
 */
package com.jallatec.duoduo.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaymentInfoBean implements Parcelable {
    public static final Creator<PaymentInfoBean> CREATOR = new Creator<PaymentInfoBean>() {
        @Override
        public PaymentInfoBean createFromParcel(Parcel in) {
            return new PaymentInfoBean(in);
        }

        @Override
        public PaymentInfoBean[] newArray(int size) {
            return new PaymentInfoBean[size];
        }
    };

    private String pay_price;
    private String order_no;
    private List<PayTypeBean> pay_type;

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public List<PayTypeBean> getPay_type() {
        return pay_type;
    }

    public void setPay_type(List<PayTypeBean> pay_type) {
        this.pay_type = pay_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pay_price);
        dest.writeString(this.order_no);
        // writeTypedList records a null list as length -1, which createTypedArrayList reads back
        // as null, so a missing list stays null rather than becoming empty.
        dest.writeTypedList(this.pay_type);
    }

    public PaymentInfoBean() {
    }

    /**
     * The reads must follow the write order in writeToParcel: price, order number, list. Adding or
     * reordering a field means changing both methods together.
     */
    protected PaymentInfoBean(Parcel in) {
        this.pay_price = in.readString();
        this.order_no = in.readString();
        this.pay_type = in.createTypedArrayList(PayTypeBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static class PayTypeBean implements Parcelable {
        public static final Creator<PayTypeBean> CREATOR = new Creator<PayTypeBean>() {
            @Override
            public PayTypeBean createFromParcel(Parcel in) {
                return new PayTypeBean(in);
            }

            @Override
            public PayTypeBean[] newArray(int size) {
                return new PayTypeBean[size];
            }
        };
        private String logo;
        /**
         * logoRes and checked are not written to the parcel, so after unparcelling they are 0 and
         * false whatever they were before.
         */
        private int logoRes;
        private String name;
        private String key;
        private boolean checked;

        public int getLogoRes() {
            return logoRes;
        }

        public void setLogoRes(int logoRes) {
            this.logoRes = logoRes;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as logo, name, key, the same order the Parcel constructor reads them.
            dest.writeString(this.logo);
            dest.writeString(this.name);
            dest.writeString(this.key);
        }

        public PayTypeBean() {
        }

        /**
         * Only the three strings are restored here; any other field keeps its default value.
         */
        protected PayTypeBean(Parcel in) {
            this.logo = in.readString();
            this.name = in.readString();
            this.key = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
