package com.velralio.android.tickets;

/**
 * These are compile-time constants, so the compiler copies their values into every class that uses
 * them. After a value changes, those classes must be rebuilt.
 */
public class TicketConstant {

	// 默认卡号
	public static final String DEFAULT_ELONG_CARD_NO = "192928";

	// for h5 start

	public static final String TICKET_H5_SCHEME = "sticketH5://sticket.velralio.com";

	/**
	 * Matched as exact, case-sensitive strings, so both ends must spell each key identically.
	 */
	public static final String JS_ATTR_PAGE_HOME = "ticketHome";
	public static final String JS_ATTR_PAGE_LIST = "ticketList";
	public static final String JS_ATTR_PAGE_DETAIL = "ticketDetail";

	public static final String JS_ATTR_APP = "app";
	public static final String JS_ATTR_IS_NEAR_CITY = "isNearCity";
	public static final String JS_ATTR_IS_NEARBY = "isNearby";
	public static final String JS_ATTR_CITY_NAME = "cityName";
	public static final String JS_ATTR_CITY_ID = "cityId";
	public static final String JS_ATTR_SCENERY_ID = "sceneryId";
	/** 主题ID */
	public static final String JS_ATTR_TOPIC_ID = "topicId";
	/** 主题名称 */
	public static final String JS_ATTR_TOPIC_NAME = "topicName";

	public static final String JS_ATTR_IS_TODAY_AVAILABLE = "isTodayAvailable";

	// for h5 end

}
