/*
 * Drives a home-page ad banner: once a list of ads is supplied, it swaps the placeholder for the
 * real banner, shows the ads in a PagedGallery with position dots, and advances one page every few
 * seconds. A Timer thread posts MSG_REFRESH_ADS to mHandler, which moves the gallery selection on
 * the view's thread. Touching the gallery pauses the timer, and the host forwards onPause and
 * onResume to stop and restart it. Gallery positions keep growing and are mapped back to an ad
 * modulo the list size.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Info;
import com.velralio.android.tickets.presentation.ui.activity.TicketHomeActivity;
import com.velralio.android.tickets.presentation.ui.adapter.HomeAdsGalleryAdapter;
import com.velralio.countly.bean.InfoEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomePageAdsView extends FrameLayout implements AdapterView.OnItemClickListener,
    AdapterView.OnItemSelectedListener, View.OnTouchListener {
  private static final String TAG = "HomePageAdsView";

  public PagedGallery mAdsGallery;
  
  public static final int TIME_INTERVAL_DOWNLOAD_IMAGE_FAILED = 5 * 1000;
  public static final int TIME_REFRESH_ADS_DELAY = 3 * 1000;
  public static final int TIME_INTEVAL_REFRESH_ADS = 3 * 1000;

  
  public static final int MSG_INVALIDATE_ADS_WITH_REAL_ADS = 1;
  public static final int MSG_REFRESH_ADS = 0;
  private boolean mIsRealAds = false;
  
  private Timer mTimer;
  private List<Info> mAdvs;

  private Context mHomeActivity;
  
  private HomeAdsGalleryAdapter mAdapter = null;

  protected ImageLoader m_imageLoader = ImageLoader.getInstance();
  
  private IndexDotsView mIndexDots;
  private View mRealAdvsContent;
  private View mDefaultAdvContent;
  
  private TimerTask refshAdsTask;
  
  /**
   * The handler is created on the thread that constructs the view, so messages posted from the
   * Timer thread are handled there and not on the timer thread.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case MSG_REFRESH_ADS: {
        // Each tick moves one position forward without wrapping, and the modulo in the listeners
        // picks the ad to show.
        int curPage = mAdsGallery.getSelectedItemPosition() + 1;
        mAdsGallery.setSelection(curPage);
        break;
      }
      
      }
    }
  };

  public HomePageAdsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mHomeActivity = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    mRealAdvsContent = findViewById(R.id.real_ads);
    mDefaultAdvContent = findViewById(R.id.default_ads);
    mAdsGallery = (PagedGallery) findViewById(R.id.ads_container);
    mIndexDots = (IndexDotsView) findViewById(R.id.dot_position);

  }

  public void invalidateAdsWithReadAds(List<Info> advs, Context contextPlugin) {
    mAdvs = advs;
    mIndexDots.initViews(advs.size(), 0);
    mAdapter = new HomeAdsGalleryAdapter(advs, contextPlugin);
    mAdsGallery.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
    // Starting at ten times the count leaves room to fling backwards: with 4 ads the gallery
    // starts at 40, and 40 % 4 = 0 selects the first ad and dot.
    mAdsGallery.setSelection(advs.size() * 10);
    mAdsGallery.setOnItemClickListener(this);
    mAdsGallery.setOnItemSelectedListener(this);
    mAdsGallery.setOnTouchListener(this);
    mIsRealAds = true;
    mRealAdvsContent.setVisibility(View.VISIBLE);
    mDefaultAdvContent.setVisibility(View.GONE);
    startAutorefreshAds();

  }

  public void startAutorefreshAds() {
    // The timer starts only when there are at least two ads and no timer is running, so repeated
    // calls from onResume or touch-up do not stack timers.
    if (mAdvs != null && mAdvs.size() >= 2 && mTimer == null) {
      mTimer = new Timer();
      refshAdsTask = new TimerTask() {

        @Override
        public void run() {
          mHandler.obtainMessage(MSG_REFRESH_ADS).sendToTarget();
        }
      };
      // The first advance comes three seconds after start, and then one follows every three
      // seconds.
      mTimer.schedule(refshAdsTask, TIME_REFRESH_ADS_DELAY, TIME_INTEVAL_REFRESH_ADS);
    }
  }

  public void stopAutoRefreshAds() {
    // Both the task and the timer are cancelled and cleared so that startAutorefreshAds can create
    // new ones, because a cancelled Timer cannot be scheduled again.
    if (refshAdsTask != null){
      refshAdsTask.cancel();
      refshAdsTask = null;
    }
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }
  
  public void onPause(){
    stopAutoRefreshAds();
  }
  
  public void onResume(){
    // mIsRealAds is set only after real ads were supplied, so resuming before that starts nothing.
    if (mIsRealAds){
      startAutorefreshAds();
    }
  }

  private String getUriString(String str) {
    return str.substring("gotourl:".length(), str.length());
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
    if (mAdvs.size() > 0) {
      // position % size maps the growing gallery position to an ad, so with 3 ads position 31 is
      // ad 1; tracking receives the raw position, not the mapped index.
      mvtInfoClickBanner(position, mAdvs.get(position % mAdvs.size()).getAdId());
      String jumpLink = mAdvs.get(position % mAdvs.size()).getJumpLink();
     Info around =  mAdvs.get(position % mAdvs.size());
        TicketsUtils.handleAdvClick(((TicketHomeActivity) mHomeActivity),around,jumpLink);
      
      Log.d(TAG, "position = " + position + ", jumpLink = " + jumpLink);
    }
  }
  private void mvtInfoClickBanner(int index,int bannerId){
    InfoEvent event = new InfoEvent();
    JSONArray ja = new JSONArray();
    JSONObject jo = new JSONObject();
    // The click record takes the shape {"etinf":{"click":[{"r":index,"i":bannerId}]}} and is sent
    // with the page and event names.
    jo.put("r", index);
    jo.put("i", bannerId);
    ja.add(jo);
    JSONObject info = new JSONObject();
    info.put("click", ja);
    event.put("etinf",info);    
    TicketMVTTools.recordClickAndInfoEvent("spotHomePage", "adbannerclick", event);
  }
  @Override
  public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
    if (mAdvs != null && mAdvs.size() >= 1) {
      int i = position % mAdvs.size();
      // The dots follow the mapped index, so they cycle through 0 to size-1 as the position keeps
      // growing.
      mIndexDots.setCurrent(i);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0) {

  }

  @Override
  public boolean onTouch(View arg0, MotionEvent arg1) {
    // Pressing the gallery stops auto-advance so the banner does not move under the finger, and
    // lifting or cancelling the touch starts it again.
    if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
      stopAutoRefreshAds();
    } else if (arg1.getAction() == MotionEvent.ACTION_UP
        || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
      startAutorefreshAds();
    }
    return super.onTouchEvent(arg1);
  }
}
