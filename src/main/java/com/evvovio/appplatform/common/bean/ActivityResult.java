/*
 * Response type that adds one ActivityInfo, under the name actresult, to the fields of
 * BaseResponse.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class ActivityResult extends BaseResponse {
    private ActivityInfo actresult;

    public ActivityInfo getActresult() {
        return actresult;
    }

    public void setActresult(ActivityInfo actresult) {
        this.actresult = actresult;
    }
}
