/*
 * Manages the lottery activity's prizes. Lookups filter by status, and by type as well. Status 1
 * counts as usable. The grant counter is raised by direct SQL on hko_act_luck_prize.
 */
package com.nordatia.metadata.activity.service.luck;

import com.nordatia.metadata.activity.dao.luck.ActLuckPrizeDao;
import com.nordatia.metadata.activity.entity.ActLuckPrize;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 抽奖活动奖品公共服务
 */
@Service
@Transactional
public class ActLuckPrizeCmnService {

	@Autowired
	private ActLuckPrizeDao actLuckPrizeDao;

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	public void save(ActLuckPrize actLuckPrize) {
		actLuckPrizeDao.save(actLuckPrize);
	}
	
	public void delete(ActLuckPrize actLuckPrize) {
		actLuckPrizeDao.delete(actLuckPrize);
	}
	
	public void delete(List<ActLuckPrize> actLuckPrizes) {
		actLuckPrizeDao.delete(actLuckPrizes);
	}

	public List<ActLuckPrize> findList(Integer status) {
		return actLuckPrizeDao.findByStatus(status);
	}

	/**
	 * "Usable" here means status 1; the same literal is used in the typed overload below.
	 */
	public List<ActLuckPrize> findUsableList() {
		return actLuckPrizeDao.findByStatus(1);
	}
	
	/**
	 * ActLuckRecordCmnService.initCountMap calls this with type 0 to list the physical prizes that
	 * need lottery code counters.
	 */
	public List<ActLuckPrize> findUsableList(Integer type) {
		return actLuckPrizeDao.findByStatusAndType(1,type);
	}

	public ActLuckPrize getActLuckPrize(Long id) {
		return actLuckPrizeDao.findOne(id);
	}

	/**
	 * Adds exactly one to grant_total in a single statement, so two concurrent grants do not
	 * overwrite each other's count.
	 */
	public void addGrantTotal(Long id) {
		jdbcTemplate.update("UPDATE hko_act_luck_prize SET grant_total=grant_total+1 WHERE id=?", id);
	}

}
