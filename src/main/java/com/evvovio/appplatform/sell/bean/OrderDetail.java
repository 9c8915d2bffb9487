/*
 * Holds one order's ids, status codes, consignee, shipping data, amounts and goods, all read-only
 * through getters. Because it is Serializable, it is passed whole between screens:
 * ApplyDetailActivity reads it from the "order" extra.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.GoodsItem;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情bean
 */
public class OrderDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 订单ID */
	private String order_id;
	/* 订单号 */
	private String order_sn;
	/* 下单时间 */
	private String add_time;
	/* 订单状态: 0 已下单待支付,1 已确认,2 已取消,3 无效,4 申请退货,5 退款,6 退款中,7 退货 */
	private int order_status;
	/* 配送状态: 0 待发货,1 已发货,2 已收货,4 申请退货 */
	private int shipping_status;
	/* 是否已申请退款: 0 未退款 */
	private int tuiKuan;
	/* 活动类型: 空为普通商品, integralMall 积分商城, 其它为促销活动 */
	private String extension_code;
	/* 收货人 */
	private String consignee;
	/* 收货地址 */
	private String address;
	/* 手机 */
	private String mobile;
	/* 电话 */
	private String tel;
	/* 配送方式名称 */
	private String shipping_name;
	/* 快递公司代码 */
	private String shipping_key;
	/* 快递单号 */
	private String invoice_no;
	/* 商品总价 */
	private double goods_amount;
	/* 运费 */
	private double shipping_fee;
	/* 优惠券金额 */
	private double coupon_price;
	/* 订单应付金额 */
	private double order_amount;
	/* 订单积分 */
	private int integral;
	/* 订单商品 */
	private List<GoodsItem> goodsList;

	/**
	 * Kept as the server's text and never parsed to a date here.
	 */
	public String getAdd_time() {
		return add_time;
	}

	public String getAddress() {
		return address;
	}

	public String getConsignee() {
		return consignee;
	}

	public double getCoupon_price() {
		return coupon_price;
	}

	public String getExtension_code() {
		return extension_code;
	}

	public List<GoodsItem> getGoodsList() {
		return goodsList;
	}

	public double getGoods_amount() {
		return goods_amount;
	}

	public int getIntegral() {
		return integral;
	}

	public String getInvoice_no() {
		return invoice_no;
	}

	/**
	 * ApplyDetailActivity shows this as the contact phone on every apply row, whichever
	 * application the row describes.
	 */
	public String getMobile() {
		return mobile;
	}

	public double getOrder_amount() {
		return order_amount;
	}

	/**
	 * ApplyDetailActivity sends this as the orderid parameter for its apply lookups, so it must be
	 * filled for that screen to work.
	 */
	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	/**
	 * Order and shipping statuses are raw ints with no enum or range check, so an unknown code
	 * passes through unchanged.
	 */
	public int getOrder_status() {
		return order_status;
	}

	public double getShipping_fee() {
		return shipping_fee;
	}

	public String getShipping_key() {
		return shipping_key;
	}

	public String getShipping_name() {
		return shipping_name;
	}

	public int getShipping_status() {
		return shipping_status;
	}

	public String getTel() {
		return tel;
	}

	public int getTuiKuan() {
		return tuiKuan;
	}
}
