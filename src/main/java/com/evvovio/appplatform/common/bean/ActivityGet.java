package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * Response carrying one ActivitiesInfo. It stays null until set.
 */
public class ActivityGet extends BaseResponse {
    private ActivitiesInfo activitiesInfo;

    public ActivitiesInfo getActivitiesInfo() {
        return activitiesInfo;
    }

    public void setActivitiesInfo(ActivitiesInfo activitiesInfo) {
        this.activitiesInfo = activitiesInfo;
    }
}
