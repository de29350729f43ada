/*
 * Order-creation request carrying the user card number, contact info, channel, outer origin, trace
 * id and order form, each serialized under its @JSONField name.
 */
package com.velralio.android.tickets.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.ContactInfo;
import com.velralio.android.tickets.domain.model.OrderCreateFormInfo;
import com.velralio.framework.netmid.request.RequestOption;

public class CreateOrderReq extends RequestOption {

    /** 用户卡号 */
    @JSONField(name = "userCardNo")
    public String userCardNo;

    /** 联系人信息 */
    @JSONField(name = "contactInfo")
    public ContactInfo contactsInfo;

    /** 渠道 */
    @JSONField(name = "channel")
    public String channel;

    /** 外链来源 */
    @JSONField(name = "outerOrigin")
    public String outerOrigin;

    /** 跟踪编号 */
    @JSONField(name = "traceId")
    public String traceId;

    /** 订单创建表单 */
    @JSONField(name = "orderCreateFormInfo")
    public OrderCreateFormInfo orderCreateFormInfo;

    /**
     * Leaves every field null so that the fields can be assigned one by one.
     */
    public CreateOrderReq() {
        super();
    }

    /**
     * This constructor has no explicit super() call, but Java still runs the no-argument
     * RequestOption constructor first, so both constructors set up the base class in the same way.
     */
    public CreateOrderReq(String userCardNo, ContactInfo contactsInfo, String channel,
            String outerOrigin, String traceId, OrderCreateFormInfo orderCreateFormInfo) {
        this.userCardNo = userCardNo;
        this.contactsInfo = contactsInfo;
        this.channel = channel;
        this.outerOrigin = outerOrigin;
        this.traceId = traceId;
        this.orderCreateFormInfo = orderCreateFormInfo;
    }
}
