/*
 * Loads statutory holiday data and price calendar data for a date picker. Holiday data is cached:
 * a fetched list is validated, written to a cache file on a background thread, and stamped with a
 * save time in SharedPreferences. Within three days that file is read back instead of calling the
 * server. Both network requests return through onTaskPost, which dispatches on the request's API
 * enum and delivers parsed results to the callback.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.data.network.requests.CalendarDataReq;
import com.velralio.android.tickets.data.storage.file.FileManager;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CalendarInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.ReqHoliday;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

import java.util.List;

public class CalendarInteractorImpl extends
		AbsNetInteractor<CalendarInteractor.Callback> implements
		CalendarInteractor {
	private static final String TAG = "DatePickerInteractor";
	private static final String DP_FILENAME = "homepage";

	private SharedPreferences preferences;

	private FileManager fileManager;
	private Context context;

	public CalendarInteractorImpl(Context context, MainThread mainThread,
			CalendarInteractor.Callback callback) {
		super(mainThread, callback);
		this.context = context;
		this.mCallback = callback;
		preferences = context.getSharedPreferences(DP_FILENAME,
				Context.MODE_PRIVATE);
		fileManager = FileManager.getInstance();
	}

	@Override
	public void getStatutoryHoliday() {
		// 有时效性，3 day
		if (preferences.getLong("holidayDesSaveTime", 0) == 0
				|| System.currentTimeMillis()
						- preferences.getLong("holidayDesSaveTime", 0) > 3L * 24L
						* 60L * 60L * 1000L
				|| !TicketsUtils.isTravelAPP(context)) {
			ReqHoliday reqHoliday = new ReqHoliday();
			ElongVolleyClient.performHttp(reqHoliday,
					TicketsApi.GetStatutoryHoliday, StringResponse.class, this);
		} else {
			handleRestWorkDayList();
		}

	}

	@Override
	public void getCalendarData(List<String> ticketIdList) {
		CalendarDataReq calendarReq = new CalendarDataReq();
		calendarReq.ticketIdList = ticketIdList;
		ElongVolleyClient.performHttp(calendarReq,
				TicketsApi.getPriceCalendar, StringResponse.class, this);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		// isError has already reported server errors, so a failed response gets no further
		// handling here.
		if (!isError(response)) {
			TicketsApi action = (TicketsApi) request.getRequestOption()
					.getHusky();
			// The body is parsed again because isError does not hand back its parsed object.
			JSONObject result = (JSONObject) JSONObject
					.parse((((StringResponse) response).getContent()));
			switch (action) {
			case GetStatutoryHoliday:
				Log.e(TAG, result.toString());
				handleHoliday(result);
				break;
			case getPriceCalendar:
				handleCalendarData(result);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Maps the whole response object onto CalendarDataResponse and passes it on unchecked.
	 */
	private void handleCalendarData(JSONObject result) {
		CalendarDataResponse calendarDataResponse = JSON.parseObject(
				result.toString(), CalendarDataResponse.class);
		mCallback.onCalendarDataGeted(calendarDataResponse);

	}

	private void handleHoliday(JSONObject result) {
		final GetStatutoryHoliday getStatutoryHoliday = JSON.parseObject(
				result.toString(), GetStatutoryHoliday.class);
		// An error flag or an empty or missing list returns without any callback, so the caller
		// hears nothing for this request.
		if (getStatutoryHoliday.IsError || null == getStatutoryHoliday.statutoryHoliday
				|| getStatutoryHoliday.statutoryHoliday.size() <= 0) {
			return;
		}
		// One bad entry, with a status other than 1 or 2 or an empty description or date, rejects
		// the whole list; nothing is cached or delivered.
		boolean isDataRight = true;
		for (GetStatutoryHoliday.StatutoryHoliday statutoryHoliday : getStatutoryHoliday.statutoryHoliday) {
			if ((statutoryHoliday.status != 1 && statutoryHoliday.status != 2)
					|| TextUtils.isEmpty(statutoryHoliday.statusDes)
					|| TextUtils.isEmpty(statutoryHoliday.holidayWorkdayDate)) {
				isDataRight = false;
			}
		}
		if (!isDataRight) {
			return;
		}
		// The file write is started and not awaited; the timestamp commit and the callback below
		// proceed without waiting for it.
		new Thread() {
			@Override
			public void run() {
				// save data
				FileManager.saveStringData(
						"/data/data/com.dp.android.elong/cache/datepickerholidaydes",
						JSONArray.toJSONString(getStatutoryHoliday.statutoryHoliday));

			}
		}.start();
		// getStatutoryHoliday compares against this timestamp to decide whether the cache file is
		// fresh.
		preferences.edit()
				.putLong("holidayDesSaveTime", System.currentTimeMillis())
				.commit();
		mCallback.onRestWorkDayListGeted(getStatutoryHoliday.statutoryHoliday);

	}

	private void handleRestWorkDayList() {
		// Reads and parses the cache file off the main thread; onPostExecute delivers on the UI
		// thread whatever parseArray returned.
		new AsyncTask<Void, Void, List<GetStatutoryHoliday.StatutoryHoliday>>() {
			@Override
			protected List<GetStatutoryHoliday.StatutoryHoliday> doInBackground(Void... params) {
				// restore cached data
				String string = FileManager
						.restoreStringData("/data/data/com.dp.android.elong/cache/datepickerholidaydes");

				List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidayList = JSON.parseArray(
						string, GetStatutoryHoliday.StatutoryHoliday.class);
				return statutoryHolidayList;
			}

			@Override
			protected void onPostExecute(List<GetStatutoryHoliday.StatutoryHoliday> result) {
				mCallback.onRestWorkDayListGeted(result);
			}

		}.execute();

	}
}
