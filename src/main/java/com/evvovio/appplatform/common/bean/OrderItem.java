/*
 * Mutable data holder for one order, with no logic beyond storing values. It keeps the order
 * number and id, the title, and integer status codes for the order, shipping and evaluation. It
 * also keeps the image, the goods and order amounts as double, the discount as float, the points,
 * the time as a string and three free-form type strings. Every field is private, with a plain
 * getter and setter and no validation. toString joins all the fields in declaration order.
 */
package com.evvovio.appplatform.common.bean;

/**
 * 订单信息
 */
public class OrderItem {
	/**订单号*/
	private String ordersn;
	/**订单Id*/
    private String orderId;    
    /**订单标题*/
    private String orderTitle;
    /**订单状态*/
    private int orderStatus;   
    /**配送状态*/
    private int shippingStatus;   
    /**商品图片*/
    private String goodImg; 
    /**商品总价*/
    private double goodsAmount;
    /**获取积分*/
    private int integral;
    /**订单总金额*/  
    private double orderAmount;
    /**订单金额优惠*/  
    private float discount;
    /**下单时间*/ 
    private String time; 
    /**评价状态*/ 
    private int evaluation;  
    /**
     * 订单类型
     */
    private String orderType;
    /**
     * 订单类型扩展
     */
    private String extendOne;
    /**
     * 订单类型扩展
     */
    private String extendTwo;

	/**
	 * The no-argument constructor leaves every field at its default, so the status codes read 0
	 * and the strings read null until the setters run.
	 */
	public OrderItem() {
		super();
	}
	
	
	/**
	 * The discount is a float while both amounts are double. Arithmetic that mixes them widens the
	 * discount to double, so a value such as 0.1f brings float rounding (0.10000000149...) into
	 * the result.
	 */
	public float getDiscount() {
		return discount;
	}
	public int getEvaluation() {
		return evaluation;
	}
	public String getExtendOne() {
		return extendOne;
	}
	public String getExtendTwo() {
		return extendTwo;
	}
 
	public String getGoodImg() {
		return goodImg;
	}
	public double getGoodsAmount() {
		return goodsAmount;
	}
	public int getIntegral() {
		return integral;
	}
	public double getOrderAmount() {
		return orderAmount;
	}
	public String getOrderId() {
		return orderId;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public String getOrderTitle() {
		return orderTitle;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getOrdersn() {
		return ordersn;
	}
	public int getShippingStatus() {
		return shippingStatus;
	}
	/**
	 * The time is kept as a plain string, and no format is enforced or parsed here.
	 */
	public String getTime() {
		return time;
	}
	
	public void setDiscount(float discount) {
		this.discount = discount;
	}
	public void setEvaluation(int evaluation) {
		this.evaluation = evaluation;
	}

	public void setExtendOne(String extendOne) {
		this.extendOne = extendOne;
	}

	public void setExtendTwo(String extendTwo) {
		this.extendTwo = extendTwo;
	}
	 
	public void setGoodImg(String goodImg) {
		this.goodImg = goodImg;
	}

	public void setGoodsAmount(double goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}
	public void setShippingStatus(int shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * Null strings print as "null", and the float discount prints in float form, so 5.5f shows as
	 * 5.5.
	 */
	@Override
	public String toString() {
		return "OrderItem [ordersn=" + ordersn + ", orderId=" + orderId
				+ ", orderTitle=" + orderTitle + ", orderStatus=" + orderStatus
				+ ", shippingStatus=" + shippingStatus + ", goodImg=" + goodImg
				+ ", goodsAmount=" + goodsAmount + ", integral=" + integral
				+ ", orderAmount=" + orderAmount + ", discount=" + discount
				+ ", time=" + time + ", evaluation=" + evaluation
				+ ", orderType=" + orderType + ", extendOne=" + extendOne
				+ ", extendTwo=" + extendTwo + "]";
	}


 

}
