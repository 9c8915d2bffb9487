/*
 * One review row: goods, reviewer, star rating, text, time and seller reply, all read-only. The
 * rating is a raw int with no range check.
 */
package com.evvovio.appplatform.sell.bean;

/**
 * 我的商品评价(ReviewGoodsResult.reviewList 的元素)
 */
public class ReviewGoods {
	/* 商品名称 */
	private String goodsName;
	/* 评价用户 */
	private String userName;
	/* 评分(星级) */
	private int evaluation;
	/* 评价内容 */
	private String reviewMsg;
	/* 评价时间 */
	private String reviewTime;
	/* 商家回复 */
	private String reply;

	public int getEvaluation() {
		return evaluation;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getReply() {
		return reply;
	}

	public String getReviewMsg() {
		return reviewMsg;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public String getUserName() {
		return userName;
	}
}
