/*
 * Carries one app theme's settings as a mutable bean. These are layout style names, two menu
 * switches held as ints, colour strings for the title bar, menus and lists, a list of third-party
 * login entries, payment account details, a customer-service IM user name, and several control and
 * spare string fields. Every accessor just reads or writes its own field with no checks, so
 * strings and the list stay null and the two ints stay 0 until a setter runs. toString gives a
 * one-line dump that masks the payment private key and leaves out selmenuimgcolor and
 * thridLoginList.
 */
package com.evvovio.appplatform.common.bean;

import java.util.List;

public class ThemeStyle {

	/**
	 * Printed first by toString; nothing in this class derives or checks it.
	 */
	private String themeId;

	private String name;

	// 首页样式
	private String homeStyle;
	// 列表样式
	private String listViewStyle;
	// 相册样式
	private String albumStyle;
	// 详情样式
	private String detailStyle;
	// 底部导航
	private int bottomMenu;
	// 侧滑菜单
	private int sideslipMenu;
	// 模块标题文字颜色
	private String homeCateFontColor;
	// 导航栏背景色
	private String titlebgcolor;
	// 导航栏文字颜色、按钮图标
	private String titlefontcolor;
	// 菜单颜色
	private String menucolor;
	// 未选中菜单颜色
	private String unselmenucolor;
	// 选中菜单颜色
	private String selmenucolor;
	// 列表背景颜色
	private String listbgcolor;
	// 列表单元格背景色
	private String listitembgcolor;
	// 列表单元格标题色
	private String listitemtitlecolor;
	// 列表单元格文本色
	private String listitemdesccolor;
	// 浏览量背景色
	private String viewbg;
	// 是否配置有资讯功能
	private String includeInformation;
	// 行业
	private String industryType;
	// 第三方登录列表
	private List<ThridLoginBean> thridLoginList;
	// 第三方支付ID(例如，支付宝ID)
	private String paymentId;
	// 第三方支付USERNAME
	private String paymentUserName;
	// 第三方支付PUBLICKEY
	private String paymentPublicKEY;
	// 客服IM用户USERNAME
	private String serviceIMUserName;

	/**
	 * Masked as six asterisks in toString, so logging the object does not print this value, but
	 * getPaymentPrivateKEY still returns it in full.
	 */
	private String paymentPrivateKEY;

	/**
	 * The control fields are free-form strings; this class fixes no format or allowed values, so
	 * any flag encoding is up to the code that sets and reads them.
	 */
	private String controlShowADS;

	private String companyLogo;

	private String controlChangeAuto;

	private String controlShowTime;

	private String controlItemOne;

	private String controlItemTwo;

	/**
	 * Three spare string slots whose meaning is not fixed by this class; each has a plain getter
	 * and setter and appears in toString.
	 */
	private String expandOne;

	private String expandTwo;

	private String expandThree;
	
	//服务类行业类型(预约、排号)
	private String serviceType;

	/**
	 * Each getter and setter in this class is a bare field read or write, with no validation,
	 * trimming, defaulting or copying.
	 */
	public String getAlbumStyle() {
		return albumStyle;
	}

	/**
	 * Primitive int, so a theme whose value was never set reports 0, and callers cannot tell that
	 * apart from an explicit 0.
	 */
	public int getBottomMenu() {
		return bottomMenu;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}
	
	public String getControlChangeAuto() {
		return controlChangeAuto;
	}

	public String getControlItemOne() {
		return controlItemOne;
	}

	public String getControlItemTwo() {
		return controlItemTwo;
	}

	public String getControlShowADS() {
		return controlShowADS;
	}

	public String getControlShowTime() {
		return controlShowTime;
	}

	public String getDetailStyle() {
		return detailStyle;
	}

	public String getExpandOne() {
		return expandOne;
	}

	public String getExpandThree() {
		return expandThree;
	}

	public String getExpandTwo() {
		return expandTwo;
	}

	public String getHomeCateFontColor() {
		return homeCateFontColor;
	}

