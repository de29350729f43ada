/*
 * Formats a price for display; a null price becomes an empty string.
 */
package com.velralio.android.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**价格相关工具类*/
public class PriceUtils {

    /**四舍五入保留两位小数，去掉末尾的0*/
    public static String round(BigDecimal totalPrice) {
        if(totalPrice == null) return "";
        // HALF_UP to two places, then "0.##" drops trailing zeros: 12.345 gives "12.35", 10.50
        // gives "10.5", 10.00 gives "10".
        BigDecimal round = totalPrice.setScale(2,RoundingMode.HALF_UP);
        DecimalFormat instance = new DecimalFormat("0.##");
        String format = instance.format(round);
        return format;
    }
}
