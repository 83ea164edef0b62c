package com.jallatec.duoduo.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text files shipped in the app's assets.
 */
public class ReadAssetsUtil {

    /**
     * Whole content of the asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String getJson(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
