/*
 * Holds a summary of one hotel: names, address, room count, year, description, star level, start
 * price, phone, an ons field, coordinates as doubles and a list of HotelImgBean images. It is a
 * mutable bean with plain accessors and no checks.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived one changes with any member change, and each
 * HotelImgBean in imgs must be serializable too for the object to serialize.
 */
public class HotelList implements Serializable {
	
	    private String id;
	    private String nameCh;
	    private String nameEn;
		private String address;
		private String roomCount;
		private String year;
		private String desc;
		private int starLevel;
		/**
		 * img holds a single image while imgs holds a list; the two are set apart and never synced
		 * here.
		 */
		private String img;
		private String startPrice;
	    private String tel; 	
		private String ons;
		/**
		 * As doubles, unset coordinates read as 0.0, which cannot be told apart from a real zero
		 * value.
		 */
		private double lng;
		private double lat;
		private List<HotelImgBean> imgs;
		
		public String getId() {
			return id;
		}
		public String getNameCh() {
			return nameCh;
		}
		public String getNameEn() {
			return nameEn;
		}
		public String getAddress() {
			return address;
		}
		public String getRoomCount() {
			return roomCount;
		}
		public String getYear() {
			return year;
		}
		public String getDesc() {
			return desc;
		}
		public int getStarLevel() {
			return starLevel;
		}
		public String getImg() {
			return img;
		}
		public String getStartPrice() {
			return startPrice;
		}
		public String getTel() {
			return tel;
		}
       
		public String getOns() {
			return ons;
		}
		public double getLng() {
			return lng;
		}
		public double getLat() {
			return lat;
		}
		public List<HotelImgBean> getImgs() {
			return imgs;
		}
	
		public void setId(String id) {
			this.id = id;
		}
		public void setNameCh(String nameCh) {
			this.nameCh = nameCh;
		}
		public void setNameEn(String nameEn) {
			this.nameEn = nameEn;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setRoomCount(String roomCount) {
			this.roomCount = roomCount;
		}
		public void setYear(String year) {
			this.year = year;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setStarLevel(int starLevel) {
			this.starLevel = starLevel;
		}
		public void setImg(String img) {
			this.img = img;
		}
		public void setStartPrice(String startPrice) {
			this.startPrice = startPrice;
		}
		public void setTel(String tel) {
			this.tel = tel;
		}
		
		public void setOns(String ons) {
			this.ons = ons;
		}
		public void setLng(double lng) {
			this.lng = lng;
		}
		public void setLat(double lat) {
			this.lat = lat;
		}
		public void setImgs(List<HotelImgBean> imgs) {
			this.imgs = imgs;
		}
	
		
		
		
}
