/*
 * Response that gathers, on top of BaseResponse, a list of ActList entries, a list of categories,
 * a logo string and a list of Banner slides.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 填充分类绑定的数据
 */
public class CategoryBindCombinationList extends BaseResponse {
    /**
     * Each list setter stores the reference passed in, so callers sharing a list see one another's
     * changes; any list not set reads null.
     */
    private List<ActList> actList;
    private List<Category> cateList;
    private String mallLogo;
    private List<Banner> slides;

    public List<ActList> getActList() {
        return actList;
    }

    public List<Category> getCateList() {
        return cateList;
    }

    public String getMallLogo() {
        return mallLogo;
    }

    public List<Banner> getSlides() {
        return slides;
    }

    public void setActList(List<ActList> actList) {
        this.actList = actList;
    }

    public void setCateList(List<Category> cateList) {
        this.cateList = cateList;
    }

    public void setMallLogo(String mallLogo) {
        this.mallLogo = mallLogo;
    }

    public void setSlides(List<Banner> slides) {
        this.slides = slides;
    }
}
