/*
 * BaseResponse with one product's GoodDetail and its spec list, both read through getters only.
 * ProductDetailV2 extends it with activity data.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 商品详情返回信息(mall_getgooddetail): 商品详情及其规格
 */
public class ProductDetail extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/* 商品详情 */
	private GoodDetail detail;
	/* 商品规格 */
	private List<GoodSpac> spec;

	public GoodDetail getDetail() {
		return detail;
	}

	public List<GoodSpac> getSpec() {
		return spec;
	}
}
