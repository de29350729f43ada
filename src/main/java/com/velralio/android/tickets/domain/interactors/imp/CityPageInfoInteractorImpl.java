/*
 * Loads the domestic and overseas city lists with their hot cities and recent-search histories,
 * and delivers them through the callback. getCityInfo picks a source: if the cached file is older
 * than EXPIRY_DATE or incomplete, it requests the server and handles the reply in onTaskPost;
 * otherwise LoadCityDataAsyncTask reads the file off the main thread. Both paths go through
 * setCityData, which refills the shared maps and writes the file and timestamp only when the cache
 * is invalid. Search history is kept in shared preferences as a JSON array per region, and
 * saveHistoryCity also records the current selection.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.storage.file.FileManager;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CityPageInfoInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;
import com.velralio.android.tickets.domain.model.response.CitiesResponseData;
import com.velralio.android.tickets.domain.model.response.CitySearchResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPageInfoInteractorImpl extends AbsNetInteractor<CityPageInfoInteractor.CallBack> implements
		CityPageInfoInteractor {

	public static final String CHINA_CITY = "china_city";
	public static final String OVERSEA_CITY = "oversea_city";
	private static final String TAG = "CityInfoInteractorImpl";
	/**
	 * Preference keys under "ticket_sp_data"; each region's key holds a JSON array of city objects
	 * with the newest appended last.
	 */
	private static final String SP_KEY_SEARCH_HISTORY = "searchHistory";
	private static final String SP_KEY_OVERSEA_SEARCH_HISTORY = "overseaSearchHistory";
	public static final String SP_KEY_CURRENT_SELECTED_CITY = "currentSelectedCity";
	public static final String SP_KEY_OVERSEA_CURRENT_SELECTED_CITY = "overseaCurrentSelectedCity";
	/**
	 * Holds the System.currentTimeMillis() value of the last successful save to the city file,
	 * compared against EXPIRY_DATE.
	 */
	private static final String SP_KEY_CITY_DATA_EXPIRATION = "cityDataExpiration";
	/**
	 * 21,600,000 ms is six hours; cached city data older than this is refetched.
	 */
	private static final long EXPIRY_DATE = 21600000l;
	/**
	 * Keyed by CHINA_CITY or OVERSEA_CITY; setCityData adds a key only when that region's list is
	 * non-empty, so consumers may find a key missing.
	 */
	private Map<String, List<CityInfo>> mAllCityInfoListMap = new HashMap<String, List<CityInfo>>();
	private Map<String, List<City>> mHotCitiesMap = new HashMap<String, List<City>>();
	/**
	 * Filled by getHistories with at most three cities per region, newest first.
	 */
	private Map<String, List<City>> mHistoryCitiesMap = new HashMap<String, List<City>>();
	private Context context;
	private String mCitySavePath = "/data/data/com.velralio.android.tickets/cache/";
	private FileManager fileManager;
	private SPManager spManager;

	public CityPageInfoInteractorImpl(MainThread mainThread, Context context, CityPageInfoInteractor.CallBack cityInfoCallBack) {
		super(mainThread, cityInfoCallBack);
		this.context = context;
		this.mCallback = cityInfoCallBack;
		spManager = SPManager.getInstance();
		fileManager = FileManager.getInstance();
		// The travel app variant stores the city file under a different cache directory.
		if (TicketsUtils.isTravelAPP(context)) {
			mCitySavePath = "/data/data/com.dp.android.elong/cache";
		}
	}

	/**
	 * 判断是否是国内城市
	 */
	boolean isChinaCity(City city) {
		// When the in-memory lists are loaded, only the CHINA_CITY groups are scanned for a
		// matching cityId; otherwise saved server data, or the bundled asset data if none is
		// saved, is scanned instead.
		boolean isChinaCity = false;
		if (mAllCityInfoListMap != null && mAllCityInfoListMap.size() > 0) {
			if (mAllCityInfoListMap.containsKey(CityPageInfoInteractorImpl.CHINA_CITY)) {
				List<CityInfo> cityInfoList = mAllCityInfoListMap.get(CityPageInfoInteractorImpl.CHINA_CITY);
				for (CityInfo cityInfo : cityInfoList) {
					if (cityInfo != null && cityInfo.getCities() != null) {
						for (City tCity : cityInfo.getCities()) {
							if (tCity != null && city.getcityId().equals(tCity.getcityId())) {
								isChinaCity = true;
								Log.d(TAG, "1");
							}
						}
					}
				}
			}
		}else{
			List<City> chinaCity = new ArrayList<City>();
			List<City> cityFromServerSave = TicketsUtils.getCitiesDataFromSave(context);
			if (cityFromServerSave.isEmpty()) {
				//服务器获取的城市数据为空时，获取本地城市数据
				List<City> cityFromAsset =  TicketsUtils.getCitiesDataFromAsset(context);
				chinaCity.addAll(cityFromAsset);
			}else{
				//服务器数据不为空，使用服务器数据
				chinaCity.addAll(cityFromServerSave);
			}
			if (chinaCity != null && !chinaCity.isEmpty()) {
				for (City tCity : chinaCity) {
					if (tCity != null && city.getcityId().equals(tCity.getcityId())) {
						isChinaCity = true;
						Log.d(TAG, "3");
					}
				}
			}else{
				Log.d(TAG, "2");
				isChinaCity = false;
			}
		}
		Log.d(TAG, "isChinaCity city = "+city.toString()+", isChinaCity =  "+isChinaCity);
		return isChinaCity;
	}

	/**
	 * 保存一条历史记录
	 */
	@Override
	public void saveHistoryCity(City city) {
		if (city != null) {
			// Type 0 selects the domestic keys and 1 the overseas keys, so a city absent from the
			// domestic data is filed as overseas.
			saveHistoryCity(city, (isChinaCity(city) ? 0 : 1));
			mCallback.onSaveHistorySuccessed();
		}
	}

	@Override
	public void saveHistoryCity(City city, int type) {
		if (city != null) {
			JSONObject cityJsonObj = (JSONObject) JSONObject.toJSON(city);
			// Records the city as the current selection for its region before updating the history
			// list.
			spManager.writeToPreferences(context, "ticket_sp_data", type == 0 ? SP_KEY_CURRENT_SELECTED_CITY
					: SP_KEY_OVERSEA_CURRENT_SELECTED_CITY, cityJsonObj.toJSONString());
			String citiesString = spManager.getStringFromPreferences(context, "ticket_sp_data",
					type == 0 ? SP_KEY_SEARCH_HISTORY : SP_KEY_OVERSEA_SEARCH_HISTORY);
			JSONArray cities = JSONArray.parseArray(citiesString);
			if (cities == null) {
				cities = new JSONArray();
			}
			// Drops any earlier entry with the same cityId so re-selecting a city moves it to the
			// end instead of duplicating it; for example, history [A, B, C] plus B becomes [A, C,
			// B].
			for (int i = 0; i < cities.size(); i++) {
				JSONObject cityJson = cities.getJSONObject(i);
				String cityIdInFile = cityJson.getString("cityId");
				if (city.getcityId().equals(cityIdInFile)) {
					cities.remove(i);
				}
			}
			cities.add(cityJsonObj);
			Log.d(TAG, "saveHistoryCity city = "+city.toString()+", cityJson = "+JSON.toJSONString(city));
			spManager.writeToPreferences(context, "ticket_sp_data", type == 0 ? SP_KEY_SEARCH_HISTORY
					: SP_KEY_OVERSEA_SEARCH_HISTORY, cities.toJSONString());
		}
	}

	@Override
	public void citySuggest(String keywords, int[] priorities) {
		JSONObject searchJson = new JSONObject();
		searchJson.put("keyword", keywords);

		RequestOption citySearchRequestOption = new RequestOption();
		citySearchRequestOption.setJsonParam(searchJson);
		ElongVolleyClient.performHttp(citySearchRequestOption, TicketsApi.citySuggest, StringResponse.class, this);

	}

	@Override
	public void getCityInfo() {
		// True when the saved data is expired or lacks either region's list.
		boolean dateFromServer = isLocalCityDataInvalid();
		Log.d(TAG, "getCityInfo dateFromServer = " + dateFromServer);
		if (dateFromServer) {
			getCityInfoFromServer();
			// History is loaded here because onTaskPost's getCityData branch passes
			// mHistoryCitiesMap to the callback without reloading it.
			getHistories();
		} else {
			getCityInfoFromDisk();
		}
	}

	private boolean isLocalCityDataInvalid() {
		long timePoint = spManager.getLongFromPreferences(context, "ticket_sp_data", SP_KEY_CITY_DATA_EXPIRATION);
		return isCityDataOutOfDate(timePoint) || isCityDataEmpty();
	}

	private boolean isCityDataEmpty() {
		boolean isEmpty = false;
		String cityInfoListStriing = fileManager.restoreStringData(mCitySavePath + "/ticket_city_data");
		if (cityInfoListStriing == null) {
			isEmpty = true;
		} else {
			try {
				CitiesResponseData citiesResponseData = JSON.parseObject(cityInfoListStriing.toString(),
						CitiesResponseData.class);
				if (citiesResponseData == null) {
					citiesResponseData = new CitiesResponseData();
				}
				// Both regions must have cities; a file holding only domestic cities still counts
				// as empty and causes a refetch.
				if (citiesResponseData.getCityList() == null || citiesResponseData.getCityList().isEmpty() ||
						citiesResponseData.getOverseasCityList() == null || citiesResponseData.getOverseasCityList().isEmpty()) {
					isEmpty = true;
				}
			} catch (Exception e) {
				// Unparseable file content is treated the same as a missing file.
				isEmpty = true;
			}
		}
		return isEmpty;
	}

	private boolean isCityDataOutOfDate(long saveTime) {
		// Example: saved at T, checked at T + 7 h gives 25,200,000 ms, which exceeds 21,600,000,
		// so the data is out of date.
		boolean isOutOfDate = System.currentTimeMillis() - saveTime > EXPIRY_DATE;
		return isOutOfDate;
	}

	private void getCityInfoFromDisk() {
		new LoadCityDataAsyncTask().execute();
	}

	private void getCityInfoFromServer() {
		RequestOption cityRequestOption = new RequestOption();
		ElongVolleyClient.performHttp(cityRequestOption, TicketsApi.getCityData, StringResponse.class, this);
	}

	private void getCityData() {
		String cityInfoListStriing = fileManager.restoreStringData(mCitySavePath + "/ticket_city_data");
		setCityData(cityInfoListStriing);
	}

	private void saveCityDataToFile(final CitiesResponseData cityResponse) {
		boolean isDataRight = true;
		// Only the error flag and the domestic list are checked before saving; the overseas list
		// is not.
		if (cityResponse == null || cityResponse.getIsError() || cityResponse.getCityList() == null
				|| cityResponse.getCityList().isEmpty()) {
			isDataRight = false;
		}
		if (isDataRight) {
			// The file is written on a separate thread while the timestamp below is written right
			// away, so the timestamp can be stored before the write finishes.
			new Thread() {

				@Override
				public void run() {
					fileManager.saveStringData(mCitySavePath + "/ticket_city_data", JSONObject.toJSONString(cityResponse));
				}
			}.start();
			spManager.writeToPreferences(context, "ticket_sp_data", SP_KEY_CITY_DATA_EXPIRATION,
					System.currentTimeMillis());
			Log.d(TAG, "保存城市列表到本地文件成功");
		} else {
			Log.d(TAG, "保存城市列表到本地文件失败");
		}
	}

	private void getHistories() {
		// Cleared first so a region whose history is now empty leaves no stale entry behind.
		mHistoryCitiesMap.clear();
		getHistory(0);
		getHistory(1);
	}

	/**
	 * Reads the file and histories in doInBackground, then reports on the main thread in
	 * onPostExecute; an empty city map after loading is reported as onFail.
	 */
	class LoadCityDataAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {}

		@Override
		protected Void doInBackground(Void... params) {
			getCityData();
			getHistories();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mAllCityInfoListMap != null && !mAllCityInfoListMap.isEmpty()) {
				mCallback.onCityDataGeted(mAllCityInfoListMap, mHotCitiesMap, mHistoryCitiesMap);
			} else {
				mCallback.onFail();
			}
		}

	}

	/**
	 * 国内：type=0 or 国外：type=1
	 */
	private void getHistory(int type) {
		String cityHistoryData = spManager.getStringFromPreferences(context, "ticket_sp_data",
				type == 0 ? SP_KEY_SEARCH_HISTORY : SP_KEY_OVERSEA_SEARCH_HISTORY);
		JSONArray historyArray = JSONArray.parseArray(cityHistoryData);
		if (historyArray == null || historyArray.size() == 0) {
			return;
		}
		int count = 0;
		List<City> cities = new ArrayList<City>();
		// 历史是3条
		for (int i = historyArray.size() - 1; i >= 0; i--) {
			JSONObject cityJsonObject = historyArray.getJSONObject(i);
			City cityData = JSONObject.parseObject(cityJsonObject.toJSONString(), City.class);
			Log.d(TAG, "getHistory type = "+type+", size = "+historyArray.size()+", cityData = "+cityData.toString());
			if (count++ < 3) {
				cities.add(cityData);
			} else {
				break;
			}
		}
		mHistoryCitiesMap.put(type == 0 ? CHINA_CITY : OVERSEA_CITY, cities);
	}

	@Override
	public void onTaskPost(ElongRequest elongRequest, IResponse<?> t) {
		super.onTaskPost(elongRequest, t);
		if (!isError(t)) {
			// The request's getHusky value is cast to TicketsApi to decide which reply this is.
			TicketsApi aciton = (TicketsApi) elongRequest.getRequestOption().getHusky();
			JSONObject result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			switch (aciton) {
			case getCityData:
				String cityInfoListStriing = result.toString();
				Log.e(TAG, cityInfoListStriing);
				// Parses the reply into the shared maps; because the cache was invalid when this
				// request was made, setCityData also saves it to disk.
				setCityData(cityInfoListStriing);
				if (mAllCityInfoListMap != null && !mAllCityInfoListMap.isEmpty()) {
					mCallback.onCityDataGeted(mAllCityInfoListMap, mHotCitiesMap, mHistoryCitiesMap);
				} else {
					mCallback.onFail();
				}
				break;
			case citySuggest:
				Log.e(TAG, result.toString());
				CitySearchResponseData citySearchResponseData = JSON.parseObject(result.toString(),
						CitySearchResponseData.class);
				if (citySearchResponseData == null) {
					citySearchResponseData = new CitySearchResponseData();
				}
				// May be null when the reply has no results; it is passed on unchanged.
				List<City> searchCities = citySearchResponseData.getResults();
				mCallback.onSearchSuccessed(searchCities);
				Log.d(TAG, "searchCities = "+searchCities);
				break;
			default:
				break;
			}
		}
	}

	private void setCityData(String cityInfoListStriing) {
		CitiesResponseData citiesResponseData = JSON.parseObject(cityInfoListStriing.toString(),
				CitiesResponseData.class);
		if (citiesResponseData == null) {
			citiesResponseData = new CitiesResponseData();
		}
		// Both maps are emptied before refilling, so a region missing from this response
		// disappears from the results.
		mAllCityInfoListMap.clear();
		mHotCitiesMap.clear();
		List<CityInfo> chinaCities = citiesResponseData.getCityList();
		List<City> chinaHotCities = citiesResponseData.gethotCities();
		List<CityInfo> overseaCities = citiesResponseData.getOverseasCityList();
		List<City> overseaHotCities = citiesResponseData.getOverseasHotCities();
		if (chinaCities != null && chinaCities.size() > 0) {
			mAllCityInfoListMap.put(CHINA_CITY, chinaCities);
		}
		if (chinaHotCities != null && !chinaHotCities.isEmpty()) {
			mHotCitiesMap.put(CHINA_CITY, citiesResponseData.gethotCities());
		}
		if (overseaCities != null && overseaCities.size() > 0) {
			mAllCityInfoListMap.put(OVERSEA_CITY, overseaCities);
		}
		if (overseaHotCities != null && !overseaHotCities.isEmpty()) {
			mHotCitiesMap.put(OVERSEA_CITY, overseaHotCities);
		}
		// Disk loads also pass through here, so the check keeps a still-valid file from being
		// rewritten and its timestamp from being renewed.
		if (isLocalCityDataInvalid()) {
			saveCityDataToFile(citiesResponseData);
		}
	}

}
