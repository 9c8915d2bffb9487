/*
 * Serializable bean pairing a reservation name with a list of type strings. The setter stores the
 * caller's list directly, so later changes to that list show up here.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预订
 */
public class Reserve implements Serializable{
	/**
	 * 预订名
	 */
	private String name;
	/**
	 * 预订类型
	 */
	private List<String> reserveTypeList;

	public Reserve() {
		super();
	}
	
	public String getName() {
		return name;
	}
	
	public List<String> getReserveTypeList() {
		return reserveTypeList;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setReserveTypeList(List<String> reserveTypeList) {
		this.reserveTypeList = reserveTypeList;
	}
	
}
