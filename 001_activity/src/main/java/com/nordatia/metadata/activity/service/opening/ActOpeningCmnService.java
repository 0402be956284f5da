/*
 * Hands out one city-opening coupon per user and city within a daily quota. sentCoupon loads the
 * user's ActOpening row and today's normal-status ActOpeningSetting for the city. If sent is still
 * below total and the user has no coupon id yet, it issues a coupon, stores its id on the row and
 * raises the setting's sent count. Saving and deleting go through BaseService, while the per-user
 * lookup uses ActOpeningDao.
 */
package com.nordatia.metadata.activity.service.opening;

import com.nordatia.base.service.core.BaseService;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.activity.dao.opening.ActOpeningDao;
import com.nordatia.metadata.activity.entity.ActOpening;
import com.nordatia.metadata.activity.entity.ActOpeningSetting;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActOpeningCmnService {


	@Autowired
	private ActOpeningDao actOpeningDao;
	@Autowired
	private ActOpeningSettingCmnService actOpeningSettingCmnService;
	@Autowired
	private CouponCodeCmnService couponCodeCmnService;
	@Autowired
	private BaseService baseService;

	/**
	 * A null id is taken to mean a new row, and only then is the create time stamped, so later
	 * saves keep the original time.
	 */
	public void save(ActOpening actOpening){
		if (actOpening.getId() == null) {
			actOpening.setCreateTime(new Date());
		}
		baseService.save(actOpening);
	}

	public void delete(ActOpening actOpening){
		 baseService.delete(actOpening);
	}

	public void delete(Long id){
		baseService.delete(ActOpening.class,id);
	}

	public void delete(List<ActOpening> actOpenings){
		baseService.delete(actOpenings);
	}

	public ActOpening getActOpening(Long id){
		return baseService.get(ActOpening.class,id);
	}

	public ActOpening getActOpening(Long userId,String city){
		return actOpeningDao.findByUserIdAndCity(userId, city);
	}

	/**
	 * The method is synchronized, so within this bean the quota check and the sent-count increment
	 * do not interleave between callers. The row is returned whether or not a coupon was issued.
	 */
	public synchronized ActOpening sentCoupon(Long userId,String city){
		ActOpening actOpening = getActOpening(userId,city);
		ActOpeningSetting actOpeningSetting = actOpeningSettingCmnService.getActOpeningSetting(city,DateUtils.getToday(),ActOpeningSetting.STATUS_NORMAL);
		if(actOpeningSetting != null ){
			// Example: with total 100 and sent 99, one more coupon goes out and sent becomes 100;
			// the next call issues nothing.
			if( actOpeningSetting.getSentAmount() < actOpeningSetting.getTotalAmount()){
				if (hasActOpeningCoupon(actOpening) == false) {
					CouponCode couponCode = couponCodeCmnService.sendCouponCode(actOpeningSetting.getCouponId(), userId);
					actOpening.setCouponCodeId(couponCode.getId());
				save(actOpening);
				actOpeningSetting.setSentAmount(actOpeningSetting.getSentAmount()+1);
				actOpeningSettingCmnService.save(actOpeningSetting);
				}
			}
		}
		return actOpening;
	}

	//是否领过开站优惠券
	public boolean hasActOpeningCoupon(ActOpening actOpening){
		// Any stored coupon code id counts as already received.
		if(actOpening.getCouponCodeId() != null){
			return true;
		}
		return false;
	}

}
