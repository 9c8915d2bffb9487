/*
 * Response envelope extending BaseResponse for a product listing page. It holds a page of
 * ProductList rows, the PageInfo for that page and a list of Banner slides. The three fields are
 * independent of each other, and each stays null until it is set.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 商品列表页
 */
public class ProductListResult extends BaseResponse{
	/**
	 * 商品列表
	 */
	private List<ProductList> productList;
	/**
	 * 分页信息
	 */
	private PageInfo pageinfo;
	/**
	 * 幻灯片
	 */
	private List<Banner> slides;

	public ProductListResult() {
		super();
	}
	public PageInfo getPageinfo() {
		return pageinfo;
	}
	public List<ProductList> getProductList() {
		return productList;
	}

	public List<Banner> getSlides() {
		return slides;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}

	public void setProductList(List<ProductList> productList) {
		this.productList = productList;
	}

	public void setSlides(List<Banner> slides) {
		this.slides = slides;
	}
	
 

 
}
