/*
 * Converts dp to pixels with the context's display metrics, dropping the fraction when casting to
 * int.
 */
package com.velralio.android.tickets.presentation.ui.customview.banner;

import android.content.Context;
import android.util.TypedValue;

public class BannerUtil {

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
