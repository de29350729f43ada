/*
 * Adds only a fixed serialVersionUID to RequestOption, so instances carry just the base options
 * under their own type.
 */
package com.velralio.android.tickets.domain.model;

import com.velralio.framework.netmid.request.RequestOption;

public class ReqHoliday extends RequestOption {

    private static final long serialVersionUID = 1L;
}
