/*
 * A custom title bar that inflates a layout holding a left image, left text, centre title, a right
 * text button and a right image-text button, sets them up from XML attributes, and passes taps to
 * a registered listener. The setters and click wiring rely on fields filled by initView, which
 * only the two attribute constructors call.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrarex.user.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {
	private ImageView imvLeft;
	private TextView tvTitle, tvRight, tvLeft,tvRightImg;
	private TitleBarActionListener listener;

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public TitleBar(Context context) {
		super(context);
	}

	private void initView(AttributeSet attrs) {
		// 加载标题栏布局
		View childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_title_bar, this, false);
		addView(childView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		imvLeft = (ImageView) findViewById(R.id.imv_left);
		imvLeft.setOnClickListener(this);

		// 获取自定义属性
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);
		String title = typedArray.getString(R.styleable.TitleBar_tb_title);
		String right = typedArray.getString(R.styleable.TitleBar_tb_rightWord);
		String rightImg = typedArray.getString(R.styleable.TitleBar_tb_rightWordImg);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setOnClickListener(this);
		
		tvLeft= (TextView) findViewById(R.id.tv_left);
		
		tvRightImg= (TextView) findViewById(R.id.tv_right_img);
		tvRightImg.setOnClickListener(this);
		
		if (title != null) {
			tvTitle.setText(title);
		}
		
		// Right text takes priority: when both attributes are set, only tvRight gets text and the
		// image-text button keeps its layout default.
		if (right != null) {
			tvRight.setText(right);
		}else if (rightImg != null) {
			tvRightImg.setText(rightImg);
		}

		// Both flags default to true, so omitting them leaves the left image as laid out and
		// forces tvRight visible.
		boolean leftButtonVisible = typedArray.getBoolean(R.styleable.TitleBar_tb_leftVisible, true);
		boolean rightButtonVisible = typedArray.getBoolean(R.styleable.TitleBar_tb_rightVisible, true);

		if (!leftButtonVisible) {
			imvLeft.setVisibility(GONE);
		}
		
		if (!rightButtonVisible) {
			tvRight.setVisibility(GONE);
			tvRightImg.setVisibility(GONE);
		}else{
			tvRight.setVisibility(VISIBLE);
		}
		
		// Recycled only after every attribute has been read, since the array must not be used once
		// returned.
		typedArray.recycle();
	}

	/**
	 * 为右按钮设置文字
	 * 
	 * @param right
	 */
	public void setRightText(String right) {
		tvRight.setText(right);
		// Clears any background left by setRightImg, so the button shows text only.
		tvRight.setBackgroundResource(0);
		tvRight.setVisibility(VISIBLE);
	}
	
	/**
	 * 为左按钮设置文字 (隐藏左图片)
	 */
	public void setLeftText(String left) {
		tvLeft.setText(left);
		tvLeft.setVisibility(VISIBLE);
		findViewById(R.id.imv_left).setVisibility(GONE);
	}
	
	/**
	 * 为左按钮设置文字  不隐藏图片
	 */
	public void setLeftTextAndImg(String left) {
		tvLeft.setText(left);
		tvLeft.setVisibility(VISIBLE);
	}

	public void setLeftVisibility(int visibility) {
		imvLeft.setVisibility(visibility);
	}

	/**
	 * 为右按钮设置背景, 并把文字清空
	 * 
	 * @param resid
	 *            背景资源ID
	 */
	public void setRightImg(int resid) {
		tvRight.setBackgroundResource(resid);
		tvRight.setVisibility(VISIBLE);
		// Clearing the text lets the background show alone; setRightText reverses both changes.
		tvRight.setText("");
	}
	
	/**
	 * 为右侧图片按钮设置文字
	 */
	public void setRightImgText(String rightTextImg ) {
		tvRightImg.setText(rightTextImg);
		tvRightImg.setVisibility(VISIBLE);
	}

	/**
	 * 设置中间标题
	 */
	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * 获取标题中间的文字
	 */
	public String getTitle() {
		// The cast relies on the title holding plain String text, as set through setTitle.
		return (String) tvTitle.getText();
	}

	public void setTitleBarActionListener(TitleBarActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored until a listener is registered.
		if (listener == null)
			return;

		int id = view.getId();

		if (id == R.id.imv_left) {
			listener.leftButtonClick();
		} else if (id == R.id.tv_right) {
			listener.rightButtonClick();
		} else if(id== R.id.tv_right_img){
			listener.rightButtonClick();
		}
	}

	/**
	 * 标题栏事件
	 */
	public interface TitleBarActionListener {
		public void leftButtonClick();

		public void rightButtonClick();
	}
}
