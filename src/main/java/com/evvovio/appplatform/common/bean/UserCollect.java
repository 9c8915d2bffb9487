/*
 * Holds a user's favourite counts as ints for five categories: hotel, food, car, shop and article.
 * All start at 0, and the setters accept any value, negatives included.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

public class UserCollect implements Serializable {

	/**
	 * Fixed at 1, so serialization checks this number rather than a computed class hash; a stream
	 * written before a field was added can still be read, with the new field left at 0.
	 */
	private static final long serialVersionUID = 1L;
	
	// 酒店
	private int hotelCollect;
	// 美食
	private int foodCollect;
	// 汽车
	private int carCollect;
	// 商铺
	private int goodsCollect;
	// 资讯文章收藏数量
	private int articleCollect;
	
	//获取酒店收藏数量
    public int getHotelCollect() {
        return hotelCollect;
    }
    //设置酒店收藏数量
    public void setHotelCollect(int hotelCollect) {
        this.hotelCollect = hotelCollect;
    }
    //获取美食收藏数量
    public int getFoodCollect() {
        return foodCollect;
    }
    //设置美食收藏数量
    public void setFoodCollect(int foodCollect) {
        this.foodCollect = foodCollect;
    }
    //获取汽车收藏数量
    public int getCarCollect() {
        return carCollect;
    }
    //设置汽车收藏数量
    public void setCarCollect(int carCollect) {
        this.carCollect = carCollect;
    }
    //获取商铺收藏数量
    public int getGoodsCollect() {
        return goodsCollect;
    }
    //设置商铺收藏数量
    public void setGoodsCollect(int goodsCollect) {
        this.goodsCollect = goodsCollect;
    }
    /**
     * The article count accessors work like the others: a plain int read and write.
     */
    public int getArticleCollect() {
        return articleCollect;
    }
    public void setArticleCollect(int articleCollect) {
        this.articleCollect = articleCollect;
    }
}
