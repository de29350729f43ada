package com.velralio.android.tickets;

/**
 * Statistics constants. Their values are compile-time constants copied into calling classes, so
 * changing one needs the callers rebuilt. Values are not unique. "back" is shared by eight
 * constants across home, hot list, list, detail, share, order fill, order success and comment
 * pages. "nearby_click" is shared by the home and list constants. "comment" is shared by the
 * detail and order detail constants. A value alone therefore does not show which constant produced
 * it, and editing one of these constants leaves the others unchanged.
 * TICKET_LIST_CLICK_TODAY_AVAILABLE_2 ("booktoday") and TICKET_LIST_CLICK_BOOKTODAY ("bookToday")
 * differ only in letter case, so any case-insensitive comparison would merge them. The *_IF values
 * are numeric strings, kept as strings rather than numbers.
 */
public class TicketMVTConstants {
	/**
	 * 统计info值用到的常量 start
	 */
	public static final String MVT_INFO_KEY_ETINF = "etinf";
	/**
	 * The info keys in this group are all distinct from one another; a new key must not reuse one
	 * of them.
	 */
	public static final String MVT_INFO_KEY_ORST = "orst";
	public static final String MVT_INFO_KEY_SKEY = "skey";
	public static final String MVT_INFO_KEY_SBRND = "sbrnd";
	public static final String MVT_INFO_KEY_CLICK = "click";
	public static final String MVT_INFO_KEY_PRMT = "prmt";

	/**
	 * 统计info值用到的常量 end
	 */

	/** 首页热门模块if */
	public static final String HOME_PAGE_HOT_MODULE_IF = "12425";

	/** 首页每日特价模块if */
	public final static String HOME_PAGE_DAILY_SPECIAL_MODULE_IF = "12424";

	/** 本地景点页面if */
	public final static String LOCAL_SCENERY_IF = "12309";

	/** 本地必玩景点if */
	public final static String LOCAL_MUST_PLAY_SCENERY_IF = "12312";

	/** 周边景点if */
	public final static String SURROUNDING_SCENERY_IF = "12310";

	/** 附近页面if */
	public final static String NEARBY_SCENERY_IF = "12311";

	/************************************* 门票城市选择页面 ******************************************************/

	/** 城市选择页 */
	public final static String TICKET_CITY_PICK_PAGE = "cityPickingPage";

	/** 城市列表 */
	public final static String TICKET_CITY_PICK_CLICK_CITYLIST = "citylist";

	/**
	 * 搜索城市
	 */
	public final static String TICKET_CITY_PICK_CLICK_SEARCH_CITY = "search_city";
	/**
	 * 历史记录中的某个城市
	 */
	public final static String TICKET_CITY_PICK_CLICK_SEARCHHISTORY = "searchhistory";
	/**
	 * 清除历史记录
	 */
	public final static String TICKET_CITY_PICK_CLICK_CLEANHISTORY = "cleanhistory";
	/**
	 * 热门城市
	 */
	public final static String TICKET_CITY_PICK_CLICK_HOTCITY = "hotcity";
	/**
	 * 右侧快速导航
	 */
	public final static String TICKET_CITY_PICK_CLICK_RIGHTFASTNAVIGATION = "rightfastnavigation";

	/**
	 * 海外城市选择页
	 */

	public final static String TICKET_SHOW_OVERSEA_CITY_PICKING_PAGE = "overseaCityPickingPage";

	/** 点击海外目的地 */
	public final static String TICKET_CLICK_OVERSEA = "clickoversea";

	/** 城市列表 */
	public final static String TICKET_CLICK_CITY_LIST2 = "citylist2";

	/**
	 * 历史记录中的某个城市
	 */
	public final static String TICKET_CLICK_SEARCH_HISTORY2 = "searchhistory2";
	/**
	 * 清除历史记录
	 */
	public final static String TICKET_CLICK_CLEAR_HISTORY2 = "cleanhistory2";
	/**
	 * 热门城市
	 */
	public final static String TICKET_CLICK_HOT_CITY2 = "hotcity2";

