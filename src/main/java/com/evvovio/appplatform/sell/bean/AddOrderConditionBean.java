/*
 * Groups the two inputs for adding an order or reservation: one ProductDetailCondition under
 * detail and a list of GoodsCondition under goods, both passed through setters without checks.
 */
package com.evvovio.appplatform.sell.bean;

import java.util.List;

/**
 * 添加订单(或预定)提交参数bean
 * 
 */
public class AddOrderConditionBean {
	/* 终端商品信息 */
	private ProductDetailCondition detail;
	/* 贸易商商品信息 */
	private List<GoodsCondition> goods;

	public ProductDetailCondition getDetail() {
		return detail;
	}

	public List<GoodsCondition> getGoods() {
		return goods;
	}

	public void setDetail(ProductDetailCondition detail) {
		this.detail = detail;
	}

	/**
	 * The list reference is stored directly, so later changes to the caller's list show through
	 * getGoods.
	 */
	public void setGoods(List<GoodsCondition> goods) {
		this.goods = goods;
	}
}
