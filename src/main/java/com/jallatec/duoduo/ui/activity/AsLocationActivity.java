package com.jallatec.duoduo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.utils.Constant;

/**
 * 选择位置: takes one location fix, shows it with the place name from the address (which the user
 * may edit) and on confirm gives back "longitude", "latitude" and "location_name" (all Strings)
 * with RESULT_OK. Leaving without confirming gives RESULT_CANCELED, so the caller keeps what it
 * had.
 */
public class AsLocationActivity extends BaseActivity implements AMapLocationListener {

    private TextView mTvCoordinate;
    private EditText mEtLocationName;
    private AMapLocationClient mLocationClient;
    private String mLongitude;
    private String mLatitude;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_as_location;
    }

    @Override
    protected void initEventAndData() {
        setTitle("选择位置");
        mTvCoordinate = findViewById(R.id.tv_coordinate);
        mEtLocationName = findViewById(R.id.et_location_name);
        findViewById(R.id.tv_relocate).setOnClickListener(v -> initLocation());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirm());
        initLocation();
    }

    private void initLocation() {
        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        location();
                    }

                    @Override
                    public void onDenied() {
                        mTvCoordinate.setText("未同意定位权限");
                    }
                }).request();
    }

    /**
     * 开启单次定位
     */
    private void location() {
        mTvCoordinate.setText("正在定位...");
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            option.setMockEnable(false);
            mLocationClient.setLocationOption(option);
        }
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        if (aMapLocation.getErrorCode() == 0) {
            mLatitude = String.valueOf(aMapLocation.getLatitude());
            mLongitude = String.valueOf(aMapLocation.getLongitude());
            mTvCoordinate.setText("经度 " + mLongitude + "，纬度 " + mLatitude);
            // The address fills the name only while the user has not typed one.
            if (StringUtils.isEmpty(mEtLocationName.getText().toString())) {
                String name = StringUtils.isEmpty(aMapLocation.getAddress()) ? aMapLocation.getPoiName() : aMapLocation.getAddress();
                mEtLocationName.setText(name);
            }
        } else {
            mTvCoordinate.setText("定位失败，请检查定位服务后重新定位");
        }
    }

    private void onConfirm() {
        if (StringUtils.isEmpty(mLongitude) || StringUtils.isEmpty(mLatitude)) {
            ToastUtils.showShort("尚未定位成功，请稍候");
            return;
        }
        String name = mEtLocationName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入位置名称");
            return;
        }
        Intent data = new Intent()
                .putExtra(Constant.KEY_LONGITUDE, mLongitude)
                .putExtra(Constant.KEY_LATITUDE, mLatitude)
                .putExtra(Constant.KEY_LOCATION_NAME, name);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        super.onDestroy();
    }
}
