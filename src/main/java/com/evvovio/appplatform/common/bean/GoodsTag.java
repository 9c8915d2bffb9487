/*
 * A serializable tag attached to a goods item, holding only a string id and a display name.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * 商品标签(GoodsItem.tags 的元素)
 */
public class GoodsTag implements Serializable {

	/**
	 * The serialization version is fixed and must match on both ends that serialize tags.
	 */
	private static final long serialVersionUID = 1L;

	private String id; // 标签id
	private String name; // 标签名称

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
