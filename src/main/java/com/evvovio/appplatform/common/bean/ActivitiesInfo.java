/*
 * Holds the details of one activity as plain fields: identifiers, descriptive text, image links,
 * start and end times, a retry count with its tip text, and a token. Every getter returns the
 * stored field and every setter overwrites it without validation, so an instance reflects exactly
 * what was last set. ActivityGet carries one instance of it as its only added field.
 */
package com.evvovio.appplatform.common.bean;

public class ActivitiesInfo {
    private String activityId;
    private String activityInfo;
    private String activityUrl;
    /**
     * The only numeric field; as a primitive int it reads 0 until set, which cannot be told apart
     * from an explicit count of zero.
     */
    private int againCount;
    private String againTips;
    /**
     * The start, end and winner image and info strings form three parallel groups, each set
     * independently; setting one group leaves the others untouched, and any of them may stay null.
     */
    private String endImage;
    private String endInfo;
    /**
     * Times are raw strings; nothing here parses them or checks that endTime comes after
     * startTime, so values are stored exactly as set, whatever their format.
     */
    private String endTime;
    private String endTitle;
    private String name;
    private String prizesInfo;
    private String sn;
    private String startImage;
    private String startTime;
    private String token;
    private String winnerImage;
    private String winnerInfo;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getAgainCount() {
        return againCount;
    }

    public String getAgainTips() {
        return againTips;
    }

    public String getEndImage() {
        return endImage;
    }

    public String getEndInfo() {
        return endInfo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTitle() {
        return endTitle;
    }

    public String getName() {
        return name;
    }

    public String getPrizesInfo() {
        return prizesInfo;
    }

    public String getSn() {
        return sn;
    }

    public String getStartImage() {
        return startImage;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getToken() {
        return token;
    }

    public String getWinnerImage() {
        return winnerImage;
    }

    public String getWinnerInfo() {
        return winnerInfo;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityInfo(String activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setAgainCount(int againCount) {
        this.againCount = againCount;
    }

    public void setAgainTips(String againTips) {
        this.againTips = againTips;
    }

    public void setEndImage(String endImage) {
        this.endImage = endImage;
    }

    public void setEndInfo(String endInfo) {
        this.endInfo = endInfo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTitle(String endTitle) {
        this.endTitle = endTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrizesInfo(String prizesInfo) {
        this.prizesInfo = prizesInfo;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStartImage(String startImage) {
        this.startImage = startImage;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWinnerImage(String winnerImage) {
        this.winnerImage = winnerImage;
    }

    public void setWinnerInfo(String winnerInfo) {
        this.winnerInfo = winnerInfo;
    }
}
