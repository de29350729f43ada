package com.velralio.android.base.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/** The price text of the list, calendar, order and payment screens. */
public class PriceUtilsTest {

    @Test
    public void roundsHalfUpToTwoPlacesAndDropsTrailingZeros() {
        assertEquals("12.35", PriceUtils.round(new BigDecimal("12.345")));
        assertEquals("12.5", PriceUtils.round(new BigDecimal("12.50")));
        assertEquals("170", PriceUtils.round(new BigDecimal("170.00")));
        assertEquals("", PriceUtils.round(null));
    }
}
