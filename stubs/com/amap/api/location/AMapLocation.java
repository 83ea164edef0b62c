// Stand-in for the AMap location SDK (com.amap.api.location, its jar is not on the build): a
// location fix with its error code and address fields.
package com.amap.api.location;

import android.location.Location;

/**
 * An android.location.Location plus the AMap fields the app reads. Error code 0 is a good fix;
 * any other code means no fix was had. Text fields are empty when unknown.
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String adCode = "";
    private String address = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String poiName = "";
    private String province = "";
    private String street = "";
    // Android's Geocoder has neither a description nor a building id: they stay empty.
    private final String description = "";
    private final String buildingId = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDescription() {
        return description;
    }

    public String getBuildingId() {
        return buildingId;
    }
}
