/*
 * Serializable summary row for one product in a listing. Compared with ProductDetail, nowPrice
 * here is a String rather than a Double. There is also no market price, unit, introduction or
 * gallery, and productShowType appears only in this class. The accessors are plain get/set pairs
 * without validation.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * 商品列表信息
 */
public class ProductList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 商品ID
	 */
	private int productId;
	/**
	 * 商品名称
	 */
	private String productName;
	/**
	 * 当前价格
	 */
	private String nowPrice;
	/**
	 * 缩略图
	 */
	private String litpic;
	/**
	 * 品牌名
	 */
	private String brandName;
	/**
	 * 商品属性
	 */
	private String productShowType;
	/**
	 * 拓展一
	 */
	private String extendOne;
	/**
	 * 拓展二
	 */
	private String extendTwo;
	/**
	 * 拓展三
	 */
	private String extendThree;
	/**
	 * 创建时间
	 */
	private String createTime;

	public ProductList() {
		super();
	}
	public String getBrandName() {
		return brandName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getExtendOne() {
		return extendOne;
	}
	
	public String getExtendThree() {
		return extendThree;
	}
	public String getExtendTwo() {
		return extendTwo;
	}
	public String getLitpic() {
		return litpic;
	}
	/**
	 * The price arrives as text, so callers that compare or sum prices must parse it. An empty or
	 * non-numeric value makes Double.parseDouble throw NumberFormatException.
	 */
	public String getNowPrice() {
		return nowPrice;
	}
	/**
	 * An unset productId reads as 0, not null, because the field is a primitive int.
	 */
	public int getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductShowType() {
		return productShowType;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setExtendOne(String extendOne) {
		this.extendOne = extendOne;
	}
	public void setExtendThree(String extendThree) {
		this.extendThree = extendThree;
	}
	public void setExtendTwo(String extendTwo) {
		this.extendTwo = extendTwo;
	}
	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductShowType(String productShowType) {
		this.productShowType = productShowType;
	}
	
	
	
	 
}
