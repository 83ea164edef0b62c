/*
 * Collects a hand-drawn signature, saves it as a PNG on external storage, uploads it, and then
 * sends the user on by role. initEventAndData reads the intent extras and asks for storage write
 * permission. The tv_next click saves the drawing and calls getUploaderToOSS, which first asks the
 * server where the file should go. An "aliyun" answer sends the file through OssService, and any
 * other answer posts it to the server with uploadImage. Both paths end in signUploaded, where role
 * "2" goes on to captainSign and every other role opens RealNameAuthActivity with the uploaded
 * key.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.captain.activity.CaptainMainActivity;
import com.jallatec.duoduo.ui.model.CloudAddressBean;
import com.jallatec.duoduo.ui.model.UploaderFileBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.FileUtil;
import com.jallatec.duoduo.utils.OssService;
import com.jallatec.duoduo.utils.PhotoUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.venusic.handwrite.view.HandWriteView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class UserSignatureActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.v_handwrite)
    HandWriteView mHandWriteView;
    @BindView(R.id.sign_img)
    ImageView signImg;

    private String mRoleType;
    private String mType;
    private String mIsAuth;
    private String mIsAuthCompany;
    private String mIsAuthCaptain;

    /**
     * Fixed path that onClick saves to and then uploads from, so each submit overwrites the same
     * file.
     */
    public String sign_img_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qm.png";


    @Override
    protected int getLayoutId() {

        return R.layout.activity_user_sign;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        mType = getIntent().getStringExtra("type");
        mRoleType = getIntent().getStringExtra("role_type");
        mIsAuth = getIntent().getStringExtra("auth_worker");
        mIsAuthCompany = getIntent().getStringExtra("auth_company");
        mIsAuthCaptain = getIntent().getStringExtra("auth_captain");
        // Only these three type values show and relabel the submit button; for any other type,
        // tv_next keeps whatever visibility the layout gives it.
        if ("user_sign".equals(mType) || "company_sign".equals(mType) || "captain_sign".equals(mType)) {
            tvNext.setVisibility(View.VISIBLE);
            tvNext.setText("确认并提交");
        }

        // Runtime permission requests apply from API 23 on; the request is fired here and its
        // answer is not awaited before the user can draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0X555);
            }
        }
    }

    /**
     * Asks the uploader endpoint (type sign) which storage to use, then uploads the file at path
     * there; the request is tagged with this activity so OkGo can cancel it by tag.
     */
    private void getUploaderToOSS(final String path) {
        OkGo.<LzyResponse<CloudAddressBean>>get(APIs.UPLOADER)
                .params("type", "sign")
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CloudAddressBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CloudAddressBean>> response) {
                        CloudAddressBean addressBean = response.body().retval;
                        // Only the exact type "aliyun" selects the direct OSS upload; any other
                        // value, including null, falls back to uploadImage.
                        if (TextUtils.equals(addressBean.getType(), "aliyun")) {
                            OssService ossService = new OssService(mActivity, addressBean);
                            ossService.initOSSClient();
                            // The object key is a random UUID with its four dashes removed plus
                            // the file's extension, e.g. 32 hex characters followed by ".png" for
                            // the saved signature.
                            String objectKey = UUID.randomUUID().toString().replace("-", "");
                            objectKey = objectKey + "." + FileUtils.getFileExtension(path);
                            ossService.beginupload(objectKey, path);
                            ossService.setResultCallback(new OssService.ResultCallback() {
                                @Override
                                public void onResultCallback(String imgUrl) {
                                    // OSS answers on its own thread; carry on as uploadImage's reply does.
                                    runOnUiThread(() -> signUploaded(imgUrl));
                                }

                                @Override
                                public void onResultSourceCallback(String imgUrl) {

                                }
                            });
                            ossService.setProgressCallback(new OssService.ProgressCallback() {
                                @Override
                                public void onProgressCallback(double progress) {

                                }
                            });
                        } else {
                            uploadImage(path);
                        }
                    }
                });

    }

    /**
     * Posts the file itself with type sign and passes the file_key from the reply's retval on to
     * signUploaded.
     */
    private void uploadImage(final String path) {
        OkGo.<LzyResponse<UploaderFileBean>>post(APIs.UPLOADER)
                .params("type", "sign")
                .params("file", FileUtils.getFileByPath(path))
                .tag(this)
                .execute(new JsonCallback<LzyResponse<UploaderFileBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<UploaderFileBean>> response) {
                        signUploaded(response.body().retval.getFile_key());
                    }
                });

    }

    /**
     * Carries the uploaded signature on, from the server upload's file_key or the OSS url.
     */
    private void signUploaded(String file_key) {
        //添加签名
        if (mRoleType.equals("2")//队长
        ) {
            // For role "2" the signature is registered with the server through captainSign; the
            // next screen opens from that request's success callback.
            captainSign(file_key);
        } else {
            // Every other role carries the uploaded key and its role type on to real-name
            // verification.
            startActivity(new Intent(mContext, RealNameAuthActivity.class)
                    .putExtra("sign_img", file_key)
                    .putExtra("role_type", mRoleType));
        }
        // On both paths the activity finishes right away, without waiting for captainSign's reply.
        finish();

        // Clears the picture library's cache directories for this context once the key has been
        // handed on.
        PictureFileUtils.deleteAllCacheDirFile(mContext);
    }

    /**
     * Sends file_key as sign_images to the captain sign endpoint and opens CaptainMainActivity
     * from onSuccess.
     */
    private void captainSign(String file_key) {
        OkGo.<LzyResponse>post(APIs.CAPTAIN_SIGN)
                .params("sign_images", file_key)
                .tag(this)
                .execute(new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        startActivity(new Intent(mContext, CaptainMainActivity.class));
                    }
                });

    }


    /**
     * Submits the signature: an empty pad gets a prompt toast and nothing more; otherwise the
     * drawing is saved to sign_img_path and uploaded.
     */
    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next://提交签名
                if (!mHandWriteView.isSign()){
                    Toast.makeText(mActivity, "请签字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When the save fails, a toast is shown and the method returns, so the upload
                // never starts from a file this click did not write.
                try {
                    mHandWriteView.save(sign_img_path);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "签名保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                getUploaderToOSS(sign_img_path);
                break;
        }
    }

    /**
     * Builds a JPEG path in the external cache's take_photo folder, named photo_ plus a
     * yyyyMMddHHmmss stamp, and reads a bitmap from its URI. When one decodes, the bitmap is
     * written to temp_sign.jpg, the pad's drawing is saved to that same path, and that path is
     * uploaded. Without mounted storage it only shows a toast.
     */
    private void autoObtainCameraPermission() {
        //设备有SD卡
        if (hasSdcard()) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.CHINA);
            String filename = "photo_" + timeStampFormat.format(new Date());
            String path = getExternalCacheDir() + "/take_photo";
            File mediaStorageDir = new File(path);
            if (!mediaStorageDir.exists()) {
                // Creates the take_photo folder, and any missing parents, the first time it is
                // needed.
                mediaStorageDir.mkdirs();
            }


            File outputFile = new File(mediaStorageDir, filename + ".jpeg");
            Uri mImageUri = getUriForFile(this, outputFile);
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(mImageUri, this);
            // A null bitmap skips both the save and the upload, with no message.
            if (bitmap != null) {
                String signImgPath = FileUtil.saveFile(UserSignatureActivity.this, "temp_sign.jpg", bitmap);
                try {
                    mHandWriteView.save(signImgPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                getUploaderToOSS(signImgPath);
            }
        } else {
            Toast.makeText(mActivity, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
        }
    }

    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * True only for the MEDIA_MOUNTED state; a read-only mount or removed media counts as no card.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
