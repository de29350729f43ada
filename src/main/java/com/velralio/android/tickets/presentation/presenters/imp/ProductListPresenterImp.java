/*
 * Turns product list requests and responses into view calls for a ticket product list screen.
 * loadProductList shows progress and starts a request through a fresh interactor that reports back
 * here. onProductListGeted then shows the products, splicing a recommendation block into the first
 * page. For an empty page it shows either the active filter tags or local hot and nearby scenic
 * suggestions. Tab labels and tags come from which filter entries are marked selected.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.text.TextUtils;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.data.network.param.GetProductListParam;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.ProductInteractor;
import com.velralio.android.tickets.domain.interactors.imp.ProductInteractorImp;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.RecommandItem;
import com.velralio.android.tickets.domain.model.RecommandSug;
import com.velralio.android.tickets.domain.model.Type;
import com.velralio.android.tickets.domain.model.response.ProductListResponseData;
import com.velralio.android.tickets.presentation.converter.SearchConverter;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.ProductListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenterImp extends AbsPresenter<ProductListPresenter.View>
		implements
			ProductListPresenter,
			ProductInteractor.Callback {

	private static final String TAG = ProductListPresenterImp.class
			.getSimpleName();

	public ProductListPresenterImp(MainThread mainThread) {

		super(mainThread);
	}

	@Override
	public void loadProductList(GetProductListParam searchTickets) {

		// With no view attached no request starts, so no callback follows.
		if (isViewAttached()) {
			getView().showProgress();
			// searchTickets and its page must be non-null, since this line reads page.pageIndex.
			Log.d(TAG, "page index " + searchTickets.page.pageIndex);
			// Each load builds a new interactor with this presenter as its callback.
			ProductInteractor productInteractor = new ProductInteractorImp(
					mMainThread, this);
			productInteractor.getProductList(searchTickets);
		}

	}

	@Override
	public void onProductListGeted(ProductListResponseData productListTicket) {

		// A response arriving after the view has detached is dropped without any view call.
		if (isViewAttached()) {
			getView().hideProgress();
			if (productListTicket != null) {
				getView().setDailySpecialState(
						productListTicket.showSpecialSale,
						productListTicket.specialSaleSelected);
				getView().showFilterData(productListTicket.distanceFilterList,
						productListTicket.surroundingCityList,
						productListTicket.orderFilterList,
						productListTicket.topicFilterList,
						productListTicket.todayAvailable);
				getView().showFilterTabText(getTabTexts(productListTicket));

				if (productListTicket.productList != null
						&& productListTicket.productList.size() > 0) {
					// The list is typed Object so product rows and one RecommandItem row can share
					// it.
					ArrayList<Object> list = new ArrayList<Object>();
					list.addAll(productListTicket.productList);
					// Recommendations are spliced in only when currentPageIndex is 0.
					if (productListTicket.recommandList != null && productListTicket.currentPageIndex==0) {
						RecommandItem relist = new RecommandItem();
						relist.setList(productListTicket.recommandList);
						int recommandlistsize = relist.getList().size();
						// The block needs more than 10 products, which also keeps index 7 in
						// range, and at least 3 recommendations.
						if (productListTicket.productList.size() > 10
								&& recommandlistsize >= 3) {

							// A count of 4 or 5 is cut to the first 3, while exactly 3, or 6 and
							// more, is kept whole. For example, 12 products and 5 recommendations
							// give a 3-entry block placed after the seventh product, and 12
							// products and 6 recommendations give all 6.
							if (recommandlistsize < 6
									&& recommandlistsize > 3) {
								List<RecommandSug> temp = relist.getList()
										.subList(0, 3);
								relist.setList(temp);
							}
							list.add(7, relist);
						}
					}

					getView().showProducts(list,
							productListTicket.currentPageIndex,
							productListTicket.totalCount);
				} else {
					// Without products, any selected filter or flag yields tags for the
					// filtering-empty view. With none, the search-empty view gets the local hot
					// and nearby spots instead.
					List<Type> tags = getSelectedTags(productListTicket);
					if (tags != null && tags.size() > 0) {
						getView().showFilteringEmpty(tags);
					} else {
						getView().showSearchEmpty(
								generateSearchEmptyData(
										productListTicket.localHotScenicList,
										productListTicket.nearbyScenicList));
					}
				}
			}
		}
	}

	/**
	 * 必须按顺序记录当地热门和附近景点的position信息
	 */
	private List<Product> generateSearchEmptyData(
			List<Product> localHotScenicList, List<Product> nearScenicList) {

		// Builds one flat list of sections: for each non-empty source, a header row (scenicLevel
		// 100), its non-null products, then a footer row (101 for local hot, 102 for nearby). If
		// both sources are null or empty the result is empty.
		List<Product> productList = new ArrayList<Product>();
		if (localHotScenicList != null && localHotScenicList.size() > 0) {
			Product localHotHeader = new Product();
			localHotHeader.scenicTitle = "当地热门景点";
			localHotHeader.scenicLevel = 100;
			productList.add(localHotHeader);

			// Positions count only non-null products, starting at 0 in each section, so [A, null,
			// B] gives A 0 and B 1. The incoming Product objects are modified in place.
			int pos = 0;
			for (Product product : localHotScenicList) {
				if (product != null) {
					product.productTypeMvt = 1;
					product.positionMvt = pos++;
					productList.add(product);
				}

			}

			Product localHotFooter = new Product();
			localHotFooter.scenicTitle = "查看更多";
			localHotFooter.scenicLevel = 101;
			productList.add(localHotFooter);
		}

		if (nearScenicList != null && nearScenicList.size() > 0) {
			Product localHotHeader = new Product();
			localHotHeader.scenicTitle = "附近景点";
			localHotHeader.scenicLevel = 100;
			productList.add(localHotHeader);
			int pos = 0;
			for (Product product : nearScenicList) {
				if (product != null) {
					product.productTypeMvt = 2;
					product.positionMvt = pos++;
					productList.add(product);
				}

			}

			Product localHotFooter = new Product();
			localHotFooter.scenicTitle = "查看更多";
			localHotFooter.scenicLevel = 102;
			productList.add(localHotFooter);
		}

		return productList;

	}

	/**
	 * Returns three labels: distance or surrounding city, then order, then topic. Each falls back
	 * to a fixed default when its filter has no selection past the first entry. Every filter list
	 * must be non-null, since filterSelectedIndex iterates it.
	 */
	private String[] getTabTexts(ProductListResponseData data) {

		String[] tabTexts = new String[3];
		int isHaveDistanceFilter = filterSelectedIndex(data.distanceFilterList);
		int isHaveSurroundingCityFilter = filterSelectedIndex(data.surroundingCityList);
		int isHaveTopicFilter = filterSelectedIndex(data.topicFilterList);
		int isHaveOrderFilter = filterSelectedIndex(data.orderFilterList);
		// The first tab serves both distance and surrounding city. A selected distance entry wins,
		// and the city text is used only when a city is selected without a distance.
		if ((isHaveDistanceFilter > -1) || (isHaveSurroundingCityFilter > -1)) {
			StringBuilder builder = new StringBuilder();
			// Selected city descriptions are joined with commas, so cities X and Y become X,Y once
			// the trailing comma is cut below.
			if (isHaveSurroundingCityFilter > -1) {
				List<Filter> tempList = SearchConverter
						.convertToSelectedFilters(data.surroundingCityList);
				if (tempList != null) {
					for (Filter item : tempList) {
						builder.append(item.getFilterDesc());
						builder.append(",");
					}
				}
			}
			String result = builder.toString();
			if (!TextUtils.isEmpty(result)) {
				result = result.substring(0, result.length() - 1);
			}
			if (TextUtils.isEmpty(result)) {
				result = "周边城市";
			}
			tabTexts[0] = isHaveDistanceFilter > -1 ? data.distanceFilterList
					.get(isHaveDistanceFilter).getFilterDesc() : result;

		} else {
			tabTexts[0] = "距离";
		}

		if (isHaveOrderFilter > -1) {
			tabTexts[1] = data.orderFilterList.get(isHaveOrderFilter)
					.getFilterDesc();
		} else {
			tabTexts[1] = "排序";
		}

		if (isHaveTopicFilter > -1) {
			tabTexts[2] = data.topicFilterList.get(isHaveTopicFilter)
					.getFilterDesc();
		} else {
			tabTexts[2] = "主题筛选";
		}

		return tabTexts;
	}

	/**
	 * Collects tags in a fixed order: distance (type 1, its description), surrounding city (type
	 * 2), topic (type 3), today-available (type 4) and special sale (type 5). The last two flags
	 * count only when equal to 1, and the order filter never yields a tag.
	 */
	private List<Type> getSelectedTags(ProductListResponseData data) {

		List<Type> tags = new ArrayList<Type>();

		int isHaveDistanceFilter = filterSelectedIndex(data.distanceFilterList);
		int isHaveSurroundingCityFilter = filterSelectedIndex(data.surroundingCityList);
		int isHaveTopicFilter = filterSelectedIndex(data.topicFilterList);
		boolean isHaveAvailableFilter = data.todayAvailable == 1 ? true : false;
		boolean isHaveDailySpecialFilter = data.specialSaleSelected == 1 ? true : false;

		if (isHaveDistanceFilter > -1) {
			Type t = new Type();
			t.type = 1;
			t.typeDesc = data.distanceFilterList.get(isHaveDistanceFilter)
					.getFilterDesc();
			tags.add(t);
		}

		if (isHaveSurroundingCityFilter > -1) {
			Type t = new Type();
			t.type = 2;
			t.typeDesc = "周边城市";
			tags.add(t);
		}

		if (isHaveTopicFilter > -1) {
			Type t = new Type();
			t.type = 3;
			t.typeDesc = data.topicFilterList.get(isHaveTopicFilter)
					.getFilterDesc();
			tags.add(t);
		}

		if (isHaveAvailableFilter) {
			Type t = new Type();
			t.type = 4;
			t.typeDesc = "可订今日";
			tags.add(t);
		}
		
		if (isHaveDailySpecialFilter) {
			Type t = new Type();
			t.type = 5;
			t.typeDesc = "特价";
			tags.add(t);
		}

		return tags;
	}

	// The first entry is not counted as a selection
	public int filterSelectedIndex(List<Filter> filterList) {
		// Returns the first index of 1 or more whose isSelected is 1, else -1. Flags [1,0,1] give
		// 2, while [1,0,0] and an empty list give -1.
		int index = 0;
		for (Filter end : filterList) {
			if (end.getIsSelected() == 1) {
				if (index > 0) {
					return index;
				}
			}
			index++;
		}

		return -1;
	}

	private RecommandItem createTestData() {
		RecommandItem item = new RecommandItem();
		List<RecommandSug> list = new ArrayList<RecommandSug>();
		RecommandSug sug = new RecommandSug("6017", "圆明园");
		list.add(sug);
		sug = new RecommandSug("6019", "八达岭长城");
		list.add(sug);

		sug = new RecommandSug("36", "鸟巢（国家体育场）");
		sug.setType(1);
		list.add(sug);

		item.setList(list);

		return item;

	}
}
