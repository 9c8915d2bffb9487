/*
 * Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare.OnekeyShare), which no registry serves.
 * Only the members this app calls. It sends nothing: show() records what the app hands over (title, and the text,
 * which carries the article link) as the last share, so a run or a test can read it back with getLastShared().
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    private static OnekeyShare lastShared;

    private boolean ssoDisabled;
    private int notificationIcon;
    private String notificationTitle;
    private String title;
    private String text;

    /** 关闭sso授权 */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    /** 分享时通知栏的图标和标题 */
    public void setNotification(int icon, String title) {
        notificationIcon = icon;
        notificationTitle = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /** 打开分享: 替身只记下这次分享的内容, 不发送到任何平台 */
    public void show(Context context) {
        synchronized (OnekeyShare.class) {
            lastShared = this;
        }
    }

    /** 最近一次 show() 的分享内容, 没有分享过时为 null */
    public static synchronized OnekeyShare getLastShared() {
        return lastShared;
    }
}