	public String getHomeStyle() {
		return homeStyle;
	}

	/**
	 * Returned as a String rather than a boolean, so callers must compare its text themselves;
	 * this class defines no accepted values.
	 */
	public String getIncludeInformation() {
		return includeInformation;
	}

	public String getIndustryType() {
		return industryType;
	}

	public String getListViewStyle() {
		return listViewStyle;
	}

	public String getListbgcolor() {
		return listbgcolor;
	}

	public String getListitembgcolor() {
		return listitembgcolor;
	}

	public String getListitemdesccolor() {
		return listitemdesccolor;
	}

	public String getListitemtitlecolor() {
		return listitemtitlecolor;
	}

	public String getMenucolor() {
		return menucolor;
	}

	public String getName() {
		return name;
	}

	public String getPaymentId() {
		return paymentId;
	}

	/**
	 * Returns the unmasked key, unlike toString.
	 */
	public String getPaymentPrivateKEY() {
		return paymentPrivateKEY;
	}

	public String getPaymentPublicKEY() {
		return paymentPublicKEY;
	}

	public String getPaymentUserName() {
		return paymentUserName;
	}

	public String getSelmenucolor() {
		return selmenucolor;
	}

	/**
	 * Reads a field declared further down beside its setter; Java field access does not depend on
	 * declaration order. This value is not part of the toString output.
	 */
	public String getSelmenuimgcolor() {
		return selmenuimgcolor;
	}

	public String getServiceIMUserName() {
		return serviceIMUserName;
	}

	/**
	 * Same as getBottomMenu: 0 when never set.
	 */
	public int getSideslipMenu() {
		return sideslipMenu;
	}

