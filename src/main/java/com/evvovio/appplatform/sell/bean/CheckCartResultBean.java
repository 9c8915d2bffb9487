/*
 * Stock-check response holding a goods id and its stock count as ints on top of BaseResponse;
 * goodsId is an int here, while the activity beans hold goodsId as a String.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 检查库存返回bean
 * 
 */
public class CheckCartResultBean extends BaseResponse {
	/* 商品id */
	private int goodsId;
	/* 库存数量 */
	private int goodsStockNum;

	public int getGoodsId() {
		return goodsId;
	}

	/**
	 * An unset count reads as 0, the same as a real stock of zero, so the two cannot be told apart
	 * here.
	 */
	public int getGoodsStockNum() {
		return goodsStockNum;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsStockNum(int goodsStockNum) {
		this.goodsStockNum = goodsStockNum;
	}
}
