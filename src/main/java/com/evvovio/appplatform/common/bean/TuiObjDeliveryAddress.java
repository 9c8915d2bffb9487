/*
 * Carries return-request details as plain strings: the reason id and text, a status, an account,
 * and the courier name and tracking number. It is Serializable without an explicit
 * serialVersionUID, so the runtime derives one from the class structure, and adding or removing
 * fields changes it. toString lists all six fields.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

public class TuiObjDeliveryAddress implements Serializable {

	/**
	 * reason holds the id while typeName holds the matching text; nothing here keeps the two in
	 * step.
	 */
	private String reason; // 退货原因id
	private String applyStatus;// 示意退货申请状态
	private String typeName; // 退货原因
	private String account; // 账号
	private String expressname; // 物流快递
	private String expressnumber; // 物流单号

	public String getAccount() {
		return account;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public String getExpressname() {
		return expressname;
	}

	public String getExpressnumber() {
		return expressnumber;
	}

	public String getReason() {
		return reason;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public void setExpressname(String expressname) {
		this.expressname = expressname;
	}

	public void setExpressnumber(String expressnumber) {
		this.expressnumber = expressnumber;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "TuiObjDeliveryAddress [reason=" + reason + ", applyStatus=" + applyStatus + ", typeName=" + typeName
				+ ", account=" + account + ", expressname=" + expressname + ", expressnumber=" + expressnumber + "]";
	}

}
