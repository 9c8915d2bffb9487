/*
 * Response that adds one GoodsHomeItem, under the name homeBindData, to the fields of
 * BaseResponse.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class GoodHomeResult extends BaseResponse {
    private GoodsHomeItem homeBindData;

    public GoodsHomeItem getHomeBindData() {
        return homeBindData;
    }

    public void setHomeBindData(GoodsHomeItem homeBindData) {
        this.homeBindData = homeBindData;
    }
}
