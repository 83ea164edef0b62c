/*
 * Restricts what an input method can insert into the edit text: the connection the view hands out
 * is wrapped so that committed text must contain Chinese and no radicals, and Enter key events are
 * dropped. Text set from code does not pass through this connection and is not filtered.
 */
package com.jallatec.duoduo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.jallatec.duoduo.utils.StringUtils;

/**
 * 限制输入中文的EditText
 */
public class ChineseLimitEditText extends AppCompatEditText {
    public ChineseLimitEditText(Context context) {
        super(context);
    }

    public ChineseLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChineseLimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Not mutable, so the wrapped target stays fixed.
        return new InnerInputConnecttion(connection, false);
    }

    class InnerInputConnecttion extends InputConnectionWrapper implements InputConnection {

        public InnerInputConnecttion(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        /**
         * Null or empty commits pass straight through; rejected text returns false to the input
         * method and nothing is inserted.
         */
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            //只允许提交不含偏旁部首的中文
            if (!TextUtils.isEmpty(text) && (!StringUtils.isContainChinese(text.toString()) || StringUtils.isContainRadical(text.toString()))) {
                return false;
            }
            return super.commitText(text, newCursorPosition);
        }

        /**
         * Both the down and the up event of Enter are refused, whatever their action.
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            //屏蔽回车键动作
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return false;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }
    }
}