	/**
	 * 城市列表快速导航
	 */
	public final static String TICKET_CLICK_RIGHT_FAST_NAVIGATION2 = "rightfastnavigation2";

	/*************************************** 首页 *******************************************************************/

	/** 门票首页 */
	public final static String TICKET_HOME_PAGE = "spotHomePage";

	/** 切换城市 */
	public final static String TICKET_HOME_CLICK_SWITCHCITY = "switchcity";

	/** 周边景点点击 */
	public final static String TICKET_HOME_CLICK_SURROUNDINGSPOTCLICK = "surroundingspotclick";

	/** 必玩景点更多点击 */
	public final static String TICKET_HOME_CLICK_MUSTSPOTMORE = "mustspotMore";

	/** 广告横幅点击 */
	public final static String TICKET_HOME_CLICK_ADBANNERCLICK = "adbannerclick";

	/** 本地景点点击 */
	public final static String TICKET_HOME_CLICK_LOCALSPOT_CLICK = "localspot_click";

	/** 本地必玩点击 */
	public final static String TICKET_HOME_CLICK_LOCALMUSTPLAY_CLICK = "localmustplay_click";

	/** 附近景点点击 */
	public final static String TICKET_HOME_CLICK_NEARBY_CLICK = "nearby_click";

	/** 查看附近更多景点 */
	public final static String TICKET_HOME_CLICK_NEARBYMORE = "nearbyMore";

	/** 主题点击 */
	public final static String TICKET_HOME_CLICK_SUBJECT_CLICK = "subject_click";

	/** 首页搜索 */
	public final static String TICKET_HOME_CLICK_SEARCH_SPOTHOME = "search_spothome";

	/** 首页扫一扫 */
	public final static String TICKET_HOME_CLICK_SWEEP_HOME = "sweep_home";

	/** 扫一扫主题点击 */
	public final static String TICKET_HOME_CLICK_SWEEP_SUBJECTCLICK = "sweep_subjectclick";

	/** 活动展示 */
	public final static String TICKET_HOME_ACTIVITY_SHOW_1 = "activityShow1";
	/**
	 * The slot number is part of each value, so each activity slot is recorded separately. Another
	 * slot needs its own constant.
	 */
	public final static String TICKET_HOME_ACTIVITY_SHOW_2 = "activityShow2";
	public final static String TICKET_HOME_ACTIVITY_SHOW_3 = "activityShow3";

	/** 活动点击 */
	public final static String TICKET_HOME_ACTIVITY_CLICK = "activityclick";

	/*************************************** 返回键 ********************************************************/

	/** 所有返回 */
	public static final String TICKET_HOME_CLICK_BACK = "back";

	/*************************************** 季节热点 ********************************************************/

	/** 季节热点show */
	public static final String TICKET_HOME_SEASON_HOT_SHOW = "seasonHotShow";

	/** 季节热点click */
	public static final String TICKET_HOME_SEASON_HOT_CLICK = "seasonhotclick";

	/*************************************** 推荐 ********************************************************/

	/** 推荐show */
	public final static String TICKET_HOME_SUGGESTION_SHOW = "suggestionShow";

	/** 推荐点击 */
	public final static String TICKET_HOME_SUGGESTION_CLICK = "suggestionclick";

	/*************************************** 热门门票 ********************************************************/

	/** 专区热门show */
	public final static String TICKET_HOME_SHOW_HOT = "hotPage";

	/** 专区热门产品点击 */
	public final static String TICKET_HOME_CLICK_INFO_HOT_PRODUCT = "hotproduct";

	/** 专区热门产品扫一扫点击 */
	public final static String TICKET_HOME_CLICK_INFO_SWEEP_HOT_PRODUCT = "hotsweep";

