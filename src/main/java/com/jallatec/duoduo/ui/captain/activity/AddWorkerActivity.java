/*
 * Lets a captain add a new employee, or edit one passed in the launching Intent under "data". The
 * form's values gather in fields from several places: text boxes, a sex dialog, a work-type popup
 * filled by a GET request, the location picker's result, and ID-card image keys returned by an
 * upload after a photo is taken or chosen. Tapping next copies the text fields and validates them
 * in isEmpty, then posts everything to the add endpoint, or to the edit endpoint when a bean was
 * supplied. On a true retval it posts AddWorkerSuccessEvent and finishes. Requesting a
 * verification code starts a countdown that is cancelled on error and in onDestroy.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.AddWorkerSuccessEvent;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.AsLocationActivity;
import com.jallatec.duoduo.ui.home.adapter.WorkLevelAdapter;
import com.jallatec.duoduo.ui.home.adapter.WorkYearAdapter;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.ui.model.UploaderFileBean;
import com.jallatec.duoduo.ui.model.WorkTypeBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.jallatec.duoduo.utils.GlideImageLoader;
import com.jallatec.duoduo.utils.MCountTimer;
import com.jallatec.duoduo.utils.PictureSelectorUtils;
import com.jallatec.duoduo.widget.DialogUitl;
import com.jallatec.duoduo.widget.WorkTypePopupWindow;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddWorkerActivity extends BaseActivity {

    @BindView(R.id.rv_work_level)
    RecyclerView rvWorkLevel;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_identity_no)
    EditText tvIdentityNo;
    @BindView(R.id.tv_work_type)
    TextView tvWorkType;
    @BindView(R.id.tv_select_area)
    TextView tvSelectArea;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rv_work_year)
    RecyclerView rvWorkYear;
    @BindView(R.id.et_bank_no)
    EditText etBankNo;
    @BindView(R.id.et_account_bank)
    EditText etAccountBank;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_positive)
    ImageView ivPositive;
    @BindView(R.id.iv_negative)
    ImageView ivNegative;
    @BindView(R.id.et_passwd)
    EditText etPasswd;

    /**
     * Created lazily in chooseSex; its first entry is the one that maps to male (0).
     */
    private Integer[] mSexArray;
    private EmployeeBean mBean;
    /**
     * Matched in onActivityResult to recognise the result coming back from AsLocationActivity.
     */
    private final int CODE_REQUEST_LOCATION = 90;
    /**
     * A new timer is made on each valid code request; it is kept here so the request's error path
     * and onDestroy can cancel it.
     */
    private MCountTimer timer;//倒计时


    private String mEmployeeId;//员工id
    private String mName;//员工姓名
    private String mMobile;//员工手机号

    /**
     * -1 means no sex chosen yet, and isEmpty blocks submission while it stays -1.
     */
    private int sexVal = -1;//0男、1女

    private String mTypeIds;//员工工种id，形如 [id]
    private String mTypeNames;//员工工种

    private String mIdentityNo;//员工身份证号
    private String mLongitude;//员工所在区域-经度
    private String mLatitude;//员工所在区域-纬度
    private String mLocationText;//辅助定位信息 例如xx市xx区xx街道

    private String mPasswd;//登录密码

    private String mYearType;//工作年限

    private String mBankNo;//银行卡号
    private String mAccountBank;//开户行

    private String mCode;//验证码

    /**
     * These stay null until an upload for that side succeeds in uploadImage.
     */
    private String mPositiveFileKey;//身份证正面 图片key
    private String mNegativeFileKey;//身份证反面 图片key
    /**
     * Key of the most recent upload, whichever side it was for.
     */
    private String mFileKey;
    /**
     * Records which ID-card image was tapped, so uploadImage's callback knows which key and
     * ImageView to fill.
     */
    private int mCLickPhotoId;

    /**
     * -1 until a work-year chip is tapped, then the tapped position.
     */
    private int mYearIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_worker;
    }

    @Override
    protected void initEventAndData() {
        // The title is set first because getData replaces it with the edit title when a bean is
        // passed.
        setTitle("添加员工");
        // The views must exist before getData writes the bean's values into them.
        initRecyclerView();
        getData();
    }

    private void getData() {
        // A non-null bean switches the screen into edit mode, and onClick later sends the form to
        // onEditInfo.
        mBean = (EmployeeBean) getIntent().getSerializableExtra("data");
        if (mBean != null) {
            setTitle("修改员工");

            mEmployeeId = mBean.getEmployee_id();
            mName = mBean.getNickname();
            mMobile = mBean.getMobile();

            int gender = mBean.getGender();
            // Any gender other than 0 becomes 1, so sexVal is never -1 in edit mode; for example,
            // gender 2 gives sexVal 1 and shows 女.
            sexVal = gender == 0 ? 0 : 1;

            // With an empty type id, mTypeIds stays null, so isEmpty still asks for a work type
            // even though a name is shown.
            if (!StringUtils.isEmpty(mBean.getType_id()))
                mTypeIds = "[" + mBean.getType_id() + "]";
            tvWorkType.setText(mBean.getType_name());
            mIdentityNo = mBean.getIdcard_no();

            mLongitude = mBean.getLongitude();
            mLatitude = mBean.getLatitude();
            // The bean's location fields satisfy isEmpty's location check without reopening the
            // picker, as long as none of them is empty.
            mLocationText = mBean.getLocation_text();

            etName.setText(mName);
            etMobile.setText(mMobile);
            tvSex.setText(gender == 0 ? "男" : "女");
            tvIdentityNo.setText(mIdentityNo);
            tvSelectArea.setText(mLocationText);
        }
    }

    private void initRecyclerView() {
        // The adapters start with null data and receive their chip lists through setNewInstance
        // after their listeners are attached.
        WorkLevelAdapter levelAdapter = new WorkLevelAdapter(null);
        rvWorkLevel.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).build());
        rvWorkLevel.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The chosen level is tracked only inside the adapter; no field of this activity
                // records it.
                levelAdapter.setCurrent(position);
            }
        });
        levelAdapter.setNewInstance(Arrays.asList("一级", "二级", "三级"));

        WorkYearAdapter yearAdapter = new WorkYearAdapter(null);
        rvWorkYear.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).build());
        rvWorkYear.setAdapter(yearAdapter);
        yearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                yearAdapter.setCurrent(position);
                // Stores the tapped label and position; for example, position 1 gives mYearType
                // "3-5年" and mYearIndex 1.
                mYearType = yearAdapter.getItem(position);
                mYearIndex = position;
            }
        });
        yearAdapter.setNewInstance(Arrays.asList("3年以下", "3-5年", "5年以上"));
    }

    /**
     * 添加提交
     */
    private void onSubmit() {
        // Sends the values that isEmpty and the pickers left in the fields. The request is tagged
        // with this activity.
        OkGo.<LzyResponse<Boolean>>post(APIs.CAPTAIN_EMPLOYEE_ADD)
                .params("real_name", mName)
                .params("mobile", mMobile)
                .params("passwd", mPasswd)
                .params("gender", sexVal)
                .params("idcard_no", mIdentityNo)
                .params("type", mTypeIds)
                .params("longitude", mLongitude)
                .params("latitude", mLatitude)
                .params("location_text", mLocationText)
                .params("idcard_head", mPositiveFileKey)
                .params("idcard_emblem", mNegativeFileKey)
                .params("code", mCode)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        // The event is posted only on a true retval, before the screen closes; the
                        // server message is toasted in both outcomes.
                        if (response.body().retval) {
                            EventBus.getDefault().post(new AddWorkerSuccessEvent());
                            finish();
                        }
                        ToastUtils.showShort(response.body().msg);
                    }
                });
    }

    @OnClick({R.id.iv_positive, R.id.iv_negative, R.id.tv_code, R.id.tv_next, R.id.tv_sex,
            R.id.tv_work_type, R.id.tv_select_area})
    public void onClick(View view) {
        // Ignores rapid repeat taps; the binding's DebouncingOnClickListener filters taps as well.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // Hides the keyboard before any dialog, popup or picker appears.
        hideInput();
        switch (view.getId()) {
            case R.id.iv_positive:
            case R.id.iv_negative:
                editIdentity();//拍照
                // Set right after the dialog opens; the upload result arrives asynchronously and
                // reads this value then.
                mCLickPhotoId = view.getId();
                break;
            case R.id.tv_code:
                // The mobile number is read afresh here. An invalid number starts no countdown and
                // sends no request.
                mMobile = etMobile.getText().toString();
                if (!RegexUtils.isMobileExact(mMobile)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // tvCode serves as the countdown's button, which the timer updates while it runs.
                timer = new MCountTimer(mContext);
                timer.setButton(tvCode);
                timer.start();
                requestCodeData();//请求验证码
                break;
            case R.id.tv_next:
                //添加or修改
                if (!isEmpty()) {
                    if (mBean != null) {
                        onEditInfo();
                    } else {
                        onSubmit();
                    }
                }

                break;
            case R.id.tv_sex:
                chooseSex();
                break;
            case R.id.tv_work_type:
                requestWorkType();
                break;
            case R.id.tv_select_area:
                // The chosen location comes back in onActivityResult under CODE_REQUEST_LOCATION.
                startActivityForResult(new Intent(mContext,
                        AsLocationActivity.class), CODE_REQUEST_LOCATION);
                break;
        }
    }

    /**
     * 修改
     */
    private void onEditInfo() {
        // Same parameters as onSubmit plus employee_id, which was taken from the bean in getData.
        OkGo.<LzyResponse<Boolean>>post(APIs.CAPTAIN_EMPLOYEE_EDIT)
                .params("employee_id", mEmployeeId)
                .params("real_name", mName)
                .params("type", mTypeIds)
                .params("mobile", mMobile)
                .params("passwd", mPasswd)
                .params("gender", sexVal)
                .params("idcard_no", mIdentityNo)
                .params("longitude", mLongitude)
                .params("latitude", mLatitude)
                .params("location_text", mLocationText)
                .params("idcard_head", mPositiveFileKey)
                .params("idcard_emblem", mNegativeFileKey)
                .params("code", mCode)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) {
                            EventBus.getDefault().post(new AddWorkerSuccessEvent());
                            finish();
                        }
                        ToastUtils.showShort(response.body().msg);
                    }
                });
    }

    /**
     * 判断输入
     *
     * @return 输入有误时为 true
     */
    private boolean isEmpty() {
        // All text fields are copied before any check, so the submit methods use the current
        // input. The bank and code values are copied without checks.
        mName = etName.getText().toString();
        mMobile = etMobile.getText().toString();
        mPasswd = etPasswd.getText().toString();
        mIdentityNo = tvIdentityNo.getText().toString();
        mBankNo = etBankNo.getText().toString();
        mAccountBank = etAccountBank.getText().toString();
        mCode = etCode.getText().toString();

        // Checks run in order, and only the first failure is toasted; for example, a valid name
        // with mobile "1234" shows 请输入正确的手机号 and returns true.
        if (StringUtils.isEmpty(mName)) {
            ToastUtils.showShort("请输入真实姓名");
            return true;
        }

        if (!RegexUtils.isMobileExact(mMobile)) {
            ToastUtils.showShort("请输入正确的手机号");
            return true;
        }

        if (StringUtils.isEmpty(mPasswd)) {
            ToastUtils.showShort("请输入密码");
            return true;
        }

        if (sexVal == -1) {
            ToastUtils.showShort("请选择性别");
            return true;
        }

        // The ID number must pass RegexUtils.isIDCard18, the 18-character ID format.
        if (!RegexUtils.isIDCard18(mIdentityNo)) {
            ToastUtils.showShort("请输入正确身份证");
            return true;
        }

        if (StringUtils.isEmpty(mTypeIds)) {
            ToastUtils.showShort("请选择工种");
            return true;
        }

        // All three location values are required; onActivityResult and getData set them together.
        if (StringUtils.isEmpty(mLongitude) || StringUtils.isEmpty(mLatitude) || StringUtils.isEmpty(mLocationText)) {
            ToastUtils.showShort("请选择定位");
            return true;
        }

        return false;
    }

    /**
     * 拍照
     */
    private void editIdentity() {
        // The dialog items are string resource ids, and the callback's pos is compared with
        // R.string.camera. Any other item opens the album.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String str, int pos) {
                if (pos == R.string.camera)
                    pictureSelect(REQUEST_AVATAR_TAKE_PHOTO, true);
                else
                    pictureSelect(REQUEST_AVATAR_SELECT_PHOTO, false);
            }
        });
    }

    /**
     * 相册/拍照
     */
    private void pictureSelect(int type, boolean isCamera) {
        // The picker opens only after storage and camera permissions are granted; a denial does
        // nothing.
        PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        PictureSelectorUtils.getInstance()
                                .selectSinglePhoto(mActivity, isCamera)
                                .setOnResultCallBack(new PictureSelectorUtils.OnResultCallBack() {
                                    @Override
                                    public void onResult(ArrayList<String> urlPicture) {
                                        // A single photo is selected, so only the first path is
                                        // uploaded.
                                        uploadImage(urlPicture.get(0));
                                    }
                                });
                    }

                    @Override
                    public void onDenied() {
                    }
                }).request();
    }

    private void uploadImage(String filePath) {
        // Uploads the file with type "auth"; the response gives a display path and a key that the
        // submit requests send.
        OkGo.<LzyResponse<UploaderFileBean>>post(APIs.UPLOADER)
                .params("type", "auth")
                .params("file", FileUtils.getFileByPath(filePath))
                .tag(this)
                .execute(new JsonCallback<LzyResponse<UploaderFileBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<UploaderFileBean>> response) {
                        String url = response.body().retval.getFile_path();
                        mFileKey = response.body().retval.getFile_key();
                        // mCLickPhotoId decides which side gets the key and preview; any other id
                        // leaves only mFileKey updated.
                        switch (mCLickPhotoId) {
                            case R.id.iv_positive:
                                mPositiveFileKey = mFileKey;
                                GlideImageLoader.displayImage(mContext, url, ivPositive);
                                break;
                            case R.id.iv_negative:
                                mNegativeFileKey = mFileKey;
                                GlideImageLoader.displayImage(mContext, url, ivNegative);
                                break;
                        }
                        //清除相册缓存
                        PictureFileUtils.deleteAllCacheDirFile(mContext);
                    }
                });
    }

    /**
     * 选择性别
     */
    private void chooseSex() {
        // The array is built once and reused, so the comparison in the callback sees the same
        // values each time.
        if (mSexArray == null) {
            mSexArray = new Integer[]{R.string.sex_male, R.string.sex_female};
        }
        DialogUitl.showStringArrayDialog(mContext, mSexArray, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String str, int pos) {
                // pos is compared with the male resource id: a match gives 0 and anything else
                // gives 1.
                sexVal = (pos == mSexArray[0] ? 0 : 1);
                tvSex.setText(str);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestCodeData() {
        // The loading indicator is dismissed in onFinish, which runs after either success or
        // error.
        showLoading();
        OkGo.<LzyResponse<Boolean>>post(APIs.SEND_MSG)
                .params("mobile", mMobile)
                .params("type", "register")
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        ToastUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response<LzyResponse<Boolean>> response) {
                        super.onError(response);
                        // On a failed request the countdown is reset and stopped, so the user can
                        // ask for a code again.
                        timer.setFinishText();
                        timer.cancel();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * 查询工种
     */
    private void requestWorkType() {
        // The work types are fetched on every tap and not cached; pickWorkType shows them on
        // success.
        OkGo.<LzyResponse<List<WorkTypeBean>>>get(APIs.WORK_TYPE)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<WorkTypeBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<WorkTypeBean>>> response) {
                        pickWorkType(response.body().retval);
                    }
                });
    }

    /**
     * 选择工种
     */
    private void pickWorkType(List<WorkTypeBean> data) {
        WorkTypePopupWindow window = new WorkTypePopupWindow(mContext, data);
        // The selection replaces mTypeIds with a single bracketed id; for example, type id 12
        // gives "[12]".
        window.setOnItemClickListener((WorkTypeBean bean) -> {
            mTypeIds = "[" + bean.getType_id() + "]";
            tvWorkType.setText(bean.getType_name());
        });
        window.showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker is cancelled, the previous location stays.
        if (requestCode == CODE_REQUEST_LOCATION && resultCode == RESULT_OK) {
            //定位返回
            mLongitude = data.getStringExtra("longitude");
            // The longitude, latitude and location_name extras replace all three location fields
            // together.
            mLatitude = data.getStringExtra("latitude");
            mLocationText = data.getStringExtra("location_name");

            tvSelectArea.setText(mLocationText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running countdown would go on updating tvCode after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

}
