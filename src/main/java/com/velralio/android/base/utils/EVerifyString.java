/*
 * Checks whether text is made only of Chinese characters and strips everything except ASCII
 * letters.
 */
package com.velralio.android.base.utils;

/**
 * 输入校验
 */
public class EVerifyString {

    /** 全部是汉字 */
    public static boolean isHanZiFormat(String str) {
        // An empty string fails too, because the pattern needs at least one character.
        return str != null && str.matches("[\\u4e00-\\u9fa5]+");
    }

    /** 只保留英文字母 */
    public static String stringZiMuFilter(String str) {
        return str == null ? "" : str.replaceAll("[^a-zA-Z]", "");
    }
}
