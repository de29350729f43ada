/*
 * Pairs an int type code with its description. The nested FilterType interface declares the filter
 * codes 1 to 5, though nothing in this class ties the type field to them.
 */
package com.velralio.android.tickets.domain.model;

/**
 * 类型
 */
public class Type {
    public int type;
    public String typeDesc;

    /**
     * Constants declared in an interface are implicitly public static final, so classes that
     * implement it can use the names unqualified.
     */
    public interface FilterType {
        /**
         * 距离
         */
        public static final int TYPE_DISTANCE = 1;
        /**
         * 同城
         */
        public static final int TYPE_SURROUNDINGCITY = 2;

        /**
         * 主题
         */
        public static final int TYPE_TOPIC = 3;

        /**
         * 可预订
         */
        public static final int TYPE_AVAILABLE = 4;

        /**
         * 特价/低价
         */
        public static final int TYPE_SPECIAL_SALE = 5;
    }

    @Override
    public String toString() {
        return "Type{" +
                "type=" + type +
                ", typeDesc='" + typeDesc + '\'' +
                '}';
    }
}
