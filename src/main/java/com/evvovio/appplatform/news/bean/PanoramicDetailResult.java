/*
 * Response wrapper that adds a single panorama to the fields inherited from BaseResponse; panora
 * stays null until setPanora is called.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 全景图 网络请求返回封装类
 * 
 */
public class PanoramicDetailResult extends BaseResponse {

    /** 全景图 */
    private Panoramic panora;

    public Panoramic getPanora() {
        return panora;
    }

    public void setPanora(Panoramic panora) {
        this.panora = panora;
    }

}
