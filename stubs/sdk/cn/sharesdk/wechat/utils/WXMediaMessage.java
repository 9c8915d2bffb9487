/*
 * Stand-in for the WeChat SDK message as ShareSDK's WeChat module hands it over
 * (cn.sharesdk.wechat.utils.WXMediaMessage), which no registry serves. Only the members this app reads.
 */
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 消息携带的媒体对象, 例如 WXAppExtendObject */
    public IMediaObject mediaObject;

    /** 微信消息的媒体对象 */
    public interface IMediaObject extends Serializable {
    }
}
