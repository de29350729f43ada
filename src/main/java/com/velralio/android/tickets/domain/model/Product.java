/*
 * Carries one scenic-spot listing as fastjson reads it: identity, title, description, city, level,
 * score, distance text, prices, image, tags, topics, satisfaction, comment count, discount text
 * and a list of Ticket entries. Every JSON field is public and annotated with its key. toString
 * lists every field by name.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

public class Product {

    @JSONField(name="scenicId")
    public String scenicId;

    @JSONField(name="scenicTitle")
	public String scenicTitle;

    @JSONField(name="scenicDesc")
	public String scenicDesc;

    @JSONField(name="scenicCity")
	public String scenicCity;

    @JSONField(name="scenicLevel")
	public int scenicLevel;

    /**
     * The score is a float while both prices are BigDecimal, so only the prices keep exact decimal
     * digits.
     */
    @JSONField(name="scenicCommentScore")
	public float scenicCommentScore;

    @JSONField(name="distanceDesc")
	public String distanceDesc;

    /**
     * originalPrice and currentPrice stay null when the JSON omits them, so compare or format them
     * only after a null check.
     */
    @JSONField(name="originalPrice")
	public BigDecimal originalPrice;

    @JSONField(name="currentPrice")
	public BigDecimal currentPrice;

    @JSONField(name="imageUrl")
	public String imageUrl;

    @JSONField(name="tagList")
	public List<String> tagList;

    @JSONField(name="topicList")
	public List<String> topicList;

    @JSONField(name="satisfactionDegree")
	public int satisfactionDegree;

    @JSONField(name="commentCount")
	public int commentCount;

    /**
     * The JSON key discount fills discountTag; only the annotation links the two.
     */
    @JSONField(name="discount")
	public String discountTag;

    @JSONField(name="hotTicketList")
	public List<Ticket> hotTicketList;
	
	/**
	 * productTypeMvt and positionMvt are the only fields here without a JSONField annotation, and
	 * both default to 0.
	 */
	public int productTypeMvt;
	
	public int positionMvt;//商品在列表中的排位置

	@Override
	public String toString() {
		return "Product{" +
				"scenicId='" + scenicId + '\'' +
				", scenicTitle='" + scenicTitle + '\'' +
				", scenicDesc='" + scenicDesc + '\'' +
				", scenicCity='" + scenicCity + '\'' +
				", scenicLevel=" + scenicLevel +
				", scenicCommentScore=" + scenicCommentScore +
				", distanceDesc='" + distanceDesc + '\'' +
				", originalPrice=" + originalPrice +
				", currentPrice=" + currentPrice +
				", imageUrl='" + imageUrl + '\'' +
				", tagList=" + tagList +
				", topicList=" + topicList +
				", satisfactionDegree=" + satisfactionDegree +
				", commentCount=" + commentCount +
				", discountTag='" + discountTag + '\'' +
				", hotTicketList=" + hotTicketList +
				", productTypeMvt=" + productTypeMvt +
				", positionMvt=" + positionMvt +
				'}';
	}
}
