/*
 * Lists the network endpoints for the ticket screens as enum constants the netmid framework can
 * run through IHusky. Each constant pairs a method path with a service prefix and a request type.
 * ElongVolleyClient.performHttp sets a constant as the husky of a RequestOption and logs its
 * getUrl and getName. The url field is mutable through setUrl, so a change made on one constant
 * affects every caller in the process.
 */
package com.velralio.android.tickets.data.network;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum TicketsApi implements IHusky {

    /**
     * name is the method path and url is the service prefix, e.g. "scenery/". Several calls share
     * one prefix.
     */
    GetStatutoryHoliday("getStatutoryHoliday", "hotel/", ReqType.JAVA_GET),
    /**
     * Prefixes differ per service: "house/" here, "adv/" for getHomeAddInfo, "hotel/" for
     * GetStatutoryHoliday, and "scenery/" for the rest.
     */
    getSpecialHouseApi("house/suggestHouseList", "house/", ReqType.JAVA_GET),

    /* ticket app new api start */
    getHotDatasByCityId("search/getHotData", "scenery/", ReqType.JAVA_GET),
    searchSuggest("search/searchSuggest", "scenery/", ReqType.JAVA_GET),
    getCityData("search/getCityData", "scenery/", ReqType.JAVA_GET),
    citySuggest("search/citySuggest", "scenery/", ReqType.JAVA_GET),
    searchList("search/searchList", "scenery/", ReqType.JAVA_GET),
    getOnBuyNoticeData("getOnBuyNoticeData", "scenery/", ReqType.JAVA_GET),
    getCommentList("comment/getCommentList", "scenery/", ReqType.JAVA_GET),
    getSceneryDescription("query/getSceneryDescription", "scenery/", ReqType.JAVA_GET),
    getPriceCalendar("price/getPriceCalendar", "scenery/", ReqType.JAVA_GET),
    getProductDetails("search/searchDetail", "scenery/", ReqType.JAVA_GET),
    getDynamicFormTemplate("query/getDynamicFormTemplate", "scenery/", ReqType.JAVA_GET),
    getResourceList("query/getNotSaleAloneProducts", "scenery/", ReqType.JAVA_GET),
    /**
     * Seven constants use JAVA_POST_BODY: createOrder, cancelOrder, cancelOrderUnlogin, resendMsg,
     * publishFeedback, publishComment and uploadCommentImg; all others use JAVA_GET.
     */
    createOrder("order/createOrder", "scenery/", ReqType.JAVA_POST_BODY),
    getTokenRequest("order/getToken", "scenery/", ReqType.JAVA_GET),
    getOrderListByState("order/findMemberOrderList", "scenery/", ReqType.JAVA_GET),
    getUnloginOrderListByState("order/findNotMemberOrderList", "scenery/", ReqType.JAVA_GET),
    deleteOrderById("order/delOrderById", "scenery/", ReqType.JAVA_GET),
    deleteOrderByIdUnLogin("order/delOrderByN", "scenery/", ReqType.JAVA_GET),
    getHomePageData("search/getHomePageData", "scenery/", ReqType.JAVA_GET),
    refundValidate("order/refundValidate", "scenery/", ReqType.JAVA_GET),
    unsubscribeOrder("order/unsubscribeOrder", "scenery/", ReqType.JAVA_GET),
    unsubscribeOrderUnlogin("order/unsubscribeOrderN", "scenery/", ReqType.JAVA_GET),
    getOrderDetail("order/findOrderInfo", "scenery/", ReqType.JAVA_GET),
    getOrderDetailUnlogin("order/findOrderInfoN", "scenery/", ReqType.JAVA_GET),
    cancelOrder("order/cancelOrder", "scenery/", ReqType.JAVA_POST_BODY),
    cancelOrderUnlogin("order/cancelOrderN", "scenery/", ReqType.JAVA_POST_BODY),
    resendMsg("order/sendMessage", "scenery/", ReqType.JAVA_POST_BODY),
    getHomeAddInfo("advInfos", "adv/", ReqType.JAVA_GET),
    findPayOrderInfo("order/findPayOrderInfo", "scenery/", ReqType.JAVA_GET),
    publishFeedback("feedback/publishFeedback", "scenery/", ReqType.JAVA_POST_BODY),
    getMemberCommentList("comment/getMemberCommentList", "scenery/", ReqType.JAVA_GET),
    deleteCommentByMember("comment/deleteCommentByMember", "scenery/", ReqType.JAVA_GET),
    requestCommentFillInData("comment/getCommentFillInData", "scenery/", ReqType.JAVA_GET),
    publishComment("comment/publishComment", "scenery/", ReqType.JAVA_POST_BODY),
    uploadCommentImg("comment/uploadCommentImg", "scenery/", ReqType.JAVA_POST_BODY),
    getTicketsInstruction("query/getTicketsInstruction", "scenery/", ReqType.JAVA_GET),
    /* ticket app new api end */

       ;
    /**
     * These are enum fields, so each constant holds one shared copy for the whole process.
     */
    private String name;
    private String url;
    private ReqType type;
    /**
     * Every constant above uses the three-argument constructor, so this is 2 for all of them.
     */
    private int queueLev;

    private TicketsApi(String name, String url, ReqType type) {
         // Supplies the default queue level of 2 when a constant gives none.
         this(name, url, type, 2);
     }

    private TicketsApi(String name, String url, ReqType type,
            int queue) {
         this.name = name;
         this.url = url;
        this.type = type;
        this.queueLev = queue;
     }
     @Override
     public String getName() {
         // Holds only the method path, e.g. "search/searchList"; the prefix and server come from
         // getUrl.
         return name;
     }

     @Override
     public String getUrl() {
        // The base comes from AppConstants.SERVER_URL on every call, e.g. SERVER_URL + "scenery/".
        return AppConstants.SERVER_URL + url;
     }


    /**
     * Changes the prefix of this constant for every later request that uses it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public ReqType getType() {
         return type;
     }

    public int getQueneLev() {
         // Read through getQueneLev, whose spelling differs from the field name.
         return queueLev;
     }
 }
