/*
 * Gathers the content for one mall page: seller phone and its type code, a logo, three header
 * titles, a MallBean activity list, two GoodsItem lists, Banner slides and three spare extend
 * fields. It is a mutable bean whose setters store lists by reference and whose getters return
 * them unchanged, with no checks and no Serializable marker.
 */
package com.evvovio.appplatform.common.bean;

import java.util.List;

public class MallGoodsBean {
	private String telSeller;//商家电话号
	/**
	 * A String code, so it must be compared as text.
	 */
	private String telSellerType; //0店长 1小管家
	private String logoUrl; //商城购物品牌
	private String tagName;//品牌列表头部名称
	private String recomName;//商品列表头部名称
	private String activityName;//活动头部名称

	/**
	 * Each list stays null until set, so readers must check before iterating.
	 */
	private List<MallBean> activityList;
	/**
	 * recommList and tagGoodList share the GoodsItem type, so the same item can appear in both;
	 * nothing here removes duplicates.
	 */
	private List<GoodsItem> recommList;
	private List<GoodsItem> tagGoodList;
	private List<Banner> slides;
	private String extendOne;
	private String extendTwo;
	private String extendThree;
	public String getTelSeller() {
		return telSeller;
	}
	public String getTelSellerType() {
		return telSellerType;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	
	public String getTagName() {
		return tagName;
	}
	public String getRecomName() {
		return recomName;
	}
	public String getActivityName() {
		return activityName;
	}
	public List<MallBean> getActivityList() {
		return activityList;
	}
	public List<GoodsItem> getRecommList() {
		return recommList;
	}
	public List<GoodsItem> getTagGoodList() {
		return tagGoodList;
	}
	public List<Banner> getSlides() {
		return slides;
	}
	
	public String getExtendOne() {
		return extendOne;
	}
	public String getExtendTwo() {
		return extendTwo;
	}
	public String getExtendThree() {
		return extendThree;
	}
	public void setTelSeller(String telSeller) {
		this.telSeller = telSeller;
	}
	public void setTelSellerType(String telSellerType) {
		this.telSellerType = telSellerType;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public void setRecomName(String recomName) {
		this.recomName = recomName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setActivityList(List<MallBean> activityList) {
		this.activityList = activityList;
	}
	public void setRecommList(List<GoodsItem> recommList) {
		this.recommList = recommList;
	}
	public void setTagGoodList(List<GoodsItem> tagGoodList) {
		this.tagGoodList = tagGoodList;
	}
	public void setSlides(List<Banner> slides) {
		this.slides = slides;
	}
	
	public void setExtendOne(String extendOne) {
		this.extendOne = extendOne;
	}
	public void setExtendTwo(String extendTwo) {
		this.extendTwo = extendTwo;
	}
	public void setExtendThree(String extendThree) {
		this.extendThree = extendThree;
	}
	
}
