/*
 * Request keyed by sceneryId and an int TagCode; neither field carries a JSONField annotation.
 */
package com.velralio.android.tickets.data.network.requests;

import com.velralio.framework.netmid.request.RequestOption;

public class GetScenicSpecialReq extends RequestOption {

    public int TagCode;
    public String sceneryId;

}
