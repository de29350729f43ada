/*
 * Singleton that owns the event queue and the connection queue and decides when queued events are
 * flushed to the connection queue as one JSON batch. Flushes happen when the queue reaches
 * mEventSendSize, on an immediate-send request, when the last started activity stops, and every 60
 * seconds while visible. A counter of started activities decides visibility and when sessions
 * begin and end. The constructor reads LPSCountly.getConfig, so LPSCountly.init must run before
 * the first sharedInstance call.
 */
package com.velralio.lps.countly;

import android.content.Context;
import android.util.Log;

import com.velralio.lps.countly.bean.ConnectionQueue;
import com.velralio.lps.countly.bean.EventQueue;
import com.velralio.lps.countly.database.LPSCountlyDB;
import com.velralio.lps.countly.utils.ExecutorServiceHandler;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** 事件管理 */
public class CountlyManager {
	private static CountlyManager mCountlyManager = null;
	private static final String TAG = "LPSCountly";

	private LPSCountlyDB mCountlyDB;
	private int mEventSendSize = 10; // 触发事件发送的事件数

	private EventQueue mEventQueue;
	private ConnectionQueue mConnectionQueue;

	// connection variables
	public int mActivityCount;
	public boolean isVisible;

	private CountlyManager() {
		init(LPSCountly.getConfig().getContext());
	}

	/**
	 * Lazily created with no locking, so the first call must not race with another thread.
	 */
	public static CountlyManager sharedInstance() {
		if (mCountlyManager == null) {
			mCountlyManager = new CountlyManager();
		}
		return mCountlyManager;
	}

	/** 初始化 */
	private void init(Context context) {
		// Any failure here is only logged and can leave the queues null; later calls then throw,
		// and LPSCountly's wrappers catch and log that.
		try {
			mCountlyDB = new LPSCountlyDB(context);

			mEventQueue = new EventQueue(mCountlyDB);
			mConnectionQueue = new ConnectionQueue(mCountlyDB);

			mActivityCount = 0;
			isVisible = false;

			// This runs every 60 seconds, starting 60 seconds after creation.
			ExecutorServiceHandler.getScheduledExecutorService().scheduleWithFixedDelay(new Runnable() {

				@Override
				public void run() {
					flushEventQueue();
				}
			}, 60, 60, TimeUnit.SECONDS);

		} catch (Exception e) {
			Log.e(TAG, "LPSCountly init failed");
		}
	}

	/**
	 * Counts started activities; only the transition from 0 to 1 begins a session. Example:
	 * starting two activities gives 2, stopping one gives 1 and no session ends.
	 */
	public void onStart() {
		mActivityCount++;
		if (mActivityCount == 1) {
			onStartHelper();
		}
	}

	public void onStop() {
		mActivityCount--;
		if (mActivityCount == 0) {
			onStopHelper();
		}
	}

	public void onStartHelper() {
		isVisible = true;
		mConnectionQueue.beginSession();
	}

	/**
	 * Pending events are handed over before endSession so they are recorded before the session
	 * closes.
	 */
	public void onStopHelper() {
		if (mEventQueue.size() > 0) {
			mConnectionQueue.recordEvents(mEventQueue.flushEvents());
		}

		isVisible = false;
		mConnectionQueue.endSession();
	}

	/**
	 * Called by the scheduled task; while in the background it does nothing, so events wait for
	 * the threshold, an explicit send or the next stop.
	 */
	private void flushEventQueue() {
		if (isVisible) {
			// We only want to do these things if the app is in the foreground
			mConnectionQueue.updateSession();
			if (mEventQueue.size() > 0) {
				mConnectionQueue.recordEvents(mEventQueue.flushEvents());
			}
		}
	}

	public void recordEvent(String pageName, String clickPoint, boolean isSendImmediately) {
		String t = Long.toString(System.currentTimeMillis());
		mEventQueue.recordEvent(pageName, clickPoint, t);
		if (isSendImmediately) {
			sendEventImmediately();
			return;
		}

		// With mEventSendSize 10 the tenth queued event triggers a flush; >= also covers a queue
		// that was reloaded from the database already holding more.
		if (mEventQueue.size() >= mEventSendSize) {
			// flush
			mConnectionQueue.recordEvents(mEventQueue.flushEvents());
		}
	}

	public void recordEvent(String pageName, String clickPoint, Map<String, Object> map, boolean isSendImmediately) {
		String t = Long.toString(System.currentTimeMillis());
		mEventQueue.recordEvent(pageName, clickPoint, map, t);
		if(isSendImmediately){
			sendEventImmediately();
			return;
		}
		
		if (mEventQueue.size() >= mEventSendSize) {
			// flush
			mConnectionQueue.recordEvents(mEventQueue.flushEvents());
		}
	}
	
	public void sendEventImmediately(){
		if (mEventQueue.size() > 0) {
			mConnectionQueue.recordEvents(mEventQueue.flushEvents());
		}
	}
}
