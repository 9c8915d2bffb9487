/*
 * Holds one comment on a good: when it was added, an int rank, the text, the good id, an IP
 * address string, a reply and a user name.
 */
package com.evvovio.appplatform.common.bean;

public class GoodComment {
    private String addTime;
    /**
     * Primitive int with no range check; it reads 0 until set, so a missing rank and a rank of
     * zero look the same.
     */
    private int commentRank;
    private String content;
    private String goodId;
    private String ipAddress;
    /**
     * Null until setReply runs; the reply is only a string, with no link kept to any other
     * comment.
     */
    private String reply;
    private String userName;

    public String getAddTime() {
        return addTime;
    }

    public int getCommentRank() {
        return commentRank;
    }

    public String getContent() {
        return content;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getReply() {
        return reply;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentRank(int commentRank) {
        this.commentRank = commentRank;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
