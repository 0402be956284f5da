/*
 * Saves city-opening settings and looks them up by city, day and status.
 */
package com.nordatia.metadata.activity.service.opening;

import com.nordatia.metadata.activity.dao.opening.ActOpeningSettingDao;
import com.nordatia.metadata.activity.entity.ActOpeningSetting;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActOpeningSettingCmnService {
	@Autowired
	private ActOpeningSettingDao actOpeningSettingDao;

	public ActOpeningSetting save(ActOpeningSetting actOpeningSetting){
		return actOpeningSettingDao.save(actOpeningSetting);
	}

	/**
	 * ActOpeningCmnService.sentCoupon calls this with today's date and the normal status to get
	 * the day's coupon quota.
	 */
	public ActOpeningSetting getActOpeningSetting(String city,Date currentDay,int status){
		return actOpeningSettingDao.findByCityAndCurrentDayAndStatus(city,currentDay,status);
	}
}
