/*
 * Unit tests for the pure converters used to filter tickets by tag, to pick the selected list
 * filters and to build traveller and address rows and edit forms. The static helpers build model
 * objects with only the fields each converter reads, and every test calls the converter directly
 * and checks its output. The only Android support needed comes from the Robolectric runner.
 */
package com.velralio.android.tickets.presentation.converter;

import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.UserTemplate;
import com.velralio.android.tickets.presentation.converter.PassengerConverter.EditViewModel;
import com.velralio.android.tickets.presentation.converter.PassengerConverter.EditViewType;
import com.velralio.android.tickets.presentation.converter.PassengerConverter.PassengerViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The converters behind the detail page's tag filter, the list filters and the traveller/address pickers. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    /**
     * A ticket that carries only the given filter tags.
     */
    private static Ticket ticket(String... tags) {
        Ticket t = new Ticket();
        t.filterTags = Arrays.asList(tags);
        return t;
    }

    private static UserTemplate template(List<UserTemplate.Item> items, List<UserTemplate.Item> idCards) {
        UserTemplate t = new UserTemplate();
        t.itemList = items;
        t.idCardTypeList = idCards;
        return t;
    }

    /**
     * A template item whose first and last arguments are both the type string, which the converter
     * reads as the field kind.
     */
    private static UserTemplate.Item item(String type) {
        return new UserTemplate.Item(type, "", 1, type);
    }

    /**
     * Every passenger gets the same mobile, so only the name and card fields change between cases.
     */
    private static Passenger passenger(String cName, String idCardType, String idCardName, String idCardNo, long time) {
        Passenger p = new Passenger();
        p.cName = cName;
        p.mobile = "13800000000";
        p.idCardType = idCardType;
        p.idCardName = idCardName;
        p.idCardNo = idCardNo;
        p.timeMills = time;
        return p;
    }

    @Test
    public void ticketTagCriteriaKeepsTicketsWithTheTagInOrder() {
        Ticket adult = ticket("成人"), family = ticket("成人", "儿童"), child = ticket("儿童");
        // The filter keeps the order of its input. When no ticket matches, it returns an empty
        // list, not null.
        assertEquals(Arrays.asList(family, child),
                new TicketTagCriteria().meetCriteria(Arrays.asList(adult, family, child), "儿童"));
        assertEquals(Collections.emptyList(), new TicketTagCriteria().meetCriteria(Arrays.asList(adult), "交通"));
    }

    @Test
    public void selectedFiltersAreThoseMarkedOne() {
        Filter on = new Filter(1, "5km", "1"), off = new Filter(0, "10km", "2");
        // A filter counts as selected only when its flag is 1. A null input gives null back, not
        // an empty list.
        assertEquals(Arrays.asList(on), SearchConverter.convertToSelectedFilters(Arrays.asList(off, on)));
        assertNull(SearchConverter.convertToSelectedFilters(null));
    }

    @Test
    public void travellerIsCompleteWithNameAndIdAndMatchesOnlyTheTemplatesCardTypes() {
        UserTemplate t = template(Arrays.asList(item("cName"), item("mobile")),
                Arrays.asList(new UserTemplate.Item("身份证", "", 1, "1"), new UserTemplate.Item("护照", "", 1, "2")));
        Passenger idCard = passenger("张三", "1", "身份证", "110101199001011234", 1);
        Passenger officer = passenger("李四", "9", "军官证", "JG123456", 2);
        Passenger noId = passenger("王五", "1", "身份证", "", 3);
        Passenger noName = passenger("", "2", "护照", "E1234567", 4);

        // The fourth argument lists passengers already chosen and the fifth is the current choice.
        // The 18-character number keeps its first 3 and last 4 characters, with 11 stars between
        // them. The mobile is prefixed with +86 and two spaces.
        PassengerViewModel m = PassengerConverter.convertToViewModel(idCard, t, false, Arrays.asList(idCard), officer);
        assertTrue(m.isCompleted && m.isMatch && m.isAlreadySelected);
        assertFalse(m.isCurrentSelected);
        assertEquals("身份证:  110***********1234", m.idCardOrAddress);
        assertEquals("+86  13800000000", m.mobile);

        // Card type "9" is not among the template's types "1" and "2", so this passenger is
        // complete but does not match. For this 8-character number the first 2 and last 2
        // characters are kept.
        m = PassengerConverter.convertToViewModel(officer, t, false, null, officer);
        assertTrue(m.isCompleted && m.isCurrentSelected);
        assertFalse(m.isMatch);
        assertEquals("军官证:  JG****56", m.idCardOrAddress);

        // An empty card number or an empty name each makes a traveller incomplete.
        assertFalse(PassengerConverter.convertToViewModel(noId, t, false, null, null).isCompleted);
        assertFalse(PassengerConverter.convertToViewModel(noName, t, false, null, null).isCompleted);
        // without card types a complete name is enough
        m = PassengerConverter.convertToViewModel(noId, template(Arrays.asList(item("cName")), null), false, null, null);
        assertTrue(m.isCompleted && m.isMatch);
    }

    @Test
    public void addressIsCompleteOnlyWithNameMobileAndAddressAndAlwaysMatches() {
        // This constructor takes name, mobile, address and time. Address mode passes a null
        // template and true.
        Passenger full = new Passenger("张三", "13800000000", "北京环湖路106号", 1);
        Passenger noAddress = new Passenger("李四", "13900000000", "", 2);

        PassengerViewModel m = PassengerConverter.convertToViewModel(full, null, true, null, full);
        assertTrue(m.isCompleted && m.isMatch && m.isCurrentSelected);
        assertEquals("北京环湖路106号", m.idCardOrAddress);
        // Addresses always match. An empty address makes the row incomplete, and a different
        // passenger than the current one is not marked as current.
        m = PassengerConverter.convertToViewModel(noAddress, null, true, null, full);
        assertTrue(m.isMatch);
        assertFalse(m.isCompleted || m.isCurrentSelected);
    }

    @Test
    public void editFormFollowsTheTemplateWithTheCardRowLastAndSwitchesNameLanguage() {
        UserTemplate t = template(Arrays.asList(item("eName"), item("mobile"), item("email")),
                Arrays.asList(new UserTemplate.Item("身份证", "", 1, "1"), new UserTemplate.Item("护照", "", 1, "2")));
        // The eName item becomes separate last-name and first-name rows, and email gets no row.
        // The card row comes last, shows the first card type, and has an arrow because there are
        // two types to choose from.
        List<EditViewModel> rows = PassengerConverter.convertToEditViewModel(t, new Passenger());
        assertEquals(Arrays.asList(EditViewType.TYPE_LAST_NAME, EditViewType.TYPE_FIRST_NAME, EditViewType.TYPE_MOBILE,
                EditViewType.TYPE_ID_CARD), types(rows));
        assertEquals("身份证", rows.get(3).text);
        assertTrue(rows.get(3).isShowArrow);

        // The two English name rows become a single Chinese name row, and changing back restores
        // the original row types.
        List<EditViewModel> chinese = PassengerConverter.changeToCName(rows);
        assertEquals(Arrays.asList(EditViewType.TYPE_CN_NAME, EditViewType.TYPE_MOBILE, EditViewType.TYPE_ID_CARD),
                types(chinese));
        assertEquals(types(rows), types(PassengerConverter.changeToEName(chinese)));

        Passenger withPassport = new Passenger();
        withPassport.idCardName = "护照";
        // The "name" item gives a Chinese name row. With a single card type the card row has no
        // arrow.
        rows = PassengerConverter.convertToEditViewModel(template(Arrays.asList(item("name")),
                Arrays.asList(new UserTemplate.Item("护照", "", 1, "2"))), withPassport);
        assertEquals(Arrays.asList(EditViewType.TYPE_CN_NAME, EditViewType.TYPE_ID_CARD), types(rows));
        assertFalse(rows.get(1).isShowArrow);
        // A null template with a null passenger gives an empty form.
        assertEquals(Collections.emptyList(), PassengerConverter.convertToEditViewModel(null, null));
    }

    private static List<Integer> types(List<EditViewModel> rows) {
        List<Integer> types = new ArrayList<>();
        for (EditViewModel row : rows) {
            types.add(row.viewType);
        }
        return types;
    }
}
