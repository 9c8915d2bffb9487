/*
 * Response pairing a category list with a list of Banner slides on top of BaseResponse; both stay
 * null until their setters run.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 所有分类
 */
public class CategoryList extends BaseResponse {
    private List<Category> cateList;
    private List<Banner> slides;

    public List<Category> getCateList() {
        return cateList;
    }

    public List<Banner> getSlides() {
        return slides;
    }

    public void setCateList(List<Category> cateList) {
        this.cateList = cateList;
    }

    public void setSlides(List<Banner> slides) {
        this.slides = slides;
    }
}
