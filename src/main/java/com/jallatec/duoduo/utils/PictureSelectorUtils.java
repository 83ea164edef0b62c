/*
 * Picks one image and returns local file paths through a callback stored on a shared singleton.
 * selectSinglePhoto clears the stored callback, configures PictureSelector for a single compressed
 * image loaded with GlideEngine, and registers a listener. When the picker finishes, that listener
 * turns each LocalMedia into a path with filePathOf and passes the non-empty list to whichever
 * callback is stored at that moment. Because every caller shares the one instance, starting a
 * second pick before the first returns replaces the first caller's callback.
 */
package com.jallatec.duoduo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one photo with PictureSelector, from the camera or the album, and hands back the paths of
 * real files (compressed copies) so they can be uploaded directly.
 * <p>
 * Usage: {@code getInstance().selectSinglePhoto(activity, isCamera).setOnResultCallBack(cb)}.
 * The picker answers later through its result listener, so the callback set right after the
 * launch receives the result; a cancelled pick calls nothing.
 */
public class PictureSelectorUtils {

    /**
     * volatile makes the double-checked locking in getInstance work: no thread can see a reference
     * to an instance that is not fully built.
     */
    private static volatile PictureSelectorUtils sInstance;

    /**
     * The single pending callback. The result listener reads it only when the result arrives, not
     * at launch, which is why setting it after selectSinglePhoto works.
     */
    private OnResultCallBack mOnResultCallBack;

    private PictureSelectorUtils() {
    }

    public static PictureSelectorUtils getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (PictureSelectorUtils.class) {
                if (sInstance == null) {
                    sInstance = new PictureSelectorUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Opens the camera (isCamera) or the album for a single image. Any callback left from an
     * earlier pick is dropped.
     */
    public PictureSelectorUtils selectSinglePhoto(Activity activity, boolean isCamera) {
        // Clearing the callback here means a caller that never sets one gets no result, rather
        // than an earlier caller's callback receiving it.
        mOnResultCallBack = null;
        PictureSelector selector = PictureSelector.create(activity);
        PictureSelectionModel model = isCamera
                ? selector.openCamera(PictureMimeType.ofImage())
                : selector.openGallery(PictureMimeType.ofImage());
        // Single mode, maxSelectNum(1) and isSingleDirectReturn(true) return as soon as one image
        // is chosen. isCompress and isAndroidQTransform produce the compressed and copied paths
        // that filePathOf checks first.
        model.imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isSingleDirectReturn(true)
                .isPreviewImage(false)
                .isGif(false)
                .isCompress(true)
                .isAndroidQTransform(true)
                .forResult(PictureConfig.CHOOSE_REQUEST, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        ArrayList<String> paths = new ArrayList<>();
                        if (result != null) {
                            for (LocalMedia media : result) {
                                String path = filePathOf(media);
                                if (!TextUtils.isEmpty(path)) {
                                    paths.add(path);
                                }
                            }
                        }
                        // The callback only ever receives a list with at least one path.
                        if (!paths.isEmpty() && mOnResultCallBack != null) {
                            mOnResultCallBack.onResult(paths);
                        }
                    }

                    // Cancelling leaves any stored callback in place; the next selectSinglePhoto
                    // clears it.
                    @Override
                    public void onCancel() {
                    }
                });
        return this;
    }

    public void setOnResultCallBack(OnResultCallBack onResultCallBack) {
        mOnResultCallBack = onResultCallBack;
    }

    /**
     * The best readable file for the picked image: the compressed copy, else the cropped one, else
     * the copy made into the app's storage on Android 10+, else the original file path.
     */
    private static String filePathOf(LocalMedia media) {
        // Each flag is checked together with its path, so an empty path falls through to the next
        // candidate. For example, if compression did not run and a cut path "/a/crop.jpg" exists,
        // that cut path is returned.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        String path = media.getPath();
        // A content:// Uri is not a file path.
        return path != null && path.startsWith("content://") ? null : path;
    }

    public interface OnResultCallBack {

        void onResult(ArrayList<String> paths);
    }

    /**
     * Loads the picker's thumbnails and previews with Glide.
     */
    private static class GlideEngine implements ImageEngine {

        /**
         * One instance with no fields, shared by every pick.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                              final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
            // Both the ready and the failed branches hide the loading indicator that is shown
            // here; a cleared load does not hide it.
            if (callback != null) {
                callback.onShowLoading();
            }
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    // The long-image view gets the bitmap only while it is visible; otherwise the
                    // plain ImageView shows it.
                    if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                        longImageView.setImage(ImageSource.bitmap(resource));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        @Override
        public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // centerCrop fills the view and cuts off the overflow, unlike the plain loadImage,
            // which leaves scaling to the ImageView.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
