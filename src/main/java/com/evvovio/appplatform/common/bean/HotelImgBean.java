/*
 * A serializable hotel image element whose body declares nothing but its serialization version.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * 酒店图片(HotelList.imgs 的元素)
 */
public class HotelImgBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
