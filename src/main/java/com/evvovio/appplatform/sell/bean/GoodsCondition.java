/*
 * One order line as submitted: goods id, spec id, quantity and unit price, each set and read
 * without checks. Quantity is kept as a String, so a count of 3 must be given as "3". Unlike
 * GoodDetail, this class is not Serializable.
 */
package com.evvovio.appplatform.sell.bean;

/**
 * 下单提交的商品信息(AddOrderConditionBean.goods 的元素)
 */
public class GoodsCondition {
	/* 商品ID */
	private String goodsid;
	/* 规格ID */
	private String specid;
	/* 购买数量 */
	private String goodsnumber;
	/* 单价(积分商品为积分) */
	private double goodsprice;

	public String getGoodsid() {
		return goodsid;
	}

	public String getGoodsnumber() {
		return goodsnumber;
	}

	public double getGoodsprice() {
		return goodsprice;
	}

	public String getSpecid() {
		return specid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}

	public void setGoodsprice(double goodsprice) {
		this.goodsprice = goodsprice;
	}

	public void setSpecid(String specid) {
		this.specid = specid;
	}
}
