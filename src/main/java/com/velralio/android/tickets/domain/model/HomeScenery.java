/*
 * Serializable model of one scenic spot: id, title, description, prices, distance text, image,
 * city, score, level, today-available flag, tags, comment count, satisfaction, topics, discount
 * tag and a list of hot Ticket entries. Each field maps to a JSON key through an annotated getter
 * and setter pair, and every key matches its field name except discountTag. Prices are BigDecimal
 * so decimal amounts keep exact values, while score and level stay as raw strings. The
 * eleven-argument constructor fills only the display fields; the no-arg one leaves every field at
 * its default for the setters to fill.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HomeScenery implements Serializable {

    // scenicId	13668	景区id
    private String scenicId;

    //scenicTitle	兰州开元新天地休闲度假村	景区标题
    private String scenicTitle;

    // scenicDesc	甘肃兰州市西固区兰州开元新天地休闲度假村位于黄河之滨的金城兰州西大门，开发面积833亩地，模仿中国传统四代园林风格建造雄伟壮观的园林式“四大古建筑群”景区，古建筑面积17万平方米，它以深厚的文化底蕴，精深的园林意境，动观的人文景色，建构出兰州独此一处的有文化内涵的园林式生态湖泊度假区。	景区描述
    private String scenicDesc;

    //originalPrice	100	原价
    private BigDecimal originalPrice;

    //currentPrice	80	现价
    private BigDecimal currentPrice;

    //distanceDesc	100m	距离描述
    private String distanceDesc;

    // imageUrl	图片url
    private String imageUrl;

    //scenicCity	DLA	景区城市
    private String scenicCity;

    // scenicCommentScore	98	景色评分
    private String scenicCommentScore;


    //scenicLevel	4A	景区等级（出去最后一个A，剩下的数字）
    private String scenicLevel;

    //todayAvailable	1	是否今日可用,1：是；0：否
    private int todayAvailable;

    // tagList	["今日可用","性价比高","1232"]	标签列表
    private List<String> tagList;

    /**
     * Count of comments; 0 when the JSON omits it.
     */
    private int commentCount;
    /**
     * Held as an int; its scale is not set by this class.
     */
    private int satisfactionDegree;
    /**
     * Null when absent; unlike tagList it is not set by the constructor.
     */
    private List<String> topicList;
    /**
     * Bound to the JSON key discount, not discountTag.
     */
    private String discountTag;
    /**
     * Null until set or read from JSON.
     */
    private List<Ticket> hotTicketList;

    /**
     * Takes eleven values in declaration order, skipping scenicId; scenicId and the five fields
     * after tagList stay at null or 0.
     */
    public HomeScenery(String scenicTitle, String scenicDesc, BigDecimal originalPrice, BigDecimal currentPrice, String distanceDesc, String imageUrl, String scenicCity, String scenicCommentScore, String scenicLevel, int todayAvailable, List<String> tagList) {
        this.scenicTitle = scenicTitle;
        this.scenicDesc = scenicDesc;
        this.originalPrice = originalPrice;
        this.currentPrice = currentPrice;
        this.distanceDesc = distanceDesc;
        this.imageUrl = imageUrl;
        this.scenicCity = scenicCity;
        this.scenicCommentScore = scenicCommentScore;
        this.scenicLevel = scenicLevel;
        this.todayAvailable = todayAvailable;
        this.tagList = tagList;
    }


    /**
     * Leaves all fields null or 0 for the setters or JSON binding to fill.
     */
    public HomeScenery() {

    }

    @JSONField(name = "scenicId")
    public String getScenicId() {
        return scenicId;
    }

    @JSONField(name = "scenicId")
    public void setScenicId(String scenicId) {
        this.scenicId = scenicId;
    }

    @JSONField(name = "scenicTitle")
    public String getScenicTitle() {
        return scenicTitle;
    }

    @JSONField(name = "scenicTitle")
    public void setScenicTitle(String scenicTitle) {
        this.scenicTitle = scenicTitle;
    }

    @JSONField(name = "scenicDesc")
    public String getScenicDesc() {
        return scenicDesc;
    }

    @JSONField(name = "scenicDesc")
    public void setScenicDesc(String scenicDesc) {
        this.scenicDesc = scenicDesc;
    }

    /**
     * A missing price key leaves null rather than zero, so callers comparing originalPrice with
     * currentPrice must check for null first.
     */
    @JSONField(name = "originalPrice")
    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    @JSONField(name = "originalPrice")
    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    @JSONField(name = "currentPrice")
    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    @JSONField(name = "currentPrice")
    public void setCurrentPrice(BigDecimal currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * distanceDesc is ready-made text such as 100m; nothing here computes a distance.
     */
    @JSONField(name = "distanceDesc")
    public String getDistanceDesc() {
        return distanceDesc;
    }

    @JSONField(name = "distanceDesc")
    public void setDistanceDesc(String distanceDesc) {
        this.distanceDesc = distanceDesc;
    }

    @JSONField(name = "imageUrl")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "imageUrl")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "scenicCity")
    public String getScenicCity() {
        return scenicCity;
    }

    @JSONField(name = "scenicCity")
    public void setScenicCity(String scenicCity) {
        this.scenicCity = scenicCity;
    }

    /**
     * The score stays a string, so any numeric use needs parsing by the caller.
     */
    @JSONField(name = "scenicCommentScore")
    public String getScenicCommentScore() {
        return scenicCommentScore;
    }

    @JSONField(name = "scenicCommentScore")
    public void setScenicCommentScore(String scenicCommentScore) {
        this.scenicCommentScore = scenicCommentScore;
    }


    /**
     * The level keeps its raw text, such as 4A from the sample; no letter is stripped here.
     */
    @JSONField(name = "scenicLevel")
    public String getScenicLevel() {
        return scenicLevel;
    }

    @JSONField(name = "scenicLevel")
    public void setScenicLevel(String scenicLevel) {
        this.scenicLevel = scenicLevel;
    }

    /**
     * Per the field note, 1 means available today and 0 means not; any other int passes through
     * unchanged.
     */
    @JSONField(name = "todayAvailable")
    public int getTodayAvailable() {
        return todayAvailable;
    }

    @JSONField(name = "todayAvailable")
    public void setTodayAvailable(int todayAvailable) {
        this.todayAvailable = todayAvailable;
    }

    /**
     * Null when absent; the constructor stores the given list reference itself.
     */
    @JSONField(name = "tagList")
    public List<String> getTagList() {
        return tagList;
    }

    @JSONField(name = "tagList")
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    @JSONField(name = "commentCount")
    public int getCommentCount() {
        return commentCount;
    }
    @JSONField(name = "commentCount")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "satisfactionDegree")
    public int getSatisfactionDegree() {
        return satisfactionDegree;
    }
    @JSONField(name = "satisfactionDegree")
    public void setSatisfactionDegree(int satisfactionDegree) {
        this.satisfactionDegree = satisfactionDegree;
    }
    @JSONField(name = "topicList")
    public List<String> getTopicList() {
        return topicList;
    }
    @JSONField(name = "topicList")
    public void setTopicList(List<String> topicList) {
        this.topicList = topicList;
    }
    /**
     * Getter and setter both use discount, so the tag is read and written under that key; renaming
     * the field changes neither.
     */
    @JSONField(name = "discount")
    public String getDiscountTag() {
        return discountTag;
    }
    @JSONField(name = "discount")
    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }
    @JSONField(name = "hotTicketList")
    public List<Ticket> getHotTicketList() {
        return hotTicketList;
    }
    @JSONField(name = "hotTicketList")
    public void setHotTicketList(List<Ticket> hotTicketList) {
        this.hotTicketList = hotTicketList;
    }

    /**
     * Prints every field, with topicList placed before commentCount rather than in declaration
     * order, and lists printed through their own toString.
     */
    @Override
    public String toString() {
        return "HomeScenery{" +
                "scenicId='" + scenicId + '\'' +
                ", scenicTitle='" + scenicTitle + '\'' +
                ", scenicDesc='" + scenicDesc + '\'' +
                ", originalPrice=" + originalPrice +
                ", currentPrice=" + currentPrice +
                ", distanceDesc='" + distanceDesc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", scenicCity='" + scenicCity + '\'' +
                ", scenicCommentScore='" + scenicCommentScore + '\'' +
                ", scenicLevel='" + scenicLevel + '\'' +
                ", todayAvailable=" + todayAvailable +
                ", tagList=" + tagList +
                ", topicList=" + topicList +
                ", commentCount=" + commentCount +
                ", satisfactionDegree=" + satisfactionDegree +
                ", discountTag='" + discountTag + '\'' +
                ", hotTicketList=" + hotTicketList +
                '}';
    }
}
