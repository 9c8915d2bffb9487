/*
 * Serializable category node that can form a tree: parentId names a parent by id while childList
 * holds child Category objects directly. The two links are independent, and nothing here keeps
 * parentId in step with the list a node sits in. Constructors and setters store values as given,
 * and toString prints every field, descending into children through their own toString.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类
 */
public class Category implements Serializable {

    /**
     * Pins the serialization version so a serialized category tree stays readable after
     * recompiling an unchanged class.
     */
    private static final long serialVersionUID = 1L;

    private int cateId;

    private String cateName;

    private String des;// 描述

    private String disposition;

    private String extendone;

    /**
     * An int id kept alongside the imageUrl string; the two are stored separately and neither is
     * derived from the other.
     */
    private int imageId;//分类图标

    private String imageUrl;

    /**
     * Int flag rather than boolean; it defaults to 0 when not set, including when built through
     * the seven-argument constructor.
     */
    private int isshow;//是否显示

    /**
     * Stored as given; it is not computed from childList, so the two can disagree.
     */
    private int leafnum;

    private int parentId;//父分类ID

    private int sortorder;

    private String tag;// 标签

    private int bindid;// 关联Id

    private String bgcolor;

    private String webUrl;// 分类关联的url地址

    private String showType;//分类显示方式

    /**
     * Null until setChildList is called; the setter keeps the caller's list reference, so later
     * changes to that list show through getChildList.
     */
    private List<Category> childList;

    public Category() {
        super();
    }

    /**
     * Sets seven fields; des, disposition, extendone, imageUrl, isshow, leafnum, sortorder,
     * webUrl, showType and childList keep their defaults of null or 0.
     */
    public Category(int cateId, String cateName, int parentId, String tag,
                    int bindid, String bgcolor, int imageId) {
        super();
        this.cateId = cateId;
        this.parentId = parentId;
        this.tag = tag;
        this.bindid = bindid;
        this.cateName = cateName;
        this.bgcolor = bgcolor;
        this.imageId = imageId;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public int getBindid() {
        return bindid;
    }

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public List<Category> getChildList() {
        return childList;
    }

    public String getDes() {
        return des;
    }

    public String getDisposition() {
        return disposition;
    }

    public String getExtendone() {
        return extendone;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsshow() {
        return isshow;
    }

    public int getLeafnum() {
        return leafnum;
    }

    /**
     * 获取上级分类ID
     */
    public int getParentId() {
        return parentId;
    }

    public String getShowType() {
        return showType;
    }

    public int getSortorder() {
        return sortorder;
    }

    public String getTag() {
        return tag;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setBindid(int bindid) {
        this.bindid = bindid;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setChildList(List<Category> childList) {
        this.childList = childList;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDisposition(String disposition) {
        this.disposition = disposition;
    }

    public void setExtendone(String extendone) {
        this.extendone = extendone;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public void setLeafnum(int leafnum) {
        this.leafnum = leafnum;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSortorder(int sortorder) {
        this.sortorder = sortorder;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * For a node with two children in a standard java.util list, the childList part prints as
     * [Category [...], Category [...]], each built by this same method, so output grows with tree
     * depth; a null list prints as null.
     */
    @Override
    public String toString() {
        return "Category [cateId=" + cateId + ", cateName=" + cateName
                + ", parentId=" + parentId + ", sortorder=" + sortorder
                + ", imageUrl=" + imageUrl + ", webUrl=" + webUrl
                + ", imageId=" + imageId + ", leafnum=" + leafnum
                + ", disposition=" + disposition + ", tag=" + tag + ", bindid="
                + bindid + ", bgcolor=" + bgcolor + ", des=" + des
                + ", isshow=" + isshow + ", childList=" + childList
                + ", showType=" + showType + ", extendone=" + extendone + "]";
    }


}
