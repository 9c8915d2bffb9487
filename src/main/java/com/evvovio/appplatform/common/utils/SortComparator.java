/*
 * Orders Photo objects by sortNum, highest first; both arguments must be Photo or the cast throws.
 */
package com.evvovio.appplatform.common.utils;

import com.evvovio.appplatform.news.bean.Photo;

import java.util.Comparator;

/**
 * 根据Photo的sortNum进行排序
 * 
 */
public class SortComparator implements Comparator {
	public int compare(Object a, Object b) {
		return ((Photo) b).getSortNum() - ((Photo) a).getSortNum();
	}
}
