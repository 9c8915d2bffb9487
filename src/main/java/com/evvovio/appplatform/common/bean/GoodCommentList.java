/*
 * Response holding a list of GoodComment entries alongside a PageInfo, on top of BaseResponse.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class GoodCommentList extends BaseResponse {
    /**
     * The setter stores the caller's list reference; the field is null until set.
     */
    private List<GoodComment> evaluateslist;
    private PageInfo pageinfo;

    public List<GoodComment> getEvaluateslist() {
        return evaluateslist;
    }

    public PageInfo getPageinfo() {
        return pageinfo;
    }

    public void setEvaluateslist(List<GoodComment> evaluateslist) {
        this.evaluateslist = evaluateslist;
    }

    public void setPageinfo(PageInfo pageinfo) {
        this.pageinfo = pageinfo;
    }
}
