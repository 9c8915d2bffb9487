/*
 * One delivery method, holding an int id, a double fee and a name; ExpressResultBean carries a
 * list of these.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/**
 * 配送方式bean
 * 
 */
public class ExpressBean implements Serializable {
	/**
	 * A fixed serialVersionUID makes Java serialization use 1L instead of a value computed from
	 * the class shape.
	 */
	private static final long serialVersionUID = 1L;
	/*配送方式ID */
	private int sendtype_id;
	/* 配送费 */
	private double price;
	/* 配送方式名称 */
	private String name;

	public String getName() {
		return name;
	}

	/**
	 * price defaults to 0.0 when unset, which reads the same as a zero fee.
	 */
	public double getPrice() {
		return price;
	}

	public int getSendtype_id() {
		return sendtype_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSendtype_id(int sendtype_id) {
		this.sendtype_id = sendtype_id;
	}
}
