/*
 * Quantity picker made of a minus button, a number field and a plus button. setData fixes the
 * ceiling and the starting value, and setNum clamps every programmatic change to 1..mMaxNum. The
 * text watcher pulls typed values above the ceiling back down and updates the buttons.
 * getCurrentNum returns the clamped value.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evvovio.appplatform.common.utils.ResourceUtil;

/**
 * 购买数量选择视图(放在数量对话框中): 减、数量输入框、加,数量限制在 1 到最大购买数量之间
 */
public class GrouponDetailDialogView extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private View mDownButton, mUpButton;
	private EditText mNumEdit;
	/**
	 * The ceiling stays at 1 until setData runs, so before that the count is locked at 1.
	 */
	private int mMaxNum = 1;

	public GrouponDetailDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(mContext).inflate(
				ResourceUtil.getLayoutId(mContext, "cart_edit_dialog"), this);
		mDownButton = findViewById(ResourceUtil.getId(mContext, "cart_num_down_button"));
		mUpButton = findViewById(ResourceUtil.getId(mContext, "cart_num_up_button"));
		mNumEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "cart_num_buynum_edittext"));
		mDownButton.setOnClickListener(this);
		mUpButton.setOnClickListener(this);
		mNumEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 超过最大数量时改为最大数量
				if (s.length() > 0 && parse(s.toString()) > mMaxNum) {
					setNum(mMaxNum);
				} else {
					refreshButtons();
				}
			}
		});
	}

	/**
	 * @param currentNum 当前数量
	 * @param maxNum 最大购买数量
	 */
	public void setData(Integer currentNum, int maxNum) {
		// A ceiling of 0 or below becomes 1, so the allowed range is never empty.
		mMaxNum = Math.max(maxNum, 1);
		setNum(currentNum == null ? 1 : currentNum);
	}

	/** 当前选择的数量(1 到最大购买数量) */
	public String getCurrentNum() {
		int num = parse(mNumEdit.getText().toString());
		// Blank or non-numeric text parses to 0 and is reported as 1.
		return String.valueOf(Math.min(Math.max(num, 1), mMaxNum));
	}

	@Override
	public void onClick(View v) {
		int num = Integer.parseInt(getCurrentNum());
		if (v == mDownButton && num > 1) {
			setNum(num - 1);
		} else if (v == mUpButton && num < mMaxNum) {
			setNum(num + 1);
		}
	}

	private void setNum(int num) {
		String text = String.valueOf(Math.min(Math.max(num, 1), mMaxNum));
		mNumEdit.setText(text);
		// Moves the cursor to the end, so further typing goes after the digits.
		mNumEdit.setSelection(text.length());
	}

	private void refreshButtons() {
		int num = parse(mNumEdit.getText().toString());
		mDownButton.setEnabled(num > 1);
		mUpButton.setEnabled(num < mMaxNum);
	}

	private static int parse(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