	/** 热门查看更多 */
	public final static String TICKET_HOME_SHOW_HOT_SEE_MORE = "hotviewmore";

	/** 热门查看更多页 */
	public final static String TICKET_HOME_CLICK_SEE_MORE_HOT_PRODUCT = "hotviewmorePage";

	/*************************************** 特价专区 ********************************************************/

	/** 特价专区show */
	public final static String TICKET_HOME_SHOW_BARGAIN_GOODS = "bargaingoodsPage";

	/** 特价专区立即抢购 */
	public final static String TICKET_HOME_CLICK_BARGAIN_BUY = "bargainbuy";

	/** 特价专区更多click */
	public final static String TICKET_HOME_CLICK_BARGAIN_SEE_MORE = "bargainseemore";

	/** 特价专区更多页show */
	public final static String TICKET_HOME_SHOW_BARGAIN_SEE_MORE = "bargainseemorePage";

	/*************************************** 热门门票列表页 ********************************************************/

	/** 热门列表页门票点击 */
	public final static String TICKET_HOT_LIST_HOT_ITEM_CLICK = "hotlistticket";

	/** 热门列表点击 */
	public final static String TICKET_HOT_LIST_ITEM_CLICK_INFO = "hotlistclick";

	/** 热门列表页查看全部门票 */
	public final static String TICKET_HOT_LIST_SEE_MORE_TICKET_CLICK = "hotviewall";

	/** 热门列表页查看全部景点 */
	public final static String TICKET_HOT_LIST_SEE_MORE_SCENERY_CLICK = "hotviewallspot";

	/** 热门列表页返回键 */
	public final static String TICKET_HOT_LIST_CLICK_BACK = "back";

	/*************************************** 门票列表页 ********************************************************/
	/** 热门列表页 */
	public final static String TICKET_LIST_HOT_LIST_PAGE = "hotListPage";

	/** 景点列表页 */
	public final static String TICKET_LIST_PAGE = "spotListPage";

	/*************************************** 门票列表页click ********************************************************/

	/** 附近景点点击 */
	public final static String TICKET_LIST_CLICK_NEARBY_CLICK = "nearby_click";

	/** 无结果附近更多点击 */
	public final static String TICKET_LIST_CLICK_NO_RESULT_NEARBY_MORE = "noresultnearbyMore";

	/** 无结果必玩更多点击 */
	public final static String TICKET_LIST_CLICK_NO_RESULT_LOCAL_MUST_SPOT_MORE = "noresultmustspotMore";

	/** 无结果本地必玩点击 */
	public final static String TICKET_LIST_CLICK_NO_RESULT_LOCAL_MUST_PLAY = "noresultlocalmustplay_click";

	/** 无结果附近景点点击 */
	public final static String TICKET_LIST_CLICK_NO_RESULT_NEARBY = "noresultnearby_click";

	/** 今日可订 */
	public final static String TICKET_LIST_CLICK_TODAY_AVAILABLE_2 = "booktoday";

	/** 列表页搜索 */
	public final static String TICKET_LIST_CLICK_SEARCH_LIST = "search_list";
	/** 列表页扫一扫 */
	public final static String TICKET_LIST_CLICK_SWEEP_LIST = "sweep_list";

	/** 周边范围确定 */
	public final static String TICKET_LIST_CLICK_SURROUND_SURE = "surround_sure";

	/** 返回顶部 */
	public final static String TICKET_LIST_CLICK_BACKTOTOP_LIST = "backtotop_list";

	/** 列表页返回 */
	public final static String TICKET_LIST_CLICK_BACK = "back";

	/** 列表为空 */
	public final static String TICKET_LIST_CLICK_EMPTY = "empty";

	/** 查看全部 */
	public final static String TICKET_LIST_CLICK_SEE_MORE = "viewall";

	/** 列表页门票点击 */
	public final static String TICKET_LIST_CLICK_HOT_TICKET_LIST = "listticket";

