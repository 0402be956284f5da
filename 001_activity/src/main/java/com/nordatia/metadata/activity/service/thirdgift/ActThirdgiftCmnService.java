/*
 * Saves and loads ActThirdgift rows by id through ActThirdgiftDao;
 * ActThirdgiftQualificationCmnService reads them for the coupon id and name to send.
 */
package com.nordatia.metadata.activity.service.thirdgift;

import com.nordatia.metadata.activity.dao.thirdgift.ActThirdgiftDao;
import com.nordatia.metadata.activity.entity.ActThirdgift;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActThirdgiftCmnService {
	
	@Autowired
	private ActThirdgiftDao actThirdgiftDao;

	public void save(ActThirdgift actThirdgift) {
		actThirdgiftDao.save(actThirdgift);
	}

	public ActThirdgift getActThirdgift(Long id) {
		return actThirdgiftDao.findOne(id);
	}

}
