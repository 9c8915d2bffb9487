/*
 * Holds one delivery address: the address text and id, a name, best_time, and the province, city
 * and district names with their ids. It also holds the consignee, mobile, tel, zipcode and
 * is_default. Every field is private with a plain getter and setter. All fields except is_default
 * are strings, ids and zipcode included, so leading zeros survive and no numeric checks apply.
 * Snake_case names such as address_id and is_default are mixed with camelCase ones such as cityId
 * and provinceId, and the accessors keep each name as written.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {
	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String address_id;
	private String address_name;
	private String best_time;
	private String city;
	/**
	 * Province, city and district are each kept twice, as a name and as an id, and nothing here
	 * keeps each pair consistent.
	 */
	private String cityId;
	private String consignee;
	private String district;
	private String districtId;
	/**
	 * is_default is an int with no values defined here; it reads 0 when never set.
	 */
	private int is_default;
	private String mobile;
	private String province;
	private String tel;
	private String zipcode;
	private String provinceId;

	public String getAddress() {
		return address;
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getAddress_name() {
		return address_name;
	}

	public String getBest_time() {
		return best_time;
	}

	public String getCity() {
		return city;
	}

	public String getCityId() {
		return cityId;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrictId() {
		return districtId;
	}

	public int getIs_default() {
		return is_default;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getTel() {
		return tel;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}

	public void setBest_time(String best_time) {
		this.best_time = best_time;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