	public String getThemeId() {
		return themeId;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this
	 * theme's list; null if never set.
	 */
	public List<ThridLoginBean> getThridLoginList() {
		return thridLoginList;
	}

	public String getTitlebgcolor() {
		return titlebgcolor;
	}

	public String getTitlefontcolor() {
		return titlefontcolor;
	}

	public String getUnselmenucolor() {
		return unselmenucolor;
	}

	public String getViewbg() {
		return viewbg;
	}

	public void setAlbumStyle(String albumStyle) {
		this.albumStyle = albumStyle;
	}

	/**
	 * Any int is accepted, negatives included; no range is enforced here.
	 */
	public void setBottomMenu(int bottomMenu) {
		this.bottomMenu = bottomMenu;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public void setControlChangeAuto(String controlChangeAuto) {
		this.controlChangeAuto = controlChangeAuto;
	}

	public void setControlItemOne(String controlItemOne) {
		this.controlItemOne = controlItemOne;
	}

	public void setControlItemTwo(String controlItemTwo) {
		this.controlItemTwo = controlItemTwo;
	}

	public void setControlShowADS(String controlShowADS) {
		this.controlShowADS = controlShowADS;
	}

	public void setControlShowTime(String controlShowTime) {
		this.controlShowTime = controlShowTime;
	}

	public void setDetailStyle(String detailStyle) {
		this.detailStyle = detailStyle;
	}

	public void setExpandOne(String expandOne) {
		this.expandOne = expandOne;
	}

	public void setExpandThree(String expandThree) {
		this.expandThree = expandThree;
	}

	public void setExpandTwo(String expandTwo) {
		this.expandTwo = expandTwo;
	}

	public void setHomeCateFontColor(String homeCateFontColor) {
		this.homeCateFontColor = homeCateFontColor;
	}

	public void setHomeStyle(String homeStyle) {
		this.homeStyle = homeStyle;
	}

	public void setIncludeInformation(String includeInformation) {
		this.includeInformation = includeInformation;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public void setListViewStyle(String listViewStyle) {
		this.listViewStyle = listViewStyle;
	}

	public void setListbgcolor(String listbgcolor) {
		this.listbgcolor = listbgcolor;
	}

	public void setListitembgcolor(String listitembgcolor) {
		this.listitembgcolor = listitembgcolor;
	}

	public void setListitemdesccolor(String listitemdesccolor) {
		this.listitemdesccolor = listitemdesccolor;
	}

	public void setListitemtitlecolor(String listitemtitlecolor) {
		this.listitemtitlecolor = listitemtitlecolor;
	}

	public void setMenucolor(String menucolor) {
		this.menucolor = menucolor;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	/**
	 * Stored as given; only toString hides it.
	 */
	public void setPaymentPrivateKEY(String paymentPrivateKEY) {
		this.paymentPrivateKEY = paymentPrivateKEY;
	}

	public void setPaymentPublicKEY(String paymentPublicKEY) {
		this.paymentPublicKEY = paymentPublicKEY;
	}

	public void setPaymentUserName(String paymentUserName) {
		this.paymentUserName = paymentUserName;
	}

	public void setSelmenucolor(String selmenucolor) {
		this.selmenucolor = selmenucolor;
	}

	// 菜单选中时图标颜色
	private String selmenuimgcolor;

	public void setSelmenuimgcolor(String selmenuimgcolor) {
		this.selmenuimgcolor = selmenuimgcolor;
	}

	public void setServiceIMUserName(String serviceIMUserName) {
		this.serviceIMUserName = serviceIMUserName;
	}

	public void setSideslipMenu(int sideslipMenu) {
		this.sideslipMenu = sideslipMenu;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes to that list show
	 * through this object, and passing null clears it.
	 */
	public void setThridLoginList(List<ThridLoginBean> thridLoginList) {
		this.thridLoginList = thridLoginList;
	}

	public void setTitlebgcolor(String titlebgcolor) {
		this.titlebgcolor = titlebgcolor;
	}

	public void setTitlefontcolor(String titlefontcolor) {
		this.titlefontcolor = titlefontcolor;
	}

	public void setUnselmenucolor(String unselmenucolor) {
		this.unselmenucolor = unselmenucolor;
	}

	public void setViewbg(String viewbg) {
		this.viewbg = viewbg;
	}

	/**
	 * Kept apart from the other accessors but behaves the same: a plain read of a String with no
	 * fixed set of values here.
	 */
	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	@Override
	public String toString() {
		// Builds one bracketed name=value string. Null strings print as the text null through
		// concatenation, and the two ints print as digits. The private key always prints as ******
		// whatever its value, null included, so the output never shows whether a key is set.
		return "ThemeStyle [themeId=" + themeId + ", name=" + name + ", homeStyle=" + homeStyle + ", listViewStyle="
				+ listViewStyle + ", albumStyle=" + albumStyle + ", detailStyle=" + detailStyle + ", bottomMenu="
				+ bottomMenu + ", sideslipMenu=" + sideslipMenu + ", homeCateFontColor=" + homeCateFontColor
				+ ", titlebgcolor=" + titlebgcolor + ", titlefontcolor=" + titlefontcolor + ", menucolor=" + menucolor
				+ ", unselmenucolor=" + unselmenucolor + ", selmenucolor=" + selmenucolor + ", listbgcolor="
				+ listbgcolor + ", listitembgcolor=" + listitembgcolor + ", listitemtitlecolor=" + listitemtitlecolor
				+ ", listitemdesccolor=" + listitemdesccolor + ", viewbg=" + viewbg + ", includeInformation="
				+ includeInformation + ", industryType=" + industryType + ", paymentId=" + paymentId
				+ ", paymentUserName=" + paymentUserName + ", paymentPublicKEY=" + paymentPublicKEY
				+ ", serviceIMUserName=" + serviceIMUserName + ", paymentPrivateKEY=******"
				+ ", controlShowADS=" + controlShowADS + ", companyLogo=" + companyLogo + ", controlChangeAuto="
				+ controlChangeAuto + ", controlShowTime=" + controlShowTime + ", controlItemOne=" + controlItemOne
				+ ", controlItemTwo=" + controlItemTwo + ", expandOne=" + expandOne + ", expandTwo=" + expandTwo
				+ ", expandThree=" + expandThree + ", serviceType=" + serviceType + "]";
	}

}
