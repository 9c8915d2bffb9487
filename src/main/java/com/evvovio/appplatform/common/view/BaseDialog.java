/*
 * A styled dialog showing one line of text. showProgress(title, cancelable) sets the text and
 * cancelability and then shows it. The no-argument showProgress shows it only if hidden and keeps
 * the current text. The int overload resolves a string resource. cancelProgress cancels only a
 * visible dialog.
 */
package com.evvovio.appplatform.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evvovio.dcxc.R;

public class BaseDialog extends Dialog {
	private TextView mTvDialogContent;
	private final Context mContext;
	
	public BaseDialog(Context context) {
		super(context,R.style.CustomDialogStyle);
		this.mContext = context;
		init();
	}
	
	public void cancelProgress(){
		if(isShowing()){
			cancel();
		}
	}
	
	public void init() {
		setContentView(R.layout.common_dialog_layout);
		mTvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
	}

	public void showProgress(){
		if (!isShowing()) {
			show();
		}
	}
	
	public void showProgress(int resId){
		showProgress(mContext.getString(resId), true);
	}
	
	public void showProgress(String title){
		showProgress(title, true);
	}
	
	public void showProgress(String title, boolean cancelable){
		this.mTvDialogContent.setText(title);
		this.setCancelable(cancelable);
		show();
	}
}
