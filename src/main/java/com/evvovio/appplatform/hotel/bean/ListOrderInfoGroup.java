/*
 * Serializable row describing one hotel order in a listing, combining contact and guest details,
 * room-type attributes, an order status and a trade status. Almost every value is held as a String
 * exactly as supplied, so dates, prices, counts and points are neither parsed nor checked here;
 * status is the only numeric field. Display text sits beside codes (nameCh beside status, statusCh
 * beside tradeStatus), and the class never derives one from the other, so each pair agrees only if
 * the producer sets both consistently.
 */
package com.evvovio.appplatform.hotel.bean;

import java.io.Serializable;

/**
 * 订单列表
 * 
 */
public class ListOrderInfoGroup implements Serializable {

	private String begintime;// 开始日期
	private String createtime;// 创建时间
	/**
	 * Kept as text, so any arithmetic or ordering on the price needs parsing by the caller;
	 * compared as strings, "1000" sorts before "199.00".
	 */
	private String dealPrice;// 成交价
	private String email;// 联系人邮箱
	private String endtime;// 结束日期
	private String id;// 主键ID
	private String integral;// 可获得积分
	private String name;// 联系人
	/**
	 * A single String, unlike the List<String> of guest names in OrderInfoBean, so however many
	 * guests there are, they must fit into this one value.
	 */
	private String names;// 入住人名字
	private String orderId;// 订单号
	private String ordercount;// 房间数量
	private String phone;// 手机号
	private String productId;// 产品ID
	/**
	 * Being an int, an unset row reports 0; its text form goes in nameCh and is not computed from
	 * this value.
	 */
	private int status;// 订单状态
	
	private String nameCh;// 订单状态中文
	/**
	 * These four are only stored and returned; nothing in this class reads or derives py,
	 * houseName, server or houseImg.
	 */
	private String py;
	private String houseName;
	private String server;
	private String houseImg;

	/**
	 * The houseId and entity fields describe one attribute of the booked room type, so a row
	 * carries a single name/value pair rather than a list of them.
	 */
	private String houseId;// 房型ID
	private String entityName;// 属性名称
	private String entityValue;// 属性值
	private String entityId;// 属性ID
	private String houseBed;// 床型
	private String entityImg;// 酒店图片
	
	private String statusCh;//交易状态中文
	/**
	 * Kept as a String code, separate from the numeric status, with statusCh holding its text
	 * form.
	 */
	private String tradeStatus;//交易状态
	
	
	public String getBegintime() {
		return begintime;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getDealPrice() {
		return dealPrice;
	}
	public String getEmail() {
		return email;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getEntityId() {
		return entityId;
	}
	public String getEntityImg() {
		return entityImg;
	}
	public String getEntityName() {
		return entityName;
	}
	public String getEntityValue() {
		return entityValue;
	}
	public String getHouseBed() {
		return houseBed;
	}
	public String getHouseId() {
		return houseId;
	}
	public String getHouseImg() {
		return houseImg;
	}
	public String getHouseName() {
		return houseName;
	}
	public String getId() {
		return id;
	}
	
	public String getIntegral() {
		return integral;
	}
	public String getName() {
		return name;
	}
	public String getNameCh() {
		return nameCh;
	}
	public String getNames() {
		return names;
	}
	public String getOrderId() {
		return orderId;
	}
	
	public String getOrdercount() {
		return ordercount;
	}
	public String getPhone() {
		return phone;
	}
	public String getProductId() {
		return productId;
	}
	public String getPy() {
		return py;
	}
	public String getServer() {
		return server;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusCh() {
		return statusCh;
	}
	public String getTradeStatus() {
		return tradeStatus;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDealPrice(String dealPrice) {
		this.dealPrice = dealPrice;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	public void setEntityImg(String entityImg) {
		this.entityImg = entityImg;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	public void setEntityValue(String entityValue) {
		this.entityValue = entityValue;
	}
	public void setHouseBed(String houseBed) {
		this.houseBed = houseBed;
	}
	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	public void setHouseImg(String houseImg) {
		this.houseImg = houseImg;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNameCh(String nameCh) {
		this.nameCh = nameCh;
	}
	public void setNames(String names) {
		this.names = names;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrdercount(String ordercount) {
		this.ordercount = ordercount;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setPy(String py) {
		this.py = py;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusCh(String statusCh) {
		this.statusCh = statusCh;
	}
	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
}
