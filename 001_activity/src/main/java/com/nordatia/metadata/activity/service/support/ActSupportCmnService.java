/*
 * Loads and saves ActSupport rows, found by id, by owning user or by code, with every method in a
 * transaction.
 */
package com.nordatia.metadata.activity.service.support;

import com.nordatia.metadata.activity.dao.support.ActSupportDao;
import com.nordatia.metadata.activity.entity.ActSupport;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActSupportCmnService {
	
	@Autowired
	private ActSupportDao actSupportDao;

	public void save(ActSupport actSupport) {
		actSupportDao.save(actSupport);
	}

	public ActSupport getActSupport(Long id) {
		return actSupportDao.findOne(id);
	}

	public ActSupport getActSupportByUserId(Long userId) {
		return actSupportDao.findByUserId(userId);
	}

	public ActSupport getActSupport(String code) {
		return actSupportDao.findByCode(code);
	}
	
	public void shareRecord(Long id) {
		// The id must exist; each call sets the share flag again and overwrites shareTime with the
		// current time, so the last share wins.
		ActSupport actSupport = this.getActSupport(id);
		actSupport.setIsShare(ActSupport.SHARE_YES);
		actSupport.setShareTime(new Date());
		this.save(actSupport);
	}

}
