/*
 * Formats phone input while the user types. A TextWatcher rebuilds the text in afterTextChanged as
 * groups of 3, 4 and 4 characters split by spaces, keeps at most 11, and puts the cursor back
 * after the same number of characters it followed before. beforeTextChanged notes when a backspace
 * removed only a space, so the character in front of it is removed too. mFormatting stops the
 * watcher from reacting to its own replace.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号 输入框: 输入时 按 "3 4 4" 加空格 (138 1234 5678, 完整 时 13 个 字符), 最多 11 位;
 * 去掉 空格 即为 号码.
 */
public class TelFormatEditText extends AppCompatEditText {

    private static final int MAX_DIGITS = 11;

    public TelFormatEditText(Context context) {
        super(context);
        init();
    }

    public TelFormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TelTextWatcher());
    }

    private static class TelTextWatcher implements TextWatcher {
        private boolean mFormatting;
        /**
         * 退格 删掉 的 是 空格 时 记下 其 位置, 以便 连同 前面 的 数字 一起 删
         */
        private int mDeletedSpace = -1;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mFormatting) return;
            // count 1 with after 0 means a single character was removed and nothing was inserted;
            // the position is kept only when that character was a space.
            mDeletedSpace = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mFormatting) return;
            mFormatting = true;
            int cursor = Selection.getSelectionEnd(s);
            if (cursor < 0) {
                cursor = s.length();
            }
            int deletedSpace = mDeletedSpace;
            mDeletedSpace = -1;
            // A space at index 0 has nothing before it. Otherwise, for "138 1234" with a backspace
            // at index 3, the "8" at index 2 is removed as well and the cursor moves to 2.
            if (deletedSpace > 0) {
                s.delete(deletedSpace - 1, deletedSpace);
                cursor = deletedSpace - 1;
            }

            StringBuilder formatted = new StringBuilder();
            int digits = 0;
            int digitsBeforeCursor = 0;
            // Every non-space character counts toward the 11; characters after the eleventh are
            // dropped.
            for (int i = 0; i < s.length() && digits < MAX_DIGITS; i++) {
                char c = s.charAt(i);
                if (c == ' ') continue;
                // A space is added before the 4th and the 8th character.
                if (digits == 3 || digits == 7) {
                    formatted.append(' ');
                }
                formatted.append(c);
                digits++;
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }

            String text = formatted.toString();
            // The text is replaced only when it differs, so input already formatted keeps its
            // cursor. The replace calls the watcher again, and mFormatting makes it return early.
            if (!text.equals(s.toString())) {
                s.replace(0, s.length(), text);
                Selection.setSelection(s, positionAfterDigits(text, digitsBeforeCursor));
            }
            mFormatting = false;
        }

        /**
         * 格式化 后 第 n 个 数字 之后 的 位置
         */
        private static int positionAfterDigits(String text, int n) {
            int position = 0;
            // Counts non-space characters until n are passed: for "138 1234 5678" with n = 4, it
            // returns 5, just after the "1" that follows the first space.
            for (int seen = 0; position < text.length() && seen < n; position++) {
                if (text.charAt(position) != ' ') {
                    seen++;
                }
            }
            return position;
        }
    }
}
