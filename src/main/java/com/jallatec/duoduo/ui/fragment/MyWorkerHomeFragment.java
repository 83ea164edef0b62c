/*
 * Shows a worker's profile page: it loads the worker center record, fills the profile and earnings
 * views, and lets the worker switch duty on or off, change the avatar and open related screens.
 * initEventAndData sets up the views, starts the first load and then asks for location permission.
 * The duty switch needs the latitude and longitude saved from the first valid location reading,
 * and until one arrives any attempt to turn it on is reverted. A successful status change reloads
 * the record with isRequestStatus set, so initData only resyncs the switch, and isShowingStatus
 * keeps those updates from sending another request.
 */
package com.jallatec.duoduo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.my.AboutUsActivity;
import com.jallatec.duoduo.ui.activity.my.FAQActivity;
import com.jallatec.duoduo.ui.activity.my.FeedbackActivity;
import com.jallatec.duoduo.ui.activity.my.InsuredRecordActivity;
import com.jallatec.duoduo.ui.activity.my.MessageActivity;
import com.jallatec.duoduo.ui.activity.my.WebViewActivity;
import com.jallatec.duoduo.ui.activity.my.WorkerWalletActivity;
import com.jallatec.duoduo.ui.model.UploaderFileBean;
import com.jallatec.duoduo.ui.model.WorkerBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.CommonUtils;
import com.jallatec.duoduo.utils.Constant;
import com.jallatec.duoduo.utils.PictureSelectorUtils;
import com.jallatec.duoduo.widget.DialogUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements AMapLocationListener so the client built in location() can hand its readings straight
 * to onLocationChanged on this fragment.
 */
