/*
 * Serializable paging descriptor holding the current page, records per page, total pages and total
 * records as plain ints. The setters store values as given, so nothing here keeps totalPages
 * consistent with totalRecords and pageRecords; the caller must compute it.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 当前页
	 */
	private int currentPage;
	/**
	 * 每页显示记录数
	 */
	private int pageRecords;
	/**
	 * 总页数
	 */
	private int totalPages;
	/**
	 * 总记录数
	 */
	private int totalRecords;
	
	public PageInfo() {
		super();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageRecords() {
		return pageRecords;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageRecords(int pageRecords) {
		this.pageRecords = pageRecords;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages; 
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}
	
	
}
