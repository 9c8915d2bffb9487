/*
 * Confirmation detail for one order: dates, prices, contact and guest data, hotel and room images,
 * and a list of HotelAttrBean facilities, carried as the info of OrderInfoResult. Unlike
 * ListOrderInfoGroup it is not Serializable, keeps guest names as a list, and adds check-in and
 * check-out times, occupancy and a payment-mode code. Values are stored as given with no
 * validation, so string dates and prices pass through unparsed.
 */
package com.evvovio.appplatform.hotel.bean;

import com.evvovio.appplatform.common.bean.HotelAttrBean;

import java.util.List;

/**
 * 确认订单
 * 
 */
public class OrderInfoBean {

	private String begintime;// 开始日期
	private String createtime;// 创建时间
	private String dealPrice;// 成交价
	private String email;// 联系人邮箱
	private String endtime;// 结束日期
	private String hotelimg;// 酒店图片
	private String houseimg;// 房间图片
	private String housename;// 房型名称
	private String id;// 主键ID
	private String integral;// 可获得积分
	private String name;// 联系人
	/**
	 * Holds the very list reference passed to setNames and returns that same reference, so edits
	 * by any holder are seen by all; it is null until set.
	 */
	private List<String> names;// 入住人名字
	private String orderId;// 订单号
	private String ordercount;// 房间数量
	/**
	 * begintime and endtime are dates while toshoptime and outshoptime hold times; all four are
	 * independent strings with no ordering check between them.
	 */
	private String outshoptime;// 退房时间
	private String people;// 可住人数
	private String phone;// 手机号
	private String productId;// 产品ID
	/**
	 * An int that defaults to 0 when never set; no text form of the status is kept in this class.
	 */
	private int status;// 订单状态
	private String toshoptime;// 入住时间
	/**
	 * Despite the name this is a payment-mode code rather than an amount, and an unset bean
	 * reports 0, which is neither of the two listed values.
	 */
	private int userPrice;// 支付方式，1在线支付，2到店支付
	/**
	 * Price held as a String next to dealPrice, with no relation between the two enforced here.
	 */
	private String webPrice;// 默认价格
	/**
	 * Shares references the same way as names: the list given to setServerlist is the one
	 * getServerlist returns.
	 */
	private List<HotelAttrBean> serverlist;// 服务设施列表，包含无烟房、无线网等信息
	/**
	 * A single name/value pair, stored and returned without checks.
	 */
	private String entityName;
	private String entityValue;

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

	public String getEntityName() {
		return entityName;
	}

	public String getEntityValue() {
		return entityValue;
	}

	public String getHotelimg() {
		return hotelimg;
	}

	public String getHouseimg() {
		return houseimg;
	}

	public String getHousename() {
		return housename;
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

	public List<String> getNames() {
		return names;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrdercount() {
		return ordercount;
	}

	public String getOutshoptime() {
		return outshoptime;
	}

	public String getPeople() {
		return people;
	}

	public String getPhone() {
		return phone;
	}

	public String getProductId() {
		return productId;
	}

	public List<HotelAttrBean> getServerlist() {
		return serverlist;
	}

	public int getStatus() {
		return status;
	}

	public String getToshoptime() {
		return toshoptime;
	}

	public int getUserPrice() {
		return userPrice;
	}

	public String getWebPrice() {
		return webPrice;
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

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public void setEntityValue(String entityValue) {
		this.entityValue = entityValue;
	}

	public void setHotelimg(String hotelimg) {
		this.hotelimg = hotelimg;
	}

	public void setHouseimg(String houseimg) {
		this.houseimg = houseimg;
	}

	public void setHousename(String housename) {
		this.housename = housename;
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

	public void setNames(List<String> names) {
		this.names = names;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrdercount(String ordercount) {
		this.ordercount = ordercount;
	}

	public void setOutshoptime(String outshoptime) {
		this.outshoptime = outshoptime;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setServerlist(List<HotelAttrBean> serverlist) {
		this.serverlist = serverlist;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setToshoptime(String toshoptime) {
		this.toshoptime = toshoptime;
	}

	public void setUserPrice(int userPrice) {
		this.userPrice = userPrice;
	}

	public void setWebPrice(String webPrice) {
		this.webPrice = webPrice;
	}
}
