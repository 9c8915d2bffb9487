/*
 * Response bean that adds two lists of ad entries to the result code and error held by the base
 * response: one list for bottom-layout ads and one for full-screen ads.
 */
package com.evvovio.adssdk.bean;

import java.util.List;

public class ADListResult extends BaseResponse{
	/**底部布局广告*/
	private List<ADInfo> adBottomList;
	/**全屏布局广告*/
	private List<ADInfo> adFullList;
	public ADListResult(int result, String error) {
		super(result, error);
	}
	
	public List<ADInfo> getAdBottomList() {
		return adBottomList;
	}
	public void setAdBottomList(List<ADInfo> adBottomList) {
		this.adBottomList = adBottomList;
	}

	public List<ADInfo> getAdFullList() {
		return adFullList;
	}

	public void setAdFullList(List<ADInfo> adFullList) {
		this.adFullList = adFullList;
	}

}
