package com.evvovio.appplatform.sell.bean;

/**
 * The first five constants name a sort field and the last two a direction. Names are lowercase so
 * that name() equals the stored strings.
 */
public enum SortType {
	releasetime,//发布时间
	price,//信用价格
	popularity,//人气
	sales,//销量
	score,//评分
	desc,
	asc
}
