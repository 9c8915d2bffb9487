/*
 * Response combining categories, one EPortalBaseInfo, a list of EPortalHomeInfo sections and
 * Banner slides, added to the fields of BaseResponse.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class CompanyResult extends BaseResponse {
    private List<Category> cateList;
    /**
     * The one non-list field; a single base-info object sits beside the list of home sections
     * below, and each is set independently of the other.
     */
    private EPortalBaseInfo eportalBaseInfo;
    private List<EPortalHomeInfo> eportalHomeInfo;
    private List<Banner> slides;

    public List<Category> getCateList() {
        return cateList;
    }

    public EPortalBaseInfo getEportalBaseInfo() {
        return eportalBaseInfo;
    }

    public List<EPortalHomeInfo> getEportalHomeInfo() {
        return eportalHomeInfo;
    }

    public List<Banner> getSlides() {
        return slides;
    }

    public void setCateList(List<Category> cateList) {
        this.cateList = cateList;
    }

    public void setEportalBaseInfo(EPortalBaseInfo eportalBaseInfo) {
        this.eportalBaseInfo = eportalBaseInfo;
    }

    public void setEportalHomeInfo(List<EPortalHomeInfo> eportalHomeInfo) {
        this.eportalHomeInfo = eportalHomeInfo;
    }

    public void setSlides(List<Banner> slides) {
        this.slides = slides;
    }
}
