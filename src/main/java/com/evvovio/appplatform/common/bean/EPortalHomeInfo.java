/*
 * One home-page section of an EPortal: category identifiers and name, a content string, a list of
 * EPortalItemInfo items, a list type, a tag, a leaf count and three extension strings. Accessors
 * store and return values with no checks.
 */
package com.evvovio.appplatform.common.bean;

import java.util.List;

public class EPortalHomeInfo {
    /**
     * Held as an int here, while EPortalItemInfo holds its bindId as a String, so comparing the
     * two needs a conversion.
     */
    private int bindId;
    /**
     * A String here but an int in Category, another place where matching records needs a
     * conversion.
     */
    private String cateId;
    private String cateName;
    private String content;
    /**
     * Null until set; the setter keeps the caller's list, and leafnum is stored separately rather
     * than computed from this list's size.
     */
    private List<EPortalItemInfo> contentList;
    private String extendone;
    private String extendthree;
    private String extendtwo;
    private int leafnum;
    private String listType;
    private String tag;

    public int getBindId() {
        return bindId;
    }

    public String getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getContent() {
        return content;
    }

    public List<EPortalItemInfo> getContentList() {
        return contentList;
    }

    public String getExtendone() {
        return extendone;
    }

    public String getExtendthree() {
        return extendthree;
    }

    public String getExtendtwo() {
        return extendtwo;
    }

    public int getLeafnum() {
        return leafnum;
    }

    public String getListType() {
        return listType;
    }

    public String getTag() {
        return tag;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentList(List<EPortalItemInfo> contentList) {
        this.contentList = contentList;
    }

    public void setExtendone(String extendone) {
        this.extendone = extendone;
    }

    public void setExtendthree(String extendthree) {
        this.extendthree = extendthree;
    }

    public void setExtendtwo(String extendtwo) {
        this.extendtwo = extendtwo;
    }

    public void setLeafnum(int leafnum) {
        this.leafnum = leafnum;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
