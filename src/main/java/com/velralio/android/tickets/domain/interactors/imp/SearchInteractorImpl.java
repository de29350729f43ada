/*
 * Fetches the data for the ticket search screen over the network and turns each reply into
 * SearchInfo lists for the callback. searchData and getSearchPageListData each post a JSON request
 * with this object as the listener. onTaskPost picks a parser by the TicketsApi value it reads
 * back from the request option: hot-data replies fill the scenic and theme tabs through
 * convertScenicTopic2SearchInfo, and suggest replies build the suggestion list through
 * convertSuggestResult2SearchInfo. The keyword from the latest searchData call is kept in a field
 * so the suggest reply can put it first in its list. saveSearchHistory keeps a JSON array of past
 * picks in private SharedPreferences, using the same name for the preferences file and the key.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.SearchInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.HotTopic;
import com.velralio.android.tickets.domain.model.Scenic;
import com.velralio.android.tickets.domain.model.SearchInfo;
import com.velralio.android.tickets.domain.model.SearchSuggestInfo;
import com.velralio.android.tickets.domain.model.response.HotSearchResponseData;
import com.velralio.android.tickets.domain.model.response.SearchSuggestResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchInteractorImpl extends
		AbsNetInteractor<SearchInteractor.Callback> implements
		SearchInteractor {

	private static final String TAG = "SearchInteractorImpl";
	private Context context;

	/**
	 * Keyed by tab name, "scenic" and "theme". It is emptied at each page request and refilled
	 * when the hot-data reply arrives, then handed whole to the callback.
	 */
	private Map<String, List<SearchInfo>> tabPageDataMap = new HashMap<String, List<SearchInfo>>();
	private List<HotTopic> mHotTopics = new ArrayList<HotTopic>();
	private List<Scenic> mHotScenics = new ArrayList<Scenic>();
	private List<SearchSuggestInfo> mSearchSuggestInfos = new ArrayList<SearchSuggestInfo>();
	/**
	 * Reused for every suggest reply: it is cleared and rebuilt each time, so the callback
	 * receives the same list instance on every call.
	 */
	private ArrayList<SearchInfo> mSugSeachList = new ArrayList<SearchInfo>();
	private String mSearchKeyWord = ""; // 用户搜索时的关键词

	public SearchInteractorImpl(Context context, MainThread mainThread,
			SearchInteractor.Callback callback) {
		super(mainThread, callback);
		this.context = context;
		mCallback = callback;
	}

	@Override
	public void searchData(String cityId, String keyword) {
		// Stored before sending so that convertSuggestResult2SearchInfo can add the typed keyword
		// as the first row of the reply list.
		mSearchKeyWord = keyword;
		JSONObject searchJson = new JSONObject();
		searchJson.put("cityId", cityId);
		searchJson.put("keyword", keyword);

		RequestOption sugSearchRequestOption = new RequestOption();
		sugSearchRequestOption.setJsonParam(searchJson);
		// The reply comes back through onTaskPost on this object, which tells it apart from a
		// hot-data reply by the searchSuggest tag.
		ElongVolleyClient.performHttp(sugSearchRequestOption,
				TicketsApi.searchSuggest, StringResponse.class, this);

	}

	@Override
	public void getSearchPageListData(String cityId) {
		// Cleared first so that tabs from an earlier city do not survive when the new reply fails
		// and onTaskPost returns before refilling the map.
		tabPageDataMap.clear();
		getSearchDataFromServer(cityId);
		Log.d(TAG, "getSearchPageListData cityId = " + cityId);
	}

	private void getSearchDataFromServer(String cityId) {
		JSONObject searchJson = new JSONObject();
		searchJson.put("cityId", cityId);
		RequestOption SearchRequestOption = new RequestOption();
		SearchRequestOption.setJsonParam(searchJson);
		ElongVolleyClient.performHttp(SearchRequestOption,
				TicketsApi.getHotDatasByCityId, StringResponse.class, this);
	}

	/** 保存搜索记录 */
	@Override
	public void saveSearchHistory(SearchInfo searchInfo) {
		// A null argument is ignored and nothing is written.
		if (searchInfo != null) {
			SharedPreferences prefs = context.getSharedPreferences(
					"search_history_tickets_json_search",
					android.content.Context.MODE_PRIVATE);
			String cacheStr = prefs
					.getString("search_history_tickets_json_search",
							"");

			// When the parse gives null, for example because no history is stored yet, a fresh
			// array is started below.
			JSONArray cityJSONArray = JSONArray.parseArray(cacheStr);

			if (null == cityJSONArray) {
				cityJSONArray = new JSONArray();
			}

			// 如果添加的搜索记录已经存在，则删除老的，添加新的
			for (int i = 0; i < cityJSONArray.size(); i++) {
				JSONObject json = cityJSONArray.getJSONObject(i);
				// An entry counts as the same only when both its stored id and its "txt" value
				// equal those of the new entry.
				if (searchInfo.getId().equals(json.getString("id"))) {
					if (json.get("txt").equals(searchInfo.getText())) {
						cityJSONArray.remove(i);
					}
				}
			}
			JSONObject cityJson = new JSONObject();
			cityJson.put("id", searchInfo.getId());
			cityJson.put("txt", searchInfo.getText());
			cityJson.put("type", searchInfo.getType());
			cityJson.put("typeDesc", searchInfo.getTypeDesc());
			cityJson.put("isColorLight", searchInfo.getIsColorLight());

			// The new entry is appended at the end, so the stored array runs from oldest to
			// newest.
			cityJSONArray.add(cityJson);
			Log.d(TAG, "saveSearchHistory SearchInfo = "
					+ searchInfo.toString() + ", cityJson = "
					+ cityJson.toString());
			// commit writes synchronously on the calling thread, so the history is saved by the
			// time this method returns.
			prefs.edit()
					.putString(
							"search_history_tickets_json_search",
							cityJSONArray.toJSONString()).commit();
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);

		// Any response that isError rejects ends handling here, with no callback from this class.
		if (isError(response)) {
			return;
		}

		TicketsApi action = ((TicketsApi) request.getRequestOption().getHusky());
		StringResponse responseString = (StringResponse) response;
		// The whole body is parsed as a JSON object and then serialized again below so that
		// fastjson can bind it to the reply type.
		JSONObject result = (JSONObject) JSONObject.parse(responseString
				.getContent());
		// Both hot lists are emptied on every successful reply, suggest replies included, before
		// the switch runs.
		if (mHotTopics != null) {
			mHotTopics.clear();
		}
		if (mHotScenics != null) {
			mHotScenics.clear();
		}
		switch (action) {
		case getHotDatasByCityId:
			// 获取某个城市的搜索推荐
			Log.e(TAG, result.toString());
			HotSearchResponseData cityResponse = (HotSearchResponseData) JSON
					.parseObject(result.toString(),
							HotSearchResponseData.class);

			if (cityResponse == null) {
				cityResponse = new HotSearchResponseData();
			}
			// These fields now point at the reply's own lists. If either is null, the converter
			// skips it.
			mHotScenics = cityResponse.getHotScenics();
			mHotTopics = cityResponse.getHotTopics();
			// 将HotTopic 和Scenic 转换成 SearchInfo
			convertScenicTopic2SearchInfo();

			break;

		case searchSuggest:
			if (mSearchSuggestInfos != null) {
				mSearchSuggestInfos.clear();
			}
			Log.e(TAG, result.toString());
			SearchSuggestResponseData searchSuggestResponseData = (SearchSuggestResponseData) JSON
					.parseObject(result.toString(),
							SearchSuggestResponseData.class);

			if (searchSuggestResponseData == null) {
				searchSuggestResponseData = new SearchSuggestResponseData();
			}
			// The field is replaced by the reply's list. A null list makes the converter report
			// failure.
			mSearchSuggestInfos = searchSuggestResponseData
					.getSearchSuggestInfos();
			// 将SearchSuggestInfo 转换成 SearchInfo
			convertSuggestResult2SearchInfo();
			break;
		default:
			break;
		}

	}

	/** 将HotTopic 和Scenic 转换成 SearchInfo */
	private void convertScenicTopic2SearchInfo() {

		List<SearchInfo> hotScenics = new ArrayList<SearchInfo>();
		List<SearchInfo> hotTopics = new ArrayList<SearchInfo>();

		if (mHotScenics != null) {
			for (Scenic scenic : mHotScenics) {
				if (scenic != null
						&& !(TextUtils.isEmpty(scenic.getScenicTitle()))) {
					// Scenic rows get type 2, and their highlight flag is on when the scenic tag
					// is above zero. Entries that are null or have an empty title are dropped.
					hotScenics.add(new SearchInfo(scenic.getScenicId(), scenic
							.getScenicTitle(), 2, "景点", scenic.getScenicTag() > 0));
				}
			}
		}

		if (mHotTopics != null) {
			for (HotTopic hotTopic : mHotTopics) {
				if (hotTopic != null
						&& !(TextUtils.isEmpty(hotTopic.getTopicName()))) {
					// Topic rows get type 3 under the same rules: the tag must be above zero for
					// the highlight, and entries with an empty name are skipped.
					hotTopics.add(new SearchInfo(hotTopic.getTopicId(),
							hotTopic.getTopicName(), 3, "主题", hotTopic
									.getTopicTag() > 0));
				}
			}
		}

		Log.d(TAG, "hotScenics = " + hotScenics.toString() + "\n hotTopics = "
				+ hotTopics.toString());
		tabPageDataMap.put("scenic", hotScenics);
		tabPageDataMap.put("theme", hotTopics);
		// The callback always receives the same map instance, holding both keys even when a list
		// is empty.
		mCallback.onSearchPageDataDone(tabPageDataMap);
	}

	/** 将SearchSuggestInfo 转换成 SearchInfo */
	private void convertSuggestResult2SearchInfo() {

		mSugSeachList.clear();
		if (mSearchSuggestInfos != null) {
			// The keyword row goes first, with an empty id and type 5. As a result, any non-null
			// suggest list yields at least one row and reaches searchDataSucceed; only a null list
			// leads to searchDataFailed.
			mSugSeachList
					.add(new SearchInfo("", mSearchKeyWord, 5, "", false));
			for (SearchSuggestInfo searchSuggestInfo : mSearchSuggestInfos) {
				if (searchSuggestInfo != null) {
					mSugSeachList.add(new SearchInfo(searchSuggestInfo
							.getResultId(), searchSuggestInfo.getTitle(),
							searchSuggestInfo.getType(), searchSuggestInfo
									.getTypeDesc(), searchSuggestInfo.getTag() > 0,
							searchSuggestInfo.getLowPirce(),
							searchSuggestInfo.getRecommandSearchList()));
				}
			}
		}

		Log.d(TAG, "mSugSeachList = " + mSugSeachList.toString());
		if (mSugSeachList == null || mSugSeachList.isEmpty()) {
			mCallback.searchDataFailed();
		} else {
			mCallback.searchDataSucceed(mSugSeachList);
		}

	}

    /** 如果得到的搜索结果与用户搜索时输入的搜索关键词相同，则返回true */
	/** 返回是否上省的结果去掉“省”字后刚好与用户搜索的关键词相同 */
	private boolean isCityorProvinceequalKeyword(SearchSuggestInfo Info) {
		String name = Info.getTitle();
		String temp = null;
		// The type decides which part of the title is compared. Type 1 takes the text before the
		// first comma ("A,B" gives "A"), type 4 takes the whole title, and type 6 handles region
		// titles. Any other type leaves temp null, so the method returns false.
		switch (Info.getType()) {
		case 1:
			String[] names = name.split(",");
			temp = names[0];
			break;
		case 4:
			temp = name;
			break;
		case 6:
			if (name.contains("省")) {
				// A province title loses its final character, and the remainder must equal the
				// keyword.
				temp = name.substring(0, (name.length() - 1));
				break;
			} else if (name.contains("自治区")) {
				String t = name.substring(0, (name.length() - 3));
				// For autonomous-region titles, a keyword from this fixed list of short names
				// returns true at once. Otherwise the full title must equal the keyword. A type 6
				// title with neither marker leaves temp null and gives false.
				if (mSearchKeyWord.equals("新疆") || mSearchKeyWord.equals("新疆维吾尔")
						|| mSearchKeyWord.equals("内蒙古")
						|| mSearchKeyWord.equals("广西")
						|| mSearchKeyWord.equals("广西壮族")
						|| mSearchKeyWord.equals("宁夏")
						|| mSearchKeyWord.equals("宁夏回族")
						|| mSearchKeyWord.equals("西藏")) {
					return true;
				} else {
					temp = name;
					break;
				}

			}
		}
		if (temp != null && temp.equals(mSearchKeyWord)) {
			return true;
		} else {
			return false;
		}

	}
}
