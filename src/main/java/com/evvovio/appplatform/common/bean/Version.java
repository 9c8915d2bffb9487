/*
 * Update-check response that adds a description, a download link and a new version string to
 * BaseResponse. All three are plain strings, null until set, and no version comparison happens
 * here.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 接口 版本升级bean
 * @ClassName: Version 
 */
public class Version extends BaseResponse {

	private String desc;
	private String downloadurl;
	private String newVersion;
	public String getDesc() {
		return desc;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public String getNewVersion() {
		return newVersion;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

}
