/*
 * Wraps a list of ActList entries in a serializable holder; the setter stores the given list
 * reference unchanged.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;
import java.util.List;

public class ActBannerList implements Serializable {
    private List<ActList> actList;

    public List<ActList> getActList() {
        return actList;
    }

    public void setActList(List<ActList> actList) {
        this.actList = actList;
    }
}
