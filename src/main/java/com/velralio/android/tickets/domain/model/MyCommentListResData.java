/*
 * Maps the JSON response for a user's own comment list: a total count and a list of comment items.
 * Each item carries tags, image entries, product and scenery fields, a score and a review status.
 * Img and MyCommentItem turn their numeric status codes into display text and return an empty
 * string for any code they do not handle.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyCommentListResData {
    @JSONField(name = "commentCount")
    public int commentCount;
    @JSONField(name = "commentList")
    public List<MyCommentItem> commentList;

    public static class Img {
        /**
         * 图片地址
         */
        @JSONField(name = "picUrl")
        public String picUrl;
        /**
         * 图片状态0:审核中;1:通过;2:审核失败
         */
        @JSONField(name = "status")
        public int status;

        /**
         * Uses status as an index into the three labels. For example, 2 gives the review-failed
         * label, while -1 or 3 falls outside 0..2 and yields an empty string instead of an
         * ArrayIndexOutOfBoundsException.
         */
        public String getStatusDesc() {
            String[] desc = new String[]{"审核中", "通过", "审核失败"};
            if(status >= 0 && status < 3){
                return desc[status];
            }else{
                return "";
            }
        }
    }

    public static class Tag {
        @JSONField(name = "tagId")
        public int tagId;
        @JSONField (name = "tagValue")
        public String tagValue;
    }

    public static class MyCommentItem {
        @JSONField(name = "commentId")
        public String commentId;
        @JSONField(name = "commentTagList")
        public List<Tag> commentTagList;
        @JSONField(name = "commentTime")
        public String commentTime;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "imageUrlList")
        public List<Img> imageUrlList;
        @JSONField(name = "productName")
        public String productName;
        /**
         * 1酒店 2门票 3机票
         */
        @JSONField(name = "productType")
        public String productType;
        @JSONField(name = "sceneryId")
        public String sceneryId;
        @JSONField(name = "sceneryName")
        public String sceneryName;
        @JSONField(name = "score")
        public float score;
        /**
         * 点评状态 0:待审核,3:审核失败,4:审核成功,5:为优质点评
         */
        @JSONField(name = "status")
        public int status;

        /**
         * Handles only 0, 3, 4 and 5. Other codes such as 1 or 2 fall to the default branch and
         * return the empty string. Code 3 shows as not passed, and code 5 as a high-quality
         * comment.
         */
        public String getStatusString() {
            String statusStr = "";
            switch (status) {
                case 0:
                    statusStr = "审核中";
                    break;
                case 3:
                    statusStr = "未通过";
                    break;
                case 4:
                    statusStr = "通过";
                    break;
                case 5:
                    statusStr = "优质点评";
                    break;
                default:
                    break;
            }
            return statusStr;
        }
    }
}
