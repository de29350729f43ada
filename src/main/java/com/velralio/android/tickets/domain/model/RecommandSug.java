/*
 * One suggestion entry with an id, a title, a numeric type and a type text. JSON mapping comes
 * from annotations on the accessors, since the fields are private.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RecommandSug {
	public RecommandSug() {
		
	}
	
	/**
	 * Sets the id and title, fixes type to 2 and leaves typeDesc null.
	 */
	public RecommandSug(String resultId,String title) {
		this.itemId = resultId;
		this.title = title;
		this.type = 2;
	}
	
	private String itemId;

    private String title;

    private int type;
    
    private String typeDesc;
    
    /**
     * The getter is spelled getItemtId while the setter is setItemId; the shared itemId annotation
     * is what joins them into one JSON property.
     */
    @JSONField(name = "itemId")
	public String getItemtId() {
		return itemId;
	}
	
	@JSONField(name = "itemId")
	public void setItemId(String resultId) {
		this.itemId = resultId;
	}
	
	@JSONField(name = "title")
	public String getTitle() {
		return title;
	}
	
	@JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
	}
	
	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}
	
	@JSONField(name = "type")
	public int getType() {
		return type;
	}
	
	@JSONField(name = "typeDesc")
	public String getTypeDesc() {
		return typeDesc;
	}

    @JSONField(name = "typeDesc")
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
	
	@Override
	public String toString() {
		// The label printed here is RecommandSearchList, not the class name.
		return "RecommandSearchList [itemId=" + itemId + ", title ="+title + ",type = " + type
				+ ", typeDesc = " + typeDesc + "]";
	}
}
