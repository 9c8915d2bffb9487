/*
 * A serializable name and value pair for a hotel room attribute or service, with the value held as
 * a double.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * 酒店房间属性/服务(名称-值)
 */
public class HotelAttrBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * This is a primitive double, so a value that was never set reads as 0.0.
	 */
	private double value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
