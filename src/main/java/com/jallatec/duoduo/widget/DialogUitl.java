package com.jallatec.duoduo.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Small ready-made dialogs.
 */
public class DialogUitl {

    /**
     * Shows a list with the given string resources. Tapping a row dismisses the dialog and reports
     * the row's text and its string resource id (not its index). Cancelling reports nothing.
     */
    public static void showStringArrayDialog(Context context, Integer[] stringResIds,
                                             StringArrayDialogCallback callback) {
        final String[] texts = new String[stringResIds.length];
        for (int i = 0; i < stringResIds.length; i++) {
            texts[i] = context.getString(stringResIds[i]);
        }
        new AlertDialog.Builder(context)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onItemClick(texts[which], stringResIds[which]);
                        }
                    }
                })
                .show();
    }

    public interface StringArrayDialogCallback {

        void onItemClick(String text, int stringResId);
    }
}
