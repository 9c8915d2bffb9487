/*
 * Summarizes one application as list data: the application, order, order serial, goods and spec
 * ids, plus type, state, returngood, reason and update time, all as strings. AppyListRespone
 * carries a list of these. Accessors pass values through unchanged, and toString renders every
 * field in declaration order.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

public class ApplyInfo implements Serializable{
	/**
	 * A fixed serialVersionUID means Java serialization does not derive one from the class shape,
	 * so adding a field does not by itself change the stream identity.
	 */
	private static final long serialVersionUID = 1L;
	private String applyId;
	private String orderId;
	private String orderSN;
	private String goodId;
	private String specId;
	private String type;
	private String state;
	/**
	 * returngood is a String with no set of values defined here.
	 */
	private String returngood;
	private String reason;
	private String updatetime;
	public String getApplyId() {
		return applyId;
	}
	public String getGoodId() {
		return goodId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderSN() {
		return orderSN;
	}
	public String getReason() {
		return reason;
	}
	public String getReturngood() {
		return returngood;
	}
	public String getSpecId() {
		return specId;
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
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setReturngood(String returngood) {
		this.returngood = returngood;
	}
	public void setSpecId(String specId) {
		this.specId = specId;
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
		// Unset fields are rendered as the text null, e.g. "reason=null".
		return "ApplyInfo [applyId=" + applyId + ", orderId=" + orderId
				+ ", orderSN=" + orderSN + ", goodId=" + goodId + ", specId="
				+ specId + ", type=" + type + ", state=" + state
				+ ", returngood=" + returngood + ", reason=" + reason
				+ ", updatetime=" + updatetime + "]";
	}

}
