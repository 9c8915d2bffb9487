/*
 * Describes one mall activity: id, name, description, icon, the id it is bound to, three spare
 * extend fields, a sort code and a discount type code. It is a mutable bean with no checks and,
 * unlike the goods beans, does not implement Serializable.
 */
package com.evvovio.appplatform.common.bean;

public class MallBean {
	private int actId;//活动ＩＤ
	private String name;//活动名称
	private String desc;//活动类型
	private String     imgUrl;//图标
	private String bindId;//当前活动绑定的id
	private String extendOne;
	private String extendTwo;
	private String extendThree;
	/**
	 * sort is an int while discountType is a String, so the first is compared as a number and the
	 * second as text such as "1".
	 */
	private int    sort;//类型 1 满返活动
	
	private String    discountType;//1 商品消费满负现金   2 商品消费满负积分  3满负得现金  4满返积分	
	
	public int getActId() {
		return actId;
	}
	public String getName() {
		return name;
	}
	public String getDesc() {
		return desc;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getBindId() {
		return bindId;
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
	public int getSort() {
		return sort;
	}
	public String getDiscountType() {
		return discountType;
	}
	public void setActId(int actId) {
		this.actId = actId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setBindId(String bindId) {
		this.bindId = bindId;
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
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
	
}