	/** 猜你喜欢 */
	public final static String TICKET_LIST_GUESS_YOU_LIKE = "guessYoulike";

	/** 猜你喜欢点击 */
	public final static String TICKET_LIST_GUESS_YOU_LIKE_CLICK = "guessyoulikeclike";

	/** 景点列表页点击景点进入详情页 */
	public final static String TICKET_LIST_CLICK__LIST = "listclick";

	/*************************************** 门票列表页show ********************************************************/

	/** 搜索无结果页 */
	public final static String TICKET_LIST_SHOW_SEARCH_NO_RESULT = "searchNoResultPage";

	/** 新筛选样式展示 */
	public final static String TICKET_LIST_SHOW_NEW_FILTER_STYLE = "screencolumashowPage";

	/*************************************** 列表页标签排序 ********************************************************/
	/** 列表排序 */
	public final static String TICKET_LIST_CLICK_SORT = "sort";

	/**
	 * 列表页特价点击
	 */
	public final static String TICKET_LIST_CLICK_SPEICAL_FILTER = "bargainclick";

	/** 区域排序 */
	public final static String TICKET_LIST_CLICK_SORT_AREA = "sort_area";

	/** 主题筛选 */
	public final static String TICKET_LIST_CLICK_SUBJECTFILTER = "subjectFilter";

	/** 主题筛选区域点击 */
	public final static String TICKET_LIST_CLICK_SUBJECTFILTER_AREACLICK = "subjectFilter_areaclick";

	/** 离我最近 */
	public final static String TICKET_LIST_CLICK_DISTANCE = "distance";

	/** 今日可订 */
	public final static String TICKET_LIST_CLICK_BOOKTODAY = "bookToday";

	/*************************************** 门票详情 ********************************************************/

	/** 景点详情页 */
	public final static String TICKET_DETAIL_PAGE = "spotDetailPage";

	/** 评论页 */
	public final static String TICKET_DETAIL_PAGE_COMMENT = "commentPage";

	/** 导航页 */
	public final static String TICKET_DETAIL_PAGE_NAVIGATIONPAGE = "navigationPage";

	/*************************************** 门票详情click ********************************************************/
	/** 关闭公告 */
	public final static String TICKET_DETAIL_CLICK_CLOSE_NOTICE = "close_notice";

	/** 热门门票点击 */
	public final static String TICKET_DETAIL_CLICK_HOT_TICKET = "hotclick";

	/** 点击了返回 */
	public final static String TICKET_DETAIL_CLICK_BACK = "back";

	/** 点击图片 */
	public final static String TICKET_DETAIL_CLICK_CLICK_PICTURE = "click_picture";

	/** 预订详情 */
	public final static String TICKET_DETAIL_CLICK_BOOK_DETAIL = "book_detail";

	/** 位置 */
	public final static String TICKET_DETAIL_CLICK_POSITION = "position";

	/** 查看评论 */
	public final static String TICKET_DETAIL_CLICK_CHECKCOMMENT = "checkcomment";

	/** 标签 */
	public final static String TICKET_DETAIL_CLICK_LABEL = "label";

	/** 公告 */
	public final static String TICKET_DETAIL_CLICK_NOTICE = "notice";

	/** noticemore_tab */
	public final static String TICKET_DETAIL_CLICK_NOTICEMORE_TAB = "noticemore_tab";

	/** notice_tab */
	public final static String TICKET_DETAIL_CLICK_NOTICE_TAB = "notice_tab";

	/** notice_book */
	public final static String TICKET_DETAIL_CLICK_NOTICE_BOOK = "notice_book";

	/** 景点特色 */
	public final static String TICKET_DETAIL_CLICK_SPOTFEATURE = "spotfeature";

	/** 推荐景点 */
	public final static String TICKET_DETAIL_CLICK_RECOMMENDSPOT = "recommendspot";

