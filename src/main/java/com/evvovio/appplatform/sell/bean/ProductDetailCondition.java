/*
 * Order-level fields sent when an order is placed: session token, user, coupon, address, buyer
 * note, shipping choice, amounts, points and activity. Every field has a plain getter and setter,
 * with no validation and no arithmetic. The totals must therefore already be worked out by the
 * caller before they are set.
 */
package com.evvovio.appplatform.sell.bean;

/**
 * 下单提交的订单信息(AddOrderConditionBean.detail)
 */
public class ProductDetailCondition {
	/**
	 * Session token; the other requests in this code take it from BaseApplication.getmToken().
	 */
	private String token;
	/* 用户ID */
	private String userid;
	/* 优惠券ID */
	private String couponid;
	/* 收货地址ID */
	private String addressid;
	/* 买家留言 */
	private String postscript;
	/* 配送方式ID */
	private String shippingid;
	/* 商品总价 */
	private double goodsamount;
	/* 运费 */
	private String shippingfee;
	/* 使用积分 */
	private String integral;
	/* 订单总价 */
	private double orderamount;
	/* 活动类型 */
	private String extensioncode;
	/* 活动ID */
	private String extensionid;

	public String getAddressid() {
		return addressid;
	}

	public String getCouponid() {
		return couponid;
	}

	public String getExtensioncode() {
		return extensioncode;
	}

	public String getExtensionid() {
		return extensionid;
	}

	public double getGoodsamount() {
		return goodsamount;
	}

	public String getIntegral() {
		return integral;
	}

	public double getOrderamount() {
		return orderamount;
	}

	public String getPostscript() {
		return postscript;
	}

	public String getShippingfee() {
		return shippingfee;
	}

	public String getShippingid() {
		return shippingid;
	}

	public String getToken() {
		return token;
	}

	public String getUserid() {
		return userid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	/**
	 * Activity type and id are passed through as text. A null or empty code is given no special
	 * meaning by this class.
	 */
	public void setExtensioncode(String extensioncode) {
		this.extensioncode = extensioncode;
	}

	public void setExtensionid(String extensionid) {
		this.extensionid = extensionid;
	}

	/**
	 * goodsamount and orderamount are doubles, while shippingfee and integral are Strings. Nothing
	 * here checks that orderamount agrees with the other amounts.
	 */
	public void setGoodsamount(double goodsamount) {
		this.goodsamount = goodsamount;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setOrderamount(double orderamount) {
		this.orderamount = orderamount;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public void setShippingfee(String shippingfee) {
		this.shippingfee = shippingfee;
	}

	public void setShippingid(String shippingid) {
		this.shippingid = shippingid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
