/*
 * Shared SQL text whose ? placeholders bind in order: user_id then card_id, or the grant id.
 */
package com.nordatia.metadata.coupon.utils;

public class SQLStatements {

    public static final String SELECT_USER_COUPON_CODE_COUNT =
            "SELECT COUNT(*) FROM hko_coupon_code WHERE user_id=? AND card_id=?";

    public static final String UPDATE_COUPON_GRANT_USEDNUMBER =
            "UPDATE hko_coupon_grant SET used_number=used_number+1 where id=?";
}