	/** 查看更多评论 */
	public final static String TICKET_DETAIL_CLICK_CHECKCOMMENTMORE = "checkcommentmore";

	/** 预订日期弹窗 */
	public final static String TICKET_DETAIL_CLICK_BOOKDATEWINDOW = "bookdatewindow";

	/** 点击了分享 */
	public final static String TICKET_DETAIL_CLICK_SHARE = "share";

	/** 评论 */
	public final static String TICKET_DETAIL_CLICK_COMMENT = "comment";

	/** 票型展开 */
	public final static String TICKET_DETAIL_CLICK_TICKETTYPE_SPREAD = "tickettype_spread";

	/** 扫一扫版图片 */
	public final static String TICKET_DETAIL_CLICK_SWEEP_PICTURE = "sweep_picture";

	/** 扫一扫版评论 */
	public final static String TICKET_DETAIL_CLICK_SWEEP_COMMENT = "sweep_comment";

	/** 扫一扫版打开图片 */
	public final static String TICKET_DETAIL_CLICK_SWEEP_OPENPICTURE = "sweep_openpicture";

	/*************************************** 门票地图页面********************************************************/
	/** 点击导航 */
	public final static String TICKET_DETAIL_MAP_CLICK_NAVIGATION = "navigation";

	/** 还原景点位置 */
	public final static String TICKET_DETAIL_MAP_CLICK_SPOTLOCATION = "spotlocation";

	/** 还原自己的位置 */
	public final static String TICKET_DETAIL_MAP_CLICK_MYLOCATION = "mylocation";

	/** 日期选择 */
	public final static String TICKET_DETAIL_SHOW_BOOKDATE = "bookdate";

	/** 热门门票展示 */
	public final static String TICKET_DETAIL_SHOW_HOT_TICKET = "hotticket";

	/*************************************** 分享********************************************************/
	/** 返回 */
	public final static String TICKET_DETAIL_SHARE_CLICK_BACK = "back";

	/** 短信 */
	public final static String TICKET_DETAIL_SHARE_CLICK_SMS = "sms";

	/** 复制 */
	public final static String TICKET_DETAIL_SHARE_CLICK_COPY = "copy";

	/** 微信 */
	public final static String TICKET_DETAIL_SHARE_CLICK_WECHAT = "wechat";

	/** 微信朋友圈 */
	public final static String TICKET_DETAIL_SHARE_CLICK_MOMENTS = "moments";

	/** QQ */
	public final static String TICKET_DETAIL_SHARE_CLICK_QQ = "qqshare";

	/*************************************** 门票订单列表 ********************************************************/
	/** 订单列表 **/
	public static final String TICKET_ORDER_LIST_PAGE = "orderListPage";

	/** 订单列表： 返回顶部 **/
	public static final String TICKET_ORDER_LIST_CLICK_BACK_TO_TOP = "backtotop_orderlist";

	/** 订单列表： 去景点（正常订单） **/
	public static final String TICKET_ORDER_LIST_CLICK_GO_SCENERY = "listgospot_click";

	/** 订单列表： 再预订（正常订单和改签订单） **/
	public static final String TICKET_ORDER_LIST_CLICK_REORDER = "listreorder_click";

	/** 订单列表： 去付款（正常订单和改签订单） **/
	public static final String TICKET_ORDER_LIST_CLICK_TO_PAY = "listtopay_click";

	/** 订单列表： 去评价（正常订单） **/
	public static final String TICKET_ORDER_LIST_CLICK_TO_COMMENT = "comment2";

	/** 订单列表： 去评价页show（正常订单） **/
	public static final String TICKET_ORDER_LIST_SHOW_TO_COMMENT = "toCommentPage2";

	/*************************************** 订单详情 ********************************************************/
	/** 订单详情页 **/
	public static final String TICKET_ORDER_DETAIL_PAGE = "orderDetailPage";

