/*
 * Holds one after-sale application record as strings: ids, type, state, update time, reason, an
 * account and express details. Getters and setters store and return values unchanged. toString
 * lists every field in declaration order.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

public class ApplyDetail implements Serializable{
	private String applyId;
	private String orderId;
	private String type;
	/**
	 * state and type are free-form strings; no set of allowed values is enforced here.
	 */
	private String state;
	private String updatetime;
	private String reason;
	/**
	 * Named alipayAcount, and the getter and setter keep that spelling, so any mapping by property
	 * name must use it exactly.
	 */
	private String alipayAcount;
	private String expressname;
	private String expressnumber;
	public String getAlipayAcount() {
		return alipayAcount;
	}
	public String getApplyId() {
		return applyId;
	}
	public String getExpressname() {
		return expressname;
	}
	public String getExpressnumber() {
		return expressnumber;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getReason() {
		return reason;
	}
	public String getState() {
		return state;
	}
	public String getType() {
		return type;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setAlipayAcount(String alipayAcount) {
		this.alipayAcount = alipayAcount;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public void setExpressname(String expressname) {
		this.expressname = expressname;
	}
	public void setExpressnumber(String expressnumber) {
		this.expressnumber = expressnumber;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	@Override
	public String toString() {
		// String concatenation prints unset fields as the text null, e.g. a missing reason appears
		// as "reason=null".
		return "ApplyDetail [applyId=" + applyId + ", orderId=" + orderId
				+ ", type=" + type + ", state=" + state + ", updatetime="
				+ updatetime + ", reason=" + reason + ", alipayAcount="
				+ alipayAcount + ", expressname=" + expressname
				+ ", expressnumber=" + expressnumber + "]";
	}
}
