/*
 * Checks rules inside the interactors for the calendar, holidays, product filters, search
 * suggestions, search history and guest order deletion. Some tests post canned responses through
 * onTaskPost with a fake request. Others make real calls and wait for the recorded callback. A few
 * then read what the interactor stored in shared preferences. Each test builds its own interactor
 * around the shared application context.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.Doubles;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.param.GetProductListParam;
import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.data.network.requests.CalendarDataReq;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.interactors.CalendarInteractor;
import com.velralio.android.tickets.domain.interactors.OrderFillInInteractor;
import com.velralio.android.tickets.domain.interactors.OrderListInteractor;
import com.velralio.android.tickets.domain.interactors.ProductInteractor;
import com.velralio.android.tickets.domain.interactors.SearchInteractor;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.SearchInfo;
import com.velralio.android.tickets.domain.model.response.ProductListResponseData;
import com.velralio.framework.netmid.response.StringResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules the search, list, calendar and order jobs rest on, inside the interactors. */
public class InteractorRulesTest extends AppTest {

    /**
     * The same application context that the interactors write to, so the test can read back the
     * shared preferences they store.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Doubles.Calls calls = new Doubles.Calls();

    @Test
    public void priceCalendarIsAskedForThreeMonthsFromToday() {
        // The constructor fills both dates as ISO strings. plusMonths clamps to the end of the
        // month, so a start on day 31 gives an end on the last day of a month that has fewer days.
        CalendarDataReq req = new CalendarDataReq();
        assertEquals(LocalDate.now().toString(), req.startDate);
        assertEquals(LocalDate.now().plusMonths(3).toString(), req.endDate);
    }

    @Test
    public void holidayListIsKeptOnlyWhenEveryEntryIsValid() {
        CalendarInteractorImpl calendar = new CalendarInteractorImpl(context, MainThreadImp.getInstance(),
                Doubles.record(CalendarInteractor.Callback.class, calls));
        // Posts a canned holiday answer that has one entry with status 3. The test expects the
        // whole answer to be rejected, so the save time stays at its default of 0.
        calendar.onTaskPost(Doubles.request(TicketsApi.GetStatutoryHoliday), new StringResponse("{\"IsError\":false,"
                + "\"statutoryHoliday\":[{\"holidayWorkdayDate\":\"2027-10-01\",\"status\":1,\"statusDes\":\"休\"},"
                + "{\"holidayWorkdayDate\":\"2027-10-09\",\"status\":3,\"statusDes\":\"班\"}]}"));
        assertEquals(0, context.getSharedPreferences("homepage", 0).getLong("holidayDesSaveTime", 0));

        // A real request this time. The list arrives as StatutoryHoliday items, and the save time
        // is written.
        calendar.getStatutoryHoliday();
        await("the holidays", () -> calls.names.contains("onRestWorkDayListGeted"));
        List<?> days = (List<?>) calls.last("onRestWorkDayListGeted")[0];
        assertFalse(days.isEmpty());
        assertTrue(days.get(0) instanceof GetStatutoryHoliday.StatutoryHoliday);
        assertNotEquals(0, context.getSharedPreferences("homepage", 0).getLong("holidayDesSaveTime", 0));
        // Only one callback is recorded, which shows that the rejected post above produced no
        // callback at all.
        assertEquals(Arrays.asList("onRestWorkDayListGeted"), calls.names);
    }

    @Test
    public void productListSendsOnlySelectedFiltersWithTheTopicIdSum() {
        GetProductListParam param = new GetProductListParam();
        param.searchCityId = "36";
        // In each Filter the first argument is the selection flag: 1 means selected and 0 means
        // not.
        param.orderFilterList = new ArrayList<>(Arrays.asList(new Filter(0, "默认", "0"), new Filter(1, "销量", "2")));
        param.topicFilterList = new ArrayList<>(Arrays.asList(new Filter(0, "亲子游乐", "101"),
                new Filter(1, "自然风光", "102"), new Filter(0, "全部", "x")));
        // getProductList trims the lists in param in place, so the assertions that follow read the
        // same objects after the call.
        new ProductInteractorImp(MainThreadImp.getInstance(), Doubles.record(ProductInteractor.Callback.class, calls))
                .getProductList(param);

        // Only entries with flag 1 remain. From the order filters that leaves the one with id "2".
        assertEquals(1, param.orderFilterList.size());
        assertEquals("2", param.orderFilterList.get(0).getFilterId());
        assertEquals(1, param.topicFilterList.size());
        assertEquals("102", param.topicFilterList.get(0).getFilterId());
        // "203" is 101 + 102, the sum of both numeric topic ids, even though 101 is not selected.
        // The non-numeric "x" adds nothing.
        assertEquals("203", param.topicFilterList.get(0).getFilterDesc());
        await("the list", () -> calls.names.contains("onProductListGeted"));
        assertFalse(((ProductListResponseData) calls.last("onProductListGeted")[0]).productList.isEmpty());
    }

    @Test
    public void suggestionsStartWithTheTypedKeywordAndNoListFails() {
        SearchInteractorImpl search = new SearchInteractorImpl(context, MainThreadImp.getInstance(),
                Doubles.record(SearchInteractor.Callback.class, calls));
        // Searches with city id "36". The test expects the typed keyword to come back as the first
        // suggestion, with KeywordType, and a city to come second.
        search.searchData("36", "北京");
        await("the suggestions", () -> calls.names.contains("searchDataSucceed"));
        List<?> list = (List<?>) calls.last("searchDataSucceed")[0];
        SearchInfo first = (SearchInfo) list.get(0);
        assertEquals("北京", first.getText());
        assertEquals(SearchInfo.KeywordType, first.getType());
        assertEquals(SearchInfo.CityType, ((SearchInfo) list.get(1)).getType());

        // An answer marked as not an error but carrying no list still ends with searchDataFailed.
        search.onTaskPost(Doubles.request(TicketsApi.searchSuggest), new StringResponse("{\"IsError\":false}"));
        assertEquals("searchDataFailed", calls.names.get(calls.names.size() - 1));
    }

    @Test
    public void searchHistoryMovesARepeatedEntryToTheEnd() {
        // No callback is passed, because the test reads only what is written to the shared
        // preferences file and key, which share the same name.
        SearchInteractorImpl search = new SearchInteractorImpl(context, MainThreadImp.getInstance(), null);
        search.saveSearchHistory(new SearchInfo("6283", "青岚森林公园", 2, "景点", false));
        search.saveSearchHistory(new SearchInfo("102", "自然风光", 3, "主题", false));
        // Saves the first entry again. The stored array then has two entries, and the repeated one
        // has moved to the end.
        search.saveSearchHistory(new SearchInfo("6283", "青岚森林公园", 2, "景点", false));
        JSONArray saved = JSONArray.parseArray(context.getSharedPreferences("search_history_tickets_json_search", 0)
                .getString("search_history_tickets_json_search", ""));
        assertEquals(2, saved.size());
        assertEquals("自然风光", saved.getJSONObject(0).getString("txt"));
        assertEquals("青岚森林公园", saved.getJSONObject(1).getString("txt"));
    }

    @Test
    public void guestDeleteRemovesTheLocalOrderOnceTheServerConfirms() {
        // This interactor gets its own recorder so that its callbacks do not mix into calls.
        OrderFillinInteratorImp fill = new OrderFillinInteratorImp(MainThreadImp.getInstance(), context,
                Doubles.record(OrderFillInInteractor.Callback.class, new Doubles.Calls()));
        // Stores two guest orders locally, which getUnloginOrders reads back below.
        for (String id : new String[]{"G1", "G2"}) {
            OrderItem item = new OrderItem();
            item.orderId = id;
            fill.saveUnloginOrder(item);
        }
        OrderListInteractorImp orders = new OrderListInteractorImp(MainThreadImp.getInstance(),
                Doubles.record(OrderListInteractor.Callback.class, calls), context);
        // Both guest orders are still present, because the local copy is not removed until the
        // server confirms the delete.
        orders.deleteOrderById("G1", "192928", 4);
        assertEquals(2, orders.getUnloginOrders().size());

        // Stands in for the server's confirmation. Only after this post is G1 removed, and the 4
        // passed to deleteOrderById comes back in onDeleteCompleted.
        orders.onTaskPost(Doubles.request(TicketsApi.deleteOrderByIdUnLogin),
                new StringResponse("{\"IsError\":false,\"ErrorCode\":\"0\"}"));
        assertEquals(1, orders.getUnloginOrders().size());
        assertEquals("G2", orders.getUnloginOrders().get(0).orderId);
        assertArrayEquals(new Object[]{true, 4}, calls.last("onDeleteCompleted"));
    }
}
