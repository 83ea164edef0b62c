/*
 * Static helpers that load images into an ImageView through Glide. Every method caches with
 * DiskCacheStrategy.ALL, turns off the fade animation and uses one drawable as both placeholder
 * and error image. The string-path variants, other than displayLocalImage, first turn a relative
 * path into a full address by prepending the image-server prefix. The variants otherwise differ
 * only in input type (string, resource id, or any object), whether the image is center-cropped,
 * which fallback drawable is used, whether an empty address is skipped, and whether a
 * RequestListener is attached.
 */
package com.jallatec.duoduo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.jallatec.duoduo.R;

public class GlideImageLoader {

    /**
     * Loads the string exactly as given, with no server prefix, so it suits local file paths or
     * URIs; the image is center-cropped and falls back to default_image.
     */
    public static void displayLocalImage(Context context, String Url, ImageView imageView) {
        Glide.with(context).load(Url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image))
                .into(imageView);
    }

    /**
     * 相对路径会拼接图片服务器地址
     */
    public static void displayImage(Context context, String Url, ImageView imageView) {
        // Starts empty so that a null or empty argument reaches Glide as an empty string rather
        // than null.
        String url = "";
        if (!TextUtils.isEmpty(Url)) {
            // The test is "contains", not "starts with": any value holding "http" anywhere is used
            // unchanged, while a value such as "goods/a.jpg" becomes the prefix followed by
            // "goods/a.jpg".
            if (!Url.contains("http")) {
                url = "http://img-host.example/" + Url;
            } else {
                url = Url;
            }
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image))
                .into(imageView);
    }

    /**
     * The int is a drawable resource id, so no address is built; the image is center-cropped.
     */
    public static void displayResImage(Context context, int Url, ImageView imageView) {
        Glide.with(context).load(Url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image))
                .into(imageView);
    }

    /**
     * Same as displayResImage but without centerCrop, so the ImageView's own scale type decides
     * how the image fits.
     */
    public static void displayResImageOutCut(Context context, int Url, ImageView imageView) {
        Glide.with(context).load(Url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image))
                .into(imageView);
    }


    /**
     * Like displayImage, but the caller's drawable replaces default_image as both placeholder and
     * error image.
     */
    public static void displayImage(Context context, String Url, ImageView imageView, int errImg) {
        String url = "";
        if (!TextUtils.isEmpty(Url)) {
            if (!Url.contains("http")) {
                url = "http://img-host.example/" + Url;
            } else {
                url = Url;
            }
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(errImg)
                        .error(errImg))
                .into(imageView);
    }

    /**
     * Builds the address like displayImage but skips centerCrop, leaving scaling to the ImageView.
     */
    public static void displayImageWidthOutCrop(Context context, String Url, ImageView imageView) {
        String url = "";
        if (!TextUtils.isEmpty(Url)) {
            if (!Url.contains("http")) {
                url = "http://img-host.example/" + Url;
            } else {
                url = Url;
            }
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image))
                .into(imageView);
    }

    /**
     * Same address rule as displayImage, with default_avatar as placeholder and error image.
     */
    public static void displayImageForAvatar(Context context, String Url, ImageView imageView) {
        String url = "";
        if (!TextUtils.isEmpty(Url)) {
            if (!Url.contains("http")) {
                url = "http://img-host.example/" + Url;
            } else {
                url = Url;
            }
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar))
                .into(imageView);
    }


    /**
     * 地址为空时不加载
     */
    public static void displayImageAvatar(Context context, String Url, ImageView imageView) {
        String url = "";
        if (!TextUtils.isEmpty(Url)) {
            if (!Url.contains("http")) {
                url = "http://img-host.example/" + Url;
            } else {
                url = Url;
            }
        }
        // The address is empty only when the argument was null or empty; returning here leaves the
        // ImageView untouched, so a reused view keeps whatever image it already showed.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar))
                .into(imageView);
    }


    /**
     * The listener is attached before the options are applied and sees each load outcome; errImg
     * serves as both placeholder and error image.
     */
    public static void displayImage(Context context, String Url, ImageView imageView,
                                    RequestListener requestListener, int errImg) {
        String url = "";
        if (!TextUtils.isEmpty(Url)) {
            if (!Url.contains("http")) {
                url = "http://img-host.example/" + Url;
            } else {
                url = Url;
            }
        }
        Glide.with(context).load(url)
                .listener(requestListener)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(errImg)
                        .error(errImg))
                .into(imageView);
    }

    public static void displayBannerImage(Context context, Object path, ImageView imageView) {
        String url = "";
        // Any object is accepted and turned into a path with toString(); a null path throws
        // NullPointerException here, before Glide is called.
        String Url = path.toString();
        if (!TextUtils.isEmpty(Url)) {
            if (!Url.contains("http")) {
                url = "http://img-host.example/" + Url;
            } else {
                url = Url;
            }
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.mipmap.default_banner)
                        .error(R.mipmap.default_banner))
                .into(imageView);
    }
}
