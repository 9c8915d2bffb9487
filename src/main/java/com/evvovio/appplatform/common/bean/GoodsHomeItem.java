/*
 * Describes one bound block of goods: its id, name, image, type code and the GoodsItem list it
 * binds, with extendOne and extendTwo carrying extra settings for some type codes. Every value is
 * stored as given, with no checks.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any member change
 * alters it.
 */
public class GoodsHomeItem implements Serializable {
	private String       bindid;//绑定id
	private String       bindName;//绑定名称
	private String       bindImg;//绑定图片
	/**
	 * bindType is a String, so its codes must be compared as text such as "1", not as numbers.
	 */
	private String       bindType;//1 商品  2礼包 3 组合 4 时间 5 满减  6 退货
	private List<GoodsItem> bindList;
	private String extendOne;///当绑定类型是组合套名，时间限时抢，满减促销时！是显示类型  1 多列 2 一列
	private String extendTwo;//绑定类型是组合套名，时间限时抢，满减促销时  存对应的时间
	
	public String getBindid() {
		return bindid;
	}
	public String getBindName() {
		return bindName;
	}
	public String getBindImg() {
		return bindImg;
	}
	public String getBindType() {
		return bindType;
	}
	public List<GoodsItem> getBindList() {
		return bindList;
	}
	public String getExtendOne() {
		return extendOne;
	}
	public String getExtendTwo() {
		return extendTwo;
	}
	public void setBindid(String bindid) {
		this.bindid = bindid;
	}
	public void setBindName(String bindName) {
		this.bindName = bindName;
	}
	public void setBindImg(String bindImg) {
		this.bindImg = bindImg;
	}
	public void setBindType(String bindType) {
		this.bindType = bindType;
	}
	public void setBindList(List<GoodsItem> bindList) {
		this.bindList = bindList;
	}
	public void setExtendOne(String extendOne) {
		this.extendOne = extendOne;
	}
	public void setExtendTwo(String extendTwo) {
		this.extendTwo = extendTwo;
	}
}
