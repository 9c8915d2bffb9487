/*
 * A hot search keyword with its search count, made comparable so that sorting a list puts the most
 * searched keywords first.
 */
package com.evvovio.appplatform.common.bean;

/**
 * 热门搜索词(HotKeyWordList.keywordslist 的元素), 按搜索次数从多到少排序
 */
public class HotKeyWord implements Comparable<HotKeyWord> {
	private String id;
	private String name; // 关键词
	private int num; // 搜索次数

	@Override
	public int compareTo(HotKeyWord another) {
		// Subtracting this count from the other's puts larger counts first. For example, num 5
		// against another.num 9 gives 4, so 9 sorts ahead.
		return another.num - num;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
