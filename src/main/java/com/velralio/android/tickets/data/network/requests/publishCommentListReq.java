/*
 * Holds a comment submission: user card number and name, scenery id, order id and a publish
 * timestamp as a long.
 */
package com.velralio.android.tickets.data.network.requests;

import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.Serializable;
import java.util.List;

public class publishCommentListReq extends RequestOption {


	/**
	 * 用户卡号
	 */
	private String userCardNo;
	/**
	 * 用户名称
	 */
	private String userName;
	/**
	 * 景区id
	 */
	private String sceneryId;
	/**
	 * 订单id
	 */
	private String orderId;
	/**
	 * 发表时间戳
	 */
	private long publishTime;


	/**
	 * One comment for a chosen ticket, with score, text, a boolean anonymity flag and selected
	 * filter tags.
	 */
	public static class PublishComment implements Serializable {
		/**
		 * 所选票种
		 */
		private String ticketId;
		/**
		 * 点评分值
		 */
		private int score;
		/**
		 * 输入点评内容
		 */
		private String commentContent;
		/**
		 * 是否匿名：true-匿名、false-不匿名
		 */
		private boolean isAnonymous;
		/**
		 * 所选点评标签List
		 */
		private List<Filter> filterTagList;

	}
}
