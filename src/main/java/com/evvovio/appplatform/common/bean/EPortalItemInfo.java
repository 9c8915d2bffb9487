/*
 * One item inside an EPortalHomeInfo section, with every field, ids and leafnum included, held as
 * a String. Getters and setters pass values through unchanged with no parsing.
 */
package com.evvovio.appplatform.common.bean;

public class EPortalItemInfo {
    /**
     * As Strings, ids compare by text, so "07" and "7" count as different values under equals.
     */
    private String bindId;
    private String desc;
    private String extendone;
    private String extendthree;
    private String extendtwo;
    private String itemId;
    private String itemImage;
    private String itemName;
    /**
     * A String here but an int in EPortalHomeInfo and Category; converting it with
     * Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String leafnum;
    /**
     * Text here, while Category keeps its parentId as an int.
     */
    private String parentId;
    /**
     * Kept as raw text, as in Banner, and never parsed or ordered here.
     */
    private String pubdate;
    private String tag;

    public String getBindId() {
        return bindId;
    }

    public String getDesc() {
        return desc;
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

    public String getItemId() {
        return itemId;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLeafnum() {
        return leafnum;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getTag() {
        return tag;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLeafnum(String leafnum) {
        this.leafnum = leafnum;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
