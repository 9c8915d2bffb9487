package com.evvovio.appplatform.sell.ui;

import com.evvovio.appplatform.sell.bean.GoodDetail;

import java.io.Serializable;
import java.util.Date;

/**
 * 促销(团购/秒杀)活动页面取数接口: 由活动信息和商品详情组合而成
 */
public interface IGetDataFromGrouponVo extends Serializable {

	/** 已售数量 */
	int getBuyCount();

	/** 每人最多购买数量 */
	int getBuyMaxNum();

	/** 最少购买数量 */
	int getBuyMinNum();

	/** 活动时长(毫秒) */
	long getBuyTime();

	/** 活动价 */
	double getCurrentPrice();

	/** 结束时间字符串 */
	String getEndTim();

	/** 结束时间 */
	Date getEndTime();

	/** 是否包邮 */
	boolean getFree();

	/** 活动ID */
	String getGrouponId();

	/** 参团人数 */
	int getGrouponPepleNum();

	/** 活动商品ID */
	String getGrouponProductId();

	/** 原价 */
	double getOrigPrice();

	/** 折扣 */
	String getProductDiscount();

	/** 商品ID */
	String getProductId();

	/** 活动名称 */
	String getProductName();

	/** 商品详情 */
	GoodDetail getProductVo();

	/** 已售数量(文本) */
	String getSellNum();

	/** 系列商品属性 */
	String getSerialGood();

	/** 开始时间字符串 */
	String getStartTime();

	/** 是否可购买 */
	boolean isCanBuy();

	/** 是否可加入购物车 */
	boolean isIntoCart();

	/** 是否为系列(多规格)商品 */
	boolean isSerialGood();
}
