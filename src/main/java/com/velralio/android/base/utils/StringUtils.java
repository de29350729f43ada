/*
 * Masks ID numbers for display, and checks or filters text by character class.
 */
package com.velralio.android.base.utils;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 身份证号只显示前3位和后4位 */
    public static String hideIdCardNum(String idCardNum) {
        return hide(idCardNum, 3, 4);
    }

    /** 其他证件号只显示前2位和后2位 */
    public static String hideOtherIdCardNum(String idCardNum) {
        return hide(idCardNum, 2, 2);
    }

    private static String hide(String str, int head, int tail) {
        // A string too short to leave any character masked comes back unchanged, and null becomes
        // an empty string.
        if (TextUtils.isEmpty(str) || str.length() <= head + tail) {
            return str == null ? "" : str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        // One asterisk replaces each middle character: a 10-character value with head 3 and tail 4
        // keeps its first 3 and last 4 characters, with three asterisks between them.
        for (int i = head; i < str.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - tail)).toString();
    }

    /** 全部是汉字 */
    public static boolean isChinese(String str) {
        return str != null && str.matches("[\\u4e00-\\u9fa5]+");
    }

    /** 全部是英文字母 */
    public static boolean isEnglish(String str) {
        return str != null && str.matches("[a-zA-Z]+");
    }

    /** 去掉汉字、字母、数字以外的字符 */
    public static String stringFilter(String str) {
        // Spaces and punctuation are removed as well, since only the listed ranges survive.
        return str == null ? "" : str.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
    }
}
