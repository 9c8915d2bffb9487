/*
 * Handles callbacks from WeChat through the ShareSDK handler activity. A request from WeChat
 * starts this app's launcher activity. A message carrying a WXAppExtendObject has its extInfo
 * shown in a short toast.
 */
package com.evvovio.appplatform.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

//继承WechatHandlerActivity
public class WXEntryActivity extends WechatHandlerActivity {

 //启动本应用的启动界面
 @Override
 public void onGetMessageFromWXReq(WXMediaMessage command) {
  Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
  startActivity(intent);
 }

 //以Toast显示微信传来的扩展信息
 @Override
 public void onShowMessageFromWXReq(WXMediaMessage message) {
  // Null messages and other media object types are ignored.
  if (message != null && message.mediaObject != null
    && (message.mediaObject instanceof WXAppExtendObject)) {
   WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
   Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
  }
 }

}
