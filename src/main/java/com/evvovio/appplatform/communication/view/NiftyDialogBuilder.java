/*
 * Chat alert dialog built on CustomDialog, using the style named Dialog, which ResourceUtil looks
 * up by name at runtime.
 */
package com.evvovio.appplatform.communication.view;

import android.content.Context;

import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.view.CustomDialog;

/**
 * 即时通讯的提示对话框(网络断开、被挤下线)，ExceptionBroadCast 收到重新连接的广播时关闭它
 * 
 */
public class NiftyDialogBuilder extends CustomDialog {

	public NiftyDialogBuilder(Context context) {
		super(context, ResourceUtil.getStyleId(context, "Dialog"));
	}
}
