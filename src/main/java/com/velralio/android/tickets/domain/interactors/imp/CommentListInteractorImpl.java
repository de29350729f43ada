/*
 * Fetches one page of a scenic spot's comments from the server, optionally filtered by comment
 * tags, and reports the result through the callback. Both request methods send a GetCommentListReq
 * with a page size of 30, and onTaskPost parses the reply. A page counts as a success only when it
 * contains at least one comment.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.requests.GetCommentListReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CommentListInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.Comment;
import com.velralio.android.tickets.domain.model.CommentTag;
import com.velralio.android.tickets.domain.model.response.CommentListResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

import java.util.ArrayList;
import java.util.List;

public class CommentListInteractorImpl extends AbsNetInteractor<CommentListInteractor.Callback> implements
		CommentListInteractor {

	private static final String TAG = "CommentListInteractor";
	private Context context;

	public CommentListInteractorImpl(Context context, MainThread mainThread, Callback commentListCallback) {
		super(mainThread, commentListCallback);
		this.context = context;
		mCallback = commentListCallback;
	}

	@Override
	public void getCommentListData(String scenicId, int pageIndex) {
		GetCommentListReq getCommentListReq = new GetCommentListReq();
		getCommentListReq.sceneryId = scenicId;
		getCommentListReq.pageIndex = pageIndex;
		// The page size is fixed at 30 in both request methods.
		getCommentListReq.pageSize = 30;

		ElongVolleyClient.performHttp(getCommentListReq, TicketsApi.getCommentList, StringResponse.class, this);
	}

	@Override
	public void getCommentListData(String sceneryId, List<CommentTag> commentTagList, int pageIndex) {

		GetCommentListReq getCommentListReq = new GetCommentListReq();
		getCommentListReq.sceneryId = sceneryId;
		getCommentListReq.pageIndex = pageIndex;
		// Always sends a list, left empty when no tags are given, so the request never carries a
		// null tag list.
		getCommentListReq.commentTagList = new ArrayList<CommentTag>();
		if (commentTagList != null && !commentTagList.isEmpty()) {
			getCommentListReq.commentTagList.addAll(commentTagList);
		}
		getCommentListReq.pageSize = 30;

		ElongVolleyClient.performHttp(getCommentListReq, TicketsApi.getCommentList, StringResponse.class, this);
	}

	@Override
	public void onTaskPost(ElongRequest elongRequest, IResponse<?> t) {
		super.onTaskPost(elongRequest, t);
		// Unlike the other interactors, the reply is parsed without first checking isError, so
		// parsing failures are handled below.
		TicketsApi aciton = (TicketsApi) elongRequest.getRequestOption().getHusky();
		Object parsed = null;
		try {
			parsed = JSONObject.parse(((StringResponse) t).getContent());
		} catch (JSONException e) {
		}
		// Content that fails to parse, or parses to something other than a JSON object, is
		// reported as a failure with no data.
		if (!(parsed instanceof JSONObject)) {
			mCallback.onGetCommentListDataFailed(null);
			return;
		}
		JSONObject result = (JSONObject) parsed;
		switch (aciton) {
			case getCommentList:
				Log.e(TAG, result.toString());
				CommentListResponseData commentListResponseData = JSON.parseObject(result.toString(),
						CommentListResponseData.class);
				if (commentListResponseData == null) {
					commentListResponseData = new CommentListResponseData();
				}
				List<Comment> comments = commentListResponseData.getCommentList();
				// An empty page is reported through the failure callback but still carries the
				// parsed data, so the caller can see fields such as paging info.
				if (comments != null && !comments.isEmpty()) {

					mCallback.onGetCommentListDataSucceed(commentListResponseData);
				} else {
					mCallback.onGetCommentListDataFailed(commentListResponseData);
				}
				break;
			default:
				break;
		}
	}
}
