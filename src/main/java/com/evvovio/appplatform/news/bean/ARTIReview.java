/*
 * A serializable record of one review of an article: its author's user name, time, text, a numeric
 * state, its own id, and the title and id of the article it belongs to.
 */
package com.evvovio.appplatform.news.bean;

import java.io.Serializable;

public class ARTIReview implements Serializable{
	/**
	 * A fixed serialVersionUID keeps compatible serialized forms readable; changing it makes
	 * earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String userName;
	private String reviewTime;
	private String reviewMsg;
	/**
	 * state is an int that this class only stores; it attaches no meaning to its values.
	 */
	private int state;
	private String reviewId;
	private String articleTitle;
	private String articleId;
	
	public String getArticleId() {
		return articleId;
	}
	public String getArticleTitle() {
		return articleTitle;
	}
	public String getReviewId() {
		return reviewId;
	}
	public String getReviewMsg() {
		return reviewMsg;
	}
	public String getReviewTime() {
		return reviewTime;
	}
	public int getState() {
		return state;
	}
	public String getUserName() {
		return userName;
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}
	public void setReviewMsg(String reviewMsg) {
		this.reviewMsg = reviewMsg;
	}
	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
