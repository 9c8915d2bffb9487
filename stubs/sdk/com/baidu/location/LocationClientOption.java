/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), which no registry serves.
 * Holds what the app asks of the client; LocationClient reads the address type and the scan span.
 */
package com.baidu.location;

public class LocationClientOption {

    /** Priority: network first. */
    public static final int NetWorkFirst = 2;

    String coorType;
    String addrType;
    String prodName;
    int priority;
    int scanSpan;
    boolean openGps;
    boolean cacheDisabled;
    boolean poiExtraInfo;
    int poiNumber;
    int poiDistance;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** "all" makes each fix carry its city. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Milliseconds between fixes while started; below 1000 the client reports once per request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }

    public void setPoiExtraInfo(boolean poiExtraInfo) {
        this.poiExtraInfo = poiExtraInfo;
    }

    public void setPoiNumber(int poiNumber) {
        this.poiNumber = poiNumber;
    }

    public void setPoiDistance(int poiDistance) {
        this.poiDistance = poiDistance;
    }
}
