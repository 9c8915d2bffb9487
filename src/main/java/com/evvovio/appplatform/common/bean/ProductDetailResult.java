/*
 * Response envelope extending BaseResponse that wraps a single ProductDetail, which stays null
 * until setProductInfo is called.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 商品详情
 */
public class ProductDetailResult extends BaseResponse{
	/**
	 * 商品信息
	 */
	private ProductDetail productInfo;

	public ProductDetail getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductDetail productInfo) {
		this.productInfo = productInfo;
	}
	
	
}
