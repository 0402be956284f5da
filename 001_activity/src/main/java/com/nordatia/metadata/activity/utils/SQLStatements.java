/*
 * Collects SQL text constants with positional ? placeholders that callers bind in the order they
 * appear. The statements cover lucky-draw player, prize and record tables, a second set of luck
 * tables, comment-spread, staff-praise, coupon-code, support-record and opening tables. Counters
 * change with column = column + ? or + 1 inside one UPDATE, so the database applies the addition
 * itself rather than the caller reading and writing back. SELECT COUNT statements return a single
 * number, which callers treat as zero for none or positive for present.
 */
package com.nordatia.metadata.activity.utils;

/**
 * Bind order matters. UPDATE_LUCKDRAWPLAY_ALLOWS_COUNT takes the allows delta, the obtain delta,
 * the user id, then the luck type. In SELECT_LUCKDRAWCHANCERECORD_COUNT the third value is a day
 * count: with 7, MySQL's DATE_SUB(CURDATE(), INTERVAL 7 DAY) gives midnight seven days back, and
 * rows from then on are counted. An UPDATE that matches no row changes nothing and raises no
 * error.
 */
public class SQLStatements {


	// 更新抽奖玩家允许次数和获得次数SQL语句
	public static final String UPDATE_LUCKDRAWPLAY_ALLOWS_COUNT = "UPDATE hko_act_luckdraw_player SET allows_count = allows_count+? , obtain_count=obtain_count+? WHERE user_id = ? AND luck_type= ? ";
	// 更新抽奖奖品中签数SQL语句
	public static final String UPDATE_LUCKDRAWGRANT_TOTAL = "UPDATE hko_act_luckdraw_prize SET grant_total=grant_total+1 WHERE id=? ";
	// 更新抽奖玩家游戏次数SQL语句
	public static final String UPDATE_LUCKDRAWPLAY_COUNT = "UPDATE hko_act_luckdraw_player SET play_count = play_count+? WHERE user_id = ? AND luck_type= ?";
	// 获取中签数SQL语句
	public static final String SELECT_LUCKDRAWRECORD_COUNT = "SELECT COUNT(*) FROM hko_act_luckdraw_record WHERE prize_id=?";
	// 标记抽奖玩家已领取代金券
	public static final String UPDATE_LUCKDRAW_HAS_COUPON = "UPDATE hko_act_luckdraw_player SET has_coupon=1 WHERE user_id=? AND luck_type= ?";
	// 获取用户近N天内的抽奖机会记录数
	public static final String SELECT_LUCKDRAWCHANCERECORD_COUNT = "SELECT COUNT(id) FROM hko_act_luckdraw_chance_record WHERE user_id=? and luck_type=? and DATE_SUB(CURDATE(), INTERVAL ? DAY) <= add_time";


	// 更新玩家游戏次数SQL语句
	public static final String UPDATE_PLAY_COUNT = "UPDATE hko_act_luck_player SET play_count = play_count+? WHERE user_id = ?";
	// 标记玩家已领取代金券
	public static final String UPDATE_HAS_COUPON = "UPDATE hko_act_luck_player SET has_coupon=1 WHERE user_id=?";
	// 更新奖品中签数SQL语句
	public static final String UPDATE_GRANT_TOTAL = "UPDATE hko_act_luck_prize SET grant_total=grant_total+1 WHERE id=?";
	// 获取中签数SQL语句
	public static final String SELECT_RECORD_COUNT = "SELECT COUNT(*) FROM hko_act_luck_record WHERE prize_id=?";
	// 获取某一期的评论传播记录数
	public static final String SELECT_COMMENT_SPREAD_COUNT = "SELECT COUNT(*) FROM hko_act_comment_spread WHERE issue=?";
	// 根据 shareComment_id 和 user_id，查询是否存在记录
	public static final String SELECT_COMMENT_USER_COUNT = "SELECT count(*) FROM hko_act_comment_spread WHERE shareComment_id=? AND user_id=?";
	// 根据 user_id 或着 root_user_id 查询是否参与过活动
	public static final String SELECT_COMMENT_USER_JOIN_COUNT = "SELECT count(*) FROM hko_act_comment_spread WHERE issue=? AND (user_id=? OR root_user_id=?)";
	// 获取用户是否点赞
	public static final String SELECT_USER_STAFF_PRAISE = "SELECT COUNT(*) FROM hko_act_staff_praise WHERE user_id=? AND staff_id=?";
	// 获取用户是否领取过代金券
	public static final String SELECT_USER_COUPON_CODE_COUNT = "SELECT COUNT(*) FROM hko_coupon_code WHERE user_id=? AND card_id=?";
	// 获取用户在某节点是否点过赞
	public static final String SELECT_USER_SPONSOR_PRAISE_COUNT = "SELECT COUNT(*) FROM hko_act_staff_praise WHERE user_id=? AND node=?";
	// 获取用户在某节点是否给某员工点过赞
	public static final String SELECT_STAFF_PRAISE_USER_COUNT = "SELECT COUNT(*) FROM hko_act_staff_praise WHERE user_id=? AND staff_id=? AND node=?";

	//获取用户是否支援过某用户
	public static final String SELECT_SUPPORTED_USER_COUNT = "SELECT COUNT(*) FROM hko_act_support_record WHERE user_id=? AND supported_user_id=?";
	//获取用户的支援记录数
	public static final String SELECT_SUPPORT_RECORD_COUNT = "SELECT COUNT(*) FROM hko_act_support_record WHERE user_id=?";



	//统计某城市某手机号的开启记录个数
	public static final String SELECT_OPENING_RECORD_COUNT="SELECT COUNT(*) FROM hko_act_opening_record WHERE  city_code = ? AND phone=?";
    //更新开启活动奖品已发放个数
	public static final  String UPDATA_OPENING_PRIZE_GRANT_NUM="UPDATE hko_act_opening_prize SET grant_num = grant_num+? WHERE id = ?";

}
