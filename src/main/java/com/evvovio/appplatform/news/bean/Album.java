package com.evvovio.appplatform.news.bean;

import java.util.List;

/**
 * Album with its photo list. Unlike Article, this class is not Serializable, so it cannot be put
 * into a Bundle as a Serializable.
 */
public class Album {

	private String title;// 图强标题
	private String desc;// 图强描述
	private String goodsId;// 商品ID
	private String litpic;// 商品缩略图
	private String animType;// 动画类型
	private String albumId;// 专辑ID
	private List<Photo> albumImgs;// 专辑图片列表

	/**
	 * @return the albumId
	 */
	public String getAlbumId() {
		return albumId;
	}

	/**
	 * @return the albumImgs
	 */
	public List<Photo> getAlbumImgs() {
		// Returns the stored list itself, not a copy. It is null until setAlbumImgs is called.
		return albumImgs;
	}

	public String getAnimType() {
		return animType;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @return the goodsId
	 */
	public String getGoodsId() {
		return goodsId;
	}

	/**
	 * @return the litpic
	 */
	public String getLitpic() {
		return litpic;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param albumId
	 *            the albumId to set
	 */
	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	/**
	 * @param albumImgs
	 *            the albumImgs to set
	 */
	public void setAlbumImgs(List<Photo> albumImgs) {
		this.albumImgs = albumImgs;
	}

	public void setAnimType(String animType) {
		this.animType = animType;
	}

	/**
	 * @param desc
	 *            the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @param goodsId
	 *            the goodsId to set
	 */
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * @param litpic
	 *            the litpic to set
	 */
	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
