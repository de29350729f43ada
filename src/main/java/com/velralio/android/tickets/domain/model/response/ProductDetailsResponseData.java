/*
 * Describes one scenery product: title, address, images, level, comment summary and sample
 * comments, ticket list, booking rules, tags and nearby products, each a public field bound by
 * @JSONField.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.Address;
import com.velralio.android.tickets.domain.model.Comment;
import com.velralio.android.tickets.domain.model.DetailsTicketItem;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.Rule;

import java.io.Serializable;
import java.util.List;

public class ProductDetailsResponseData implements Serializable {

    @JSONField(name = "title")
    public String title;
    @JSONField(name = "address")
    public Address address;
    @JSONField(name = "coverImage")
    public String coverImage;
    @JSONField(name = "imageList")
    public List<String> imageList;
    @JSONField(name = "countryId")
    public int countryId;
    /**
     * An int; the note beside it names grades, but the mapping from number to grade is not defined
     * in this class.
     */
    @JSONField(name = "level")
    public int level; //5A//AAAA//AAA
    /**
     * commentScore is a float, while CommentListResponseData keeps its score as a double.
     */
    @JSONField(name = "commentScore")
    public float commentScore;
    @JSONField(name = "commentCount")
    public int commentCount;
    @JSONField(name = "commentList")
    public List<Comment> commentList;
    @JSONField(name = "ticketList")
    public List<DetailsTicketItem> ticketList;
    @JSONField(name = "bookingRules")
    public List<Rule> bookingRules;
    @JSONField(name = "ticketTagList")
    public List<String> ticketTagList;
    @JSONField(name = "surroundingScenery")
    public List<Product> surroundingScenery;

}
