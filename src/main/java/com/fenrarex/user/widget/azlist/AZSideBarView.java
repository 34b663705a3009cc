/*
 * An A-Z index bar built on SideBar, with "#" first and then A to Z. Touch changes inside the bar
 * are forwarded to a simpler one-method listener.
 */
package com.fenrarex.user.widget.azlist;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrarex.user.widget.SideBar;

/**
 * A-Z 字母 索引 条 ("#" 在 最上, 与 LettersComparator 的 顺序 一致)
 */
public class AZSideBarView extends SideBar {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    public AZSideBarView(Context context) {
        this(context, null);
    }

    public AZSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The entries are replaced after super(...), so the bar shows these 27 entries.
        mLetters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    }

    public void setOnLetterChangeListener(final OnLetterChangeListener listener) {
        // Each call replaces the bar's listener with a wrapper around the given one, which must
        // not be null.
        setListener(new onTouchLetterListener() {
            @Override
            public void onTouchLetterChanged(String s) {
                listener.onLetterChange(s);
            }
        });
    }
}
