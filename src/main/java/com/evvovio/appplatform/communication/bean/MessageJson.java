package com.evvovio.appplatform.communication.bean;

/**
 * 聊天消息的消息体(以 JSON 放在 XMPP 消息的 body 中)
 */
public class MessageJson {
	/** 消息类型: 文本, 图片(content 为 Base64 的 JPEG), 语音(content 为 Base64 的录音) */
	public static final String[] TYPE = {"text", "image", "voice"};

	/** 类型, TYPE 之一 */
	private String type;
	/** 内容 */
	private String content;
	/** 发送时间(毫秒) */
	private String timeSend;
	/** 发送者名称 */
	private String name;
	/** 会话对方的帐号 */
	private String imID;
	/** 接收者帐号 */
	private String reciverid;
	/** 语音时长(秒) */
	private float timeLen;
	/** 是否退出会话: "0" 否 */
	private String ifexit;

	/**
	 * Gson maps these fields to JSON keys by name, so renaming any field changes the message
	 * format. TYPE is read by index (0 text, 1 image, 2 voice), so its order must not change.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * This is null when the key is absent; the service then uses the current time, which also
	 * becomes the media file name.
	 */
	public String getTimeSend() {
		return timeSend;
	}

	public void setTimeSend(String timeSend) {
		this.timeSend = timeSend;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImID(String imID) {
		this.imID = imID;
	}

	public void setReciverid(String reciverid) {
		this.reciverid = reciverid;
	}

	public float getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(float timeLen) {
		this.timeLen = timeLen;
	}

	public void setIfexit(String ifexit) {
		this.ifexit = ifexit;
	}
}
