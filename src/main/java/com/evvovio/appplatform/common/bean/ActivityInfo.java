/*
 * Serializable record of one activity entry: its id and name, a win flag and a state held as ints,
 * a time string, prize details, a result id and a token. Fields are read and written only through
 * getters and setters that do no validation.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

public class ActivityInfo implements Serializable {

    /**
     * Fixed so that serialized forms stay compatible across recompiles while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String activityId;
    private String activityName;
    /**
     * Kept as an int rather than a boolean; it reads 0 until set, and no range of values is
     * enforced here.
     */
    private int isWinning;
    private String partakeTime;
    private String prize;
    private String prizesSN;
    private String resultId;
    /**
     * Another bare int with no range check; an unset state and a state of 0 look the same to
     * callers.
     */
    private int state;
    private String token;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getIsWinning() {
        return isWinning;
    }

    public String getPartakeTime() {
        return partakeTime;
    }

    public String getPrize() {
        return prize;
    }

    public String getPrizesSN() {
        return prizesSN;
    }

    public String getResultId() {
        return resultId;
    }

    public int getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setIsWinning(int isWinning) {
        this.isWinning = isWinning;
    }

    public void setPartakeTime(String partakeTime) {
        this.partakeTime = partakeTime;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setPrizesSN(String prizesSN) {
        this.prizesSN = prizesSN;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
