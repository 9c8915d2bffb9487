/*
 * Describes one order for an application view. It holds order ids and times, consignee and mobile,
 * and status codes. It also holds payment, shipping, coupon, integral, discount and amount fields,
 * and the ApplyGoodInfo lines in goodsList. Every scalar is a String, including money amounts and
 * statuses, so no arithmetic is done here and callers must parse them. Names use snake_case and
 * the accessors follow them (getOrder_id, getGoods_amount), so name-based mapping sees those exact
 * names.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyOrderGoodDetail implements Serializable {
	private String order_id;
	private String order_sn;
	private String add_time;
	private String consignee;
	private String mobile;
	/**
	 * order_status, shipping_status and evaluation_status are strings with no allowed values
	 * defined here.
	 */
	private String order_status;
	private String shipping_status;
	private String pay_time;
	private String shipping_time;
	private String shipping_fee;
	/**
	 * order_amount, goods_amount, shipping_fee, coupon_price, integral_money and discount are
	 * separate strings; nothing here checks that they add up.
	 */
	private String order_amount;
	private String pay_name;
	private String coupon_price;
	private String integral;
	private String integral_money;
	private String discount;
	private String goods_amount;
	private String evaluation_status;
	/**
	 * goodsList stays null until set, so callers iterating it must handle that case.
	 */
	private List<ApplyGoodInfo> goodsList;

	public String getAdd_time() {
		return add_time;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getCoupon_price() {
		return coupon_price;
	}

	public String getDiscount() {
		return discount;
	}

	public String getEvaluation_status() {
		return evaluation_status;
	}

	public List<ApplyGoodInfo> getGoodsList() {
		return goodsList;
	}

	public String getGoods_amount() {
		return goods_amount;
	}

	public String getIntegral() {
		return integral;
	}

	public String getIntegral_money() {
		return integral_money;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getPay_name() {
		return pay_name;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public String getShipping_status() {
		return shipping_status;
	}

	public String getShipping_time() {
		return shipping_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setEvaluation_status(String evaluation_status) {
		this.evaluation_status = evaluation_status;
	}

	/**
	 * The caller's list is kept by reference, so changes made to it after this call appear in
	 * getGoodsList.
	 */
	public void setGoodsList(List<ApplyGoodInfo> goodsList) {
		this.goodsList = goodsList;
	}

	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setIntegral_money(String integral_money) {
		this.integral_money = integral_money;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public void setShipping_status(String shipping_status) {
		this.shipping_status = shipping_status;
	}

	public void setShipping_time(String shipping_time) {
		this.shipping_time = shipping_time;
	}
}
