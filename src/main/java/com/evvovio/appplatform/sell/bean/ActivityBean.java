package com.evvovio.appplatform.sell.bean;

/**
 * 商城首页专题活动(mainBean.activitys 的元素)
 */
public class ActivityBean {
	/* 活动ID */
	private String actId;
	/* 活动名称 */
	private String actName;
	/* 活动图片 */
	private String actImg;
}
