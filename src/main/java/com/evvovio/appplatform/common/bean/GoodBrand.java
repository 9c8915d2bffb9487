/*
 * A serializable brand record with a string id, a name and an icon, so instances can be written
 * with Java serialization.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * 商品品牌(BrandsResponse.brandslist 的元素)
 */
public class GoodBrand implements Serializable {

	/**
	 * The version is fixed, so serialized forms stay compatible only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id; // 品牌id
	private String name; // 品牌名称
	private String icon; // 品牌图标

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
