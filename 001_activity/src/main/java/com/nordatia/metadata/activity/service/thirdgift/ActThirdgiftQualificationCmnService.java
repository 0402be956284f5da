/*
 * Manages per-phone qualifications for a third-party gift and redeems them: sendGift() looks up
 * the ActThirdgift, sends its coupon to the user and marks the qualification as used.
 */
package com.nordatia.metadata.activity.service.thirdgift;

import com.nordatia.metadata.activity.dao.thirdgift.ActThirdgiftQualificationDao;
import com.nordatia.metadata.activity.entity.ActThirdgift;
import com.nordatia.metadata.activity.entity.ActThirdgiftQualification;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActThirdgiftQualificationCmnService {
	
	@Autowired
	private ActThirdgiftQualificationDao actThirdgiftQualificationDao;
	@Autowired
	private ActThirdgiftCmnService actThirdgiftCmnService;
	@Autowired
	private CouponCodeCmnService couponCodeCmnService;

	public void save(ActThirdgiftQualification actThirdgiftQualification) {
		actThirdgiftQualificationDao.save(actThirdgiftQualification);
	}

	public ActThirdgiftQualification getActThirdgiftQualification(Long id) {
		return actThirdgiftQualificationDao.findOne(id);
	}

	public ActThirdgiftQualification getActThirdgiftQualification(Long thirdgiftId, String phone) {
		return actThirdgiftQualificationDao.findByThirdgiftIdAndPhone(thirdgiftId, phone);
	}
	
	@Transactional
	public void sendGift(Long userId, ActThirdgiftQualification actThirdgiftQualification) {
		// Only status 0 is redeemed, and the qualification is saved with status 1, so a later call
		// with the reloaded row sends nothing. The gift named by thirdgiftId must exist.
		if(actThirdgiftQualification.getStatus() == 0) {
			ActThirdgift actThirdgift = actThirdgiftCmnService.getActThirdgift(actThirdgiftQualification.getThirdgiftId());
			actThirdgiftQualification.setUserId(userId);
			// The gift's name is passed along with its coupon id, and the returned code's id is
			// stored so the qualification points to the coupon sent.
			CouponCode couponCode = couponCodeCmnService.sendCouponCode(
					actThirdgift.getCouponId(), userId, actThirdgift.getName());
			actThirdgiftQualification.setCouponCodeId(couponCode.getId());
			actThirdgiftQualification.setModifyTime(new Date());
			actThirdgiftQualification.setStatus(1);
			this.save(actThirdgiftQualification);
		}
	}

}
