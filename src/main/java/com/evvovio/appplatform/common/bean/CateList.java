/*
 * Holds one page of categories, the list that the home category carousel shows at one time.
 */
package com.evvovio.appplatform.common.bean;

import java.util.List;

/**
 * 一组分类(首页分类轮播的一页)
 */
public class CateList {
    private List<Category> cateList;

    public List<Category> getCateList() {
        return cateList;
    }

    public void setCateList(List<Category> cateList) {
        this.cateList = cateList;
    }
}
