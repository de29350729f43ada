/*
 * Presents a product details screen: it asks two interactors for product details and
 * price-calendar data, gets their results on callback methods and passes them to the attached
 * view. A loaded response is kept in responseData and turned into two parallel lists, one of group
 * headers and one of row lists, one per group. Ticket groups come first, the hot-ticket group is
 * inserted at a position tied to the other-ticket group or appended, and comment, booking-rule and
 * scenery groups follow. Tag filtering rebuilds such lists from the stored response, so it needs a
 * completed details load. Each callback returns early when no view is attached.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseBooleanArray;

import com.alibaba.fastjson.JSON;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.param.GetProductDetailsParam;
import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.interactors.CalendarInteractor;
import com.velralio.android.tickets.domain.interactors.ProductDeatailsInteractor;
import com.velralio.android.tickets.domain.interactors.imp.CalendarInteractorImpl;
import com.velralio.android.tickets.domain.interactors.imp.ProductDetailsInteractorImp;
import com.velralio.android.tickets.domain.model.Comment;
import com.velralio.android.tickets.domain.model.DetailsTicketItem;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.Rule;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.domain.model.response.ProductDetailsResponseData;
import com.velralio.android.tickets.presentation.converter.TicketTagCriteria;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.ProductDetailsPresenter;
import com.velralio.android.tickets.presentation.ui.adapter.DetailsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for both interactors it creates, so their results arrive on
 * onProductDetailsGeted, onRestWorkDayListGeted and onCalendarDataGeted.
 */
