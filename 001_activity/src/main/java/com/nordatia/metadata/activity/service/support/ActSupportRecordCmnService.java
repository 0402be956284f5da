/*
 * Handles one user supporting another's ActSupport. support() skips writing when isSupport()
 * already finds a record for the supporter and supported pair. Otherwise it saves an
 * ActSupportRecord, raises the ActSupport's support_total and sends a coupon once a threshold is
 * reached. Counts are COUNT(*) queries on hko_act_support_record through JdbcTemplate. Records go
 * through the DAO, and the ActSupport is saved through ActSupportCmnService. Each new record gets
 * a copy of the supporter's avatar and a new-user flag.
 */
package com.nordatia.metadata.activity.service.support;

import com.hk.ubs.entity.User;
import com.nordatia.metadata.activity.dao.support.ActSupportRecordDao;
import com.nordatia.metadata.activity.entity.ActSupport;
import com.nordatia.metadata.activity.entity.ActSupportRecord;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActSupportRecordCmnService {
	/**
	 * Card ids for the first and second reward; both coupons go to the ActSupport owner, not to
	 * the supporter.
	 */
	private final Long QCQ_COUPON_30_ID = 70L;
	private final Long QCQ_COUPON_360_ID = 108L;
	
	@Autowired
	private ActSupportRecordDao actSupportRecordDao;
	@Autowired
	private ActSupportCmnService actSupportCmnService;
	@Autowired
	private CouponCodeCmnService couponCodeCmnService;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	public void save(ActSupportRecord actSupportRecord) {
		actSupportRecordDao.save(actSupportRecord);
	}

	public ActSupportRecord getActSupportRecord(Long id) {
		return actSupportRecordDao.findOne(id);
	}

	public List<ActSupportRecord> findSupportRecords(Long supportedUserId) {
		return actSupportRecordDao.findBySupportedUserIdOrderByIdDesc(supportedUserId);
	}
	
	public boolean isSupport(Long userId, Long supportedUserId) {
		String sql = "SELECT COUNT(*) FROM hko_act_support_record WHERE user_id=? AND supported_user_id=?";
		int count = jdbcTemplate.queryForObject(sql, new Object[]{userId, supportedUserId}, Integer.class);
		return (count > 0);
	}
	
	/**
	 * Counts supports this user has given, not supports received; findSupportRecords covers the
	 * received side, newest id first.
	 */
	public int getSupportSize(Long userId) {
		String sql = "SELECT COUNT(*) FROM hko_act_support_record WHERE user_id=?";
		return jdbcTemplate.queryForObject(sql, new Object[]{userId}, Integer.class);
	}
	
	public void support(User user, ActSupport actSupport) {
		Long supportedUserId = actSupport.getUserId();
		if(!isSupport(user.getId(), supportedUserId)) {
			ActSupportRecord actSupportRecord = new ActSupportRecord();
			actSupportRecord.setUserId(user.getId());
			actSupportRecord.setUserName(user.getName());
			String userPic = user.getAvatar();
			// For avatars on that host the last character is replaced by 64, e.g. a URL ending in
			// /0 becomes one ending in /64.
			if(userPic.contains("wx.qlogo.cn")) {
				userPic = userPic.substring(0, userPic.length() - 1) + "64";
			}
			actSupportRecord.setUserPic(userPic);
			actSupportRecord.setSupportedUserId(supportedUserId);
			actSupportRecord.setSupportTime(new Date());
			int isNewUser = 0;
			// Accounts created less than 30 minutes ago count as new: 1000*60*30 = 1,800,000 ms,
			// so an account made 10 minutes before the support gets isNewUser 1.
			long accountAgeMillis = new Date().getTime() - user.getCreateTime().getTime();
			if(accountAgeMillis < 1000l * 60l * 30l) {
				isNewUser = 1;
			}
			actSupportRecord.setIsNewUser(isNewUser);
			this.save(actSupportRecord);
			
			// Rewards fire at 6 and 36 supports, each only while its field is still null. One call
			// grants at most one reward, and the first reward is checked first. The total and the
			// rewards are read again under a row lock, so concurrent supports count one after another.
			Map<String, Object> current = jdbcTemplate.queryForMap("SELECT support_total, reward_one, reward_two FROM "
					+ ActSupport.TABLE_NAME + " WHERE id = ? FOR UPDATE", actSupport.getId());
			// The locked values replace those on the passed ActSupport, so a stale copy from the
			// caller cannot roll the total back.
			actSupport.setSupportTotal((Integer) current.get("support_total"));
			actSupport.setRewardOne((String) current.get("reward_one"));
			actSupport.setRewardTwo((String) current.get("reward_two"));
			int total = actSupport.getSupportTotal() + 1;
			actSupport.setSupportTotal(total);
			// Example: a stored total of 5 becomes 6 and sends the first coupon; if rewardOne is
			// still null when the total reaches 36, this branch fires and rewardTwo waits for the
			// next support.
			if(total >= 6 && actSupport.getRewardOne() == null) {
				CouponCode couponCode = couponCodeCmnService.sendCouponCode(QCQ_COUPON_30_ID, actSupport.getUserId());
				actSupport.setRewardOne(couponCode.getId().toString());
			}
			else if(total >= 36 && actSupport.getRewardTwo() == null) {
				CouponCode couponCode = couponCodeCmnService.sendCouponCode(QCQ_COUPON_360_ID, actSupport.getUserId());
				actSupport.setRewardTwo(couponCode.getId().toString());
			}
			// Saves the new total even when no reward was granted.
			actSupportCmnService.save(actSupport);
		}
	}

}
