/*
 * Gives the lottery activity's player rows their basic lookups and two counter updates. Saving,
 * deleting and the lookups by id, user id or share code go through ActLuckPlayerDao. The play
 * count and the coupon flag are changed by direct SQL on hko_act_luck_player instead.
 */
package com.nordatia.metadata.activity.service.luck;

import com.nordatia.metadata.activity.dao.luck.ActLuckPlayerDao;
import com.nordatia.metadata.activity.entity.ActLuckPlayer;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 抽奖活动参与者公共服务
 */
@Service
@Transactional
public class ActLuckPlayerCmnService {

	@Autowired
	private ActLuckPlayerDao actLuckPlayerDao;

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	public void save(ActLuckPlayer actLuckPlayer) {
		actLuckPlayerDao.save(actLuckPlayer);
	}
	
	public void delete(ActLuckPlayer actLuckPlayer) {
		actLuckPlayerDao.delete(actLuckPlayer);
	}
	
	public void delete(List<ActLuckPlayer> actLuckPlayers) {
		actLuckPlayerDao.delete(actLuckPlayers);
	}

	public ActLuckPlayer getActLuckPlayer(Long id) {
		return actLuckPlayerDao.findOne(id);
	}

	public ActLuckPlayer getActLuckPlayerByUserId(Long userId){
		return actLuckPlayerDao.findByUserId(userId);
	}
	
	public ActLuckPlayer getActLuckPlayerByShareCode(String shareCode) {
		return actLuckPlayerDao.findByShareCode(shareCode);
	}

	/**
	 * The increment happens inside one UPDATE statement, so concurrent calls for the same user
	 * each add their n without a prior read. If no row has that user id, nothing changes and the
	 * returned row count is ignored.
	 */
	public void addPlayCount(Long userId,int n) {
		jdbcTemplate.update("UPDATE hko_act_luck_player SET play_count = play_count+? WHERE user_id = ?", n, userId);
	}

	/**
	 * Sets has_coupon to 1 for the user; generateRecord calls this right after issuing an online
	 * coupon prize.
	 */
	public void tagHasCoupon(Long userId) {
		jdbcTemplate.update("UPDATE hko_act_luck_player SET has_coupon=1 WHERE user_id=?", userId);
	}

}
