/*
 * Serializable full description of one product for a detail view. It holds the id, name,
 * thumbnail, click count, current and market prices, creation time, brand, unit, introduction,
 * type, three extension strings and an image gallery list. The accessors are plain get/set pairs
 * without checks, and the list fields are stored and returned by reference.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable {

	/**
	 * This fixed version id must stay unchanged while the fields change compatibly. Altering it
	 * makes previously serialized instances fail to deserialize with InvalidClassException.
	 */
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
	 * 缩略图
	 */
	private String litpic;
	/**
	 * 点击数
	 */
	private String clikNum;
	/**
	 * 当前价格
	 */
	private Double nowPrice;
	/**
	 * 市场价
	 */
	private Double marketPrice;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 品牌名称
	 */
	private String brandName;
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
	 * 单位
	 */
	private String unit;
	/**
	 * 简介
	 */
	private String introduction;
	/**
	 * 商品类别
	 */
	private String productType;
	/**
	 * 商品图册（轮播）
	 */
	private List<String> atlas;

	public ProductDetail() {
		super();
	}
	
	/**
	 * Returns the stored list itself, so changes made through the returned reference alter this
	 * object's gallery.
	 */
	public List<String> getAtlas() {
		return atlas;
	}

	public String getBrandName() {
		return brandName;
	}

	/**
	 * clikNum is stored as a string, so it must be parsed before any numeric use.
	 */
	public String getClikNum() {
		return clikNum;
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

	public String getIntroduction() {
		return introduction;
	}

	public String getLitpic() {
		return litpic;
	}

	/**
	 * The prices are boxed Double, so a missing price is null, and unboxing it into a double
	 * without a check throws NullPointerException.
	 */
	public Double getMarketPrice() {
		return marketPrice;
	}

	public Double getNowPrice() {
		return nowPrice;
	}

	/**
	 * productId is a primitive int, so an unset id reads as 0 rather than null.
	 */
	public int getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductType() {
		return productType;
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * Keeps the caller's list without copying it, so later edits to that list show up here.
	 */
	public void setAtlas(List<String> atlas) {
		this.atlas = atlas;
	}
	
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setClikNum(String clikNum) {
		this.clikNum = clikNum;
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

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public void setMarketPrice(Double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setNowPrice(Double nowPrice) {
		this.nowPrice = nowPrice;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	
}
