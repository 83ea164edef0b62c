/*
 * Puts text on the system clipboard as a plain-text clip labelled "Label" and confirms with a
 * short toast; the second overload lets the caller choose the toast text.
 */
package com.jallatec.duoduo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

public class ClipBoardUtils {


    /**
     * 复制
     */
    public static void copy(Context context, String content) {

        //得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // Replaces whatever the primary clip held before.
        cmb.setPrimaryClip(mClipData);

        ToastUtils.showShort("复制成功");
    }


    /**
     * 复制
     */
    public static void copy(Context context, String content, String message) {

        //得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // Same as the first overload except that the toast shows the caller's message.
        cmb.setPrimaryClip(mClipData);

        ToastUtils.showShort(message);
    }


}
