/*
 * Receives broadcasts and turns three AppGrobalVars actions into UI: UNLINE disconnects XMPP and
 * shows a logged-off dialog, ONNET shows a network-status dialog, and RESTART dismisses the static
 * dialog field. Both dialogs are built on the application context held by BaseApplication rather
 * than the receiver's context, and both clear the stored log id first. The buttons of either
 * dialog finish the activity stored as the XMPP context, and confirm also opens LoginActivity.
 */
package com.evvovio.appplatform.communication.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.appplatform.communication.ui.member.LoginActivity;
import com.evvovio.appplatform.communication.view.NiftyDialogBuilder;
import com.evvovio.dcxc.R;

import me.xiaopan.android.app.ActivityUtils;

public class ExceptionBroadCast extends BroadcastReceiver {

	/**
	 * Static, so it is shared by every instance; the RESTART branch dismisses it only if other
	 * code has assigned it.
	 */
	public static NiftyDialogBuilder dialog;

	private void dissMissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}

	}

	private void showNotifyNet(final Context context) {
		// The log id is cleared as soon as the dialog is requested, before the user picks either
		// button.
		BaseApplication.getInstance().setLogId("");
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(R.string.network_status_notification)
				.setMessage(context.getString(R.string.xmpp_network_status))
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The stored XMPP context must be an Activity for this cast; when
								// it is null nothing is finished.
								if (BaseApplication.getInstance()
										.getXmppComtext() != null) {
									((Activity) BaseApplication.getInstance()
											.getXmppComtext()).finish();
								}
								
							}
						})
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (BaseApplication.getInstance()
										.getXmppComtext() != null) {
									((Activity) BaseApplication.getInstance()
											.getXmppComtext()).finish();
								}
								// The login screen is started from the application context after
								// the stored activity is finished.
								ActivityUtils.start(
										BaseApplication.getInstance()
												.getmContext(),
										LoginActivity.class);

							}
						}).create().show();
	}

	private void showNotifyOhter(final Context context) {
		BaseApplication.getInstance().setLogId("");
		// The XMPP connection is dropped before the dialog appears, so it is already closed
		// whichever button is pressed.
		XmppConnectionManager.getInstance().disconnect(true);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(R.string.logoff_notification)
				.setMessage(context.getString(R.string.offline_details))
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (BaseApplication.getInstance()
										.getXmppComtext() != null) {
									((Activity) BaseApplication.getInstance()
											.getXmppComtext()).finish();
								}
								
							}
						})
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (BaseApplication.getInstance()
										.getXmppComtext() != null) {
									((Activity) BaseApplication.getInstance()
											.getXmppComtext()).finish();
								}
								ActivityUtils.start(
										BaseApplication.getInstance()
												.getmContext(),
										LoginActivity.class);

							}
						}).create().show();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Dialogs use this context instead of the receiver's; when it is null, UNLINE and ONNET
		// broadcasts do nothing, and UNLINE then also skips the disconnect.
		Context appContext = BaseApplication.getInstance().getmContext();
		if (AppGrobalVars.UNLINE.equals(intent.getAction())) {
			if (appContext != null) {
				showNotifyOhter(appContext);
			}
			

		} else if (AppGrobalVars.ONNET.equals(intent.getAction())) {
			if (appContext != null) {
				showNotifyNet(appContext);
			}
			

		} else if (AppGrobalVars.RESTART.equals(intent.getAction())) {
			// RESTART needs no context, so it runs even when the application context is null.
			dissMissDialog();
		}

	}
}
