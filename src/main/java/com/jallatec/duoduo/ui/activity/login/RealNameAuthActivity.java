/*
 * Collects real-name verification details, either for a company user (role_type "1") or for an
 * individual worker or captain, and posts them to the server. Intent extras set the role, status,
 * signature key and any existing company data, and initView then shows the matching section.
 * Tapping an image slot opens a camera-or-album dialog, then a permission request and the picker,
 * then getUploaderToOSS, which uploads either to OSS or through a server post. showUploaded then
 * stores the returned key for that slot. Location comes back from AsLocationActivity, and the
 * submit button validates the form before posting to the role's endpoint.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.AsLocationActivity;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.captain.activity.CaptainMainActivity;
import com.jallatec.duoduo.ui.home.adapter.WorkYearAdapter;
import com.jallatec.duoduo.ui.model.AuthCompanyBean;
import com.jallatec.duoduo.ui.model.CloudAddressBean;
import com.jallatec.duoduo.ui.model.UploaderFileBean;
import com.jallatec.duoduo.ui.model.WorkTypeBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.jallatec.duoduo.utils.GlideImageLoader;
import com.jallatec.duoduo.utils.OssService;
import com.jallatec.duoduo.utils.PictureSelectorUtils;
import com.jallatec.duoduo.widget.DialogUitl;
import com.jallatec.duoduo.widget.WorkTypePopupWindow;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class RealNameAuthActivity extends BaseActivity {

    @BindView(R.id.iv_positive)
    ImageView ivPositive;
    @BindView(R.id.iv_negative)
    ImageView ivNegative;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_identity_no)
    EditText etIdentityNo;
    @BindView(R.id.tv_area_company)
    TextView tvAreaCompany;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rv_work_year)
    RecyclerView rvWorkYear;
    @BindView(R.id.ll_license)
    LinearLayout llLicense;
    @BindView(R.id.et_bank_no)
    EditText etBankNo;
    @BindView(R.id.et_account_bank)
    EditText etAccountBank;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_work_types)
    TextView tvWorkTypes;
    @BindView(R.id.tv_work_area)
    TextView tvWorkArea;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.ll_identity_no_sex)
    LinearLayout llIdentityNoSex;
    @BindView(R.id.ll_enterprise)
    LinearLayout llEnterprise;
    @BindView(R.id.ll_indentity_root)
    LinearLayout llIndentityRoot;
    @BindView(R.id.ll_worker)
    LinearLayout llWorker;
    @BindView(R.id.ll_mobile_code)
    LinearLayout llMobileCode;
    @BindView(R.id.rl_identity_no)
    RelativeLayout rlIdentityNo;

    /**
     * View id of the image slot last tapped (iv_positive, iv_negative or iv_license);
     * getUploaderToOSS copies it when an upload starts so the key lands in the right slot.
     */
    private int mCLickPhotoId;
    private String mYearType;
    /**
     * Position of the chosen work-year chip, -1 until a chip is tapped.
     */
    private int yearIndex = -1;
    /**
     * Chosen gender, 0 for male and 1 for female; -1 means none chosen, which validIsEmpty
     * rejects. It is sent as the gender parameter by both submit paths.
     */
    private int sexVal = -1;
    private String mCompanyName;
    private String mRealName;
    private String mMobile;
    private String mAreaCompany;
    /**
     * Existing company data passed in the intent, or null. When non-null it prefills the company
     * form and lets validCompanyEmpty skip its signature and location checks.
     */
    private AuthCompanyBean mAuthCompany;
    /**
     * Stored upload key of the ID front image, set by showUploaded or prefilled from mAuthCompany;
     * the back key below works the same way.
     */
    private String mPositiveFileKey;
    private String mNegativeFileKey;

    /**
     * Holds a single id wrapped in brackets, for example "[12]", as built by pickWorkType.
     */
    private String mTypeIds;//工种编号
    private String mTypeNames;//工种名称
    private String mLongitude;//定位经度
    private String mLatitude;//定位纬度
    private String mLocationName;//地址信息
    private String mBankNo;//银行卡号
    private String mAccountBank;//开户行
    private String mIdentityNo;//身份证号
    /**
     * Key from the latest upload, written by an upload callback just before showUploaded copies it
     * into the slot's own field.
     */
    private String mFileKey;//文件key
    /**
     * Which location field opened the picker, so onActivityResult writes the place name back into
     * that same field.
     */
    private int mAreaID;//地区选择标识
    /**
     * Request code that ties the AsLocationActivity result to this screen in onActivityResult.
     */
    private final int CODE_REQUEST_LOCATION = 90;
    /**
     * Signature image key taken from the "sign_img" extra; both validators check it, the company
     * one only when mAuthCompany is null.
     */
    private String mSignFileKey;
    /**
     * "1" selects the company form; any other value, including null, selects the individual form,
     * and "2" marks a captain.
     */
    private String mRoleType;
    /**
     * An empty status makes the worker submit include the mobile number, and together with a
     * captain role it also hides the mobile row.
     */
    private String mStatus;
    /**
     * Read from the "auth_worker" preference, which a successful worker submit sets to "2".
     */
    private String mIsAuth;
    /**
     * Built on first use by chooseSex; the dialog reports the tapped item as one of these resource
     * ids.
     */
    private Integer[] mSexArray;
    private String mLicenseFileKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realname_auth;
    }

    @Override
    protected void initEventAndData() {
        String title = getIntent().getStringExtra("title");
        // Falls back to the default title when the intent carries no "title" extra or an empty
        // one.
        setTitle(StringUtils.isEmpty(title) ? "实名认证" : title);
        tvNext.setText("提交");
        // The extras must be read before initView, because the section layout depends on mRoleType
        // and mAuthCompany.
        mSignFileKey = getIntent().getStringExtra("sign_img");
        mRoleType = getIntent().getStringExtra("role_type");//role_type：1企业用户，2队长
        mStatus = getIntent().getStringExtra("status");
        mAuthCompany = (AuthCompanyBean) getIntent().getSerializableExtra("auth_company");
        mIsAuth = SPUtils.getInstance().getString("auth_worker");
        //队长身份认证时不能修改手机号
        if (StringUtils.isEmpty(mStatus) && StringUtils.equals(mRoleType, "2")) {
            llMobileCode.setVisibility(View.GONE);
        }
        // initView runs after all extras are read, and requestData follows it.
        initView();
        requestData();
    }

    private void initView() {
        // Company branch: shows the company and license sections and hides the ID-card,
        // ID-number/sex and worker sections.
        if (StringUtils.equals(mRoleType, "1")) {//企业用户
            llEnterprise.setVisibility(View.VISIBLE);
            llLicense.setVisibility(View.VISIBLE);
            llIndentityRoot.setVisibility(View.GONE);
            llIdentityNoSex.setVisibility(View.GONE);
            llWorker.setVisibility(View.GONE);
            // Prefilling the three file keys from existing data lets validation pass without
            // uploading the images again.
            if (mAuthCompany != null) {
                mPositiveFileKey = mAuthCompany.getIdcard_head();
                mNegativeFileKey = mAuthCompany.getIdcard_emblem();
                mLicenseFileKey = mAuthCompany.getLicense();
                GlideImageLoader.displayImage(mContext, mPositiveFileKey, ivPositive);
                GlideImageLoader.displayImage(mContext, mNegativeFileKey, ivNegative);
                GlideImageLoader.displayImage(mContext, mLicenseFileKey, ivLicense);
                mRealName = mAuthCompany.getReal_name();
                mMobile = mAuthCompany.getMobile();
                mCompanyName = mAuthCompany.getCompany_name();
                mLocationName = mAuthCompany.getLocation_text();

                etRealName.setText(mRealName);
                etMobile.setText(mMobile);
                etCompanyName.setText(mCompanyName);
                tvAreaCompany.setText(mLocationName);
            }
        } else {//个人（工人，队长）
            llWorker.setVisibility(View.VISIBLE);
            llLicense.setVisibility(View.GONE);
            llEnterprise.setVisibility(View.GONE);
        }

        // The adapter starts with no data; the fixed year list is set at the end of this method.
        WorkYearAdapter yearAdapter = new WorkYearAdapter(null);
        rvWorkYear.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).build());
        rvWorkYear.setAdapter(yearAdapter);
        yearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // setCurrent marks the tapped chip as selected, and the label and index are kept
                // for later use.
                yearAdapter.setCurrent(position);
                mYearType = yearAdapter.getItem(position);
                yearIndex = position;
            }
        });
        // Three fixed choices, so yearIndex is always 0, 1 or 2 once a chip is picked.
        List<String> yearList = Arrays.asList("3年以下", "3-5年", "5年以上");
        yearAdapter.setNewInstance(yearList);
    }

    /**
     * 企业认证
     */
    private boolean validCompanyEmpty() {
        // Returns true when the form is invalid, after showing a toast for the first check that
        // fails, so only one message appears per tap. It re-reads the text fields into the shared
        // fields that onCompanySubmit then posts.
        mRealName = etRealName.getText().toString();
        mMobile = etMobile.getText().toString();
        mIdentityNo = etIdentityNo.getText().toString();
        mCompanyName = etCompanyName.getText().toString();
        mAreaCompany = tvAreaCompany.getText().toString();
        // Sent again over existing company data (no signature passed, no coordinates kept), the
        // server keeps the earlier signature and place unless new ones are given.
        if (mAuthCompany == null && StringUtils.isEmpty(mSignFileKey)) {
            ToastUtils.showShort("手写签名为空，请重新上传");
            return true;
        }
        // The license is required in every case, but a prefilled mAuthCompany already supplies its
        // key.
        if (StringUtils.isEmpty(mLicenseFileKey)) {
            ToastUtils.showShort("请上传公司营业执照");
            return true;
        }
        if (StringUtils.isEmpty(mRealName)) {
            ToastUtils.showShort("请输入真实姓名");
            return true;
        }
        if (StringUtils.isEmpty(mMobile)) {
            ToastUtils.showShort("请输入手机号");
            return true;
        }
        // The format check runs only after the empty check, so an empty field gets the "enter a
        // mobile number" message rather than the format one.
        if (!RegexUtils.isMobileExact(mMobile)) {
            ToastUtils.showShort("请输入正确的手机号");
            return true;
        }
        if (StringUtils.isEmpty(mCompanyName)) {
            ToastUtils.showShort("请输入公司名称");
            return true;
        }
        // With mAuthCompany set this check is skipped, so a resubmit can proceed while mLongitude
        // and mLatitude are still unset.
        if (mAuthCompany == null && (StringUtils.isEmpty(mLongitude) ||StringUtils.isEmpty(mLatitude) ||StringUtils.isEmpty(mLocationName))) {
            ToastUtils.showShort("请选择定位");
            return true;
        }
        return false;
    }

    /**
     * 队长、个人非空判断
     */
    private boolean validIsEmpty() {
        // Same contract as validCompanyEmpty: true means stop, with a toast for the first failing
        // field. The checks run in order: signature, ID images, name, mobile, ID number, sex, work
        // type, location, then bank details.
        mRealName = etRealName.getText().toString();
        mMobile = etMobile.getText().toString();
        mBankNo = etBankNo.getText().toString();
        mAccountBank = etAccountBank.getText().toString();
        mIdentityNo = etIdentityNo.getText().toString();

        if (StringUtils.isEmpty(mSignFileKey)) {
            ToastUtils.showShort("手写签名为空，请重新上传");
            return true;
        }
        if (StringUtils.isEmpty(mPositiveFileKey)) {
            ToastUtils.showShort("请上传身份证正面");
            return true;
        }
        if (StringUtils.isEmpty(mNegativeFileKey)) {
            ToastUtils.showShort("请上传身份证反面");
            return true;
        }
        if (StringUtils.isEmpty(mRealName)) {
            ToastUtils.showShort("请输入真实姓名");
            return true;
        }
        // Mobile is checked only for non-captains; a captain's mobile row may be hidden, so the
        // field can legitimately be empty.
        if (!StringUtils.equals(mRoleType, "2")) {
            if (StringUtils.isEmpty(mMobile)) {
                ToastUtils.showShort("请输入手机号");
                return true;
            }
            if (!RegexUtils.isMobileExact(mMobile)) {
                ToastUtils.showShort("请输入正确的手机号");
                return true;
            }
        }
        // An empty ID number also fails this 18-digit pattern, so no separate empty check is
        // needed.
        if (!RegexUtils.isIDCard18(mIdentityNo)) {
            ToastUtils.showShort("请输入正确身份证");
            return true;
        }
        if (sexVal == -1) {
            ToastUtils.showShort("请选择性别");
            return true;
        }
        if (StringUtils.isEmpty(mTypeIds)) {
            ToastUtils.showShort("请选择工种");
            return true;
        }
        if (StringUtils.isEmpty(mLongitude) ||StringUtils.isEmpty(mLatitude) ||StringUtils.isEmpty(mLocationName) ) {
            ToastUtils.showShort("请选择定位");
            return true;
        }
        if (StringUtils.isEmpty(mBankNo)) {
            ToastUtils.showShort("请输入银行卡号");
            return true;
        }
        if (StringUtils.isEmpty(mAccountBank)) {
            ToastUtils.showShort("请输入开户行");
            return true;
        }
        return false;
    }

    /**
     * 队长、个人认证提交
     */
    private void onWorkerCaptainSubmit() {
        // Nothing is sent unless every field passes validIsEmpty, which also refreshes the field
        // values used below.
        if (validIsEmpty()) return;
        PostRequest request = OkGo.post(APIs.AUTH);
        // The mobile parameter is added only when no status was passed, matching the case where
        // the mobile row stays visible for workers.
        if (StringUtils.isEmpty(mStatus)) {
            request.params("mobile", mMobile);
        }
        request.params("sign_images", mSignFileKey)
                .params("idcard_head", mPositiveFileKey)
                .params("idcard_emblem", mNegativeFileKey)
                .params("real_name", mRealName)
                .params("gender", sexVal)
                .params("idcard_no", mIdentityNo)
                .params("type", mTypeIds)
                .params("longitude", mLongitude)
                .params("latitude", mLatitude)
                .params("location_text", mLocationName)
                .params("bank_card", mBankNo)
                .params("bank_name", mAccountBank)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        // A true retval routes by role: a captain goes to CaptainMainActivity,
                        // while a worker first records auth_worker as "2" and then goes to
                        // MainActivity.
                        if (response.body().retval) {
                            if (StringUtils.equals(mRoleType, "2")) {//队长身份
                                startActivity(new Intent(mContext, CaptainMainActivity.class));
                            } else {//工人身份
                                SPUtils.getInstance().put("auth_worker", "2");
                                startActivity(new Intent(mContext, MainActivity.class));
                            }
                        } else {
                            // A false retval shows the server's message and keeps the form open so
                            // the user can correct it.
                            ToastUtils.showShort(response.body().msg);
                        }
                    }
                });
    }

    //获取工种信息
    private void requestType() {
        // Fetches the work-type list again on every tap and opens the picker only after the
        // response arrives.
        OkGo.<LzyResponse<List<WorkTypeBean>>>get(APIs.WORK_TYPE)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<WorkTypeBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<WorkTypeBean>>> response) {
                        pickWorkType(response.body().retval);
                    }
                });
    }

    //选择或切换工种
    private void pickWorkType(List<WorkTypeBean> list) {
        WorkTypePopupWindow wtPopupWindow = new WorkTypePopupWindow(mContext, list);
        wtPopupWindow.setOnItemClickListener(bean -> {
            tvWorkTypes.setText(bean.getType_name());
            // Only one type can be chosen; a later pick replaces both the label and the id, for
            // example id 12 becomes "[12]".
            mTypeIds = "[" + bean.getType_id() + "]";
        });
        wtPopupWindow.showPopupWindow();
    }

    //OSS上传
    private void getUploaderToOSS(String file_path) {
        //company：企业认证，auth：个人认证
        String type = StringUtils.equals(mRoleType, "1") ? "company" : "auth";
        // The slot tapped for this file; a later tap on another image does not move its reply.
        int slot = mCLickPhotoId;
        // First asks the server for upload settings, then picks the upload route from the returned
        // type.
        OkGo.<LzyResponse<CloudAddressBean>>get(APIs.UPLOADER).params("type", type).tag(this).execute(new JsonCallback<LzyResponse<CloudAddressBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CloudAddressBean>> response) {
                CloudAddressBean result = response.body().retval;
                String fileType = result.getType();
                // The "aliyun" type uploads straight to OSS; any other type falls back to posting
                // the file to the server.
                if (TextUtils.equals(fileType, "aliyun")) {
                    OssService ossService = new OssService(mActivity, result);
                    ossService.initOSSClient();
                    // The object name is the UUID's 32 hex characters plus the local file's
                    // extension, for example a 32-character name ending in ".jpg", so each upload
                    // gets its own name.
                    String objectKey = UUID.randomUUID().toString().replace("-", "") + "." + FileUtils.getFileExtension(file_path);
                    ossService.beginupload(objectKey, file_path);
                    ossService.setResultCallback(new OssService.ResultCallback() {
                        @Override
                        public void onResultCallback(String path) {
                            // OSS answers on its own thread; carry on as uploadImage's reply does.
                            runOnUiThread(() -> {
                                // In the OSS path the returned path serves as both the stored key
                                // and the image shown.
                                mFileKey = path;
                                showUploaded(slot, path);
                            });
                        }

                        @Override
                        public void onResultSourceCallback(String path) {
                        }
                    });
                    ossService.setProgressCallback(progress -> {
                    });
                } else {
                    // The captured slot is passed along so the server reply also fills the slot
                    // that was tapped.
                    uploadImage(file_path, slot);
                }
            }
        });
    }

    //本地上传
    private void uploadImage(String localPath, int slot) {
        //company：企业认证，auth：个人认证
        String type = StringUtils.equals(mRoleType, "1") ? "company" : "auth";
        // Sends the picked file as a multipart POST together with the company/auth type.
        OkGo.<LzyResponse<UploaderFileBean>>post(APIs.UPLOADER).params("type", type).params("file", FileUtils.getFileByPath(localPath)).tag(this).execute(new JsonCallback<LzyResponse<UploaderFileBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UploaderFileBean>> response) {
                // The server returns two values: the display path goes to the image view, and the
                // file key is what later gets submitted.
                String path = response.body().retval.getFile_path();
                mFileKey = response.body().retval.getFile_key();
                showUploaded(slot, path);
            }
        });
    }

    /**
     * Keeps mFileKey in the slot tapped for this file, even if another is tapped before the reply
     * arrives, and shows the uploaded image there.
     */
    private void showUploaded(int slot, String path) {
        // A slot id outside these three cases leaves every key unchanged, although the cache is
        // still cleared.
        switch (slot) {
            case R.id.iv_positive:
                mPositiveFileKey = mFileKey;
                GlideImageLoader.displayImage(mContext, path, ivPositive);
                break;
            case R.id.iv_negative:
                mNegativeFileKey = mFileKey;
                GlideImageLoader.displayImage(mContext, path, ivNegative);
                break;
            case R.id.iv_license:
                mLicenseFileKey = mFileKey;
                GlideImageLoader.displayImage(mContext, path, ivLicense);
                break;
        }
        // Clears the picker's cached files after each finished upload, once the local file is no
        // longer needed.
        PictureFileUtils.deleteAllCacheDirFile(mContext);
    }

    @OnClick({R.id.iv_positive, R.id.iv_negative, R.id.tv_next, R.id.tv_sex, R.id.tv_work_types, R.id.tv_work_area, R.id.tv_area_company, R.id.iv_license})
    public void onClick(View view) {
        // Rapid repeat taps are ignored, which stops a second submit or a second dialog from
        // opening.
        if (DoubleUtils.isFastDoubleClick()) return;
        // Hides the keyboard before any dialog or new screen appears.
        hideInput();
        switch (view.getId()) {
            case R.id.iv_positive://身份证正面
                editIdentity();
                // The tap is recorded right after the dialog opens. The upload of the picked file
                // reads this id when it starts.
                mCLickPhotoId = view.getId();
                break;
            case R.id.iv_negative://身份证反面
                editIdentity();
                mCLickPhotoId = view.getId();
                break;
            case R.id.iv_license://营业执照
                editIdentity();
                mCLickPhotoId = view.getId();
                break;
            case R.id.tv_next://提交
                // Uses the same role test as initView, so the submit path always matches the
                // section that is shown.
                if (StringUtils.equals(mRoleType, "1")) {//企业用户
                    onCompanySubmit();
                } else {//个人（工人，队长）
                    onWorkerCaptainSubmit();
                }
                break;
            case R.id.tv_area_company://企业定位
            case R.id.tv_work_area://定位
                // Both location fields share one request code; mAreaID is how onActivityResult
                // tells them apart.
                mAreaID = view.getId();
                startActivityForResult(new Intent(mContext, AsLocationActivity.class), CODE_REQUEST_LOCATION);
                break;
            case R.id.tv_sex://性别选择
                chooseSex();
                break;
            case R.id.tv_work_types://工作类型
                requestType();
                break;
        }
    }

    /**
     * 选择性别
     */
    private void chooseSex() {
        // The array is built once and reused, because the callback compares against its first
        // entry.
        if (mSexArray == null) {
            mSexArray = new Integer[]{R.string.sex_male, R.string.sex_female};
        }
        DialogUitl.showStringArrayDialog(mContext, mSexArray, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String res, int pos) {
                // pos is compared with the male string resource id, not with a list index: the
                // male entry gives 0 and any other entry gives 1.
                sexVal = pos == mSexArray[0] ? 0 : 1;//0=男，1=女
                tvSex.setText(res);
            }
        });
    }

    /**
     * 企业认证提交
     */
    private void onCompanySubmit() {
        // Nothing is sent unless validCompanyEmpty passes, which also refreshes the field values
        // posted here.
        if (validCompanyEmpty()) return;
        OkGo.<LzyResponse>post(APIs.AUTH_COMPANY)
                .params("sign_images", mSignFileKey)
                .params("idcard_head", mPositiveFileKey)
                .params("idcard_emblem", mNegativeFileKey)
                .params("license", mLicenseFileKey)
                .params("real_name", mRealName)
                .params("gender", sexVal)
                .params("mobile", mMobile)
                .params("company_name", mCompanyName)
                .params("longitude", mLongitude)
                .params("latitude", mLatitude)
                .params("location_text", mLocationName)
                .tag(this)
                .execute(new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                            // Success is judged from the HTTP status alone; the response body is
                            // not examined.
                            if (response.getRawResponse().isSuccessful()) {
                                // Records auth_company as "1" and closes this screen, returning to
                                // whichever screen opened it.
                                SPUtils.getInstance().put("auth_company", "1");
                                finish();
                            }else {
                                // A non-success status shows the HTTP reason phrase as a toast and
                                // leaves the form open.
                                ToastUtils.showShort(response.getRawResponse().message());
                            }
                    }

                });
    }

    /**
     * 选择照片
     */
    private void editIdentity() {
        // Offers camera or album; the callback receives the chosen string resource id.
        Integer[] photo = new Integer[]{R.string.camera, R.string.alumb};
        DialogUitl.showStringArrayDialog(mContext, photo, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String res, int pos) {
                // The camera choice calls pictureSelect(1, true), and any other choice calls
                // pictureSelect(2, false) for the album.
                if (pos == R.string.camera) {
                    pictureSelect(1, true);
                } else {
                    pictureSelect(2, false);
                }
            }
        });
    }

    /**
     * * 选择图片
     */
    private void pictureSelect(int mimeType, boolean isCamera) {
        // Asks for storage and camera permissions together; the picker opens only if they are
        // granted.
        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                PictureSelectorUtils.getInstance().selectSinglePhoto(RealNameAuthActivity.this, isCamera).setOnResultCallBack(new PictureSelectorUtils.OnResultCallBack() {
                    @Override
                    public void onResult(ArrayList<String> result) {
                        // Single-photo mode, so only the first returned path is uploaded.
                        getUploaderToOSS(result.get(0));
                    }
                });
            }

            @Override
            public void onDenied() {

            }
        }).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results with other request codes and cancelled picks.
        if (requestCode == CODE_REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            // The coordinates and name go into shared fields whichever location field started the
            // pick, so a later pick overwrites an earlier one.
            mLongitude = data.getStringExtra("longitude");
            mLatitude = data.getStringExtra("latitude");
            mLocationName = data.getStringExtra("location_name");
            // Shows the place name in the field recorded in mAreaID, with the work-area field as
            // the default.
            if (mAreaID == R.id.tv_area_company) {
                tvAreaCompany.setText(mLocationName);
            } else {
                tvWorkArea.setText(mLocationName);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers to this activity.
        ButterKnife.bind(this);
    }

    private void requestData() {
    }

}
