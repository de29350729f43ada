/*
 * Carries the fields of a feedback submission, card number, question type, content, phone and
 * email, on top of RequestOption. The fields are public, and each setter assigns its value
 * unchanged, with no checking.
 */
package com.velralio.android.tickets.data.network.requests;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 意见反馈请求
 */
public class FeedbackReq extends RequestOption {

    /**
     * 用户卡号
     */
    public String cardNo;

    /**
     * 问题类型Id
     */
    public String questionTypeId;

    /**
     * 反馈内容
     */
    public String feedbackContent;

    /**
     * 联系电话
     */
    public String phone;

    /**
     * 邮箱
     */
    public String email;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setQuestionTypeId(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
