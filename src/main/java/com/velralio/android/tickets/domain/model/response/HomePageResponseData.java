/*
 * Gathers what the home page reply carries: banner activities, special subjects, scrolling ads,
 * several scenery lists, hot topics, a feedback flag and the shared error status. Fastjson fills
 * the outer class through annotated getter and setter pairs, while the nested BannerModel and
 * Subject use public fields annotated directly. Some list fields are private and others
 * package-private, but each is also reachable through its accessors.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.AddInfo;
import com.velralio.android.tickets.domain.model.HomeScenery;
import com.velralio.android.tickets.domain.model.HomeTopic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HomePageResponseData implements Serializable {

    /**
     * Nothing here initializes the lists, so each stays null when its key is absent from the
     * reply.
     */
    private List<BannerModel> activityList;            //焦点图
    private List<Subject> specialSubjectList;           //专题
    /**
     * The element type is spelled AddInfo while the key is adInfoList; only the annotation ties
     * them.
     */
    List<AddInfo> adInfoList;                       //上下滚动广告
    List<HomeScenery> localSceneryList;                 //旅行城市
    List<HomeScenery> recommendSceneryList;             //推荐景区
    List<HomeTopic> topicList;                          //热门话题
    /**
     * Read from the JSON key specialList, which does not match the field name.
     */
    List<HomeScenery> dailySpecialSceneryList;          //每日特惠
    /**
     * Read from the JSON key weekHotList, which does not match the field name.
     */
    List<HomeScenery> hotSearchSceneryList;             //上周热搜索
    /**
     * Bound to the key feedBackFlag and left false when the reply omits it.
     */
    private boolean feedBackFlag;
    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;

    @JSONField(name = "activityList")
    public List<BannerModel> getActivityList() {
        return activityList;
    }

    @JSONField(name = "activityList")
    public void setActivityList(List<BannerModel> activityList) {
        this.activityList = activityList;
    }

    @JSONField(name = "specialSubjectList")
    public List<Subject> getSpecialSubjectList() {
        return specialSubjectList;
    }

    @JSONField(name = "specialSubjectList")
    public void setSpecialSubjectList(List<Subject> specialSubjectList) {
        this.specialSubjectList = specialSubjectList;
    }

    @JSONField(name = "adInfoList")
    public List<AddInfo> getAdInfoList() {
        return adInfoList;
    }

    @JSONField(name = "adInfoList")
    public void setAdInfoList(List<AddInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    @JSONField(name = "localSceneryList")
    public List<HomeScenery> getLocalSceneryList() {
        return localSceneryList;
    }

    @JSONField(name = "localSceneryList")
    public void setLocalSceneryList(List<HomeScenery> localSceneryList) {
        this.localSceneryList = localSceneryList;
    }

    @JSONField(name = "recommendSceneryList")
    public List<HomeScenery> getRecommendSceneryList() {
        return recommendSceneryList;
    }

    @JSONField(name = "recommendSceneryList")
    public void setRecommendSceneryList(List<HomeScenery> recommendSceneryList) {
        this.recommendSceneryList = recommendSceneryList;
    }

    @JSONField(name = "topicList")
    public List<HomeTopic> getTopicList() {
        return topicList;
    }

    @JSONField(name = "topicList")
    public void setTopicList(List<HomeTopic> topicList) {
        this.topicList = topicList;
    }

    @JSONField(name = "specialList")
    public List<HomeScenery> getDailySpecialSceneryList() {
        return dailySpecialSceneryList;
    }

    @JSONField(name = "specialList")
    public void setDailySpecialSceneryList(List<HomeScenery> dailySpecialSceneryList) {
        this.dailySpecialSceneryList = dailySpecialSceneryList;
    }

    @JSONField(name = "weekHotList")
    public List<HomeScenery> getHotSearchSceneryList() {
        return hotSearchSceneryList;
    }

    @JSONField(name = "weekHotList")
    public void setHotSearchSceneryList(List<HomeScenery> hotSearchSceneryList) {
        this.hotSearchSceneryList = hotSearchSceneryList;
    }

    @JSONField(name = "feedBackFlag")
    public boolean isFeedBackFlag() {
        return feedBackFlag;
    }

    @JSONField(name = "feedBackFlag")
    public void setFeedBackFlag(boolean feedBackFlag) {
        this.feedBackFlag = feedBackFlag;
    }

    @JSONField(name = "ErrorCode")
    public String getErrorCode() {
        return ErrorCode;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    @JSONField(name = "IsError")
    public boolean getIsError() {
        return IsError;
    }

    @JSONField(name = "IsError")
    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    /**
     * Has no accessors; fastjson sets these public fields by their annotated names.
     */
    public static class BannerModel {
        @JSONField(name = "activityName")
        public String activityName;
        @JSONField(name = "itemName")
        public String itemName;
        /**
         * BigDecimal keeps the price's decimal digits exactly as sent, without double rounding.
         */
        @JSONField(name = "itemPrice")
        public BigDecimal itemPrice;
        @JSONField(name = "jumpUrl")
        public String jumpUrl;
    }

    //首页专题模型
    public static class Subject {
        /**
         * Subject also carries a jumpUrl key, the same name BannerModel uses for its link.
         */
        @JSONField(name = "imageUrl")
        public String imageUrl;
        @JSONField(name = "jumpUrl")
        public String jumpUrl;
        @JSONField(name = "mainTitle")
        public String mainTitle;
        @JSONField(name = "subTitle")
        public String subTitle;
    }
}