public class MyWorkerHomeFragment extends BaseFragment implements AMapLocationListener {
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_insure_status)
    TextView tvInsureStatus;
    @BindView(R.id.tv_insure_record)
    TextView tvInsureRecord;
    @BindView(R.id.tv_work_status)
    TextView tvWorkStatus;
    @BindView(R.id.sw_work_switch)
    SwitchCompat swWorkSwitch;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_quite)
    TextView tvQuite;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_worker_total)
    TextView tvWorkerTotal;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_wait_arrive)
    TextView tvWaitArrive;
    @BindView(R.id.tv_total_flag)
    TextView tvTotalFlag;
    @BindView(R.id.tv_wait_pay_flag)
    TextView tvWaitPayFlag;
    @BindView(R.id.tv_wait_arrive_flag)
    TextView tvWaitArriveFlag;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created only after location permission is granted, so it stays null when permission is
     * denied; onDestroyView checks for that before releasing it.
     */
    private AMapLocationClient mLocationClient;


    /**
     * Set just before the reload that follows a successful status change; initData reads it to
     * choose its switch-only path and clears it on every path, including the early return.
     */
    private boolean isRequestStatus;
    /**
     * True while initData sets the switch to the server's state, so the listener sends nothing.
     */
    private boolean isShowingStatus;
    /**
     * Both coordinates are kept as strings from the first valid reading and sent as request
     * parameters; they stay null until then, which isEmptyLocation treats as having no location.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * File key returned by the upload endpoint for the newest avatar, handed on to setInfo to be
     * saved as the profile logo.
     */
    private String mAvatarFileKey;
    /**
     * Codes that editAvatar passes to pictureSelect together with the camera or album choice.
     */
    protected static final int REQUEST_AVATAR_TAKE_PHOTO = 1;
    protected static final int REQUEST_AVATAR_SELECT_PHOTO = 2;



    @Override
    protected void initEventAndData() {
        ImmersionBar.with(this).titleBar(R.id.default_title_layout).statusBarDarkFont(true, 0.4f).init();
        initView();
        requestData();
        initLocation();
    }

    private void initView() {
        // The title bar views come from a shared layout and are not bound fields, so they are
        // looked up by id on mView.
        ImageView ivBack = mView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);
        TextView tvTitle = mView.findViewById(R.id.tv_title);
        TextView tvRight = mView.findViewById(R.id.tv_right);
        tvTitle.setText("我的");
        // Only pull-to-refresh is used; it re-runs requestData, and initData ends the refresh
        // animation when the response arrives.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestData());
        // This listener also runs for setChecked calls made from code, in initData and below, not
        // only for user taps; those from initData only show the server's state and are skipped.
        // It fires only when the checked state actually changes.
        swWorkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isShowingStatus) {
                    return;
                }
                // Without both coordinates no status is sent at all, whatever the new position is.
                if (!isEmptyLocation()) {
                    if (isChecked) {
                        //1为上班
                        requestSetStatus(1, isChecked);
                    } else {
                        //0为下班
                        requestSetStatus(0, isChecked);
                    }
                } else {
                    // This call fires the listener once more with false; it takes this branch
                    // again, but the switch is already off, so no further event follows.
                    swWorkSwitch.setChecked(false);
                }

            }
        });
    }

    /**
     * True when either coordinate is null or empty, which holds until onLocationChanged has stored
     * a valid reading.
     */
    private boolean isEmptyLocation() {
        return StringUtils.isEmpty(mLongitude) || StringUtils.isEmpty(mLatitude);
    }

    /**
     * workStatus is sent as work_status: 1 is on duty, 0 is off. When retval is true, a reload that
     * only resyncs the switch follows. When it is false, the switch keeps the position the user
     * gave it.
     */
    private void requestSetStatus(int workStatus, boolean isChecked) {
        // The coordinates captured earlier go out with the status. The tag links the request to
        // this fragment so OkGo can cancel it by tag.
        OkGo.<LzyResponse<Boolean>>post(APIs.WORKER_STATUS_SET).params("longitude", mLongitude).params("latitude", mLatitude).params("work_status", workStatus).tag(this).execute(new JsonCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Boolean>> response) {
                boolean retval = response.body().retval;
                if (retval) {
                    // Set before the reload so its initData call only resyncs the switch. For
                    // example, turning on sends work_status 1; if the server then reports work 1,
                    // the switch already matches and setChecked fires no event.
                    isRequestStatus = true;
                    requestData();
                }
            }
        });
    }

    /**
     * Loads the worker center record; it serves the first load, pull-to-refresh, the resync after
     * a status change and the reload after an avatar change, and each response goes to initData.
     */
    private void requestData() {
        OkGo.<LzyResponse<WorkerBean>>get(APIs.WORKER_CENTER).tag(this).execute(new JsonCallback<LzyResponse<WorkerBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WorkerBean>> response) {
                // initData reads fields of retval directly, so it needs a non-null bean.
                initData(response.body().retval);
            }
        });
    }

    private void initData(WorkerBean bean) {
        // The view binding nulls the views on unbind, so a response that lands after the view is
        // gone finds them null and is dropped.
        if (mRefreshLayout == null) {
            // Cleared here as well so that a flag left over from a dropped response cannot make a
            // later full load skip the profile views.
            isRequestStatus = false;
            return;
        }
        mRefreshLayout.finishRefresh();
        // Raised for the whole update so both setChecked calls below are ignored by the switch
        // listener, then lowered at the end.
        isShowingStatus = true;
        if (isRequestStatus) {
            //1为上班
            swWorkSwitch.setChecked(bean.getWork() == 1);
            isRequestStatus = false;
        } else {
            CommonUtils.setLogo(getContext(), civAvatar, bean.getLogo());
            tvName.setText(bean.getReal_name());
            if (bean.getType().getLevel() == 3) {
            }
            // A blank type name hides the tag with INVISIBLE, which keeps its space in the layout
            // so the neighbouring views do not shift.
            if (!StringUtils.isEmpty(bean.getType().getName())) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(bean.getType().getName());
            } else {
                tvType.setVisibility(View.INVISIBLE);
            }
            // Only insurance 1 shows the insured badge; any other value removes it with GONE.
            tvInsureStatus.setVisibility(bean.getInsurance() == 1 ? View.VISIBLE : View.GONE);
            // Each earnings block pairs a server value with a server title taken from the same
            // object, so both texts of a block always come from one entry.
            tvWorkerTotal.setText(bean.getTotal().getValue()); //总计
            tvTotalFlag.setText(bean.getTotal().getTitle());
            tvWaitPay.setText(bean.getUnsettled().getValue()); //待支付
            tvWaitPayFlag.setText(bean.getUnsettled().getTitle());
            tvWaitArrive.setText(bean.getWait().getValue()); //待到账
            tvWaitArriveFlag.setText(bean.getWait().getTitle());

            int work = bean.getWork();//0下班 1上班
            // Shows the server's duty state, 1 as on and anything else as off; the guard above
            // stops this from sending a new status request.
            swWorkSwitch.setChecked(work == 1);
        }
        isShowingStatus = false;
    }

    private void onMsgClick() {
        startActivity(new Intent(mContext, MessageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_work_home;
    }

    /**
     * One handler serves every listed view; the binding forwards each click here and the switch
     * picks the action by view id.
     */
    @OnClick({R.id.civ_avatar, R.id.tv_insure_record, R.id.ll_wallet, R.id.tv_contact_us, R.id.tv_user_protocol, R.id.tv_question, R.id.tv_feedback, R.id.tv_quite})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.civ_avatar:
                editAvatar();
                break;
            case R.id.ll_wallet:
                intent = new Intent(mContext, WorkerWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_insure_record:
                intent = new Intent(mContext, InsuredRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_contact_us:
                intent = new Intent(mContext, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_protocol:
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("title", "出工方协议")
                        .putExtra("url", APIs.userAgreement()));
                break;
            case R.id.tv_question:
                intent = new Intent(mContext, FAQActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_feedback:
                intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_quite:
               showLogoutDialog();
                break;
        }
    }

    /*******************************修改头像*******************************************/

    private void editAvatar() {
        // Offers camera or album; the chosen string id decides which, and any id other than the
        // camera one is taken as the album.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb},
                new DialogUitl.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String action, int stringResId) {
                        if (stringResId == R.string.camera) {
                            pictureSelect(REQUEST_AVATAR_TAKE_PHOTO, true);
                        } else {
                            pictureSelect(REQUEST_AVATAR_SELECT_PHOTO, false);
                        }
                    }
                });
    }

    private void pictureSelect(int code, boolean isCamera) {
        // Asks for storage and camera permission together on both paths; the picker opens only
        // when all are granted, and a denial does nothing.
        PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        PictureSelectorUtils.getInstance().selectSinglePhoto(mActivity, isCamera)
                                .setOnResultCallBack(new PictureSelectorUtils.OnResultCallBack() {
                                    @Override
                                    public void onResult(ArrayList<String> pics) {
                                        // The picker is opened for a single photo, so only the
                                        // first returned path is uploaded.
                                        uploadImage(pics.get(0));
                                    }
                                });
                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();
    }

    private void uploadImage(String path) {
        // First step of the avatar change: the file goes up under type user; code 1000 marks
        // success and the returned key is saved by setInfo, while any other code shows the server
        // message.
        OkGo.<LzyResponse<UploaderFileBean>>post(APIs.UPLOADER).params("type", "user").params("file", FileUtils.getFileByPath(path)).tag(this).execute(new JsonCallback<LzyResponse<UploaderFileBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UploaderFileBean>> response) {
                if (response.body().code == 1000) {
                    mAvatarFileKey = response.body().retval.getFile_key();
                    setInfo(mAvatarFileKey);
                } else {
                    ToastUtils.showShort(response.body().msg);
                }
            }
        });
    }

    /**
     * Second step of the avatar change: saves the uploaded key as the logo, then reloads so
     * initData shows the new avatar through a full update.
     */
    private void setInfo(String avatarFileKey) {
        OkGo.<LzyResponse<Boolean>>post(APIs.CENTER_SET_AVATAR).params("logo", avatarFileKey).tag(this).execute(new JsonCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Boolean>> response) {
                if (response.body().retval) {
                    requestData();
                } else {
                    ToastUtils.showShort(response.body().msg);
                }
            }
        });
    }

    /**
     * Tracking starts only once both location permissions are granted; on denial the coordinates
     * stay null and the duty switch cannot be turned on.
     */
    private void initLocation() {
        PermissionUtils.permission("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        location();
                    }

                    @Override
                    public void onDenied() {

                    }
                })
                .request();
    }

    private void location() {
        // The client takes the application context rather than the fragment's, and this fragment
        // is set as the receiver of its readings.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mLocationClient.setLocationListener(this);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // Error code 0 marks a valid fix. Failed readings are ignored, and the client keeps
            // polling every 2000 ms until one succeeds or the view is destroyed.
            if (location.getErrorCode() == 0) {
                // Also copied into the shared Constant fields, together with the area code, so the
                // last known position is available beyond this fragment.
                Constant.lat = String.valueOf(location.getLatitude());
                Constant.lng = String.valueOf(location.getLongitude());
                Constant.adcode = location.getAdCode();

                // The fragment's own copies feed isEmptyLocation and requestSetStatus.
                mLatitude = String.valueOf(location.getLatitude());
                mLongitude = String.valueOf(location.getLongitude());

                // Stops after the first valid reading, so later movement is not tracked and the
                // stored coordinates stay as first captured.
                mLocationClient.stopLocation();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view's lazy init starts its own client; it is released with the view.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

}
