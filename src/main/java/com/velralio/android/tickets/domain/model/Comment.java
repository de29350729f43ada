/*
 * Serializable model of one user comment, bound to JSON through annotated accessor pairs whose
 * keys often differ from the Java names: commentId, content, productType, productName and
 * imageUrlList map to id, commentSummary, ticketType, ticketName and pictureListUrl. Score and
 * comment time are kept as raw strings; nothing here parses them.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
    private String id;
    private String title;
    private String score;
    private String userName;
    private String commentTime;
    private String commentSummary;
    private String ticketType;
    private String ticketName;
    /**
     * Defaults to false when the isRecommend key is absent.
     */
    private boolean isRecommend;
    private List<String> pictureListUrl;

    public Comment() {
        super();
    }

    /**
     * The summary argument fills commentSummary; ticketName and isRecommend are not set, so they
     * stay null and false.
     */
    public Comment(String id, String title, String score, String userName,
                   String commentTime, String summary, String ticketType,
                   List<String> picutureListUrl) {
        super();
        this.id = id;
        this.title = title;
        this.score = score;
        this.userName = userName;
        this.commentTime = commentTime;
        this.commentSummary = summary;
        this.ticketType = ticketType;
        this.pictureListUrl = picutureListUrl;
    }

    @JSONField(name = "commentId")
    public String getId() {
        return id;
    }

    @JSONField(name = "commentId")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "score")
    public String getScore() {
        return score;
    }

    @JSONField(name = "score")
    public void setScore(String score) {
        this.score = score;
    }

    @JSONField(name = "userName")
    public String getUserName() {
        return userName;
    }

    @JSONField(name = "userName")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JSONField(name = "commentTime")
    public String getCommentTime() {
        return commentTime;
    }

    @JSONField(name = "commentTime")
    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    /**
     * Renaming commentSummary does not change the wire key; only the annotation value on both
     * accessors does.
     */
    @JSONField(name = "content")
    public String getCommentSummary() {
        return commentSummary;
    }

    @JSONField(name = "content")
    public void setCommentSummary(String content) {
        this.commentSummary = content;
    }

    @JSONField(name = "productType")
    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    @JSONField(name = "productType")
    public String getTicketType() {
        return ticketType;
    }

    @JSONField(name = "productName")
    public String getTicketName() {
        return ticketName;
    }

    @JSONField(name = "productName")
    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    /**
     * The annotation binds this setter to imageUrlList regardless of its method name, so JSON
     * lists land in pictureListUrl.
     */
    @JSONField(name = "imageUrlList")
    public void setpictureListUrl(List<String> pictureListUrl) {
        this.pictureListUrl = pictureListUrl;
    }

    @JSONField(name = "imageUrlList")
    public List<String> getPictureListUrl() {
        return pictureListUrl;
    }

    /**
     * Getter and setter share the isRecommend key, so the flag round-trips under that exact name.
     */
    @JSONField(name = "isRecommend")
    public boolean getIsRecommend() {
        return isRecommend;
    }

    @JSONField(name = "isRecommend")
    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Leaves out ticketType, ticketName and the picture list.
     */
    @Override
    public String toString() {
        return "Comment = [id = " + id + ", title = " + title + ", score = " + score + ", " + "username = " + userName + ", " + "commentTime = " + commentTime + ", "
                + "summary = " + commentSummary + "isRecommend" + isRecommend + "]";
    }

}
