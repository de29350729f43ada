/*
 * Serializable record for one image entry: an image URL, an integer order and a link target, each
 * read and written under the same-named JSON key through its annotated getter and setter.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AddInfo implements Serializable {

    //[1]图片url
    String imageUrl;

    //[1]字段	示例	说明
    //order	1	序号，前端按照传递的序号排序显示
    int order;

    //[1]字段	示例	说明
    //skipUrl	无	跳转的url链接
    String skipUrl;

    @JSONField(name = "imageUrl")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "imageUrl")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A missing order key leaves this int at 0 rather than null.
     */
    @JSONField(name = "order")
    public int getOrder() {
        return order;
    }

    @JSONField(name = "order")
    public void setOrder(int order) {
        this.order = order;
    }

    @JSONField(name = "skipUrl")
    public String getSkipUrl() {
        return skipUrl;
    }

    @JSONField(name = "skipUrl")
    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    /**
     * Prints all three fields, quoting the two strings.
     */
    @Override
    public String toString() {
        return "AddInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", order=" + order +
                ", skipUrl='" + skipUrl + '\'' +
                '}';
    }
}
