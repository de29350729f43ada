/*
 * Contract for a paged product list. The presenter loads from a single param object. The nested
 * view receives products with paging numbers, four filter lists with a total count, the empty
 * states, a daily special state and the filter tab labels.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.data.network.param.GetProductListParam;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.Type;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

public interface ProductListPresenter extends BasePresenter {

    void loadProductList(GetProductListParam req);

    public interface View extends BaseView {

        /**
         * Items arrive as plain Objects, together with the page index and the page take count.
         */
        void showProducts(List<Object> data,int pageIndex,int pageTakeCount);

        /**
         * Four separate filter lists, plus the total page count.
         */
        void showFilterData(List<Filter> filters1,List<Filter> filters2,List<Filter> filters3,List<Filter> filters4,int pageTotalCount);

        void showFilteringEmpty(List<Type> typeList);

        void showSearchEmpty(List<Product> productList);

        /**
         * A flag and an int price are passed together.
         */
        void setDailySpecialState(boolean isShow,int price);

        void showFilterTabText(String[] filterTabTexts);
    }
}
