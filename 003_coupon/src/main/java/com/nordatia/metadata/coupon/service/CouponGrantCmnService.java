/*
 * Issues coupon codes for a grant configuration and tracks how often it is used. The auto path
 * loads the grant and checks that its type is automatic. It then sends one coupon code per
 * configured card id through the code service, attaches each card to its code, and raises the
 * grant's used_number once. Because the class is transactional, the sends and the counter update
 * share one transaction.
 */
package com.nordatia.metadata.coupon.service;

import com.google.common.collect.Lists;
import com.nordatia.metadata.coupon.dao.CouponGrantDao;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.entity.CouponGrant;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 拟兑换券设置
 * 
 */
@Service
@Transactional
public class CouponGrantCmnService {

	@Autowired
	private CouponGrantDao couponGrantDao;
	@Autowired
	private CouponGrantCodeCmnService couponGrantCodeCmnService;
	@Autowired
	private CouponCodeCmnService couponCodeCmnService;
	@Autowired
	private CouponCardCmnService couponCardCmnService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public void save(CouponGrant couponGrant) {
		couponGrantDao.save(couponGrant);
	}

	public void delete(CouponGrant couponGrant) {
		couponGrantDao.delete(couponGrant);
	}

	public void delete(List<CouponGrant> couponGrantList) {
		couponGrantDao.delete(couponGrantList);
	}

	public CouponGrant getCouponGrant(Long id) {
		return couponGrantDao.findOne(id);
	}

	public CouponGrant getCouponGrant(String keyCode) {
		return couponGrantDao.getByKeyCode(keyCode);
	}

	// 自动发放
	public List<CouponCode> grantCouponOfTypeAuto(Long couponGrantId, Long userId) {
		CouponGrant couponGrant = getCouponGrant(couponGrantId);
		return grantCouponOfTypeAuto(couponGrant, userId);
	}

	/**
	 * Returns an empty list when the grant's type is not TYPE_AUTO, sending nothing and leaving
	 * the counter untouched.
	 */
	public List<CouponCode> grantCouponOfTypeAuto(CouponGrant couponGrant, Long userId) {
		List<CouponCode> couponCodeList = Lists.newArrayList();
		// 类型 0 为自动发放
		if (couponGrant.getType().intValue() == CouponGrant.TYPE_AUTO) {
			for (Long couponCardId : couponGrant.getCouponCardIdList()) {
				CouponCard couponCard = couponCardCmnService.getCouponCard(couponCardId);
				// An empty string goes in as the third argument, and the grant id links each sent
				// code back to this grant. The loaded card is set on the returned code, so callers
				// receive card details with it.
				CouponCode couponCode = couponCodeCmnService.sendCouponCode(couponCardId, userId, "", couponGrant.getId());
				couponCode.setCouponCard(couponCard);
				couponCodeList.add(couponCode);
			}
			// Counts one use per call, not per card: a grant with three card ids yields three
			// codes but raises used_number by 1.
			addUsedNum(couponGrant.getId());
		}
		return couponCodeList;
	}

	public void addUsedNum(Long couponGrantId) {
		// Increments the column in a single SQL update instead of loading and saving the entity.
		// An id that matches no row updates nothing and raises no error.
		jdbcTemplate.update("UPDATE hko_coupon_grant SET used_number=used_number+1 where id=?", new Object[] { couponGrantId });
	}

}
