/*
 * Base screen that gives subclasses one shared progress dialog and one toast, and keeps the
 * application's current context pointing at the visible screen. The dialog is built on first use
 * and then reused, so later calls only change its text and cancelable flag. cContext is set in
 * onCreate and cleared in onDestroy, which turns toasts requested after destruction into no-ops.
 * Each resume also reopens the XMPP connection when its status reads "no_connect".
 */
package com.evvovio.appplatform.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.dcxc.R;

public class AlertActivity extends FragmentActivity{
	/**
	 * Created lazily by showProgress(String, boolean) and then reused for the life of the
	 * activity.
	 */
	private Dialog progressDialog;
	/**
	 * Looked up once, when the dialog is first built; later calls rely on this cached view to
	 * change the message.
	 */
	private TextView mTvDialogContent;
	private Toast toast;
	/**
	 * Non-null only between onCreate and onDestroy; showToast uses this as its guard.
	 */
	private Context cContext;

	public void cancelProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}
	
	public void cancelToast(){
		if(toast != null){
			toast.cancel();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	public boolean isProgressShowing(){
		return (progressDialog != null && progressDialog.isShowing());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered again in onResume, so the application context follows whichever screen most
		// recently came to the front.
		cContext = this;
		BaseApplication.getInstance().setmContext(this);
	}

	@Override
	protected void onDestroy() {
		cContext = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication.getInstance().setmContext(this);
		// Constant-first equals also covers a null status, which simply skips the reconnect.
		if("no_connect".equals(XmppConnectionManager.status)){
			XmppConnectionManager.getInstance().openConnection();
		}
	}

	public void showNetNull(){
		// Only dismisses any progress dialog; no message is shown here.
		cancelProgress();
	}
	
	public void showProgress(){
		showProgress(true);
	}
	
	public void showProgress(int resid){
		showProgress(getString(resid), true);
	}
	
	public void showProgress(int resid,boolean isCancelable){
		showProgress(getString(resid), isCancelable);
	}
	
	public void showProgress(String msg, boolean isCancelable) {
		if(progressDialog == null){
			progressDialog = new Dialog(this,R.style.DialogStyle);
			progressDialog.setContentView(R.layout.common_dialog_layout);
			mTvDialogContent = (TextView) progressDialog.findViewById(R.id.tv_dialog_content);
			mTvDialogContent.setText(msg);
			progressDialog.setCancelable(isCancelable);
			progressDialog.show();
		}else{
			// A showing dialog is dismissed before the new text and cancelable flag are applied,
			// and then shown again.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			mTvDialogContent.setText(msg);
			progressDialog.setCancelable(isCancelable);
			progressDialog.show();
		}
	}
	
	
	public void showProgress(boolean isCancelable) {
		showProgress(R.string.dialog_message_load, isCancelable);
	}
	
	public void showToast(int resid){
		if(cContext != null){
			// Cancelling the previous toast first keeps at most one toast from this activity on
			// screen.
			cancelToast();
			toast = Toast.makeText(cContext, resid, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public void showToast(String msg){
		if(cContext != null){
			cancelToast();
			toast = Toast.makeText(cContext, msg, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
}
