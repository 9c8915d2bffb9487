/*
 * Serializable description of one banner or slide: ids, type strings, an image id or image link,
 * titles and two value strings. Three constructors fill different subsets of fields and leave the
 * rest at null or 0, and the setters fill in the remainder afterwards. No accessor validates or
 * transforms what it stores.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

public class Banner implements Serializable {

    /**
     * Pins the serialization version so stored or transmitted Banner instances stay readable
     * across recompiles of an unchanged field set.
     */
    private static final long serialVersionUID = 1L;

    private String bannerId;

    private String bannerType;

    /**
     * An int rather than a String like the other ids, so an unset value reads 0 instead of null.
     */
    private int drwId;// 图片ID

    private String imgUrl;// 图片的网址

    private String msgtype;

    private String name;

    private String num;

    private String pubdate;

    private String title;

    private String valueHttp;

    private String valueLocation;

    public Banner() {
        super();
    }

    /**
     * Sets only name and drwId; bannerId and imgUrl stay null, so new Banner("a", 5) gives
     * getImgUrl() null and getDrwId() 5.
     */
    public Banner(String name, int drwId) {
        this.name = name;
        this.drwId = drwId;
    }

    /**
     * Sets bannerId, name and imgUrl while drwId stays 0, the counterpart of the two-argument
     * form.
     */
    public Banner(String bannerId, String name, String imgUrl) {
        this.bannerId = bannerId;
        this.name = name;
        this.imgUrl = imgUrl;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerType() {
        return bannerType;
    }

    public int getDrwId() {
        return drwId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getTitle() {
        return title;
    }

    public String getValueHttp() {
        return valueHttp;
    }

    public String getValueLocation() {
        return valueLocation;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setDrwId(int drwId) {
        this.drwId = drwId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValueHttp(String valueHttp) {
        this.valueHttp = valueHttp;
    }

    public void setValueLocation(String valueLocation) {
        this.valueLocation = valueLocation;
    }
}
