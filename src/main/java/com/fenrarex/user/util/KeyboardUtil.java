/*
 * Connects a custom number keyboard view to six code slot views. Each key appends to a buffer and
 * redraws the filled slots, delete removes the last character, and done calls the back listener.
 * When the sixth character arrives, the code is passed to the order view's sendOrderQuest. The
 * edit text is disabled with its cursor hidden, so all input comes through the keyboard view.
 * setKeyboardBackListener must be called before done is pressed.
 */
package com.fenrarex.user.util;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.widget.MyKeyboardView;

/**
 * Drives a six-slot code entry from a custom number keyboard. The buffer holds at most 6
 * characters, each mirrored into codeSlotViews[i].
 */
public class KeyboardUtil {
	private OrderMarkContract.View orderView;
	private Context ctx;
	private OrderMarkContract.Presenter mPresenter;
	private MyKeyboardView keyboardView;
	private Keyboard numberKeyboard;// 数字键盘
	private EditText ed;
	private TextView[] codeSlotViews;
	private StringBuffer stringBuffer = new StringBuffer();// 作为文本框存值用
	/**
	 * After any append this equals the buffer length. The starting 6 is not used, because a delete
	 * only acts on a non-empty buffer, and only an append can fill it.
	 */
	private int count = 6;
	/**
	 * String copy of the buffer, refreshed after every append and delete.
	 */
	private String inputContent;
	private KeyboardBackListener keyboardBackListener;
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void onText(CharSequence text) {

		}

		@Override
		public void onRelease(int primaryCode) {

		}

		@Override
		public void onPress(int primaryCode) {

		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			if (primaryCode == 58) {// 退格键
				onKeyDelete();
			} else if (primaryCode == 46) {// 完成键
				keyboardBackListener.cancel();
			} else {
				// Key presses after the sixth character are ignored until a delete frees a slot.
				if (stringBuffer.length() < 6) {
					// Any other key code is used directly as a character code, so code 49 appends
					// '1'.
					stringBuffer.append(Character.toString((char) primaryCode));
					count = stringBuffer.length();
					inputContent = stringBuffer.toString();
					// The code is sent once, when the length reaches six, before the slots are
					// redrawn. Deleting and retyping the last character sends it again.
					if (stringBuffer.length() == 6) {
						orderView.sendOrderQuest(inputContent);
					}

					// Every filled slot is rewritten from the whole string, not only the new one.
					for (int i = 0; i < stringBuffer.length(); i++) {
						codeSlotViews[i].setText(String.valueOf(inputContent.charAt(i)));
					}
				}
			}
		}
	};

	public KeyboardUtil(Context context, View view, EditText editText, OrderMarkContract.Presenter orderPresenter,
			OrderMarkContract.View orderView) {
		super();
		this.ctx = context;
		this.ed = editText;
		this.orderView = orderView;
		this.mPresenter = orderPresenter;
		this.numberKeyboard = new Keyboard(context, R.xml.number);

		// Slot i shows buffer character i, so the order of these ids sets the display order.
		this.codeSlotViews = new TextView[6];
		this.codeSlotViews[0] = (TextView) view.findViewById(R.id.item_code_iv1);
		this.codeSlotViews[1] = (TextView) view.findViewById(R.id.item_code_iv2);
		this.codeSlotViews[2] = (TextView) view.findViewById(R.id.item_code_iv3);
		this.codeSlotViews[3] = (TextView) view.findViewById(R.id.item_code_iv4);
		this.codeSlotViews[4] = (TextView) view.findViewById(R.id.item_code_iv5);
		this.codeSlotViews[5] = (TextView) view.findViewById(R.id.item_code_iv6);
		editText.setCursorVisible(false);// 设置输入框中的光标不可见
		editText.setEnabled(false);
		// If the keyboard view is missing or has another type, the error is logged and the object
		// is still built. In that case no key events arrive.
		try {
			keyboardView = (MyKeyboardView) view.findViewById(R.id.keyboard_view);
			keyboardView.setContext(context);
			keyboardView.setKeyboard(numberKeyboard);
			keyboardView.setEnabled(true);
			keyboardView.setPreviewEnabled(false);
			keyboardView.setOnKeyboardActionListener(listener);

		} catch (Exception e) {
			Log.e("keyboardView", "keyboardView addAdapter failed!");
		}

	}

	/* 软键盘退格 */
	public void onKeyDelete() {
		// Removes the character at count - 1, the last one, then clears the slot at the new
		// length. For example, "123" becomes "12" and slot 2 is emptied.
		if (stringBuffer.length() > 0) {
			stringBuffer.delete(count - 1, count);
			count--;
			inputContent = stringBuffer.toString();
			codeSlotViews[stringBuffer.length()].setText("");
		}
	}

	/* 软键盘回调接口 */
	public interface KeyboardBackListener {
		public void cancel();
	}

	public void setKeyboardBackListener(KeyboardBackListener keyboardBackListener) {
		this.keyboardBackListener = keyboardBackListener;
	}
}
