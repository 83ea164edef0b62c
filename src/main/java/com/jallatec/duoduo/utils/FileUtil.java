/*
 * Writes a bitmap or raw bytes to a file, and reads an input stream fully into bytes. The bitmap
 * overloads compress to JPEG and then hand off to the byte-array saveFile, which returns the
 * written path or an empty string.
 */
package com.jallatec.duoduo.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static String saveFile(Context context, String fileName, Bitmap fileBitmap) {
        return saveFile(context, "", fileName, fileBitmap);
    }

    /**
     * 保存文件
     */
    public static String saveFile(Context context, String filePath, String fileName, Bitmap fileBitmap) {
        return saveFile(context, filePath, fileName, bitmapToBytes(fileBitmap));
    }

    /**
     * 图片转Bytes
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality setting. This method does not change or recycle
        // the Bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    // 写入成功且关闭成功时返回文件路径，否则返回空串
    public static String saveFile(Context context, String filePath, String fileName, byte[] bfile) {
        String result = "";
        String path = "";
        boolean written = false;
        FileOutputStream fos = null;
        try {
            // A null or blank filePath falls back to a yzfish folder under the app's external
            // cache directory.
            if (filePath == null || filePath.trim().length() == 0) {
                filePath = context.getExternalCacheDir() + "/yzfish/";
            }
            File filedir = new File(filePath, "yzfish");
            if (!filedir.exists()) {
                filedir.mkdirs();
            }

            // The file is written straight into filePath. An existing file with the same name is
            // overwritten, because FileOutputStream truncates by default.
            path = new File(filePath, "" + fileName).getPath();
            fos = new FileOutputStream(new File(filePath, "" + fileName));
            fos.write(bfile);
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    // The path is returned only when both the write and the close succeed. A
                    // failed write, a failed close, or a stream that never opened all leave the
                    // empty string.
                    if (written) {
                        result = path;
                    }
                } catch (IOException e2) {
                }
            }
        }
        return result;
    }

    public static byte[] getBytes(InputStream is) throws Exception {
        // Reads in 1024-byte chunks until the end of the stream, then closes the given stream
        // before returning, so the caller cannot read from it afterwards.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        while ((len = is.read(buffer)) != -1) {
            outstream.write(buffer, 0, len);
        }
        outstream.close();
        is.close();
        return outstream.toByteArray();
    }
}
