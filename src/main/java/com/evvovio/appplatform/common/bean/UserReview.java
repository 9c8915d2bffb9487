/*
 * Holds a user's review counts as ints for five categories: hotel, food, car, shop and article.
 * All start at 0, and each accessor is a plain read or write.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

public class UserReview implements Serializable {

	/**
	 * Pinned at 1 so the runtime compares this number, not a computed hash, when reading
	 * serialized objects.
	 */
	private static final long serialVersionUID = 1L;

	// 酒店评论
	private int hotelReview;
	// 美食评论
	private int foodReview;
	// 汽车评论
	private int carReview;
	// 商铺评论
	private int goodsReview;
	//资讯评论
	private int articleReview;

	public int getCarReview() {
		return carReview;
	}

	public int getFoodReview() {
		return foodReview;
	}

	public int getGoodsReview() {
		return goodsReview;
	}

	public int getHotelReview() {
		return hotelReview;
	}

	public void setCarReview(int carReview) {
		this.carReview = carReview;
	}

	public void setFoodReview(int foodReview) {
		this.foodReview = foodReview;
	}

	public void setGoodsReview(int goodsReview) {
		this.goodsReview = goodsReview;
	}

	public void setHotelReview(int hotelReview) {
		this.hotelReview = hotelReview;
	}

    /**
     * The article accessors follow the same plain pattern as the others.
     */
    public int getArticleReview() {
        return articleReview;
    }

    public void setArticleReview(int articleReview) {
        this.articleReview = articleReview;
    }
}
