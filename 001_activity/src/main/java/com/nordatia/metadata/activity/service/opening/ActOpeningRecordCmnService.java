/*
 * Stores city-opening draw records and can tell whether a phone number has already received a
 * prize in a given city.
 */
package com.nordatia.metadata.activity.service.opening;

import com.nordatia.metadata.activity.dao.ActOpeningRecordDao;
import com.nordatia.metadata.activity.entity.ActOpeningRecord;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 开站活动抽奖记录公共服务
 */
@Service
@Transactional
public class ActOpeningRecordCmnService {

	@Autowired
	private ActOpeningRecordDao actOpeningRecordDao;

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	public void save(ActOpeningRecord actOpeningRecord){
		actOpeningRecordDao.save(actOpeningRecord);
	}
	
	public ActOpeningRecord getActOpeningRecord(Long id){
		return actOpeningRecordDao.findOne(id);
	}

	public boolean isReceived(String cityCode,String phone){
		// Counts across all of the city's records for that phone, so any earlier record, whatever
		// the coupon, makes this return true.
		int count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM hko_act_opening_record WHERE  city_code = ? AND phone=?",Integer.class,cityCode,phone);
		return count > 0;
	}
}
