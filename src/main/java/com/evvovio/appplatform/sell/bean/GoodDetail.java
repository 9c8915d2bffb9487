/*
 * Carries one product's catalogue data (prices, stock, sales, comments, spec names, images,
 * points) together with the buyer's choices: spec id, quantity, quantity ceiling and points per
 * unit. Most catalogue fields have getters only. Setters exist for the fields an order needs to
 * fill or overwrite, such as name, image, prices, shipping flag and the buyer fields. Those buyer
 * fields stay zero or null until set. It is Serializable, so a whole instance can travel as an
 * intent extra.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/**
 * 商品详情bean(mall_getgooddetail 返回的 detail),也是下单时的商品信息
 */
public class GoodDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 商品ID */
	private String goodsId;
	/* 商品名称 */
	private String goods_name;
	/* 商品主图 */
	private String goods_img;
	/* 商品图片(轮播) */
	private String[] goodsImgs;
	/* 商品描述(html) */
	private String desc;
	/* 商城价 */
	private double shop_price;
	/* 活动价 */
	private double activity_price;
	/* 库存 */
	private int goods_number;
	/* 销量 */
	private int sales;
	/* 评论数 */
	private int comments;
	/* 最少购买数量 */
	private int limitLower;
	/* 兑换所需积分(积分商品) */
	private int is_integral;
	/* 购买赠送积分 */
	private int giveIntegral;
	/* 是否包邮: 1 包邮 */
	private int is_shopping;
	/* 是否已收藏: 1 已收藏 */
	private int iscollect;
	/* 规格名称 */
	private String specName1;
	private String specName2;
	private String specName3;
	private String specName4;

	/* 以下为下单时客户端填写 */
	/* 所选规格ID */
	private String spacId;
	/* 购买数量 */
	private int buyNum;
	/* 最大购买数量 */
	private int maxBuyNum;
	/* 单价积分 */
	private int score;

	public double getActivity_price() {
		return activity_price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public int getComments() {
		return comments;
	}

	public String getDesc() {
		return desc;
	}

	public int getGiveIntegral() {
		return giveIntegral;
	}

	public String getGoodsId() {
		return goodsId;
	}

	/**
	 * Returns the array field itself, so a caller that changes an element changes this object too.
	 */
	public String[] getGoodsImgs() {
		return goodsImgs;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public int getIs_integral() {
		return is_integral;
	}

	public int getIs_shopping() {
		return is_shopping;
	}

	public int getIscollect() {
		return iscollect;
	}

	public int getLimitLower() {
		return limitLower;
	}

	public int getMaxBuyNum() {
		return maxBuyNum;
	}

	public int getSales() {
		return sales;
	}

	public int getScore() {
		return score;
	}

	public double getShop_price() {
		return shop_price;
	}

	public String getSpacId() {
		return spacId;
	}

	public String getSpecName1() {
		return specName1;
	}

	public String getSpecName2() {
		return specName2;
	}

	public String getSpecName3() {
		return specName3;
	}

	public String getSpecName4() {
		return specName4;
	}

	/** 包邮商品 */
	public boolean isFreeShipping() {
		// Only the exact value 1 counts as free shipping; 0, which is also the default when the
		// field is never filled, and any other number do not.
		return is_shopping == 1;
	}

	public void setActivity_price(double activity_price) {
		this.activity_price = activity_price;
	}

	/**
	 * No bounds check is made here against limitLower, maxBuyNum or goods_number, so the caller
	 * must keep the count in range, as a quantity picker such as GrouponDetailDialogView does by
	 * clamping to 1..max.
	 */
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setGiveIntegral(int giveIntegral) {
		this.giveIntegral = giveIntegral;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setIs_shopping(int is_shopping) {
		this.is_shopping = is_shopping;
	}

	public void setMaxBuyNum(int maxBuyNum) {
		this.maxBuyNum = maxBuyNum;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setShop_price(double shop_price) {
		this.shop_price = shop_price;
	}

	/**
	 * Stored exactly as given; nothing here checks it against the spec names or any spec list.
	 */
	public void setSpacId(String spacId) {
		this.spacId = spacId;
	}
}
