/*
 * A serializable record of one message entry: its text, time and id, a screenshot string, a
 * reply's content and time, a type string and the user name. MessageResult carries a list of
 * these.
 */
package com.evvovio.appplatform.news.bean;

import java.io.Serializable;

public class MSGItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	
	private String messageTime;
	/**
	 * The screenshot is stored as a string, not as image data.
	 */
	private String problemScreenShot;
	/**
	 * recoveryContent and recoveryTime are independent strings; setting one does not require or
	 * set the other.
	 */
	private String recoveryContent;
	private String msgContent;
	private String msgId;
	private String recoveryTime;
	private String type;
	private String userName;
	
	public String getMessageTime() {
		return messageTime;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public String getMsgId() {
		return msgId;
	}
	public String getProblemScreenShot() {
		return problemScreenShot;
	}
	public String getRecoveryContent() {
		return recoveryContent;
	}
	public String getRecoveryTime() {
		return recoveryTime;
	}
	public String getType() {
		return type;
	}
	public String getUserName() {
		return userName;
	}
	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setProblemScreenShot(String problemScreenShot) {
		this.problemScreenShot = problemScreenShot;
	}
	public void setRecoveryContent(String recoveryContent) {
		this.recoveryContent = recoveryContent;
	}
	public void setRecoveryTime(String recoveryTime) {
		this.recoveryTime = recoveryTime;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
