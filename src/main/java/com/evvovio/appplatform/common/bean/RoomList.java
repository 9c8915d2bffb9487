/*
 * Serializable description of one room offer. It has string fields such as id, name, area, bed,
 * bedsize, breakfast, broadband, floor, noSmoking, maxPeople, desc, img, integral and buy, two
 * price strings and a list of HotelAttrBean attributes. Every value except room is a String,
 * including the prices and maxPeople, so any numeric use needs parsing first.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间列表
 */
public class RoomList implements Serializable{

	private String id;
	private String name;
	private String area;
	private List<HotelAttrBean> attr;
	private String bedsize;
	private String bed;
	private String breakfast;
	private String broadband;
	private String integral;
	private String maxPeople;
	private String desc;
	private String img;
	private String webPrice;
	private String userPrice;
	private String buy;
	private String floor;
	private String noSmoking;
	/**
	 * room is the only primitive field, so an unset value reads as 0 and cannot be told apart from
	 * an explicit 0.
	 */
	private int room;

	public RoomList() {
		super();
	}
	
	public String getArea() {
		return area;
	}
	/**
	 * The attribute list is passed by reference: neither this getter nor setAttr copies it or
	 * checks it for null.
	 */
	public List<HotelAttrBean> getAttr() {
		return attr;
	}
	public String getBed() {
		return bed;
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
	public String getBuy() {
		return buy;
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
	public String getIntegral() {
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
	/**
	 * userPrice and webPrice are two separate strings. Nothing here relates them, compares them or
	 * picks one of them.
	 */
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
	public void setBed(String bed) {
		this.bed = bed;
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
	public void setBuy(String buy) {
		this.buy = buy;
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
	public void setIntegral(String integral) {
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
