/*
 * Keeps city selection state in the ticket_sp_data preferences: the current selected city and two
 * search-history lists, domestic and overseas, each stored as a JSON array string. Saving a city
 * overwrites the current selection, drops any history entry with the same cityId, and appends the
 * city at the end, so the newest entry is last. Clearing stores an empty string in place of the
 * chosen list.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CityInfoInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.City;

public class CityInfoInteractorImpl extends
		AbsNetInteractor<CityInfoInteractor.CallBack> implements
		CityInfoInteractor {

	private static final String TAG = "CityInfoInteractorImpl";

	public static final String SP_KEY_CURRENT_SELECTED_CITY = "currentSelectedCity";
	private static final String SP_KEY_SEARCH_HISTORY = "searchHistory";
	private static final String SP_KEY_OVERSEA_SEARCH_HISTORY = "overseaSearchHistory";

	private SPManager spManager;
	private Context context;

	public CityInfoInteractorImpl(MainThread mainThread, Context context,
			CityInfoInteractor.CallBack callback) {
		super(mainThread, callback);
		this.context = context;
		this.mCallback = callback;
		spManager = SPManager.getInstance();
	}

	@Override
	public void clearCitySearchHistory(int type) {
		clearHistory(type);
		// The callback fires right after the write, with no check of its result.
		mCallback.onClearHistorySuccessed();
	}

	@Override
	public void saveHistoryCity(City city, int type) {
		if (null != city) {
			boolean isDomestic;
			// Type 0 means domestic and any other value means overseas, the same rule clearHistory
			// uses.
			if (type == 0) {
				isDomestic = true;
			} else {
				isDomestic = false;
			}

			// The same JSONObject is stored as the current selection and appended to the history
			// list.
			JSONObject cityJSONObject = (JSONObject) JSONObject.toJSON(city);

			spManager.writeToPreferences(context,
					"ticket_sp_data",
					SP_KEY_CURRENT_SELECTED_CITY,
					cityJSONObject.toJSONString());

			String cityHistoryArrayJSON = spManager.getStringFromPreferences(context,
					"ticket_sp_data", isDomestic ? SP_KEY_SEARCH_HISTORY
							: SP_KEY_OVERSEA_SEARCH_HISTORY);
			JSONArray cityHistoryArray = null;
			cityHistoryArray = JSONArray.parseArray(cityHistoryArrayJSON);
			// A missing or empty stored list yields null here, so a fresh array is started.
			if (cityHistoryArray == null) {
				cityHistoryArray = new JSONArray();
			}
			for (int i = 0; i < cityHistoryArray.size(); i++) {
				JSONObject cityJson = cityHistoryArray.getJSONObject(i);
				// Matching is by cityId string, and it calls equals on the city's id, so that id
				// must be non-null.
				if (city.getcityId().equals(
						cityJson.getString("cityId"))) {
					cityHistoryArray.remove(i);
				}
			}
			// Appending after removal moves a re-selected city to the end of the list rather than
			// duplicating it.
			cityHistoryArray.add(cityJSONObject);
			Log.d(TAG, "saveHistoryCity type = " + type + ", city = "
					+ city.toString() + ", cityJson = "
					+ JSON.toJSONString(city));
			spManager.writeToPreferences(context,
					"ticket_sp_data", isDomestic ? SP_KEY_SEARCH_HISTORY
							: SP_KEY_OVERSEA_SEARCH_HISTORY,
					cityHistoryArray.toJSONString());
		}
	}

	private void clearHistory(int type) {
		spManager
				.writeToPreferences(context,
						"ticket_sp_data",
						type == 0 ? SP_KEY_SEARCH_HISTORY
								: SP_KEY_OVERSEA_SEARCH_HISTORY, "");
	}

}
