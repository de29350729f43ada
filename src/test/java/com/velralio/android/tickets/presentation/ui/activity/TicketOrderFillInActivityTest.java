/*
 * Robolectric tests of booking a ticket. Each test goes from a spot's detail page through the
 * quick booking popup to the order form, and from there to the pay counter. Each child screen
 * (other tickets, date picker, option lists, addresses, contacts) is reached with next(...) and
 * worked on directly. returnResult then hands the finished child's result code and intent back to
 * its parent, which is how the form learns the choice. Tests then check the form's shown text, its
 * adapter's ticket list, toasts, the pay counter's extras, or the server's copy of the submitted
 * order. The tall screen qualifier gives the form room, and row lookups skip views that are not
 * shown.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.paymentimp.TicketPaymentCounterImp;
import com.velralio.android.tickets.presentation.ui.customview.CustomOrderEditView;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking from the spot detail through the order fill-in to the pay counter. */
@Config(qualifiers = "w360dp-h2400dp")
public class TicketOrderFillInActivityTest extends AppTest {

    /**
     * The spot id goes in the extra the detail page reads. The page counts as ready once its
     * expandable list has an adapter.
     */
    static ProductDetailsActivity detail(String sceneryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra(ProductDetailsActivity.BUNDLE_KEY_SCENIC_ID, sceneryId);
        ProductDetailsActivity detail = start(ProductDetailsActivity.class, intent);
        ExpandableListView list = detail.findViewById(R.id.lv_product_details);
        await("the spot's tickets", () -> list.getExpandableListAdapter() != null);
        return detail;
    }

