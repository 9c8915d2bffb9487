/*
 * Serializable data holder for one ActList entry: a name, two int codes and two strings, exposed
 * through plain getters and setters that store and return values with no checks.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

public class ActList implements Serializable {
    private String actName;
    /**
     * Stays 0 until set; nothing in this class sorts by it, so any ordering is up to the caller.
     */
    private int actSort;
    private int actType;
    /**
     * Held as a String rather than a boolean, so whatever text the caller sets is kept as given.
     */
    private String exist;
    private String iconurl;

    public String getActName() {
        return actName;
    }

    public int getActSort() {
        return actSort;
    }

    public int getActType() {
        return actType;
    }

    public String getExist() {
        return exist;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setActSort(int actSort) {
        this.actSort = actSort;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
}
