/*
 * Response wrapper that adds one CarStory, under the name storeBaseInfo, to what BaseResponse
 * carries.
 */
package com.evvovio.appplatform.car.bean;

import com.evvovio.framework.vo.BaseResponse;

public class CarStoryResult extends BaseResponse {

	private CarStory storeBaseInfo;

	public CarStory getStoreBaseInfo() {
		return storeBaseInfo;
	}

	public void setStoreBaseInfo(CarStory storeBaseInfo) {
		this.storeBaseInfo = storeBaseInfo;
	}

	

}
