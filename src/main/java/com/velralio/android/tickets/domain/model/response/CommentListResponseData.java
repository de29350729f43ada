/*
 * Carries one page of comments with the summary figures shown beside them: total count,
 * satisfaction, overall score and filter tags. Fastjson fills it through annotated accessor pairs.
 * The one-argument constructor builds an instance from a comment list alone, leaving every other
 * field at its default of zero, false or null.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.Comment;
import com.velralio.android.tickets.domain.model.CommentTag;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.List;

public class CommentListResponseData implements Serializable, ElongTravelEntity {
	private static final long serialVersionUID = 1L;
	
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;

	private List<Comment> commentList;
	private int commentCount;
	/**
	 * Stored as a whole number; under the formula beside it, 95 reads as 0.95.
	 */
	private int satisfaction;  //满意度（100效果），公式=满意度/100
	private double score; //综合评分
	private List<CommentTag> filterItemList; //评论筛选项
	
	
	
	/**
	 * Declared explicitly because adding the list constructor removes Java's implicit no-argument
	 * constructor.
	 */
	public CommentListResponseData() {
	};

	/**
	 * Sets only commentList; commentCount stays 0 and is not derived from the list size.
	 */
	public CommentListResponseData(List<Comment> commentList) {
		this.commentList = commentList;
	}

	@JSONField(name = "commentList")
	public List<Comment> getCommentList() {
		return commentList;
	}

	@JSONField(name = "commentList")
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	@JSONField(name = "commentCount")
	public int getCommentCount() {
		return commentCount;
	}

	@JSONField(name = "commentCount")
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	@JSONField(name = "satisfaction")
	public int getSatisfaction() {
		return satisfaction;
	}

	@JSONField(name = "satisfaction")
	public void setSatisfaction(int satisfaction) {
		this.satisfaction = satisfaction;
	}

	@JSONField(name = "score")
	public double getScore() {
		return score;
	}

	@JSONField(name = "score")
	public void setScore(double score) {
		this.score = score;
	}

	@JSONField(name = "filterItemList")
	public List<CommentTag> getFilterItemList() {
		return filterItemList;
	}

	@JSONField(name = "filterItemList")
	public void setFilterItemList(List<CommentTag> filterItemList) {
		this.filterItemList = filterItemList;
	}

	/**
	 * The getter is isError() here rather than getIsError(), and the annotation still binds it to
	 * the IsError key.
	 */
	@JSONField(name = "IsError")
	public boolean isError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

}