public class ProductDetailsPresenterImp extends AbsPresenter<ProductDetailsPresenter.View> implements ProductDetailsPresenter,
        ProductDeatailsInteractor.Callback, CalendarInteractor.Callback {
    private static final String TAG = ProductDetailsPresenterImp.class.getSimpleName();
    /**
     * Holds the last response given to onProductDetailsGeted. filterResourceWithTag reads its
     * lists and tag list, and the comment header title reads its commentCount, so it must be set
     * before either runs.
     */
    private ProductDetailsResponseData responseData;

    /**
     * Headers built by formatData. childItems holds the rows for each header at the same index,
     * except the trailing scenery header, which gets no row list. Both lists are cleared and
     * refilled on every details load.
     */
    private List<DetailsAdapter.GroupItem> groupItems = new ArrayList<>();
    private List<List<Object>> childItems = new ArrayList<>();

    private Context mContext;

    private CalendarInteractor mCalendarInterator;
    private Resources mResources;

    /**
     * Resource strings compared with each item.key: mHotTicket marks the hot-ticket group, and
     * mOtherTicketGroup marks the group whose position decides where the hot group is inserted.
     */
    private String mHotTicket;
    private String mOtherTicketGroup;

    public ProductDetailsPresenterImp(MainThread mainThread, Context context) {
        super(mainThread);
        this.mContext = context;
        mResources = mContext.getResources();
        mHotTicket = mResources.getString(R.string.hot_ticket_group);
        mOtherTicketGroup = mResources.getString(R.string.other_ticket_group);
        // Created once with this presenter as its callback, so holiday and price-calendar requests
        // share it.
        mCalendarInterator = new CalendarInteractorImpl(context, mainThread, this);
    }

    @Override
    public void getProductDetailsData(GetProductDetailsParam param) {
        // Nothing is requested without a view, since both the progress indicator and the result
        // need one; the result arrives on onProductDetailsGeted.
        if (isViewAttached()) {
            getView().showProgress();
            // A new interactor is made for each request and posts to the shared MainThreadImp
            // instance, not to the MainThread passed to the constructor.
            ProductDeatailsInteractor detailsInteractor = new ProductDetailsInteractorImp(MainThreadImp.getInstance(), this);
            detailsInteractor.getProductDetails(param);
        }
    }

    @Override
    public void onProductDetailsGeted(final ProductDetailsResponseData data) {
        if (!isViewAttached()) {
            return;
        }
        Log.d(TAG, JSON.toJSONString(data.ticketList));
        // Stored before formatData runs, because formatData reads responseData.commentCount for
        // the comment header title.
        this.responseData = data;
        getView().hideProgress();
        getView().showDetailsHeader(data);
        // No tags are passed, so every non-empty ticket group is shown unfiltered.
        formatData(data.ticketList, data.commentList, data.bookingRules, data.surroundingScenery, null);
        ((ProductDetailsPresenter.View) getView()).showDetails(data, groupItems, childItems);
    }

    @Override
    public void filterResourceWithTag(final SparseBooleanArray array) {
        // Depends on responseData from an earlier onProductDetailsGeted. Each key in the
        // SparseBooleanArray is an index into ticketTagList.
        final List<String> selectedTags = getSelectedTags(array, responseData.ticketTagList);

        List<DetailsAdapter.GroupItem> groupItems;
        List<List<Object>> childItems;

        // Builds fresh local lists instead of using the groupItems and childItems fields, so the
        // lists from the last full load stay untouched. getGroupItems and getChildItems apply the
        // same skip, filter and insert rules, so their results line up by index.
        groupItems = getGroupItems(responseData.ticketList, responseData.commentList, responseData.bookingRules, responseData.surroundingScenery, selectedTags);
        childItems = getChildItems(responseData.ticketList, responseData.commentList, responseData.bookingRules, responseData.surroundingScenery, selectedTags);

        ((ProductDetailsPresenter.View) getView()).showResourceWithTag(groupItems, childItems);
    }

    /**
     * Builds headers only, placing the hot header just before the other-ticket header in the
     * result. Example with no tags: [hot(8), A(3), other(4)] gives ticketSize 7 and headers [A,
     * other]. The other header is at index 1, so the hot header goes in there, giving [A, hot,
     * other], followed by the comment, rule and scenery headers.
     */
    private List<DetailsAdapter.GroupItem> getGroupItems(List<DetailsTicketItem> ticketList, List<Comment> commentList, List<Rule> bookingRules,
                                                         List<Product> surroundingScenery, List<String> selectedTags) {
        List<DetailsAdapter.GroupItem> groupItemList = new ArrayList<>();
        /** total number of tickets outside the hot group */
        int ticketSize = 0;
        /** index of the other-ticket group in groupItemList */
        int otherTicketGroupIndex = -1;

        // Adds up the tickets in all non-hot groups; the hot group is shown only when this total
        // reaches six. Example: groups of 3 and 2 give 5, so the hot group is dropped.
        for (DetailsTicketItem item : ticketList) {
            if (item != null && item.value != null) {
                if (mHotTicket.equals(item.key)) {
                    continue;
                }
                Log.d(TAG, "group name = " + item.key);
                ticketSize += item.value.size();
            }
        }
        Log.d(TAG, "ticketSize = " + ticketSize);
        if (ticketList != null && ticketList.size() > 0) {
            /** hot ticket group item*/
            DetailsAdapter.GroupItem tempGroupItem = null;

            for (DetailsTicketItem item : ticketList) {
                // A group with no tickets never gets a header.
                if (item == null || item.value == null || item.value.size() == 0) {
                    continue;
                }
                // 如果不满足显示最热门的团期的条件，则不显示最热门这个 group
                if (ticketSize < 6 && mHotTicket.equals(item.key)) {
                    continue;
                }

                DetailsAdapter.GroupItem groupItem = new DetailsAdapter.GroupItem();
                groupItem.title = item.key;
                groupItem.type = 0;

                // 没有选标签，当前数据直接填充
                if (selectedTags == null || selectedTags.size() < 1) {
                    if (mHotTicket.equals(item.key)) {
                        tempGroupItem = groupItem;
                    } else {
                        groupItemList.add(groupItem);
                    }
                    continue;
                }

                // 有选择标签，则过滤
                if (mHotTicket.equals(item.key)) {
                    List<Ticket> tickets;

                    //根据分组类型，处理menu条件过滤
                    if (item.value.size() > 5) {
                        tickets = item.value.subList(0, 5);
                    } else {
                        tickets = item.value;
                    }
                    List<Ticket> afterFiltingHotTicketList = doTicketFilter(tickets, selectedTags);
                    if (afterFiltingHotTicketList != null && afterFiltingHotTicketList.size() > 0) {
                        tempGroupItem = groupItem;
                    }
                } else {
                    List<Ticket> afterFiltingTicketList = doTicketFilter(item.value, selectedTags);
                    if (afterFiltingTicketList != null && afterFiltingTicketList.size() > 0) {
                        groupItemList.add(groupItem);
                    }
                }
            }

            //如果筛选后，没有数据则页面显示筛选
            for (int i = 0; i < groupItemList.size(); i++) {
                // Finds the other-ticket header's position; if the title occurs twice, the last
                // one wins.
                DetailsAdapter.GroupItem item = groupItemList.get(i);
                if (mOtherTicketGroup.equals(item.title)) {
                    otherTicketGroupIndex = i;
                }
            }
            // When no group passed the filter, a single type 4 header with an empty title takes
            // their place, and the hot header is left out even if it matched.
            if (groupItemList.size() < 1) {
                DetailsAdapter.GroupItem groupItem = new DetailsAdapter.GroupItem();
                groupItem.title = "";
                groupItem.type = 4;
                groupItemList.add(groupItem);

                //如果后台没有给数据，则不显示最热门的团
            } else if (tempGroupItem != null) {
                Log.d("lkq", "otherTicketGroupIndex = " + otherTicketGroupIndex + "   size = " + groupItemList.size());
                // The hot header goes in just before the other-ticket header, or at the end when
                // there is none.
                if (otherTicketGroupIndex >= 0) {
                    groupItemList.add(otherTicketGroupIndex, tempGroupItem);
                } else {
                    groupItemList.add(tempGroupItem);
                }
            }
        }
        // Types 1, 2 and 3 mark the comment, booking-rule and scenery headers, which always follow
        // the ticket headers in that order.
        if (commentList != null && commentList.size() > 0) {
            DetailsAdapter.GroupItem groupItem = new DetailsAdapter.GroupItem();
            // The title is the label followed by the total count, so commentCount 12 gives 点评(12);
            // the count comes from responseData, not from the size of commentList.
            groupItem.title = "点评" + "(" + responseData.commentCount + ")";
            groupItem.type = 1;
            groupItemList.add(groupItem);
        }
        if (bookingRules != null && bookingRules.size() > 0) {
            DetailsAdapter.GroupItem groupItem = new DetailsAdapter.GroupItem();
            groupItem.title = "购买须知";
            groupItem.type = 2;
            groupItemList.add(groupItem);
        }
        if (surroundingScenery != null && surroundingScenery.size() > 0) {
            DetailsAdapter.GroupItem groupItem = new DetailsAdapter.GroupItem();
            groupItem.title = "周边景点推荐";
            groupItem.type = 3;
            groupItemList.add(groupItem);
        }
        return groupItemList;
    }

    /**
     * Builds the row lists that match getGroupItems index for index. Hot rows are the first five
     * tickets, filtered when tags are set; other groups give all their tickets or the filtered
     * ones; a group left empty adds no list.
     */
    private List<List<Object>> getChildItems(List<DetailsTicketItem> ticketList, List<Comment> commentList, List<Rule> bookingRules,
                                             List<Product> surroundingScenery, List<String> selectedTags) {
        List<List<Object>> childItemList = new ArrayList<>();

        // Ticket
        int gropIndex = 0;
        /** total number of tickets outside the hot group */
        int ticketSize = 0;
        /** index of the other-ticket group in childItemList */
        int otherTicketGroupIndex = -1;
        // Uses the same six-ticket threshold for the hot group as getGroupItems; if the two
        // differed, rows would shift against their headers.
        for (DetailsTicketItem item : ticketList) {
            if (item != null && item.value != null) {
                if (mHotTicket.equals(item.key)) {
                    continue;
                }
                Log.d(TAG, "group name = " + item.key);
                ticketSize += item.value.size();
            }
        }
        Log.d(TAG, "ticketSize = " + ticketSize);
        if (ticketList != null && ticketList.size() > 0) {
            /** hot ticket child list*/
            List<Object> tempObjects = new ArrayList<>();
            for (DetailsTicketItem item : ticketList) {
                if (item == null || item.value == null || item.value.size() == 0) {
                    continue;
                }
                // 如果不满足显示最热门的团期的条件，则不显示最热门这个 group
                if (ticketSize < 6 && mHotTicket.equals(item.key)) {
                    continue;
                }

                List<Object> childObjects = new ArrayList<>();

                // 没有选标签，当前数据直接填充
                if (selectedTags == null || selectedTags.size() < 1) {
                    if (mHotTicket.equals(item.key)) {
                        List<Ticket> tickets;
                        if (item.value.size() > 5) {
                            tickets = item.value.subList(0, 5);
                        } else {
                            tickets = item.value;
                        }
                        tempObjects.addAll(tickets);
                    } else {
                        childObjects.addAll(item.value);
                    }
                } else {
                    // 有选择标签，则过滤
                    if (mHotTicket.equals(item.key)) {
                        List<Ticket> tickets;
                        //根据分组类型，处理menu条件过滤
                        if (item.value.size() > 5) {
                            tickets = item.value.subList(0, 5);
                        } else {
                            tickets = item.value;
                        }
                        List<Ticket> afterFiltingHotTicketList = doTicketFilter(tickets, selectedTags);
                        if (afterFiltingHotTicketList != null && afterFiltingHotTicketList.size() > 0) {
                            tempObjects.addAll(afterFiltingHotTicketList);
                        }
                    } else {
                        List<Ticket> afterFiltingTicketList = doTicketFilter(item.value, selectedTags);
                        if (afterFiltingTicketList != null && afterFiltingTicketList.size() > 0) {
                            childObjects.addAll(afterFiltingTicketList);
                        }
                    }
                }
                // Only non-empty row lists are kept, matching the header rule, and the
                // other-ticket position is recorded as its index in childItemList.
                if (childObjects.size() > 0) {
                    childItemList.add(childObjects);
                    if (mOtherTicketGroup.equals(item.key)) {
                        otherTicketGroupIndex = childItemList.size() - 1;
                    }
                }
                gropIndex++;
            }

            //如果筛选后，没有数据则页面显示筛选
            if (childItemList.size() < 1) {
                List<Object> objects = new ArrayList<>();
                childItemList.add(objects);

                //如果后台没有给数据，则不显示最热门的团
            } else if (tempObjects != null && tempObjects.size() > 0) {
                // Uses the same insertion point as the hot header, which keeps both lists aligned.
                childItemList.add(otherTicketGroupIndex >= 0 ? otherTicketGroupIndex : childItemList.size(), tempObjects);
            }
        }

        if (commentList != null && commentList.size() > 0) {
            List<Object> comments = new ArrayList<>();
            // At most two comments become rows; five comments, for example, give the first two.
            comments.addAll(commentList.subList(0, commentList.size() > 2 ? 2 : commentList.size()));
            childItemList.add(comments);
        }
        if (bookingRules != null && bookingRules.size() > 0) {
            List<Object> purchaseRules = new ArrayList<>();
            // At most two booking rules are kept as rows.
            if (bookingRules.size() <= 2) {
                purchaseRules.addAll(bookingRules);
            } else {
                purchaseRules.addAll(bookingRules.subList(0, 2));
            }

            childItemList.add(purchaseRules);
        }
        // No row list is added for surrounding scenery, so its header, the last one, has no entry
        // here.
        return childItemList;
    }

    /**
     * Fills the groupItems and childItems fields in one pass, adding each header together with its
     * rows. A ticket group is added only when it has rows. The hot group is inserted at
     * otherTicketGroupIndex, which counts ticketList entries handled, the hot one included, rather
     * than positions in groupItems.
     */
    private void formatData(List<DetailsTicketItem> ticketList, List<Comment> commentList, List<Rule> bookingRules,
                            List<Product> surroundingScenery, List<String> selectedTags) {
        // Cleared first so that a repeated load replaces the lists given to the view instead of
        // appending to them.
        groupItems.clear();
        childItems.clear();

        // Ticket
        int gropIndex = 0;
        /** total number of tickets outside the hot group */
        int ticketSize = 0;
        /** index of the other-ticket group */
        int otherTicketGroupIndex = -1;
        for (DetailsTicketItem item : ticketList) {
            if (item != null && item.value != null) {
                if (mHotTicket.equals(item.key)) {
                    continue;
                }
                Log.d(TAG, "group name = " + item.key);
                ticketSize += item.value.size();
            }
        }
        Log.d(TAG, "ticketSize = " + ticketSize);
        if (ticketList != null && ticketList.size() > 0) {
            /** hot ticket group item*/
            DetailsAdapter.GroupItem tempGroupItem = null;
            /** hot ticket child list*/
            List<Object> tempObjects = new ArrayList<>();
            for (DetailsTicketItem item : ticketList) {
                if (item == null || item.value == null || item.value.size() == 0) {
                    continue;
                }
                // 如果不满足显示最热门的团期的条件，则不显示最热门这个 group
                if (ticketSize < 6 && mHotTicket.equals(item.key)) {
                    continue;
                }
                // gropIndex is the number of entries handled before this one that passed the empty
                // and threshold checks. Example: [hot(8), A(3), other(4)] gives other the index 2.
                if (mOtherTicketGroup.equals(item.key)) {
                    otherTicketGroupIndex = gropIndex;
                    Log.d(TAG, "园内其他票 otherTicketGroupIndex = " + otherTicketGroupIndex);
                }

                DetailsAdapter.GroupItem groupItem = new DetailsAdapter.GroupItem();
                groupItem.title = item.key;
                groupItem.type = 0;

                List<Object> childObjects = new ArrayList<>();

                // 没有选标签，当前数据直接填充
                if (selectedTags == null || selectedTags.size() < 1) {
                    // The hot group's first five tickets are set aside along with its header; its
                    // own childObjects stay empty, so the loop does not add it.
                    if (mHotTicket.equals(item.key)) {
                        List<Ticket> tickets;
                        if (item.value.size() > 5) {
                            tickets = item.value.subList(0, 5);
                        } else {
                            tickets = item.value;
                        }
                        tempObjects.addAll(tickets);
                        tempGroupItem = groupItem;
                    } else {
                        childObjects.addAll(item.value);
                    }
                } else {
                    // 有选择标签，则过滤
                    if (mHotTicket.equals(item.key)) {
                        List<Ticket> tickets;
                        //根据分组类型，处理menu条件过滤
                        if (item.value.size() > 5) {
                            tickets = item.value.subList(0, 5);
                        } else {
                            tickets = item.value;
                        }
                        List<Ticket> afterFiltingHotTicketList = doTicketFilter(tickets, selectedTags);
                        if (afterFiltingHotTicketList != null && afterFiltingHotTicketList.size() > 0) {
                            tempObjects.addAll(afterFiltingHotTicketList);
                            tempGroupItem = groupItem;
                        }
                    } else {
                        List<Ticket> afterFiltingTicketList = doTicketFilter(item.value, selectedTags);
                        if (afterFiltingTicketList != null && afterFiltingTicketList.size() > 0) {
                            childObjects.addAll(afterFiltingTicketList);
                        }
                    }
                }
                // A header is added only together with rows, which also keeps a group with no
                // matching tickets out when filtering.
                if (childObjects.size() > 0) {
                    groupItems.add(groupItem);
                    childItems.add(childObjects);
                }
                gropIndex++;
            }

            // An index of 0 or -1 appends the hot group at the end, and a larger index inserts it
            // there. With [hot(8), A(3), other(4)], index 2 on [A, other] puts hot last, giving
            // [A, other, hot].
            if (tempGroupItem != null && tempObjects != null && tempObjects.size() > 0) {
                groupItems.add(otherTicketGroupIndex > 0 ? otherTicketGroupIndex : groupItems.size(), tempGroupItem);
                childItems.add(otherTicketGroupIndex > 0 ? otherTicketGroupIndex : childItems.size(), tempObjects);
                // Reports a show event named hotticket each time the hot group is added.
                TicketMVTTools.recordShowEvent("hotticket");
            }
        }

        if (commentList != null && commentList.size() > 0) {
            DetailsAdapter.GroupItem groupItem = new DetailsAdapter.GroupItem();
            // Reads commentCount from responseData, which onProductDetailsGeted sets before
            // calling here.
            groupItem.title = "点评" + "(" + responseData.commentCount + ")";
            groupItem.type = 1;
            groupItems.add(groupItem);
            List<Object> comments = new ArrayList<>();
            comments.addAll(commentList.subList(0, commentList.size() > 2 ? 2 : commentList.size()));
            childItems.add(comments);
        }
        if (bookingRules != null && bookingRules.size() > 0) {
            DetailsAdapter.GroupItem groupItem = new DetailsAdapter.GroupItem();
            groupItem.title = "购买须知";
            groupItem.type = 2;
            groupItems.add(groupItem);

            List<Object> purchaseRules = new ArrayList<>();
            // Up to three booking rules become rows here.
            if (bookingRules.size() <= 3) {
                purchaseRules.addAll(bookingRules);
            } else {
                purchaseRules.addAll(bookingRules.subList(0, 3));
            }

            childItems.add(purchaseRules);
        }
        // Scenery gets a header but no row list, so it is the last group and the only one without
        // a matching row list.
        if (surroundingScenery != null && surroundingScenery.size() > 0) {
            DetailsAdapter.GroupItem groupItem = new DetailsAdapter.GroupItem();
            groupItem.title = "周边景点推荐";
            groupItem.type = 3;
            groupItems.add(groupItem);
        }
    }

    /**
     * Collects the tags whose index is flagged true, in tagList order. Indices missing from the
     * array count as false, and flags past the end of tagList are ignored. Example: tags [a, b, c]
     * with flags {0: true, 2: true} give [a, c].
     */
    private List<String> getSelectedTags(final SparseBooleanArray array, final List<String> tagList) {
        List<String> result = new ArrayList<>();

        for (int i = 0; i < tagList.size(); i++) {
            if (array.get(i, false)) {
                String tag = tagList.get(i);
                result.add(tag);
            }
        }

        return result;
    }

    /**
     * Applies the tags one at a time, passing each TicketTagCriteria result into the next call. It
     * stops at the first null or empty result and returns it, and with no tags it returns the
     * input list itself.
     */
    private List<Ticket> doTicketFilter(List<Ticket> tickets, List<String> tags) {
        TicketTagCriteria filter = new TicketTagCriteria();
        List<Ticket> afterFilter = tickets;

        Log.d(TAG, "selected tags -> " + JSON.toJSONString(tags));
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            afterFilter = filter.meetCriteria(afterFilter, tag);
            if (afterFilter == null || afterFilter.isEmpty()) {
                break;
            }
        }
        Log.d(TAG, "filter result -> " + JSON.toJSONString(afterFilter));
        return afterFilter;
    }

    @Override
    public void getStatutoryHoliday() {
        mCalendarInterator.getStatutoryHoliday();
    }

    @Override
    public void getPriceCalendar(List<String> ticketIdList) {
        // Shows progress that onCalendarDataGeted hides; without a view nothing is requested.
        if (isViewAttached()) {
            getView().showProgress();
            mCalendarInterator.getCalendarData(ticketIdList);
        }
    }

    @Override
    public void onRestWorkDayListGeted(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {
        if (!isViewAttached()) {
            return;
        }
        ((ProductDetailsPresenter.View) getView()).setRestWorkDayList(restWorkDayList);
    }

    @Override
    public void onCalendarDataGeted(CalendarDataResponse calendarData) {
        if (!isViewAttached()) {
            return;
        }
        // Progress is hidden before any check, so it clears even when calendarData is null and
        // nothing else is shown.
        getView().hideProgress();
        if (calendarData != null) {
            List<CalendarDataResponse.ResourceCalendarData> resourceCalendarDatas = calendarData.ticketList;
            // 只取第一个门票的价格日历
            if (resourceCalendarDatas == null || resourceCalendarDatas.size() < 1) {
                return;
            }
            List<CalendarDataResponse.CalendarItemData> data = resourceCalendarDatas.get(0).ticketCalendar;
            // A null list or fewer than two days leads to the no-calendar notice. If either of the
            // first two days has isBookable equal to 1, the booking window opens; otherwise the
            // full calendar is shown. For example, flags 0 then 1 open the booking window.
            if (data != null && data.size() >= 2) {
                if (data.get(0).isBookable == 1 || data.get(1).isBookable == 1) {
                    ((ProductDetailsPresenter.View) getView()).showBookWindow(data);
                } else {
                    ((ProductDetailsPresenter.View) getView()).showCalendar(data);
                }
            } else {
                // 没有价格日历数据时弹出说明
                getView().showNoPriceCalendar();
            }
        }
    }
}
