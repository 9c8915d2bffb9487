/*
 * Response carrying a list of CompanyItem under info on top of BaseResponse, with a plain getter
 * and setter.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class CompanyListResult extends BaseResponse {
	private List<CompanyItem> info;
	public List<CompanyItem> getInfo() {
		return info;
	}
	public void setInfo(List<CompanyItem> info) {
		this.info = info;
	}
}
