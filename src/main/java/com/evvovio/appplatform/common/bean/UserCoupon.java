/*
 * Holds two coupon counts, food and goods, as ints that default to 0; serialVersionUID is fixed at
 * 1 and the setters apply no range checks.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

public class UserCoupon implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// 美食抵用券
	private int foodCoupon;
	// 抵用券
	private int goodsCoupon;
	
	public int getFoodCoupon() {
		return foodCoupon;
	}
	
	public int getGoodsCoupon() {
		return goodsCoupon;
	}
	
	public void setFoodCoupon(int foodCoupon) {
		this.foodCoupon = foodCoupon;
	}
	
	public void setGoodsCoupon(int goodsCoupon) {
		this.goodsCoupon = goodsCoupon;
	}
	
}
