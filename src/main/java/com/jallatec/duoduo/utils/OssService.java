/*
 * Uploads one file to Aliyun OSS using temporary STS credentials from a CloudAddressBean, with a
 * modal progress dialog shown while it runs. Calls must come in this order: construct, optionally
 * set the progress and result callbacks, call initOSSClient, then beginupload. The token and
 * client are null until initOSSClient runs, so an earlier beginupload fails with
 * NullPointerException. On success the server-callback reply is parsed and its file path and
 * source path go to the ResultCallback; on failure a toast is shown and the error is logged.
 */
package com.jallatec.duoduo.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.ui.model.CloudAddressBean;

import java.util.HashMap;

public class OssService {
    private OSS oss;
    private CloudAddressBean.TokenBean token;
    private CloudAddressBean mCloudAddressBean;
    private final ProgressDialog mProgressDialog;
    private ProgressCallback progressCallback;
    private ResultCallback resultCallback;
    private Context mContext;


    public OssService(Context context, CloudAddressBean cloudAddressBean) {
        mCloudAddressBean = cloudAddressBean;
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("正在上传...");
        // The dialog is shown as soon as the object is built. It is dismissed from the upload
        // success and failure callbacks, or by beginupload when it sends nothing.
        mProgressDialog.show();
    }

    /**
     * Reads the token once and builds the client from its endpoint and its STS key, secret and
     * security token; beginupload later reuses this token for the bucket name and callback body.
     */
    public void initOSSClient() {
        token = mCloudAddressBean.getToken();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                token.getAppkey(),
                token.getSecret(),
                token.getToken()
        );
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60 * 1000); // 连接超时
        conf.setSocketTimeout(60 * 1000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        oss = new OSSClient(mContext, token.getEndpoint(), credentialProvider, conf);

    }

    public void beginupload(String fileName, String filePath) {
        // Checked before the path, so an empty name ends the upload with a toast even when the
        // path is valid.
        if (fileName == null || fileName.equals("")) {
            mProgressDialog.dismiss();
            ToastUtils.showShort("文件名不能为空");
            return;
        }

        // The object key is fileName as given, in the bucket named by the token.
        final PutObjectRequest objectRequest = new PutObjectRequest(token.getBucket(), fileName, filePath);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/*");
        objectRequest.setMetadata(metadata);
        // Asks OSS to call the server's callback address after the upload, with the token's params
        // as the body; onSuccess reads the reply to that call.
        objectRequest.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", mCloudAddressBean.getCallback());
                put("callbackBody", token.getParams());
            }
        });

        // Custom callback variables carry the device manufacturer and SDK version name to the
        // server callback.
        objectRequest.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:phone", DeviceUtils.getManufacturer());
                put("x:system", DeviceUtils.getSDKVersionName());
            }
        });

        // An empty or null path sends no request, so neither callback fires; the dialog closes.
        if (filePath != null && !filePath.equals("")) {
            objectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Percentage as a double: 512 of 2,048 bytes gives 25.0; a totalSize of zero
                    // would give Infinity or NaN.
                    double v = (currentSize * 1.0 / (totalSize) * 100);
                    if (progressCallback != null) {
                        progressCallback.onProgressCallback(v);
                    }
                }
            });
            oss.asyncPutObject(objectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The dialog is closed before the result is parsed, and the reply is parsed
                    // only when a ResultCallback is set.
                    mProgressDialog.dismiss();
                    if (resultCallback != null) {
                        // The callback reply is parsed into OSSCallbackBean, whose retval holds
                        // the stored file path and source path.
                        OSSCallbackBean dataCBean = GsonUtils.fromJson(result.getServerCallbackReturnBody(), OSSCallbackBean.class);
                        resultCallback.onResultCallback(dataCBean.getRetval().getFile_path());
                        resultCallback.onResultSourceCallback(dataCBean.getRetval().getSource_path());
                    }

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Both exceptions may arrive; only the client-side one is printed and logged
                    // here.
                    mProgressDialog.dismiss();
                    ToastUtils.showShort("上传失败");
                    if (clientException != null) {
                        clientException.printStackTrace();
                        LogUtils.e(clientException.getMessage());
                    }
                }
            });
        } else {
            mProgressDialog.dismiss();
        }
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * 上传结果回调
     */
    public interface ResultCallback {
        void onResultCallback(String url);

        void onResultSourceCallback(String sourceUrl);
    }

    public interface ProgressCallback {
        /**
         * 进度条回调
         *
         * @param progress 上传进度百分比
         */
        void onProgressCallback(double progress);

    }


}
