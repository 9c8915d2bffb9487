/*
 * A category node with an id, a name, an icon and a list of children of the same type. The class
 * itself puts no limit on how deep the tree nests.
 */
package com.evvovio.appplatform.sell.bean;

import java.util.List;

/**
 * 商品分类(三级树)
 */
public class ShopCategory {
	/* 分类ID */
	private String id;
	/* 分类名称 */
	private String name;
	/* 分类图标 */
	private String icon;
	/* 子分类 */
	private List<ShopCategory> child;

	public List<ShopCategory> getChild() {
		return child;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
