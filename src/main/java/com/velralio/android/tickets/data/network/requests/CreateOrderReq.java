/*
 * Carries order-creation data, with each field's JSONField name setting the key fastjson writes;
 * the six-argument constructor fills every field except ofId and activityId.
 */
package com.velralio.android.tickets.data.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.ContactInfo;
import com.velralio.android.tickets.domain.model.OrderCreateFormInfo;
import com.velralio.framework.netmid.request.RequestOption;

public class CreateOrderReq extends RequestOption {


    /**
     * Stores the given references as they are; ofId and activityId stay null unless assigned
     * afterwards.
     */
    public CreateOrderReq(String userCardNo, ContactInfo contactsInfo, String channel, String outerOrigin, String traceId, OrderCreateFormInfo orderCreateFormInfo) {
        this.userCardNo = userCardNo;
        this.contactsInfo = contactsInfo;
        this.channel = channel;
        this.outerOrigin = outerOrigin;
        this.traceId = traceId;
        this.orderCreateFormInfo = orderCreateFormInfo;
    }

    public CreateOrderReq() {
        super();
    }


    @JSONField(name = "userCardNo")
    public String userCardNo;

    /**
     * Sent under the key contactInfo, not the field name contactsInfo, so renaming the field
     * leaves the wire key unchanged.
     */
    @JSONField(name = "contactInfo")
    public ContactInfo contactsInfo;

    @JSONField(name = "channel")
    public String channel;

    @JSONField(name = "outerOrigin")
    public String outerOrigin;

    @JSONField(name = "traceId")
    public String traceId;

    @JSONField(name = "ofId")
    public String ofId;

    @JSONField(name = "activityId")
    public String activityId;

    @JSONField(name = "orderCreateFormInfo")
    public OrderCreateFormInfo orderCreateFormInfo;
}