	/** 订单详情页： 返回顶部 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_BACK_TO_TOP = "backtotop_orderdetail";

	/** 订单详情页： 展开 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_SPREAD = "ticketdetailspread";

	/** 订单详情页： 重订 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_REORDER = "reorder_click";

	/** 订单详情页： 申请退款 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_APPLY_REFUND = "applyrefund_click";

	/** 订单详情页： 退款日志 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_REFUND_LOG = "refund_logclick";

	/** 订单详情页： 取消订单 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_CANCEL = "cancel_click";

	/** 订单详情页： 支付 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_TO_PAY = "detailtopay_click";

	/** 订单详情页： 条款 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_RULES = "rules_click";

	/** 订单详情页： 查看其他信息 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_OTHER_INFO = "otherinfo_click";

	/** 订单详情页： 去评论 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_TO_COMMENT = "comment";

	/** 订单详情页： 补发凭证 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_REVOUCHER = "revoucher_click";

	/** 订单详情页： 去景点详情 **/
	public static final String TICKET_ORDER_DETAIL_CLICK_SCENERY_DETAIL = "spotdetail_click";

	/** 订单详情页： 去评论页 **/
	public static final String TICKET_ORDER_DETAIL_SHOW_TO_COMMENT = "toCommentPage";

	/*************************************** 填写订单页 ********************************************************/
	/** 门票填写订单页 **/
	public static final String TICKET_ORDER_FILL_PAGE = "spotOrderFillPage";

	/** 填写订单页： 返回顶部 **/
	public static final String TICKET_ORDER_FILL_CLICK_BACK_TO_TOP = "backtotop_fillpage";

	/** 填写订单页： 提交订单 **/
	public static final String TICKET_ORDER_FILL_CLICK_SUBMIT = "submitorder";

	/** 填写订单页： 加入常用联系人 **/
	public static final String TICKET_ORDER_FILL_CLICK_SET_AS_CONTACT = "contacts";

	/** 填写订单页： 取消 **/
	public static final String TICKET_ORDER_FILL_CLICK_CANCEL = "backnotice_cancel";

	/** 填写订单页： 确定 **/
	public static final String TICKET_ORDER_FILL_CLICK_CONFIRM = "backnotice_confirm";

	/** 填写订单页： 选择联系人 **/
	public static final String TICKET_ORDER_FILL_CLICK_CONTACTS = "address";

	/** 填写订单页： 详情 **/
	public static final String TICKET_ORDER_FILL_CLICK_DETAIL = "detail_fillpage";

	/** 填写订单页： 日期 **/
	public static final String TICKET_ORDER_FILL_CLICK_DATE = "date_fillpage";

	/** 填写订单页： 须知 **/
	public static final String TICKET_ORDER_FILL_CLICK_NOTICE = "notice_fillpage";

	/** 填写订单页： 再去逛逛 **/
	public static final String TICKET_ORDER_FILL_CLICK_OTHER_TICKET = "otherspot";

	/** 填写订单页： 返回 **/
	public static final String TICKET_ORDER_FILL_CLICK_BACK = "back";

	/*************************************** 提交成功页 ********************************************************/
	/** 提交成功页 **/
	public static final String TICKET_SUBMIT_ORDER_SUCCESS_PAGE = "submitOrderSuccessPage";

	/** 下单成功页 **/
	public static final String TICKET_ORDER_SUCCESS_PAGE = "orderSuccessPage";

	/** 提交成功页： 返回 **/
	public static final String TICKET_ORDER_SUCCESS_CLICK_BACK = "back";

	/** 提交成功页： 再来一单 **/
	public static final String TICKET_ORDER_SUCCESS_CLICK_REORDER = "reorder";

	/** 提交成功页： 订单详情 **/
	public static final String TICKET_ORDER_SUCCESS_CLICK_ORDER_DETAIL = "order_detail";

