/*
 * Holds a user's order counts as ints for hotel, food, car and shop, and is read through
 * UserCenter. Values default to 0, and the setters accept any int.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

public class UserOrder implements Serializable {

	/**
	 * Fixed at 1 for serialization compatibility checks.
	 */
	private static final long serialVersionUID = 1L;

	// 酒店订单
	private int hotelOrder;
	// 美食订单
	private int foodOrder;
	// 汽车订单
	private int carOrder;
	// 商铺订单
	private int goodsOrder;
	
	public int getCarOrder() {
		return carOrder;
	}
	
	public int getFoodOrder() {
		return foodOrder;
	}
	
	public int getGoodsOrder() {
		return goodsOrder;
	}
	
	public int getHotelOrder() {
		return hotelOrder;
	}
	
	public void setCarOrder(int carOrder) {
		this.carOrder = carOrder;
	}
	
	public void setFoodOrder(int foodOrder) {
		this.foodOrder = foodOrder;
	}
	
	public void setGoodsOrder(int goodsOrder) {
		this.goodsOrder = goodsOrder;
	}
	
	public void setHotelOrder(int hotelOrder) {
		this.hotelOrder = hotelOrder;
	}
	
}
