/*
 * Describes one goods line within an application. The first group of fields covers the item: id,
 * name, image, price, spec and quantity. The second group covers the application on it: id, type,
 * account, express details, reason, status, order and record ids. All fields sit behind unchecked
 * getters and setters, with numbers defaulting to 0 and strings to null. It is the element type of
 * ApplyOrderGoodDetail's goodsList.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

public class ApplyGoodInfo implements Serializable {
	private String goodId;
	private String goodName;
	private String goodImg;
	/**
	 * goodPrice and goodNumber are stored separately; no line total is computed here.
	 */
	private double goodPrice;
	private String specId;
	/**
	 * spceName keeps this spelling in its getter and setter, distinct from specId, so
	 * property-name mapping must match it exactly.
	 */
	private String spceName;
	private int goodNumber;

	/**
	 * applyId is an int here, whereas ApplyDetail and ApplyInfo hold it as a String, so moving
	 * values between them needs a conversion.
	 */
	private int applyId;
	/**
	 * accountType is an int code paired with the account string; no allowed values are defined
	 * here.
	 */
	private int accountType;
	private String type;
	private String account;
	private String expressname;
	private String reason;
	private String expressnumber;
	private String updatetime;
	private String orderId;
	/**
	 * evaluation and integral default to 0, so an unset value cannot be told apart from a real
	 * zero.
	 */
	private int evaluation;
	private int integral;
	private String applyStatus;
	private String recId;
	/**
	 * type and typeName are set independently; nothing keeps the name in step with the code.
	 */
	private String typeName;

	public String getAccount() {
		return account;
	}

	public int getAccountType() {
		return accountType;
	}

	public int getApplyId() {
		return applyId;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public int getEvaluation() {
		return evaluation;
	}

	public String getExpressname() {
		return expressname;
	}

	public String getExpressnumber() {
		return expressnumber;
	}

	public String getGoodId() {
		return goodId;
	}

	public String getGoodImg() {
		return goodImg;
	}

	public String getGoodName() {
		return goodName;
	}

	public int getGoodNumber() {
		return goodNumber;
	}

	public double getGoodPrice() {
		return goodPrice;
	}

	public int getIntegral() {
		return integral;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getReason() {
		return reason;
	}

	public String getRecId() {
		return recId;
	}

	public String getSpceName() {
		return spceName;
	}

	public String getSpecId() {
		return specId;
	}

	public String getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public void setEvaluation(int evaluation) {
		this.evaluation = evaluation;
	}

	public void setExpressname(String expressname) {
		this.expressname = expressname;
	}

	public void setExpressnumber(String expressnumber) {
		this.expressnumber = expressnumber;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public void setGoodImg(String goodImg) {
		this.goodImg = goodImg;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public void setGoodNumber(int goodNumber) {
		this.goodNumber = goodNumber;
	}

	public void setGoodPrice(double goodPrice) {
		this.goodPrice = goodPrice;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public void setSpceName(String spceName) {
		this.spceName = spceName;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
