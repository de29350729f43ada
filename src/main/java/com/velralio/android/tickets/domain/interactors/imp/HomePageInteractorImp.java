/*
 * Fetches the ticket home page data and its advertisement banners over HTTP and hands the parsed
 * results to the callback. Both requests go through ElongVolleyClient with this object as
 * listener, so every reply arrives in onTaskPost, which tells the two apart by the TicketsApi
 * value stored as the request option's husky. The home page call fills in the member card number
 * first. The ads call builds a ReqAdsInfo from the city, the device model and the screen size of
 * the activity passed to the constructor.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.requests.HomePageReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.HomePageInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.Info;
import com.velralio.android.tickets.domain.model.Page;
import com.velralio.android.tickets.domain.model.ReqAdsInfo;
import com.velralio.android.tickets.domain.model.response.HomePageResponseData;
import com.velralio.android.tickets.presentation.ui.activity.TicketHomeActivity;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

public class HomePageInteractorImp extends AbsNetInteractor<HomePageInteractor.Callback> implements
		HomePageInteractor {
	/**
	 * Log tag taken from the class name.
	 */
	private static final String TAG = HomePageInteractorImp.class.getSimpleName();

	public HomePageInteractorImp(MainThread mainThread, TicketHomeActivity context,
			Callback callback) {
		super(mainThread, callback);
		mContext = context;
	}

	/**
	 * Activity set in the constructor; getHomeAds reads its screen width and height, so it must be
	 * set before ads are requested.
	 */
	private TicketHomeActivity mContext;

	@Override
	public void getHomePageData(HomePageReq homePageReq) {
		// A logged-in user's card number is sent as text; otherwise a fixed literal card number is
		// used, the same literal that OrderListInteractorImp checks when choosing its
		// not-logged-in delete endpoint.
		if (User.getInstance().isLogin()){
		    homePageReq.cardNo = User.getInstance().getCardNo() + "";
		}else {
		    homePageReq.cardNo = "192928";
		}
		
		ElongVolleyClient.performHttp(homePageReq, TicketsApi.getHomePageData,
				StringResponse.class, this);
	}
	
    @Override
    public void getHomeAds(String city) {
        // Drops one trailing 市, so for example 北京市 is sent as 北京; a null or empty city passes
        // through unchanged.
        if (!TextUtils.isEmpty(city) && city.endsWith("市")){
            city = city.substring(0, city.length() - 1);
        }
        ReqAdsInfo param = new ReqAdsInfo();
        param.setCity(city);
        param.setPhoneType(Build.MODEL);
        StringBuilder sb = new StringBuilder();
        // Dimension is screen width and height joined by an asterisk, e.g. 1080*1920.
        sb.append(TicketsUtils.getScreenWidth(mContext)).append("*") .append(TicketsUtils.getScreenHeight(mContext));
        param.setDimension(sb.toString());
        ElongVolleyClient.performHttp(param, TicketsApi.getHomeAddInfo, StringResponse.class, this);
        }

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		// The base class handles the response first, and isError then gates all parsing, so a
		// failed request produces no callback here.
		super.onTaskPost(request, response);
		if (!isError(response)) {
			TicketsApi method = (TicketsApi) request.getRequestOption().getHusky();
			JSONObject jsonBody = JSONObject.parseObject(((StringResponse) response).getContent());
			switch(method){
			case getHomePageData:
				// The parsed JSONObject is serialized again and re-parsed so that it binds to the
				// typed HomePageResponseData model.
				HomePageResponseData result = JSONObject.parseObject(JSON.toJSONString(jsonBody), HomePageResponseData.class);
				mCallback.onGetPageDataDone(result);
				break;
			case getHomeAddInfo:
				Log.d(TAG, "getHomeAddInfo result = " + (jsonBody == null ? "null" : jsonBody.toString()));
				// The pages field is a JSON array of Page. Only the first page whose key is
				// ReservePageThree supplies ads, and returning right after its callback keeps
				// onGetAds from being called a second time.
				String pages = jsonBody.getString("pages");
				List<Page> pageList = JSON.parseArray(pages, Page.class);
				if (pageList != null){
				    Log.d(TAG, " pagelist.size = " + pageList.size());
				    for (Page page : pageList) {
				        String key = page.getKey();
				        Log.d(TAG, "key = " + key);
				        if ("ReservePageThree".equals(key)){
				            Log.d(TAG, "page.getInfos() = " + (page.getInfos() == null ? "" : page.getInfos().toString()));
				            mCallback.onGetAds(page.getInfos()); 
				            return;
				        }
                    }
				    // When no page matches, the callback still gets onGetAds with null, while a
				    // missing pages array, giving a null list, gets no call at all.
				    mCallback.onGetAds(null);
				}
				
				if ("pluginFlavor".equals("apkFlavor")){
				    List<Info> infos = new ArrayList<Info>();
		            Info info1 = new Info();
		            String picUrl1 = "http: //images.example/wireless/uploadImages/images/147140555378351.jpg";
		            info1.setPicUrl(picUrl1);
		            info1.setAdId(2808);
		            info1.setAdName("搜索banner1");
		            info1.setAdType(5);
		            info1.setJumpLink("sticketH5://app.example/pageJump?app=ticketDetail&sceneryId=6889&if=12340&ch=spotticket");
		            info1.setDimension("1080*1776");
		            info1.setSkinTemplate("{\n"
		                + "            \"color\": \"#1f2a64\",\n"
		                + "            \"locationBorder\": \"right\",\n"
		                + "            \"hightRatio\": \"0.0\",\n"
		                + "            \"activeMaxValue\": \"0\",\n"
		                + "            \"indexPersonalizedImage\": \"0\"\n"
		                + "        }");
		            
		            
		            Info info2 = new Info();
		            String picUrl2 = "http: //images.example/wireless/uploadImages/images/147140567687374.jpg";
		            info2.setPicUrl(picUrl2);
		            info2.setAdId(2826);
		            info2.setAdName("搜索banner2");
		            info2.setAdType(5);
		            info2.setJumpLink("sticketH5://app.example/pageJump?app=ticketDetail&sceneryId=6889&if=12340&ch=spotticket");
		            info2.setDimension("1080*1776");
		            info2.setSkinTemplate("{\n"
		                + "            \"color\": \"#1f2a64\",\n"
		                + "            \"locationBorder\": \"right\",\n"
		                + "            \"hightRatio\": \"0.0\",\n"
		                + "            \"activeMaxValue\": \"0\",\n"
		                + "            \"indexPersonalizedImage\": \"0\"\n"
		                + "        }");
		            infos.add(info1);
		            infos.add(info2);
		            infos.add(info2);
		            infos.add(info2);
		            mCallback.onGetAds(infos);
				}
			}
		}
	}



}
