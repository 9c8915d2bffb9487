/*
 * Holds one special-offer activity entry: id, name and descriptions, the goods with its prices and
 * image, the reservation cap, discount price, gift integral, time window, state and sold amount.
 * It mirrors ActivityDetail field for field, with three differences. It adds soldAmount. Its actId
 * is a String rather than an int. It does not extend BaseResponse. BenefitActivitiesResult holds a
 * list of these, and accessors store and return values unchanged.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/**
 * 特惠专场返回信息bean
 * 
 */
public class BenefitActivities implements Serializable {
	// 打折活动主题
	private String actId;

	// 打折活动标题
	private String actName;

	// 打折活动副标题
	private String actDesc;

	// 打折活动描述
	private String goodsDesc;

	// 商品主键
	private String goodsId;

	// 商品名称
	private String goodsName;

	// 商品原价
	private double marketPrice;

	// 商品市场价(进价)
	private double localPrice;

	// 商品标题图
	private String goodsImg;

	// 最大预定用户数
	private int maxPreUser;

	// 打折价格
	private double activityPrice;

	// 赠送积分
	private int giftIntegral;

	// 开始时间
	private String startTime;

	// 结束时间
	private String endTime;
	// 是否开始或结束，0未开始，-1已结束,1有效,2失效
	private int state;
	/**
	 * soldAmount defaults to 0 and is not compared with maxPreUser or any stock figure here.
	 */
	private int soldAmount;// 售出数量

	public int getSoldAmount() {
		return soldAmount;
	}

	public void setSoldAmount(int soldAmount) {
		this.soldAmount = soldAmount;
	}

	public String getActDesc() {
		return actDesc;
	}

	public String getActId() {
		return actId;
	}

	public String getActName() {
		return actName;
	}

	/**
	 * The three prices are set separately; no discount ratio or difference is derived from them.
	 */
	public double getActivityPrice() {
		return activityPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getGiftIntegral() {
		return giftIntegral;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public double getLocalPrice() {
		return localPrice;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public int getMaxPreUser() {
		return maxPreUser;
	}

	/**
	 * startTime and endTime are plain strings, with no parsing or ordering check.
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * state is returned as stored, without checking it against the documented codes.
	 */
	public int getState() {
		return state;
	}

	public void setActDesc(String actDesc) {
		this.actDesc = actDesc;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public void setActivityPrice(double activityPrice) {
		this.activityPrice = activityPrice;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGiftIntegral(int giftIntegral) {
		this.giftIntegral = giftIntegral;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setLocalPrice(double localPrice) {
		this.localPrice = localPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setMaxPreUser(int maxPreUser) {
		this.maxPreUser = maxPreUser;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Any int is accepted; keeping it to 0, -1, 1 or 2 is the caller's job.
	 */
	public void setState(int state) {
		this.state = state;
	}
}
