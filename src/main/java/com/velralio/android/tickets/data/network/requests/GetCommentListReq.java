/*
 * Requests one page of comments for a scenery, optionally filtered by the chosen comment tags.
 */
package com.velralio.android.tickets.data.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.CommentTag;
import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

/**
 * commentTagList goes out under the key filterItemList; pageIndex starts at 0 and pageSize at 20
 * unless a caller changes them.
 */
public class GetCommentListReq extends RequestOption {


    /**
     * 景区id
     */
    @JSONField(name = "sceneryId")
    public String sceneryId;

    /**
     * 所选点评标签List
     */
    @JSONField(name = "filterItemList")
    public List<CommentTag> commentTagList;

    /**
     * 分页页码
     */
    @JSONField(name = "pageIndex")
    public int pageIndex;

    /**
     * 分页中单页点评数
     */
    @JSONField(name = "pageSize")
    public int pageSize = 20;
}
