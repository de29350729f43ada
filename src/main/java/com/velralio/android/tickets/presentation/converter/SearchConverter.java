/*
 * Maps search results to City or topic Filter objects and picks out the selected entries from a
 * filter list.
 */
package com.velralio.android.tickets.presentation.converter;

import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.SearchInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchConverter {

    public static City converterToCity(SearchInfo searchInfo){
        return new City(searchInfo.getText(), searchInfo.getId());
    }

    public static Filter converterToTopic(SearchInfo searchInfo){
        // Topic filters are always built with 1 as the first constructor argument.
        return new Filter(1, searchInfo.getText(), searchInfo.getId());
    }

    /**
     * Returns null for null input. Otherwise it returns a new list of the entries whose
     * getIsSelected() is 1, in input order, and an empty input gives an empty list.
     */
    public static List<Filter> convertToSelectedFilters(List<Filter> data) {

        List<Filter> selectedItems = null;

        if (data == null) {
           return selectedItems;
        }

        selectedItems = new ArrayList<>();

        for (Filter f : data) {
            if (f.getIsSelected() == 1) {
                selectedItems.add(f);
            }
        }

        return selectedItems;
    }
}
