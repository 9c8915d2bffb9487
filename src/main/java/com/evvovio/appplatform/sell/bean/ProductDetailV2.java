/*
 * Reply for an activity's detail: everything in ProductDetail plus one BenefitActivities record,
 * read through getActivityDetail.
 */
package com.evvovio.appplatform.sell.bean;

/**
 * 促销活动详情返回信息(mall_getActivityDetail): 商品详情、规格及活动信息
 */
public class ProductDetailV2 extends ProductDetail {
	private static final long serialVersionUID = 1L;
	/* 活动信息 */
	private BenefitActivities activityDetail;

	public BenefitActivities getActivityDetail() {
		return activityDetail;
	}
}
