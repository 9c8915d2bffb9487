/*
 * Holds the full detail for one hotel: names, location down to province, city and area with their
 * ids, coordinates, contact and facility text, a star level, an attribute list and a Reserve list.
 * It is a mutable bean; each setter stores its argument by reference and each getter returns it,
 * so lists are shared and callers see later changes to them. Nearly every value is text, so
 * numbers such as roomCount, startPrice, lng and lat must be parsed by whoever reads them.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the members, and serializing needs
 * every Reserve in the list to be serializable as well.
 */
public class HotelInfo implements Serializable{
   private String id;
   private String nameCh;
   private String nameEn;
   private String city;
   /**
    * Each place name sits next to its id as two separate fields, and nothing keeps them
    * consistent, so they need to be set together.
    */
   private String cityid;
   private String area;
   private String areaid;
   private String province;
   private String provinceid;
   private String address;
   private String roomCount;
   /**
    * lng and lat are Strings here but doubles in HotelList, so copying between the two beans needs
    * parsing and formatting.
    */
   private String lng;
   private String lat;
   private String trade;
   private String year;
   private String airport;
   private String train;
   private String desc;
   /**
    * The only numeric field; it reads as 0 when never set.
    */
   private int starLevel;
   private String img;
   private String startPrice;
   private String diningFacility;
   private String paycard;
   private String tel;
   private String recreation;
   private String buy;
   /**
    * attr and reserve start as null rather than empty lists, so readers must check before
    * iterating.
    */
   private List<String> attr;
   private List<Reserve> reserve;


public String getId() {
	return id;
}
public String getNameCh() {
	return nameCh;
}
public String getNameEn() {
	return nameEn;
}
public String getCity() {
	return city;
}
public String getCityid() {
	return cityid;
}
public String getArea() {
	return area;
}
public String getAreaid() {
	return areaid;
}
public String getProvince() {
	return province;
}
public String getProvinceid() {
	return provinceid;
}
public String getAddress() {
	return address;
}
public String getRoomCount() {
	return roomCount;
}
public String getLng() {
	return lng;
}
public String getLat() {
	return lat;
}
public String getTrade() {
	return trade;
}
public String getYear() {
	return year;
}
public String getAirport() {
	return airport;
}
public String getTrain() {
	return train;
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
public String getDiningFacility() {
	return diningFacility;
}
public String getPaycard() {
	return paycard;
}
public String getTel() {
	return tel;
}
public String getRecreation() {
	return recreation;
}
public String getBuy() {
	return buy;
}
public List<String> getAttr() {
	return attr;
}
public List<Reserve> getReserve() {
	return reserve;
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
public void setCity(String city) {
	this.city = city;
}
public void setCityid(String cityid) {
	this.cityid = cityid;
}
public void setArea(String area) {
	this.area = area;
}
public void setAreaid(String areaid) {
	this.areaid = areaid;
}
public void setProvince(String province) {
	this.province = province;
}
public void setProvinceid(String provinceid) {
	this.provinceid = provinceid;
}
public void setAddress(String address) {
	this.address = address;
}
public void setRoomCount(String roomCount) {
	this.roomCount = roomCount;
}
public void setLng(String lng) {
	this.lng = lng;
}
public void setLat(String lat) {
	this.lat = lat;
}
public void setTrade(String trade) {
	this.trade = trade;
}
public void setYear(String year) {
	this.year = year;
}
public void setAirport(String airport) {
	this.airport = airport;
}
public void setTrain(String train) {
	this.train = train;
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
public void setDiningFacility(String diningFacility) {
	this.diningFacility = diningFacility;
}
public void setPaycard(String paycard) {
	this.paycard = paycard;
}
public void setTel(String tel) {
	this.tel = tel;
}
public void setRecreation(String recreation) {
	this.recreation = recreation;
}
public void setBuy(String buy) {
	this.buy = buy;
}
public void setAttr(List<String> attr) {
	this.attr = attr;
}
public void setReserve(List<Reserve> reserve) {
	this.reserve = reserve;
}



}
