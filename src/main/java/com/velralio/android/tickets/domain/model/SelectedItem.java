/*
 * Holds one chosen option of an extra order field, its numeric id and display text, as kept in
 * ResourceInfo.ItemAddInfo.selectedItems; it is Serializable so it can be serialized along with
 * that list.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;

/**
 * 附加信息的已选项
 */
public class SelectedItem implements Serializable {

    private String content;
    private int id;

    public SelectedItem() {
    }

    public SelectedItem(String content, int id) {
        this.content = content;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
