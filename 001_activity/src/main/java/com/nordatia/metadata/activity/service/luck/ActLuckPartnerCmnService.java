/*
 * Stores partners and looks them up by id or by code. getPartner ignores status, while
 * getValidPartner matches only STATUS_VALID.
 */
package com.nordatia.metadata.activity.service.luck;

import com.nordatia.metadata.activity.dao.luck.ActLuckPartnerDao;
import com.nordatia.metadata.activity.entity.ActLuckPartner;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActLuckPartnerCmnService {
    @Autowired
    private ActLuckPartnerDao actLuckPartnerDao;
	
    public void save(ActLuckPartner actLuckPartner) {
		actLuckPartnerDao.save(actLuckPartner);
    }

    public void delete(ActLuckPartner actLuckPartner) {
		actLuckPartnerDao.delete(actLuckPartner);
    }

    public void delete(List<ActLuckPartner> actLuckPartners) {
		actLuckPartnerDao.delete(actLuckPartners);
    }

    public ActLuckPartner getActLuckPartner(Long id) {
		return actLuckPartnerDao.findOne(id);
    }

    public ActLuckPartner getPartner(String code) {
        return actLuckPartnerDao.findByCode(code);
    }

    public ActLuckPartner getValidPartner(String code) {
	    // Returns null when no partner with this code has STATUS_VALID, even if the code exists
	    // with another status.
	    return actLuckPartnerDao.findByCodeAndStatus(code, ActLuckPartner.STATUS_VALID);
    }
}
