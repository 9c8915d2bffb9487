/*
 * Mutable bean for one conversation entry with plain getters and setters, no validation, and no
 * logic. Fields start as null or 0 until set.
 */
package com.evvovio.appplatform.communication.bean;

/**
 * 会话成员: 最近聊天列表中的一项(表 chat_member 的一行)
 */
public class ChatMembers {
	/** 对方的 IM 帐号 */
	private String imID;
	/** 对方名称 */
	private String name;
	/** 头像 */
	private String head;
	/** 最后一条消息的内容 */
	private String content;
	/** 最后一条消息的时间(毫秒) */
	private long time;
	/** 消息类型 */
	private int type;
	/** 本人帐号 */
	private String from;
	private String groupName;
	private String sendertype;
	private String reciverId;
	/** 消息方向: 1 收到, 2 发出 */
	private int intype;

	public String getImID() {
		return imID;
	}

	public void setImID(String imID) {
		this.imID = imID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getSendertype() {
		return sendertype;
	}

	public void setSendertype(String sendertype) {
		this.sendertype = sendertype;
	}

	public String getReciverId() {
		return reciverId;
	}

	public void setReciverId(String reciverId) {
		this.reciverId = reciverId;
	}

	/**
	 * intype has a setter but no getter here, so it cannot be read back through this class.
	 */
	public void setIntype(int intype) {
		this.intype = intype;
	}
}
