/*
 * Parcelable message bean that can travel as an Intent extra. writeToParcel and the private Parcel
 * constructor handle the same ten fields in the same order, and CREATOR rebuilds instances through
 * that constructor. Adding, removing or reordering a field means changing both places together, or
 * every later field is read into the wrong slot.
 */
package com.evvovio.appplatform.communication.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天记录中的一条消息(表 msg_his 的一行), 经广播 roster.newmessage 传给聊天界面
 */
public class IMMessage implements Parcelable {
	/** 文件传输的描述: 普通文件, 语音 */
	public static final String[] TYPE = {"file", "voice"};

	/** 内容类型: 0 文本, 1 文件, 2 语音, 3 图片, 4 分享 */
	private int type;
	/** 消息类别: 1 本人发出, 0 收到 */
	private int msgType;
	private String content;
	/** 时间(毫秒) */
	private String time;
	/**
	 * Byte count kept as a decimal string.
	 */
	private String fileSize;
	/** 文件传输状态 */
	private String status;
	/** 图片、语音或文件的本地路径 */
	private String filePath;
	/** 会话对方的 JID */
	private String fromSubJid;
	/** 头像 */
	private String logoimgs;
	/**
	 * Settable and carried through the parcel, but not readable through a getter here.
	 */
	private String thridid;

	public IMMessage() {
	}

	/**
	 * Reads must follow the write order in writeToParcel exactly: two ints, then eight strings.
	 */
	private IMMessage(Parcel in) {
		type = in.readInt();
		msgType = in.readInt();
		content = in.readString();
		time = in.readString();
		fileSize = in.readString();
		status = in.readString();
		filePath = in.readString();
		fromSubJid = in.readString();
		logoimgs = in.readString();
		thridid = in.readString();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFromSubJid() {
		return fromSubJid;
	}

	public void setFromSubJid(String fromSubJid) {
		this.fromSubJid = fromSubJid;
	}

	public String getLogoimgs() {
		return logoimgs;
	}

	public void setLogoimgs(String logoimgs) {
		this.logoimgs = logoimgs;
	}

	public void setThridid(String thridid) {
		this.thridid = thridid;
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(msgType);
		dest.writeString(content);
		dest.writeString(time);
		dest.writeString(fileSize);
		dest.writeString(status);
		dest.writeString(filePath);
		dest.writeString(fromSubJid);
		dest.writeString(logoimgs);
		dest.writeString(thridid);
	}

	/**
	 * Parcel looks up this static field by the name CREATOR to unmarshal the class.
	 */
	public static final Parcelable.Creator<IMMessage> CREATOR = new Parcelable.Creator<IMMessage>() {
		@Override
		public IMMessage createFromParcel(Parcel in) {
			return new IMMessage(in);
		}

		@Override
		public IMMessage[] newArray(int size) {
			return new IMMessage[size];
		}
	};
}
