/*
 * Android helpers that copy text to the clipboard and show a toast, register an image file in the
 * shared media store, turn a millisecond span into fractional days, and load a company logo
 * through GlideImageLoader with a bundled fallback.
 */
package com.jallatec.duoduo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class CommonUtils {

    // 复制文本
    public static void copy(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(clipData);
        ToastUtils.showShort("复制成功");
    }

    // 保存图片到手机相册
    public static void showAlbum(Context context, String path, String type) {
        // Only a MediaStore row is inserted. It points at the existing file through its absolute
        // path in DATA and records the file's current length. The MIME type is always image/jpeg
        // whatever the file holds, and the type argument is stored as DESCRIPTION.
        ContentValues values = new ContentValues();
        File file = new File(path);
        long timestamp = System.currentTimeMillis();
        values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timestamp);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timestamp);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, type);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    // 获取两个时间相差天数
    public static Double getDatePoor(long startTime, long endTime) {
        // The result is fractional and signed. A 36-hour span gives 129600000 / 86400000 = 1.5,
        // and an end time before the start gives a negative value.
        long diff = endTime - startTime;
        return (double) diff / (1000 * 60 * 60 * 24);
    }

    // 显示企业头像
    public static void setLogo(Context activity, CircleImageView imageView, String url) {
        // A null url and an empty url both fall back to the bundled company icon.
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(url)) {
            GlideImageLoader.displayImage(activity, url, imageView);
        } else {
            GlideImageLoader.displayResImage(activity, R.mipmap.ic_company, imageView);
        }
    }
}
