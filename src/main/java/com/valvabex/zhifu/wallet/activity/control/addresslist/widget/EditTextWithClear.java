/*
 * An EditText that puts a clear icon in the right compound-drawable slot while it is focused,
 * enabled and non-empty, and empties the text when a touch is released over that icon. init
 * registers the view as its own touch and focus listener. The public setters only store the
 * caller's listeners, which are chained from the internal handlers.
 */
package com.valvabex.zhifu.wallet.activity.control.addresslist.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvabex.spileboard.R;

/**
 * 自定义带删除按钮的EditText
 */
public class EditTextWithClear extends AppCompatEditText implements View.OnFocusChangeListener, View.OnTouchListener {
	/**
	 * Never null after init: either the right drawable from XML or the default icon.
	 */
	private Drawable clearDrawable; // 删除按钮的引用

	private OnFocusChangeListener focusListener; // 焦点监听器
	private OnTouchListener touchListener; // 触摸监听器

	public EditTextWithClear(Context context) {
		super(context);
		init();
	}

	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	/**
	 * Stores the listener instead of registering it, so the internal handler stays installed.
	 * onTouch forwards only touches outside the icon strip.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
		this.focusListener = focusListener;
	}

	/**
	 * 当EditTextWithClear焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(!TextUtils.isEmpty(getText()));
		} else {
			setClearIconVisible(false);
		}

		if (focusListener != null) {
			// The caller's focus listener runs after the icon visibility has been updated.
			focusListener.onFocusChange(v, hasFocus);
		}
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟它 当我们按下的位置 在 EditText的宽度 -
	 * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (clearDrawable != null) {
			// Only x is tested, and it is tested whether or not the icon is currently shown. For
			// example, width 300, right padding 10 and a 40-pixel icon make any x above 250 count.
			boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth());
			if (touchable) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					this.setText("");

				}
				// Every action inside the strip is consumed and never reaches the caller's
				// listener, but only ACTION_UP clears the text.
				return true;
			}
		}

		if(touchListener != null)
			return touchListener.onTouch(v, event);

		return false;
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(getDefaultClearIconId());
		}

		// setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
		// before the icon is first shown.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

		// 默认设置隐藏图标
		setClearIconVisible(false);

		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Runs on every text change, including setText("") from onTouch, which hides the
				// icon. It checks enabled state but not focus.
				setClearIconVisible(isEnabled() && !TextUtils.isEmpty(getText()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) { }
		});

		// Calls super because this class's own setters would only store the listener.
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabling hides the icon. Enabling shows it again only when the field is focused and
		// non-empty.
		if (!enabled) {
			setClearIconVisible(false);
		} else {
			if (this.isFocused()) {
				if (!TextUtils.isEmpty(getText())) {
					setClearIconVisible(true);
				}
			}

		}

		super.setEnabled(enabled);
	}

	private int getDefaultClearIconId() {
		return R.drawable.addresslist_delete_icon;
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 *
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		// Keeps the left, top and bottom drawables and replaces only the right one.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
}
