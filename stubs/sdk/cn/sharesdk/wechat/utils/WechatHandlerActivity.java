/*
 * Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils.WechatHandlerActivity),
 * which no registry serves. No WeChat client exists here, so nothing calls in from outside: when the activity is
 * started, it hands the request carried by its Intent (EXTRA_COMMAND, EXTRA_MESSAGE) to the matching callback and
 * closes, as the activity does for WeChat's requests.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    /** Intent 中微信请求的类型: COMMAND_GET_MESSAGE 或 COMMAND_SHOW_MESSAGE */
    public static final String EXTRA_COMMAND = "cn.sharesdk.wechat.command";
    /** Intent 中微信传来的 WXMediaMessage */
    public static final String EXTRA_MESSAGE = "cn.sharesdk.wechat.message";
    /** 微信向本应用请求消息 */
    public static final int COMMAND_GET_MESSAGE = 1;
    /** 微信请求本应用显示消息 */
    public static final int COMMAND_SHOW_MESSAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage message = (WXMediaMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
        case COMMAND_GET_MESSAGE:
            onGetMessageFromWXReq(message);
            break;
        case COMMAND_SHOW_MESSAGE:
            onShowMessageFromWXReq(message);
            break;
        default:
            break;
        }
        finish();
    }

    /** 微信向本应用请求消息时回调 */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** 微信请求本应用显示消息时回调 */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
