/*
 * Stand-in for the WeChat SDK app-extend media object (cn.sharesdk.wechat.utils.WXAppExtendObject),
 * which no registry serves. Only the member this app reads.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    private static final long serialVersionUID = 1L;

    /** 第三方程序附带的扩展信息 */
    public String extInfo;
}
