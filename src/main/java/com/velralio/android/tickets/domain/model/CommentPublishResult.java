/*
 * Plain result of a comment publish: a success flag and an order id, both public fields.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;

public class CommentPublishResult implements Serializable {

    // 是否发布成功
    public boolean publishSuccess;

    //订单号
    public String orderId;

    /**
     * Leaves publishSuccess false and orderId null until set.
     */
    public CommentPublishResult(){}

    public CommentPublishResult(boolean publishSuccess, String orderId) {
        this.publishSuccess = publishSuccess;
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "CommentPublishResult{" +
                "publishSuccess=" + publishSuccess +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
