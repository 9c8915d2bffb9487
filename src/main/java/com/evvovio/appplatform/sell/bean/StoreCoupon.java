/*
 * Holds one store coupon's display and usage data and also serves as its own Comparator, ordering
 * coupons by the int sort field, ascending. Any instance can act as the comparator, because
 * compare reads only its two arguments. The two amount fields are boxed Doubles and may be null,
 * and toString prints most fields for logging.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;
import java.util.Comparator;

public class StoreCoupon implements Comparator<StoreCoupon>, Serializable {
	private String id;//券id
	private String couponSn;//券编号
	private String couponName;//券名称
	private String icon;
	/**
	 * Boxed, so amount and min_amount read as null until set, unlike the int fields, which default
	 * to 0.
	 */
	private Double amount;
	private Double min_amount;
	private String title;
	private int sort;//排序
	private int state;//是否领取或使用过
	private String lastuseDate;//最终持券有限期
	private String userNum;//list界面表示领取人数，detail封装用户数量信息；
	private int num;//领取数量
	private String couponType; // 此券的使用效果 couponType 0-折扣券  1-抵用券
	
	@Override
	public int compare(StoreCoupon lhs, StoreCoupon rhs) {
		// For example, lhs sort 3 and rhs sort 7 give 3 - 7 = -4, so the sort-3 coupon is placed
		// first; equal sort values give 0.
		return lhs.getSort() - rhs.getSort();
	}

	public Double getAmount() {
		return amount;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getCouponSn() {
		return couponSn;
	}

	public String getCouponType() {
		return couponType;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getLastuseDate() {
		return lastuseDate;
	}

	public Double getMin_amount() {
		return min_amount;
	}

	public int getNum() {
		return num;
	}

	public int getSort() {
		return sort;
	}

	public int getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastuseDate(String lastuseDate) {
		this.lastuseDate = lastuseDate;
	}

	public void setMin_amount(Double min_amount) {
		this.min_amount = min_amount;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	@Override
	public String toString() {
		// Leaves out title, userNum and couponType, so those fields do not appear in logged
		// output.
		return "StoreCoupon [id=" + id + ", couponSn=" + couponSn + ", couponName=" + couponName + ", icon=" + icon + ", amount=" + amount + ", min_amount=" + min_amount + ", sort=" + sort + ", state=" + state
				+ ", lastuseDate=" + lastuseDate + ", num=" + num + "]";
	}

}
