/*
 * Re-exposes the common hold-to-record button and its listener under this package. The nested
 * listener adds no methods, so any implementation of it also satisfies the common listener.
 */
package com.evvovio.appplatform.communication.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 在线客服聊天的按住录音按钮，与 common.view.RecordButton 相同
 * 
 */
public class RecordButton extends com.evvovio.appplatform.common.view.RecordButton {

	/**
	 * 录音结束的监听
	 */
	public interface OnFinishedRecordListener extends
			com.evvovio.appplatform.common.view.RecordButton.OnFinishedRecordListener {
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
