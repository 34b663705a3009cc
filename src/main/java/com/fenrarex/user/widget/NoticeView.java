/*
 * Rotates one-line headline entries in a ViewFlipper, moving to the next page every three seconds
 * with custom in and out animations. addNotice rebuilds all pages from a list and keeps that list.
 * Each page's row carries its list index as a tag, so onClick can map a tap back to the list entry
 * and pass it to the registered listener.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenrarex.user.R;
import com.fenrarex.user.main.bean.HeadLineBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeView extends ViewFlipper implements View.OnClickListener {
    private Context mContext;
    private List<HeadLineBean> mHeadLineBeanList;
    private OnNoticeClickListener mOnNoticeClickListener;

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // The context is kept for inflating pages in addNotice and for converting units in dp2px.
        mContext = context;
        //设置停留时长间隔
        setFlipInterval(3000);
        // These animations run on each page change of the flipper.
        setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.notify_in));
        setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.notify_out));
    }


    /**
     * Replaces all pages with one per list entry. The list must not be null, and an empty list
     * leaves the flipper with no pages. noticeView only supplies layout params for inflation; each
     * page is added to this flipper.
     */
    public void addNotice(List<HeadLineBean> headLineBeanList, NoticeView noticeView) {
        // Clearing first stops pages from an earlier call from piling up, so page positions match
        // the new list.
        removeAllViews();
        mHeadLineBeanList = headLineBeanList;
        for (int i = 0; i < mHeadLineBeanList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.lay_headline_item, noticeView, false);
            ImageView imvHot = (ImageView) view.findViewById(R.id.imv_icon_hot);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_notice_content);
            LinearLayout llHeadLine = (LinearLayout) view.findViewById(R.id.ll_headLine);

            // The badge is chosen by position: index 0 shows the hot icon, index 1 the new icon,
            // and from index 2 on the icon is hidden.
            if (i == 0) {
                imvHot.setImageDrawable(getResources().getDrawable(R.mipmap.home_icon_hot));
            } else if (i == 1) {
                imvHot.setImageDrawable(getResources().getDrawable(R.mipmap.home_icon_new));
            } else {
                imvHot.setVisibility(View.GONE);
            }
            // The tag is the list index that onClick casts back to int. It stays valid only while
            // mHeadLineBeanList is the list these pages were built from.
            llHeadLine.setTag(i);
            llHeadLine.setOnClickListener(this);
            tvContent.setText(replaceBlank(mHeadLineBeanList.get(i).getTitle()));

            // Each page fills the flipper.
            addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removes every whitespace character, spaces included, so a title "a b\nc" shows as "abc".
     * Null input gives an empty string.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in addNotice. When no listener is registered, the lookup
        // still happens but nothing is reported.
        int position = (int) v.getTag();
        HeadLineBean headLineBean = mHeadLineBeanList.get(position);
        if (mOnNoticeClickListener != null) {
            mOnNoticeClickListener.onNotieClick(position, headLineBean);
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        mOnNoticeClickListener = onNoticeClickListener;
    }

    public interface OnNoticeClickListener {
        void onNotieClick(int index, HeadLineBean headLineBean);
    }



    /**
     * Converts density-independent pixels to pixels with the screen's display metrics, dropping
     * any fraction.
     */
    private int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, mContext.getResources().getDisplayMetrics());
    }
}
