/*
 * Response wrapper for a page of albums, adding the Album list and paging info to BaseResponse;
 * both stay null until set, and the getter hands back the stored list itself.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 图集
**/
public class PhotoAlbumResult extends BaseResponse {

	/** 图集列表 */
	private List<Album> albumList;

	/** 分页信息 */
	private PageInfo pageinfo;

	public List<Album> getAlbumList() {
		return albumList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}

	public void setAlbumList(List<Album> albumList) {
		this.albumList = albumList;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}

}
