/*
 * An edit text that enforces its android:maxLines attribute by trimming text. A TextWatcher
 * registered in init checks the line count after every change and drops the final character while
 * the count is over the limit.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.cybemex.lib_tools.R;

/**
 * 限制最大行数的输入框，超出时删除最后一个字符
 */

public class ActionEditText extends LEditText {
    int maxLines;

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context,AttributeSet attrs, int defStyleAttr){
        addTextChangedListener(new MaxLineWatcher());
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ActionEditText, defStyleAttr, 0);
        try {
            // When the attribute is absent maxLines stays Integer.MAX_VALUE, so the watcher never
            // trims.
            maxLines = t.getInt(R.styleable.ActionEditText_android_maxLines, Integer.MAX_VALUE);
        } finally {
            t.recycle();
        }
    }


    public class MaxLineWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (getLineCount() > maxLines) {
                removeLastChar();
            }
        }

        /**
         * Removes the last character of the whole text, not necessarily the one just typed, then
         * moves the cursor to the end. setText notifies this watcher again, so the line check
         * repeats on the shortened text.
         */
        private void removeLastChar() {
            String text = getText().toString();
            text = text.substring(0, text.length() - 1);
            setText(text);
            setSelection(getText().length());
        }
    }


}
