/*
 * Carries one discounted-goods activity as a response object. It extends BaseResponse, so whatever
 * that class holds travels alongside the activity and product data. Each field is a private value
 * behind a matching getter and setter, with no validation, defaults or derived values. A field
 * that is never set keeps Java's default of 0, 0.0 or null. Prices are doubles and times are
 * strings, stored exactly as given.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.io.Serializable;

public class ActivityDetail extends BaseResponse implements Serializable {
	//打折活动主题
    private int actId;

    //打折活动标题
    private String actName;

    //打折活动副标题
    private String actDesc;

    //打折活动描述
    private String goodsDesc;

    //商品主键
    private String goodsId;

    //商品名称
    private String goodsName;

    //商品原价
    private double marketPrice;

    //商品市场价(进价)
    private double localPrice;

    //商品标题图
    private String goodsImg;

    //最大预定用户数
    private int maxPreUser;

  //打折价格
    private double activityPrice;

    //赠送积分
    private int giftIntegral;

    //开始时间
    private String startTime;

    //结束时间
    private String endTime;

    //是否开始或结束，0未开始，-1已结束,1有效,2失效
    private int state;

    public String getActDesc() {
        return this.actDesc;
    }

    /**
     * actId is an int here, while BenefitActivities holds the same-named field as a String, so
     * copying between the two needs a conversion.
     */
    public int getActId() {
        return this.actId;
    }

    public String getActName() {
        return this.actName;
    }

    /**
     * activityPrice is independent of marketPrice and localPrice: nothing here computes or
     * compares them, so a discount is only whatever the caller set.
     */
    public double getActivityPrice() {
        return this.activityPrice;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public int getGiftIntegral() {
        return this.giftIntegral;
    }

    public String getGoodsDesc() {
        return this.goodsDesc;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public String getGoodsImg() {
        return this.goodsImg;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public double getLocalPrice() {
        return this.localPrice;
    }

    public double getMarketPrice() {
        return this.marketPrice;
    }

    /**
     * No cap is enforced: maxPreUser is returned as stored, and nothing here counts reservations
     * against it.
     */
    public int getMaxPreUser() {
        return this.maxPreUser;
    }

    /**
     * startTime and endTime are not parsed or ordered here, so a start later than the end is
     * stored and returned unchanged.
     */
    public String getStartTime() {
        return this.startTime;
    }

    /**
     * Returns the state code as stored; nothing here checks it against the four codes listed on
     * the field, so any other integer passes through.
     */
    public int getState() {
        return this.state;
    }

    public void setActDesc(String actDesc) {
        this.actDesc = actDesc;
    }

    public void setActId(int actId) {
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
     * Accepts any int. Keeping state within 0, -1, 1 or 2 is up to the caller, since no check or
     * mapping happens here.
     */
    public void setState(int state) {
        this.state = state;
    }
}
