package com.evvovio.appplatform.news.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * A response that adds one Album, with its image list, to the BaseResponse fields.
 */
public class AlbumDetailResult extends BaseResponse {

	public Album album;

	public Album getAlbum() {
		return album;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

}
