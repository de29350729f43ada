/*
 * Holds share content: title, desc and link start as empty strings, while coverImage starts null.
 */
package com.velralio.android.tickets.domain.model;

/**
 * 分享内容
 */
public class ShareUrlText {

    public int drawbaleId;

    public String title = "";

    public String desc = "";

    public String link = "";

    public String coverImage;
}
