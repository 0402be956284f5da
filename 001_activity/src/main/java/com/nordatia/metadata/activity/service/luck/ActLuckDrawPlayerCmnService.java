/*
 * Manages each user's lucky-draw player row, keyed by user id and luck type, together with the
 * chance records that log every grant of draw chances. addPlay creates a player with the initial
 * allowance and logs a normal chance record for the order. updateLuckDrawPlayAllowsCount asks
 * limitChanceCount whether another grant is allowed, and logs a chance record whether it is or
 * not. Play, allowance and coupon counters can also be changed with direct SQL updates on
 * hko_act_luckdraw_player, which do not go through the entity. The two validators return an empty
 * string on success and a message otherwise.
 */
package com.nordatia.metadata.activity.service.luck;

import com.hk.ubs.entity.User;
import com.hk.ubs.service.api.UserService;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.luck.ActLuckDrawPlayerDao;
import com.nordatia.metadata.activity.entity.ActLuckDrawChanceRecord;
import com.nordatia.metadata.activity.entity.ActLuckDrawPlayer;
import com.nordatia.metadata.order.entity.Orders;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActLuckDrawPlayerCmnService {
	@Autowired
	private ActLuckDrawPlayerDao actLuckDrawPlayerDao;
	@Autowired
	private UserService userService;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private ActLuckDrawChanceRecordService actLuckDrawChanceRecordService;

	/**
	 * 验证参数
	 * 
	 * @param orderid
	 * @param userid
	 * @param lucktype
	 * @return
	 */
	public String vilidateParam(String orderid, String userid, String lucktype) {
		// Each failing check overwrites return_msg, so only the last failure is reported: a
		// non-numeric orderid with a blank lucktype yields only the lucktype message.
		// StringUtils.isNumeric is false for null and for an empty string, so both fail the id
		// checks.
		String return_msg = "";
		if (!StringUtils.isNumeric(orderid)) {
			return_msg = "订单id格式有误";
		}
		if (!StringUtils.isNumeric(userid)) {
			return_msg = "用户id格式有误";
		}
		if (StringUtils.isBlank(lucktype)) {
			return_msg = "抽奖类型为空";
		}
		return return_msg;
	}

	/**
	 * 验证订单
	 * 
	 * @return
	 */
	public String vilidateOrders(Orders orders, Long userId) {
		String return_msg = "";
		if (orders == null) {
			return_msg = "暂无关联订单信息";
		} else if (!userId.equals(orders.getUserId())) {
			return_msg = "用户和订单信息不匹配";
		}
		return return_msg;
	}

	public ActLuckDrawPlayer save(ActLuckDrawPlayer actLuckDrawPlayer) {
		return actLuckDrawPlayerDao.save(actLuckDrawPlayer);
	}

	@Transactional
	public ActLuckDrawPlayer addPlay(Long userId, String orderid, String ltype, String prizeGroup) {
		User user = userService.getEntity(userId);
		ActLuckDrawPlayer actLuckDrawPlayer = new ActLuckDrawPlayer();
		actLuckDrawPlayer.setCreateTime(new Date());
		actLuckDrawPlayer.setLuckType(ltype);
		actLuckDrawPlayer.setPrizeGroup(prizeGroup);
		// A new player starts with zero plays, zero obtained, INIT_ALLOWS_COUNT allowances, and
		// the order id as its obtain source.
		actLuckDrawPlayer.setPlayCount(0);
		actLuckDrawPlayer.setPhone(user.getPhone());
		actLuckDrawPlayer.setUserIcon(user.getAvatar());
		actLuckDrawPlayer.setUserId(userId);
		actLuckDrawPlayer.setUserName(user.getName());
		actLuckDrawPlayer.setAllowsCount(ActLuckDrawPlayer.INIT_ALLOWS_COUNT);
		actLuckDrawPlayer.setObtainCount(0);
		actLuckDrawPlayer.setObtainSource(orderid);
		ActLuckDrawChanceRecord actLuckDrawChanceRecord = new ActLuckDrawChanceRecord();
		// The chance record copies the player before the player is saved. Both saves run in the
		// class-level transaction, so an unchecked exception rolls back both.
		actLuckDrawChanceRecord.transform(actLuckDrawPlayer);
		actLuckDrawChanceRecord.setStatus(ActLuckDrawChanceRecord.STATUS_NORMAL);
		actLuckDrawChanceRecord.setSoure(orderid);
		actLuckDrawChanceRecordService.save(actLuckDrawChanceRecord);
		return save(actLuckDrawPlayer);
	}

	public void delete(ActLuckDrawPlayer actLuckDrawPlayer) {
		actLuckDrawPlayerDao.delete(actLuckDrawPlayer);
	}

	public void delete(List<ActLuckDrawPlayer> actLuckDrawPlayers) {
		actLuckDrawPlayerDao.delete(actLuckDrawPlayers);
	}

	public ActLuckDrawPlayer getActLuckDrawPlayer(Long id) {
		return actLuckDrawPlayerDao.findOne(id);
	}

	public ActLuckDrawPlayer getActLuckDrawPlayerByUserIdAndLuckType(Long userId, String lucktype) {
		if (StringUtils.isBlank(lucktype)) {
			return null;
		} else {
			return actLuckDrawPlayerDao.findByUserIdAndLuckType(userId, lucktype);
		}

	}

	@Transactional
	public void updateLuckDrawPlayAllowsCount(
			ActLuckDrawPlayer actLuckDrawPlayer,
			String oid,
			String prizeGroup) {
		ActLuckDrawChanceRecord actLuckDrawChanceRecord = new ActLuckDrawChanceRecord();
		// limitChanceCount reads the existing records before this call saves its own, so the new
		// record is not counted against the limits.
		if (limitChanceCount(actLuckDrawPlayer, oid)) {
			actLuckDrawPlayer.setAllowsCount(actLuckDrawPlayer.getAllowsCount()+ActLuckDrawPlayer.INIT_ALLOWS_COUNT);
			actLuckDrawPlayer.setObtainCount(actLuckDrawPlayer.getObtainCount()+ActLuckDrawPlayer.INIT_OBTAINS_COUNT);
			actLuckDrawPlayer.setObtainSource(oid);
			actLuckDrawPlayer.setPrizeGroup(prizeGroup);
			actLuckDrawPlayer.setUpdateTime(new Date());
			// The player is saved only when the grant is allowed. A refused grant leaves the
			// player unchanged but is still logged, with STATUS_MAX_LIMIT.
			save(actLuckDrawPlayer);
			actLuckDrawChanceRecord.setStatus(ActLuckDrawChanceRecord.STATUS_NORMAL);
		} else {
			actLuckDrawChanceRecord.setStatus(ActLuckDrawChanceRecord.STATUS_MAX_LIMIT);
		}
		// transform runs after the updates, so an allowed record reflects the increased counts.
		actLuckDrawChanceRecord.transform(actLuckDrawPlayer);
		actLuckDrawChanceRecord.setSoure(oid);
		actLuckDrawChanceRecordService.save(actLuckDrawChanceRecord);
	}

	/**
	 * 限制抽奖机会最多每周8次，每天3次
	 * 
	 * @return
	 */
	private boolean limitChanceCount(
			ActLuckDrawPlayer actLuckDrawPlayer,
			String oid) {
		// Banned players always get false. Otherwise a player with no prior records gets true, and
		// a prior record with the same source order gets false. If neither applies, the week and
		// day counts must both be strictly below their limits.
		boolean allowed = false;
		if (actLuckDrawPlayer.getStatus() != ActLuckDrawPlayer.STATUS_CHANCE_BAN) {//未被封号
			List<ActLuckDrawChanceRecord> actLuckDrawChanceRecordList = actLuckDrawChanceRecordService
					.getRecordList(actLuckDrawPlayer.getUserId(), actLuckDrawPlayer.getLuckType());
			if ((actLuckDrawChanceRecordList == null) || (actLuckDrawChanceRecordList.size() == 0)) {
				return true; //过滤没有机会补充记录 直接返回true;
			}
			int nowCount = 0;
			int weekCount = 0;
			for (ActLuckDrawChanceRecord actLuckDrawChanceRecord : actLuckDrawChanceRecordList) {
				// A repeated order id returns false at once, even when the weekly and daily counts
				// would allow another grant.
				if (oid.equals(actLuckDrawChanceRecord.getSoure())) { //过滤订单出现过的补充记录 直接返回false
					return allowed;
				}
				// A record counts for the week when DateUtils.daysBetween from its add time to the
				// end of today is at most 7, and also counts for today when that value is 0. For
				// example, two records today with a DAY_LIMIT of 3 give nowCount 2, which still
				// allows a grant.
				if (7 >= DateUtils.daysBetween(actLuckDrawChanceRecord.getAddTime(), DateUtils.getTodayEnd())) {//本周计数
					weekCount++;
					if (0 == DateUtils.daysBetween(actLuckDrawChanceRecord.getAddTime(), DateUtils.getTodayEnd())) {//今日计数
						nowCount++;
					}
				}
			}
			if (weekCount < ActLuckDrawChanceRecord.WEEK_LIMIT && nowCount < ActLuckDrawChanceRecord.DAY_LIMIT) {
				allowed = true;
			}
		}
		return allowed;
	}

	public void addLuckDrawPlayAllowsCount(
			Long userId,
			String lucktype,
			int allows_count,
			int obtain_count,
			String oid) {
		// Both counters are incremented inside the database in one statement, so no
		// read-modify-write happens in Java. A player entity already loaded in the current session
		// will not show the new values.
		jdbcTemplate.update("UPDATE hko_act_luckdraw_player SET allows_count = allows_count+? , obtain_count=obtain_count+? WHERE user_id = ? AND luck_type= ? ",
				new Object[] { allows_count, obtain_count, userId, lucktype });
	}

	public void addPlayCount(Long userId, int n, String ltype) {
		// Adds n to play_count for every row matching the user and luck type; no row matching
		// means nothing changes.
		jdbcTemplate.update("UPDATE hko_act_luckdraw_player SET play_count = play_count+? WHERE user_id = ? AND luck_type= ?",
				new Object[] { n, userId, ltype });
	}

	public List<ActLuckDrawPlayer> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		// SearchFilter.parse turns the parameter map into filters, which are combined into one JPA
		// Specification on ActLuckDrawPlayer.
		Specification<ActLuckDrawPlayer> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLuckDrawPlayer.class);
		return actLuckDrawPlayerDao.findAll(spec);
	}

	public Page<ActLuckDrawPlayer> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActLuckDrawPlayer> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLuckDrawPlayer.class);
		return actLuckDrawPlayerDao.findAll(spec, pageRequest);
	}
	
	/**
	 * Called by ActLuckDrawRecordCmnService.generateRecord after it issues a coupon prize.
	 */
	public void tagHasCoupon(Long userId,String lucktype){
		jdbcTemplate.update("UPDATE hko_act_luckdraw_player SET has_coupon=1 WHERE user_id=? AND luck_type= ?",
				new Object[]{userId,lucktype});
	}
}
