package com.jallatec.duoduo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {

    /**
     * Decodes the image behind a content or file Uri. Returns null when the Uri cannot be opened
     * (for example a file that was never written) or is not an image.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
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
