/*
 * Plain data holder for one ad entry: its display name, banner image address and click-through
 * url, plus show type, path and type values that only have setters here, so nothing in this class
 * reads them back.
 */
package com.evvovio.adssdk.bean;

/**
 * 一条广告 (adBottomList / adFullList 的元素)
 */
public class ADInfo {
	/** 广告名称 */
	private String name;
	/** 广告图片地址 */
	private String adBanner;
	/** 展示方式 */
	private int adShowType;
	/** 路径 */
	private String path;
	/** 广告类型 */
	private int type;
	/** 点击后打开的地址 */
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdBanner() {
		return adBanner;
	}

	public void setAdBanner(String adBanner) {
		this.adBanner = adBanner;
	}

	public void setAdShowType(int adShowType) {
		this.adShowType = adShowType;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
