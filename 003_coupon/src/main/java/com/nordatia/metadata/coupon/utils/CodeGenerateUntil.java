/*
 * Builds random coupon code strings: each character is picked by a SecureRandom index into a fixed
 * alphabet, and one variant also embeds the current two-digit year and month. The static methods
 * share no state and can be called in any order.
 */
package com.nordatia.metadata.coupon.utils;

import com.nordatia.base.utils.DateUtils;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

public class CodeGenerateUntil {


    /**
     * 生成12位卡劵号码(8位随机字符, 含年份与月份).
     */
    public static String generateTradeCashCouponCode() {
        String code = "";
        String chars = "0123456789abcdefg";
        Date d = new Date();
        for (int i = 0; i < 8; i++) {
            Random rd = new SecureRandom();
            // Year goes in before the fourth random character and month before the seventh: three
            // random, yy, three random, MM, two random, so 8 random plus 4 date digits gives 12.
            if (i == 3) {
                code += DateUtils.formatDate(d, "yy");
            } else if (i == 6) {
                code += DateUtils.formatDate(d, "MM");
            }
            code += chars.charAt(rd.nextInt(chars.length()));
        }
        return code;
    }


    /**
     * 生成12位卡劵号码.
     */
    public static String generateCode() {
        String code = "";
        String chars = "0123456789";
        for (int i = 0; i < 12; i++) {
            Random rd = new SecureRandom();
            code += chars.charAt(rd.nextInt(chars.length()));
        }
        return code;
    }


    /**
     * 生成20位卡劵号码.
     */
    public static String generateWechatCode() {
        String code = "";
        String chars = "0123456789";
        for (int i = 0; i < 20; i++) {
            Random rd = new SecureRandom();
            code += chars.charAt(rd.nextInt(chars.length()));
        }
        return code;
    }
}
