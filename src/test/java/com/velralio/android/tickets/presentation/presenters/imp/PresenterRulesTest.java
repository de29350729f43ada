/*
 * Checks presenter rules for the product detail page, the product list and the order list. Each
 * presenter is given a recording double as its view, and the test feeds it replies the way its
 * interactor would, then reads the recorded view calls in order. Small builders make ticket groups
 * and calendars with only the fields the presenter reads.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.util.SparseBooleanArray;

import com.velralio.android.tickets.Doubles;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.DetailsTicketItem;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.Type;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.domain.model.response.ProductDetailsResponseData;
import com.velralio.android.tickets.domain.model.response.ProductListResponseData;
import com.velralio.android.tickets.presentation.presenters.OrderListPresenter;
import com.velralio.android.tickets.presentation.presenters.ProductDetailsPresenter;
import com.velralio.android.tickets.presentation.presenters.ProductListPresenter;
import com.velralio.android.tickets.presentation.ui.adapter.DetailsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The presenters' rules for the detail page's ticket groups and booking, the list's filter tabs and the order list's edit action. */
@RunWith(RobolectricTestRunner.class)
public class PresenterRulesTest {

    /**
     * One recorder per test instance, shared by whichever presenter a test builds.
     */
    private final Doubles.Calls calls = new Doubles.Calls();

    private ProductDetailsPresenterImp detailsPresenter() {
        ProductDetailsPresenterImp p = new ProductDetailsPresenterImp(MainThreadImp.getInstance(), RuntimeEnvironment.getApplication());
        p.attachView(Doubles.record(ProductDetailsPresenter.View.class, calls));
        return p;
    }

