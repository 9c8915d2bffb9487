/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no registry serves.
 * Only the member this app calls. The stand-in has no share platforms to register and contacts no server,
 * so initialising it has nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    /** 初始化分享SDK: 替身没有平台配置要读取, 也不连接任何服务器 */
    public static void initSDK(Context context) {
    }
}
