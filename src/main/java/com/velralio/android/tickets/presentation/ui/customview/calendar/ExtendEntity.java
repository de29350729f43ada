/*
 * Mutable holder for extra values handed to the calendar view: a label, an int color and two
 * prices.
 */
package com.velralio.android.tickets.presentation.ui.customview.calendar;

import java.math.BigDecimal;

/**
 * 日历控件 需要传递的额外参数实体类
 * 
 */
public class ExtendEntity {
	public String text;
	public int color;
	// 折后价格
	public BigDecimal payPrice;
	// 原价
	public BigDecimal costPrice;

}
