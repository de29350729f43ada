/*
 * Defines one public static string constant that any class can read without an instance.
 */
package com.velralio.android;

public class TicketConstant {
    public static final String DEFAULT_ELONG_CARD_NO = "192928";
}
