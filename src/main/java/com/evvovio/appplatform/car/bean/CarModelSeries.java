/*
 * Carries one model series record as eight String fields with plain getters and setters; nothing
 * is checked or converted, and each value is null until set.
 */
package com.evvovio.appplatform.car.bean;

public class CarModelSeries {

	/**
	 * brandId and brandName are stored independently, so setting one leaves the other unchanged.
	 */
	private String brandId;

	private String brandName;
	
    private String info;
	
	private String name;
	
	private String picture;
	
	/**
	 * Field and accessor names keep the spelling seriseId as it stands.
	 */
	private String seriseId;
	
	private String shortname;
	
	private String sort;

	public String getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public String getSeriseId() {
		return seriseId;
	}

	public String getShortname() {
		return shortname;
	}

	public String getSort() {
		return sort;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setSeriseId(String seriseId) {
		this.seriseId = seriseId;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
