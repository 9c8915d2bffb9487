/*
 * Serializable room-type detail returned by a room-id lookup, combining descriptive text, a
 * HotelAttrBean facility list, pricing and stock. Most values are Strings stored as given;
 * integral and room are ints, so unset ones read as 0.
 */
package com.evvovio.appplatform.hotel.bean;

import com.evvovio.appplatform.common.bean.HotelAttrBean;

import java.io.Serializable;
import java.util.List;

/**
 * 返回房间信息，根据房间id方法接口
 * 
 */
public class RoomDetail implements Serializable {

	/**
	 * Area, floor and maxPeople are free text, so units and ranges are whatever the producer
	 * writes.
	 */
	private String area;// 房间面积
	/**
	 * The list reference is stored and returned directly, so changes made through either side are
	 * shared.
	 */
	private List<HotelAttrBean> attr;// 设施属性
	private String bedType;// 床型
	private String bedsize;// 床间
	private String breakfast;// 早餐
	private String broadband;// 宽带
	private String desc;// 描述
	private String floor;// 楼层
	private String id;// ID
	private String img;// 图片
	/**
	 * An int here, whereas ListOrderInfoGroup and OrderInfoBean keep integral as a String.
	 */
	private int integral;// 积分
	private String maxPeople;// 入住人数
	private String name;// 名称
	private String noSmoking;// 吸烟

	/**
	 * Count of available rooms; 0 is also what an instance reports before setRoom runs, so unset
	 * and sold out look the same.
	 */
	private int room;// 库存房间数量
	/**
	 * Same name as the int payment-mode field in OrderInfoBean, but here a String with a different
	 * meaning, so the two are not interchangeable.
	 */
	private String userPrice;// 会员等级
	private String webPrice;// 价格

	
	
	public String getArea() {
		return area;
	}
	public List<HotelAttrBean> getAttr() {
		return attr;
	}
	public String getBedType() {
		return bedType;
	}
	public String getBedsize() {
		return bedsize;
	}
	public String getBreakfast() {
		return breakfast;
	}
	public String getBroadband() {
		return broadband;
	}
	public String getDesc() {
		return desc;
	}
	public String getFloor() {
		return floor;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public int getIntegral() {
		return integral;
	}
	public String getMaxPeople() {
		return maxPeople;
	}
	public String getName() {
		return name;
	}
	public String getNoSmoking() {
		return noSmoking;
	}
	public int getRoom() {
		return room;
	}
	public String getUserPrice() {
		return userPrice;
	}
	public String getWebPrice() {
		return webPrice;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setAttr(List<HotelAttrBean> attr) {
		this.attr = attr;
	}
	public void setBedType(String bedType) {
		this.bedType = bedType;
	}
	public void setBedsize(String bedsize) {
		this.bedsize = bedsize;
	}
	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
	public void setBroadband(String broadband) {
		this.broadband = broadband;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public void setMaxPeople(String maxPeople) {
		this.maxPeople = maxPeople;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNoSmoking(String noSmoking) {
		this.noSmoking = noSmoking;
	}
	public void setRoom(int room) {
		this.room = room;
	}
	public void setUserPrice(String userPrice) {
		this.userPrice = userPrice;
	}
	public void setWebPrice(String webPrice) {
		this.webPrice = webPrice;
	}
}
