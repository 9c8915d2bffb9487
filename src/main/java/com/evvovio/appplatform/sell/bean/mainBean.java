/*
 * Groups the shop home content held by ShopHomeResult: activity entries, banners and goods items,
 * each kept as a list stored by reference. No field is initialised, so any list never set reads as
 * null, not empty.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.GoodsItem;

import java.util.List;

public class mainBean {
	
	private List<ActivityBean> activitys;//专题活动
	private List<Banner> banners;//banner
	private List<GoodsItem> goodsList;
	public List<ActivityBean> getActivitys() {
		return activitys;
	}
	public List<Banner> getBanners() {
		return banners;
	}
	public List<GoodsItem> getGoodsList() {
		return goodsList;
	}
	public void setActivitys(List<ActivityBean> activitys) {
		this.activitys = activitys;
	}
	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}
	public void setGoodsList(List<GoodsItem> goodsList) {
		this.goodsList = goodsList;
	}

	
}