    /**
     * A group of size tickets, all carrying the same tag.
     */
    private static DetailsTicketItem group(String key, int size, String tag) {
        DetailsTicketItem item = new DetailsTicketItem();
        item.key = key;
        item.value = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Ticket t = new Ticket();
            t.filterTags = Collections.singletonList(tag);
            item.value.add(t);
        }
        return item;
    }

    private static List<String> titles(Object groups) {
        List<String> titles = new ArrayList<>();
        for (Object g : (List<?>) groups) {
            titles.add(((DetailsAdapter.GroupItem) g).title);
        }
        return titles;
    }

    /**
     * This test has no assertion. It passes as long as replies delivered after destroy do not
     * throw.
     */
    @Test
    public void repliesArrivingAfterTheDetailClosedAreDropped() {
        ProductDetailsPresenterImp presenter = detailsPresenter();
        presenter.destroy();
        presenter.onProductDetailsGeted(new ProductDetailsResponseData());
        presenter.onCalendarDataGeted(new CalendarDataResponse());
    }

    @Test
    public void hotTicketsShowBesideSixOthersBeforeTheOtherTicketsAndFiltersLeaveAPlaceholder() {
        ProductDetailsResponseData data = new ProductDetailsResponseData();
        data.ticketTagList = Arrays.asList("成人", "交通");
        // The two groups other than the hot group hold 4 + 2 = 6 tickets. With that many, the hot
        // group is shown, placed before the other tickets group.
        data.ticketList = Arrays.asList(group("门票", 4, "成人"), group("园内其他票", 2, "成人"), group("热卖推荐", 7, "成人"));
        ProductDetailsPresenterImp presenter = detailsPresenter();
        presenter.onProductDetailsGeted(data);
        Object[] shown = calls.last("showDetails");
        assertEquals(Arrays.asList("门票", "热卖推荐", "园内其他票"), titles(shown[1]));
        // The test expects the second entry of the third argument to showDetails to hold 5 items.
        assertEquals(5, ((List<?>) ((List<?>) shown[2]).get(1)).size());

        SparseBooleanArray transport = new SparseBooleanArray();
        // Key 1 selects index 1 of ticketTagList. No ticket carries that tag, so a single group of
        // type 4 is left.
        transport.put(1, true);
        presenter.filterResourceWithTag(transport);
        List<?> groups = (List<?>) calls.last("showResourceWithTag")[0];
        assertEquals(1, groups.size());
        assertEquals(4, ((DetailsAdapter.GroupItem) groups.get(0)).type);

        // Now the other groups hold 3 + 2 = 5 tickets, and the hot group is no longer shown.
        data.ticketList = Arrays.asList(group("门票", 3, "成人"), group("园内其他票", 2, "成人"), group("热卖推荐", 7, "成人"));
        presenter.onProductDetailsGeted(data);
        assertEquals(Arrays.asList("门票", "园内其他票"), titles(calls.last("showDetails")[1]));
    }

    /**
     * Each value is isBookable for one day in turn, for a single ticket.
     */
    private static CalendarDataResponse calendar(int... bookable) {
        CalendarDataResponse.ResourceCalendarData ticket = new CalendarDataResponse.ResourceCalendarData();
        ticket.ticketCalendar = new ArrayList<>();
        for (int b : bookable) {
            CalendarDataResponse.CalendarItemData day = new CalendarDataResponse.CalendarItemData();
            day.isBookable = b;
            ticket.ticketCalendar.add(day);
        }
        CalendarDataResponse r = new CalendarDataResponse();
        r.ticketList = Collections.singletonList(ticket);
        return r;
    }

    @Test
    public void bookingOpensWhenTodayOrTomorrowIsBookableElseTheCalendar() {
        ProductDetailsPresenterImp presenter = detailsPresenter();
        // With 0,1,1 tomorrow is bookable, so the book window opens. With 0,0,1 neither today nor
        // tomorrow is, so the calendar opens. A one-day calendar of 1 shows the no-price calendar.
        // Every reply hides the progress first.
        presenter.onCalendarDataGeted(calendar(0, 1, 1));
        presenter.onCalendarDataGeted(calendar(0, 0, 1));
        presenter.onCalendarDataGeted(calendar(1));
        assertEquals(Arrays.asList("hideProgress", "showBookWindow", "hideProgress", "showCalendar", "hideProgress",
                "showNoPriceCalendar"), calls.names);
    }

    @Test
    public void listTabsNameTheSelectedFiltersAndAnEmptyResultPicksItsState() {
        ProductListPresenterImp presenter = new ProductListPresenterImp(MainThreadImp.getInstance());
        presenter.attachView(Doubles.record(ProductListPresenter.View.class, calls));
        ProductListResponseData data = new ProductListResponseData();
        // The two selected cities are joined with a plain comma in the first tab. The selected
        // default sort gives the generic sort label, and the selected topic shows its own name.
        data.distanceFilterList = Arrays.asList(new Filter(1, "全部", "0"), new Filter(0, "5公里", "5"));
        data.surroundingCityList = Arrays.asList(new Filter(0, "全部", "-1"), new Filter(1, "廊坊", "352"),
                new Filter(1, "承德", "354"));
        data.orderFilterList = Arrays.asList(new Filter(1, "默认排序", "0"), new Filter(0, "销量", "2"));
        data.topicFilterList = Arrays.asList(new Filter(0, "全部", "0"), new Filter(1, "自然风光", "102"));
        data.productList = Collections.emptyList();
        presenter.onProductListGeted(data);
        assertArrayEquals(new Object[]{"廊坊,承德", "排序", "自然风光"}, (Object[]) calls.last("showFilterTabText")[0]);
        // An empty product list with filters applied shows the filtering-empty state, with tags of
        // type 2 and 3.
        List<?> tags = (List<?>) calls.last("showFilteringEmpty")[0];
        assertEquals(Arrays.asList(2, 3), Arrays.asList(((Type) tags.get(0)).type, ((Type) tags.get(1)).type));

        // Uses the order filters, whose first entry is selected, for cities and topics as well.
        // The first and third tabs then fall back to their default labels.
        data.surroundingCityList = data.orderFilterList;
        data.topicFilterList = data.orderFilterList;
        data.localHotScenicList = Collections.singletonList(new Product());
        presenter.onProductListGeted(data);
        assertArrayEquals(new Object[]{"距离", "排序", "主题筛选"}, (Object[]) calls.last("showFilterTabText")[0]);
        assertEquals("3 rows: header, spot, more", 3, ((List<?>) calls.last("showSearchEmpty")[0]).size());
    }

    @Test
    public void ordersOfferEditOnlyWhenOneCanBeDeleted() {
        // Edit is offered when at least one order can be deleted. A list with none, or a null
        // list, gives false.
        OrderListPresenterImp presenter = new OrderListPresenterImp(MainThreadImp.getInstance(), RuntimeEnvironment.getApplication());
        presenter.attachView(Doubles.record(OrderListPresenter.View.class, calls));
        OrderItem waiting = new OrderItem(), cancelled = new OrderItem();
        cancelled.isCanDelete = true;
        presenter.isShowEdit(Arrays.asList(waiting, cancelled));
        assertArrayEquals(new Object[]{true}, calls.last("showEdit"));
        presenter.isShowEdit(Collections.singletonList(waiting));
        assertArrayEquals(new Object[]{false}, calls.last("showEdit"));
        presenter.isShowEdit(null);
        assertFalse((Boolean) calls.last("showEdit")[0]);
    }
}
