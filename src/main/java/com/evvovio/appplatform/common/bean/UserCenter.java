/*
 * Groups a user's centre data: an int address value plus per-category objects for reviews,
 * favourites, orders and coupons. UserConfigResult wraps one instance; the nested objects stay
 * null until set, while appAddr defaults to 0.
 */
package com.evvovio.appplatform.common.bean;

public class UserCenter {

	// 收货地址
	private int appAddr;
	// 评论
	private UserReview appReview;
	// 收藏
	private UserCollect appCollect;
	// 订单
	private UserOrder appOrder;
	// 抵用券
	private UserCoupon appCoupon;
	
	/**
	 * Plain int read; 0 when never set.
	 */
	public int getAppAddr() {
		return appAddr;
	}
	public UserCollect getAppCollect() {
		return appCollect;
	}
	public UserCoupon getAppCoupon() {
		return appCoupon;
	}
	public UserOrder getAppOrder() {
		return appOrder;
	}
	public UserReview getAppReview() {
		return appReview;
	}
	public void setAppAddr(int appAddr) {
		this.appAddr = appAddr;
	}
	public void setAppCollect(UserCollect appCollect) {
		this.appCollect = appCollect;
	}
	public void setAppCoupon(UserCoupon appCoupon) {
		this.appCoupon = appCoupon;
	}
	public void setAppOrder(UserOrder appOrder) {
		this.appOrder = appOrder;
	}
	public void setAppReview(UserReview appReview) {
		this.appReview = appReview;
	}
	
}