	/*************************************** 待评论列表页 ********************************************************/
	/** 待评论列表页 **/
	public static final String TICKET_TO_COMMENT_SHOW_PAGE = "toBeCommentedPage";

	/** 待评论列表页点击 **/
	public static final String TICKET_TO_COMMENT_CLICK = "tobecommented";

	/*************************************** 去评论页 ********************************************************/
	/** 去评论页 **/
	public static final String TICKET_PUBLISH_COMMENT_PAGE_SHOW = "createCommentPage";

	/** 去评论页 返回，关闭页面 **/
	public static final String TICKET_PUBLISH_COMMENT_CLICK_BACK = "back";

	/** 去评论页 提交评论 **/
	public static final String TICKET_PUBLISH_COMMENT_SUBMIT_CLICK = "submitcomment";

	/** 去评论页 选择图片 点击 **/
	public static final String TICKET_PUBLISH_COMMENT_PICTURE_CLICK = "picture";

	/** 去评论页 选择星星 点击 **/
	public static final String TICKET_PUBLISH_COMMENT_STAR_CLICK = "star";

	/** 去评论页 选择标签 点击 **/
	public static final String TICKET_PUBLISH_COMMENT_TAG_FILTER_CLICK = "tagfilter2";

	/*************************************** 评论列表页 ********************************************************/
	/** 评论列表页 选择标签 **/
	public static final String TICKET_COMMENT_LIST_TAG_FILTER_CLICK = "tagfilter";

	/*************************************** 预订须知 ********************************************************/
	/** 预订须知页 */
	public static final String TICKET_PURCHASE_RULE_PAGE = "attentionDetailPage";

	/** 须知点击 */
	public static final String TICKET_PURCHASE_RULE_CLICK_ATTENTION = "attention";

	/** 酒店门票说明页 */
	public static final String TICKET_HOTEL_INSTRUCTION_PAGE = "hotelticketinstructionpage";

	/*************************************** 搜索 ********************************************************/
	/** 搜索页 */
	public static final String TICKET_SEARCH_PAGE = "spotSearchPage";

	/** 搜索推荐 */
	public static final String TICKET_SEARCH_RECOMMEND = "sugRecommend";

	/** 搜索推荐点击 */
	public static final String TICKET_SEARCH_RECOMMENDCLICK = "sugRecommandclick";

	/** 联想词点击 */
	public static final String TICKET_sEARCH_CLICK_SEARCH_SUG = "clicksug";

	/** 搜索 search*/
	public static final String TICKET_SEARCH_CLICK_SEARCH = "search";

	/** 关闭搜索 close_search*/
	public static final String TICKET_SEARCH_CLICK_CLOSE_SEARCH = "close_search";

	/**
	 * 热门景点点击
	 */
	public static final String TICKET_SEARCH_CLICK_CLICKHOTSPOT = "clickhotspot";

	/**
	 * 热门主题点击
	 */
	public static final String TICKET_SEARCH_CLICK_CLICKHOTSUBJECT = "clickhotsubject";

	/**
	 * 历史记录点击
	 */
	public static final String TICKET_SEARCH_CLICK_CLICKHISTORY = "clickhistory";

	/** 热门景点 hotspot */
	public static final String TICKET_SEARCH_CLICK_HOTSPOT = "hotspot";

	/** 清除历史 cleanshistory */
	public static final String TICKET_SEARCH_CLICK_CLEANSHISTORY = "cleanshistory";

	/** 热门主题 hotsubject */
	public static final String TICKET_SEARCH_CLICK_HOTSUBJECT = "hotsubject";

	/** 搜索历史 shistory */
	public static final String TICKET_SEARCH_CLICK_SHISTORY = "shistory";

	/** 附近景点 snearbyspot */
	public static final String TICKET_SEARCH_CLICK_SNEARBYSPOT = "snearbyspot";

	/** 价格日历页 */
	public final static String TICKET_PRICE_CALENDAR_PAGE = "priceCalendarPage";

}
