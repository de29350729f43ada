/*
 * Loads the member's own comment list and deletes single comments, reporting each outcome through
 * the callback. Both calls send their request object through ElongVolleyClient with this as
 * listener, and onTaskPost sorts the replies by the TicketsApi husky on the request option.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.requests.DeleteMyCommentReq;
import com.velralio.android.tickets.data.network.requests.GetMyCommentListReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.MyCommentListInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.MyCommentListResData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class MyCommentListInteractorImp extends AbsNetInteractor<MyCommentListInteractor.Callback>
		implements
			MyCommentListInteractor
{
	public MyCommentListInteractorImp(MainThread mainThread, Callback callback)
	{
		super(mainThread, callback);
	}

	@Override
	public void getCommentList(GetMyCommentListReq req)
	{
		ElongVolleyClient.performHttp(req,
				TicketsApi.getMemberCommentList, StringResponse.class, this);
	}

	@Override
	public void deleteComment(DeleteMyCommentReq req)
	{
		ElongVolleyClient.performHttp(req,
				TicketsApi.deleteCommentByMember, StringResponse.class, this);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response)
	{
		super.onTaskPost(request, response);
		// Read before the error check because the failure path also needs to know which call
		// failed.
		TicketsApi method = (TicketsApi) request.getRequestOption().getHusky();
		if (isError(response))
		{
			// Only delete failures are reported; a failed list fetch gets no callback. The
			// DeleteMyCommentReq passed to performHttp comes back as the request option, carrying
			// the index of the affected row.
			if (method == TicketsApi.deleteCommentByMember)
			{
				mCallback.onCommentDeleteFailed(((DeleteMyCommentReq) request.getRequestOption()).index);
			}
			return;
		}
		if (method == TicketsApi.getMemberCommentList)
		{
			try
			{
				String content = ((StringResponse) response).getContent();
				// A null result and any thrown exception both end in onCommentListDataFetchFailed,
				// so a successful list response always ends in one of the two list callbacks.
				MyCommentListResData result = JSONObject.parseObject(content, MyCommentListResData.class);
				if (result != null)
				{
					mCallback.onCommentListDataFetched(result);
				}
				else
				{
					mCallback.onCommentListDataFetchFailed();
				}
			}
			catch (Exception e)
			{
				mCallback.onCommentListDataFetchFailed();
			}
		}
		else if (method == TicketsApi.deleteCommentByMember)
		{
			// Success needs no body parsing, since the request's index identifies the removed row.
			mCallback.onCommentDeleteSuccess(((DeleteMyCommentReq) request.getRequestOption()).index);
		}
	}
}
