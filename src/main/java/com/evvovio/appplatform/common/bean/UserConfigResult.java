/*
 * Response type that adds one UserCenter payload to BaseResponse's fields; the payload is null
 * until setUserCenter is called.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class UserConfigResult extends BaseResponse {
    public UserCenter getUserCenter() {
        return userCenter;
    }
    
    public void setUserCenter(UserCenter userCenter) {
        this.userCenter = userCenter;
    }
    // 用户配置信息
    private UserCenter userCenter;
}