    /** Taps the book button on the ticket's row of the detail, as the user does. */
    static void book(ProductDetailsActivity detail, String ticketId) {
        // The search is by Ticket id across every group, not by position. The row's view is built
        // fresh from the adapter and its book button is clicked, and an AssertionError is thrown
        // if no row matches.
        ExpandableListView list = detail.findViewById(R.id.lv_product_details);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Object child = adapter.getChild(g, c);
                if (child instanceof Ticket && ticketId.equals(((Ticket) child).getTicketId())) {
                    adapter.getChildView(g, c, false, null, list).findViewById(R.id.iv_book_online).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row for ticket " + ticketId);
    }

    static PopupWindow popup() {
        // The application shadow returns the most recently shown popup window, which may be an
        // older one that is already dismissed; callers therefore also check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Books the ticket for today from the detail's quick popup and waits for its form. */
    static TicketOrderFillInActivity fillIn(String sceneryId, String ticketId) {
        ProductDetailsActivity detail = detail(sceneryId);
        book(detail, ticketId);
        await("the booking popup", () -> popup() != null && popup().isShowing());
        // The popup's today option skips the calendar and starts the order form directly.
        popup().getContentView().findViewById(R.id.tv_today).performClick();
        TicketOrderFillInActivity fill = (TicketOrderFillInActivity) next(detail);
        // The form counts as ready when the go_to_order view becomes visible.
        await("the form", () -> fill.findViewById(R.id.go_to_order).getVisibility() == View.VISIBLE);
        return fill;
    }

    static CustomOrderEditView row(View root, String title) {
        // The search is depth-first, and the first shown row whose title contains the text wins. A
        // title that is part of a longer one can therefore match whichever row comes first in the
        // view tree.
        if (root instanceof CustomOrderEditView && ((CustomOrderEditView) root).getTitle().contains(title)
                && root.isShown()) {
            return (CustomOrderEditView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                CustomOrderEditView found = row(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(Activity activity, String title, String text) {
        CustomOrderEditView row = row(activity.getWindow().getDecorView(), title);
        if (row == null) {
            throw new AssertionError("no row " + title);
        }
        row.getEditText().setText(text);
    }

    /** Taps the view after a user's pause (the screens ignore taps within 500 ms of the last). */
    static void tap(Activity activity, int id) {
        // A full second passes on the main looper clock, well past the 500 ms tap guard, before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    /** The last activity started for a result of the given type, or null. */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult found = null;
        // The whole queue of started-for-result intents is drained, and only the last one of the
        // given class is kept. Entries of other classes are consumed and lost.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent() != null && type.getName().equals(i.intent.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** Hands the finished child's result back to the parent that started it. */
    static void returnResult(Activity parent, Activity child) {
        // The child must already have called finish. Its own launch intent is used as the request,
        // together with the result code and data it set.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** From the fill-in of ticket 90157, adds the spot's sightseeing-bus ticket (90115) through AddOtherTicketActivity. */
    static void addBusTicket(TicketOrderFillInActivity fill) {
        // The spot's other tickets, in adapter order, must be exactly 90107 and 90115.
        assertEquals("[90107, 90115]", addOtherTicket(fill, "90115").toString());
    }

    /** Adds the spot's sightseeing-bus ticket of this id through AddOtherTicketActivity; returns the ids it offered. */
    static java.util.List<String> addOtherTicket(TicketOrderFillInActivity fill, String ticketId) {
        // This pause plays the role of tap() for the buy-other-ticket view, which takes a tap only
        // after 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fill.findViewById(R.id.order_buy_other_ticket_ll).performClick();
        Activity other = next(fill);
        assertEquals(AddOtherTicketActivity.class, other.getClass());
        ExpandableListView list = other.findViewById(R.id.elv_other_ticket);
        await("the other tickets", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        java.util.List<String> offered = new java.util.ArrayList<>();
        // The bus ticket's group and child index are kept so the same child can be both viewed and
        // clicked.
        int[] bus = null;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                String id = ((Ticket) adapter.getChild(g, c)).getTicketId();
                offered.add(id);
                if (ticketId.equals(id)) {
                    bus = new int[]{g, c};
                }
            }
        }
        // The packed child position is turned into the list's flat position. performItemClick then
        // reaches the child-click handling just as a real tap on that row would.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(bus[0], bus[1]));
        list.performItemClick(adapter.getChildView(bus[0], bus[1], false, null, list), flat, 0);
        returnResult(fill, other);
        // The form has taken the ticket once its adapter holds two ticket entries and the added
        // ticket's name is on screen.
        await("the added ticket", () -> fill.getOrderFillAdapter().getmOrderFillInTicketDataInfos().size() == 2
                && shows(fill, "观光车票"));
        return offered;
    }

    @Test
    public void addAnotherTicketShowsBothInTheBreakdownAndRemovingItAsksFirst() {
        TicketOrderFillInActivity fill = fillIn("6283", "90157");
        addBusTicket(fill);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The added ticket, at index 1, starts with today's date, the same as the first ticket
        // booked through the today option.
        String date = fill.getOrderFillAdapter().getmOrderFillInTicketDataInfos().get(1).getTravel_date();
        assertEquals(java.time.LocalDate.now().toString(), date);
        // With both tickets the total is 240: the first ticket's 220 plus the added ticket's line
        // of 20 × 1.
        assertTrue(shows(fill, "￥ 240"));
        tap(fill, R.id.ticket_order_detail_des);
        View breakdown = popup().getContentView();
        assertTrue(popup().isShowing());
        // The popup's content is measured and laid out by hand, at exactly 1080 px wide and at
        // most 4000 px tall, before its text is searched.
        breakdown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        breakdown.layout(0, 0, breakdown.getMeasuredWidth(), breakdown.getMeasuredHeight());
        assertTrue(shows(breakdown, "青岚森林公园 成人票"));
        assertTrue(shows(breakdown, "￥  20  x  1"));
        assertTrue(shows(breakdown, "￥ 240"));
        breakdown.findViewById(R.id.pop_close_img).performClick();

        View[] delete = new View[1];
        // findAll keeps the last shown delete button, which belongs to the added ticket.
        findAll(fill.getWindow().getDecorView(), R.id.ticket_delete, delete);
        delete[0].performClick();
        dialog(fill.getString(R.string.warning_del_ticket_title)).findViewById(R.id.dialog_positive_button).performClick();
        // Once confirmed, the adapter drops back to a single ticket and the total returns to 220.
        await("the ticket removed", () -> fill.getOrderFillAdapter().getmOrderFillInTicketDataInfos().size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shows(fill, "观光车票"));
        assertTrue(shows(fill, "￥ 220"));
    }

    /** Keeps the last visible view with the id (the last ticket's). */
    static void findAll(View root, int id, View[] last) {
        // The walk is depth-first and overwrites the slot on every match, so the view left in it
        // is the last shown match in tree order. The one-element array serves as the out
        // parameter.
        if (root.getId() == id && root.isShown()) {
            last[0] = root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                findAll(((ViewGroup) root).getChildAt(i), id, last);
            }
        }
    }

    /** Picks the day in the calendar that the ticket's date row opens; returns what the day's cell showed. */
    static String pickDate(TicketOrderFillInActivity fill, View dateRow, LocalDate day) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dateRow.performClick();
        Activity picker = next(fill);
        // The cell's text is read before the click, so callers can compare what the calendar
        // showed for that day across openings.
        TextView cell = TicketDatePickerActivityTest.cell(picker.findViewById(R.id.datepickerview), day);
        String shown = cell.getText().toString();
        cell.performClick();
        returnResult(fill, picker);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shown;
    }

    @Test
    public void aDatePickedForTheAddedTicketLeavesTheFirstTicketsCalendar() {
        TicketOrderFillInActivity fill = fillIn("6283", "90157");
        addBusTicket(fill);
        // A day three days ahead is picked for the first ticket, then for the added ticket. The
        // first ticket's calendar, opened again, must still show the same text for that day.
        LocalDate day = LocalDate.now().plusDays(3);
        String first = pickDate(fill, fill.findViewById(R.id.choose_travel_date), day);
        View[] added = new View[1];
        findAll(fill.getWindow().getDecorView(), R.id.choose_travel_date, added);
        pickDate(fill, added[0], day);
        assertEquals(first, pickDate(fill, fill.findViewById(R.id.choose_travel_date), day));
    }

    @Test
    public void aTicketCountTooLongForANumberStopsAtTheMostThatCanBeBought() {
        TicketOrderFillInActivity fill = fillIn("6283", "90157");
        // The count field sits inside the ticket_number view. Eleven digits is more than an int
        // can hold, and the field must settle on 10.
        EditText count = fill.findViewById(R.id.ticket_number).findViewById(R.id.nuber_edit);
        count.setText("99999999999");
        assertEquals("10", count.getText().toString());
    }

    @Test
    public void extraInfoMultiChoiceNeedsOneAndFillsTheRow() {
        TicketOrderFillInActivity fill = fillIn("6283", "90157");
        addBusTicket(fill);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View[] row = new View[1];
        // The last shown extra-info row belongs to the added bus ticket, whose options allow
        // several choices.
        findAll(fill.getWindow().getDecorView(), R.id.item_content_ll, row);
        row[0].performClick();
        Activity options = next(fill);
        assertEquals(CollectTicketsAddressActivity.class, options.getClass());
        assertTrue(shows(options, "选择讲解语言(多选)"));
        options.findViewById(R.id.bottom_popup_confirm).performClick();
        // Confirming with nothing chosen toasts and keeps the list open. After option 1 is chosen,
        // confirming closes it and the form shows English.
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());
        android.widget.ListView list = options.findViewById(R.id.collect_tickets_address_lv);
        shadowOf(list).performItemClick(1);
        options.findViewById(R.id.bottom_popup_confirm).performClick();
        returnResult(fill, options);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(fill, "English"));
    }

    @Test
    public void extraInfoSingleChoiceReturnsWithTheTappedOption() {
        // Ticket 90175's extra-info row offers a single choice. Tapping option 1 finishes the list
        // with no confirm button.
        TicketOrderFillInActivity fill = fillIn("6050", "90175");
        View[] row = new View[1];
        findAll(fill.getWindow().getDecorView(), R.id.item_content_ll, row);
        row[0].performClick();
        Activity options = next(fill);
        assertTrue(shows(options, "选择游览时段"));
        assertFalse(shows(options, "(多选)"));
        shadowOf((android.widget.ListView) options.findViewById(R.id.collect_tickets_address_lv)).performItemClick(1);
        returnResult(fill, options);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(fill, "下午场"));
    }

    /** Submits the form, waits for the pay counter and returns the server's copy of the order. */
    String submittedOrder(TicketOrderFillInActivity fill) throws Exception {
        tap(fill, R.id.ticket_order_submit);
        ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        // The lambda can assign only into an array, because a captured local must be effectively
        // final. The pay counter's intent carries the order id that the server is then asked
        // about.
        await("the pay counter", () -> (pay[0] = startedForResult(fill, TicketPaymentCounterImp.class)) != null);
        return callServer("scenery/order/findOrderInfoN", new com.alibaba.fastjson.JSONObject()
                .fluentPut("orderId", pay[0].intent.getStringExtra("ticket_orderId"))).toJSONString();
    }

    @Test
    public void mailingAddressAddedOnceFillsItsRowAndGoesWithTheOrder() throws Exception {
        // a traveller saved on an earlier booking: the address row then offers the saved addresses
        RuntimeEnvironment.getApplication().getSharedPreferences("ticket_passenger_data", Context.MODE_PRIVATE).edit()
                .putString("passenger", "[{\"cName\":\"王五\",\"mobile\":\"13900000000\"}]").commit();
        TicketOrderFillInActivity fill = fillIn("6075", "90186");
        // The offered ids that addOtherTicket returns are not checked here; 90187 is the ticket
        // that brings the receiver row.
        addOtherTicket(fill, "90187");
        View[] receiver = new View[1];
        findAll(fill.getWindow().getDecorView(), R.id.item_content_ll, receiver);
        assertTrue(shows(receiver[0], "点击选择收货信息"));
        receiver[0].performClick();
        Activity addresses = next(fill);
        assertTrue(shows(addresses, "常用邮寄地址"));
        addresses.findViewById(R.id.ll_add).performClick();
        Activity edit = next(addresses);
        type(edit, "姓名", "赵六");
        type(edit, "+86", "13700000000");
        type(edit, "地址", "北京建设路1号");
        tap(edit, R.id.btn_save);
        // Results go back innermost first: from the address editor to the address list, then from
        // the list to the form.
        returnResult(addresses, edit);
        returnResult(fill, addresses);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(fill, "北京建设路1号"));

        // with saved travellers the contact is picked from them
        row(fill.getWindow().getDecorView(), "姓名").findViewById(R.id.right_click_ll).performClick();
        Activity contacts = next(fill);
        android.widget.ListView saved = contacts.findViewById(R.id.lv_passenger);
        // Only the list's current child views are checked, and the one showing the saved traveller
        // is clicked.
        for (int i = 0; i < saved.getChildCount(); i++) {
            if (shows(saved.getChildAt(i), "王五")) {
                saved.performItemClick(saved.getChildAt(i), i, 0);
            }
        }
        returnResult(fill, contacts);
        String order = submittedOrder(fill);
        // The order on the server must carry the address and the receiver's name and mobile
        // entered in the address editor.
        assertTrue(order, order.contains("北京建设路1号") && order.contains("赵六") && order.contains("13700000000"));
    }

    @Test
    public void mailingAddressTypedIntoItsRowsGoesWithTheOrder() throws Exception {
        // no saved travellers: the receiver is typed into the form's own rows
        TicketOrderFillInActivity fill = fillIn("6445", "90290");
        // Each receiver row is found by its label text. The value is written straight into the
        // label's sibling item_content field under the same parent.
        String[][] typed = {{"邮寄地址", "上海市徐汇区漕溪北路88号"}, {"收件人姓名", "方一鸣"}, {"收件人手机号", "13912345678"}};
        for (String[] row : typed) {
            ((android.widget.TextView) ((View) withText(fill.getWindow().getDecorView(), row[0]).getParent())
                    .findViewById(R.id.item_content)).setText(row[1]);
        }
        type(fill, "姓名", "林雨桐");
        type(fill, "+86", "15024681357");
        String order = submittedOrder(fill);
        assertTrue(order, order.contains("上海市徐汇区漕溪北路88号") && order.contains("方一鸣") && order.contains("13912345678"));
    }

    /** The phone's contacts: one contact, id 7, with a number written with spaces. */
    public static class Contacts extends ContentProvider {
        /**
         * Paths under /data/phones return a single number column, with the spaced number only when
         * the first selection argument is "7". Any other URI returns one contact whose id is the
         * URI's last segment, marked as having a phone number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("7".equals(args[0])) {
                    phones.addRow(new Object[]{"139 1234 5678"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contact.addRow(new Object[]{uri.getLastPathSegment(), 1});
            return contact;
        }

        /**
         * Only query is used by these tests; the other operations return empty values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void phoneFromContactsAsksForThePermissionAndFillsTheMobile() {
        TicketOrderFillInActivity fill = fillIn("6283", "90157");
        row(fill.getWindow().getDecorView(), "+86").findViewById(R.id.right_click_ll).performClick();
        // Tapping the mobile row's right side must ask for READ_CONTACTS. The test grants it and
        // calls onRequestPermissionsResult itself with the request code that was asked.
        String[] asked = shadowOf(fill).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CONTACTS, asked[0]);
        shadowOf(fill.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        fill.onRequestPermissionsResult(shadowOf(fill).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(fill).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The provider is registered under the contacts authority before the pick result arrives,
        // so the form's lookup of contact 7 goes to Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Uri picked = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(fill).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The spaces are dropped, so "139 1234 5678" becomes "13912345678".
        assertEquals("13912345678", row(fill.getWindow().getDecorView(), "+86").getEditText().getText().toString());
    }

    @Test
    public void guestBooksTodayAndSubmitsTheOrderToThePayCounter() {
        TicketOrderFillInActivity fill = fillIn("6283", "90157");
        assertTrue(shows(fill, "青岚森林公园 成人票"));
        assertTrue(shows(fill, "￥ 220"));
        type(fill, "姓名", "张三");
        // The mobile is typed with spaces and must still pass the form's check.
        type(fill, "+86", "138 0013 8000");
        tap(fill, R.id.ticket_order_submit);
        ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        await("the pay counter", () -> (pay[0] = startedForResult(fill, TicketPaymentCounterImp.class)) != null);
        assertEquals(TicketOrderFillInActivity.REQUEST_CODE_PAYMENT, pay[0].requestCode);
        String orderId = pay[0].intent.getStringExtra("ticket_orderId");
        // The total handed to the pay counter is 220.0. The counter's orderId extra is the ticket
        // order id with "8" put in front.
        assertEquals(220.0, pay[0].intent.getDoubleExtra("totalPrice", 0), 0.001);
        assertEquals("8" + orderId, pay[0].intent.getStringExtra("orderId"));
        // With no login, the order id is also recorded in the guest-order preferences.
        String guestOrders = fill.getSharedPreferences("ticket_un_log_in_order_sp_data", Context.MODE_PRIVATE)
                .getString("un_log_in_order_data", "");
        assertTrue(guestOrders, guestOrders.contains(orderId));
    }

    @Test
    public void submitWithMissingContactAsksToCompleteAndSendsNothing() {
        TicketOrderFillInActivity fill = fillIn("6283", "90157");
        type(fill, "姓名", "张三");
        // Seven digits fail the mobile check. The form toasts at once, shows the format message
        // after the pause, and starts no pay counter.
        type(fill, "+86", "1380013");
        tap(fill, R.id.ticket_order_submit);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shows(fill, "手机号格式不正确"));
        assertEquals(null, startedForResult(fill, TicketPaymentCounterImp.class));
    }
}
