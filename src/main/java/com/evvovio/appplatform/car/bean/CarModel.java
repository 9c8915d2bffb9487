/*
 * Holds one car model's catalogue record as fourteen text fields, each with a plain getter and
 * setter and no validation, conversion or defaults. Every value, including prices, year and
 * emission, stays a String, so a field reads null until its setter runs and callers must parse
 * numbers themselves.
 */
package com.evvovio.appplatform.car.bean;

public class CarModel {

	/**
	 * Brand is stored twice, as brandId and brandName, and the class keeps no link between them;
	 * setting one never updates the other.
	 */
	private String brandId;
	
	private String name;
	
	private String picUrl;
	
	private String stalls;
	
	private String type_id;
	
	private String emission;
	
	/**
	 * Both prices are text, so no currency, range or format is enforced; "12.5" and "abc" are
	 * stored alike.
	 */
	private String dealerPrice;
	
	private String guidePrice;
	
	/**
	 * sort is held as text, so comparing two raw values with String.compareTo is lexical: "10"
	 * comes before "9".
	 */
	private String sort;
	
	private String modelId;
	
	private String modelYear;
	
	private String brandName;
	
	private String typeName;
	
	private String panoramaId;

	public String getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getDealerPrice() {
		return dealerPrice;
	}

	public String getEmission() {
		return emission;
	}

	public String getGuidePrice() {
		return guidePrice;
	}

	public String getModelId() {
		return modelId;
	}

	public String getModelYear() {
		return modelYear;
	}

	public String getName() {
		return name;
	}

	public String getPanoramaId() {
		return panoramaId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSort() {
		return sort;
	}

	public String getStalls() {
		return stalls;
	}
	
	

	public String getTypeName() {
		return typeName;
	}

	/**
	 * The accessor keeps the underscore of type_id, so anything that maps getters to fields by
	 * name sees getType_id rather than getTypeId.
	 */
	public String getType_id() {
		return type_id;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setDealerPrice(String dealerPrice) {
		this.dealerPrice = dealerPrice;
	}

	public void setEmission(String emission) {
		this.emission = emission;
	}

	public void setGuidePrice(String guidePrice) {
		this.guidePrice = guidePrice;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setModelYear(String modelYear) {
		this.modelYear = modelYear;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPanoramaId(String panoramaId) {
		this.panoramaId = panoramaId;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setStalls(String stalls) {
		this.stalls = stalls;
	}
	
	

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	
}
