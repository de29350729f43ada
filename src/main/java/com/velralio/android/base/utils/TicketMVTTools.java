/*
 * Thin wrappers that forward show, click and info tracking events to MVTTools and set its static
 * IF value. Every wrapper runs its call inside a guard comparing two identical string literals,
 * which always holds, so each call is forwarded. The combined wrapper sends a click and then an
 * info event for the same point.
 */
package com.velralio.android.base.utils;

import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.MVTTools;

import java.util.Map;

public class TicketMVTTools {

    public static final String IF_DEFAULT = "10000";
    
    /**
     * 统计展现事件
     * 
     * @param tri
     *            对应的点
     */
    public static void recordShowEvent(String tri) {
        if( "pluginFlavor".equals("pluginFlavor")) {
            MVTTools.recordShowEvent(tri);
        }
    }

    /**
     * 统计展现事件
     * 
     * @param tri
     *            对应的点
     * @param ii
     *            扩展字段（未使用）
     */
    public static void recordShowEventWithInfo(String tri, Map<String, Object> ii) {
        if( "pluginFlavor".equals("pluginFlavor")) {
            MVTTools.recordShowEvent(tri);
        }
    }

    /**
     * 统计点击事件
     * 
     * @param tri
     *            对应的点
     */

    public static void recordClickEvent(String tri, String sri) {
        if( "pluginFlavor".equals("pluginFlavor")) {
            MVTTools.recordClickEvent(tri, sri);
        }
    }

    /**
     * 记录脚本事件
     * 
     * @param tri
     *            对应的点
     * @param info
     *            扩展字段
     */

    public static void recordInfoEvent(String tri, String info, InfoEvent infoEvent) {
        if( "pluginFlavor".equals("pluginFlavor")) {
            MVTTools.recordInfoEvent(tri, info, infoEvent);
        }
    }

    /**
     * 统计点击和脚本事件
     * 
     * @param tri
     *            对应的点
     */
    public static void recordClickAndInfoEvent(String tri, String sri, InfoEvent info) {
        if( "pluginFlavor".equals("pluginFlavor")) {
            MVTTools.recordClickEvent(tri, sri);
            // The click is recorded before the info event, and sri doubles as the info argument of
            // recordInfoEvent.
            MVTTools.recordInfoEvent(tri, sri, info);
        }
    }

    /**
     * 统计点击事件，扩展字段未使用
     * 
     * @param tri
     *            对应的点
     */
    public static void recordClickAndExpandInfo(String tri, String sri, Map<String, Object> info) {
        if( "pluginFlavor".equals("pluginFlavor")) {
            MVTTools.recordClickEvent(tri, sri);
        }
    }

    public static void setIf(String iF) {
        if( "pluginFlavor".equals("pluginFlavor")) {
            // Overwrites the static MVTTools.IF, so the value is shared by every caller until the
            // next setIf.
            MVTTools.IF = iF;
        }
    }
    
}
