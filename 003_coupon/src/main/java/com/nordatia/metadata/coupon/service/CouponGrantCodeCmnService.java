/*
 * Creates and redeems grant codes, each a random key that bundles a set of coupon code ids for one
 * grant. generateCouponGrantCode stores a new record with status 0 and no user. Later, activate
 * activates every listed coupon code for a user, then records that user, status 1 and the use
 * time. Records can be looked up by id, by key, by the stored id string, or by user and grant
 * together.
 */
package com.nordatia.metadata.coupon.service;

import com.nordatia.base.utils.HKOStringUtils;
import com.nordatia.metadata.coupon.dao.CouponGrantCodeDao;
import com.nordatia.metadata.coupon.entity.CouponGrantCode;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 拟兑换券设置
 * 
 */
@Service
@Transactional
public class CouponGrantCodeCmnService {

	private Logger logger = LoggerFactory.getLogger(CouponGrantCodeCmnService.class);

	@Autowired
	public CouponGrantCodeDao couponGrantCodeDao;
	@Autowired
	private CouponCodeCmnService couponCodeCmnService;

	public void save(CouponGrantCode couponGrantCode) {
		couponGrantCodeDao.save(couponGrantCode);
	}

	public void delete(CouponGrantCode couponGrantCode) {
		couponGrantCodeDao.delete(couponGrantCode);
	}

	public void delete(List<CouponGrantCode> couponGrantCodes) {
		couponGrantCodeDao.delete(couponGrantCodes);
	}

	public CouponGrantCode getCouponGrantCode(Long id) {
		return couponGrantCodeDao.findOne(id);
	}

	public CouponGrantCode getCouponGrantCode(String keyCode) {
		return couponGrantCodeDao.findByKeyCode(keyCode);
	}

	/**
	 * Matches the coupon id string exactly as it was stored by generateCouponGrantCode.
	 */
	public CouponGrantCode getCouponGrantCodeByCouponCodeIds(String couponCodeIds) {
		return couponGrantCodeDao.findByCouponCodeIds(couponCodeIds);
	}

	/**
	 * 
	 * 生成赠送编码
	 * 
	 */
	public void generateCouponGrantCode(long grantId, String couponCodeIds) {
		CouponGrantCode couponGrantCode = new CouponGrantCode();
		couponGrantCode.setGrantId(grantId);
		couponGrantCode.setCouponCodeIds(couponCodeIds);
		// This 32-character random key is the value that getCouponGrantCode(String) later looks
		// up.
		couponGrantCode.setKeyCode(HKOStringUtils.randomChars(32));
		couponGrantCode.setStatus(0);
		couponGrantCode.setCreateTime(new Date());
		save(couponGrantCode);
	}

	/**
	 * Records created by generateCouponGrantCode carry no user id until activate sets one.
	 */
	public List<CouponGrantCode> findList(long userId, long grantId) {
		return couponGrantCodeDao.findByUserIdAndGrantId(userId, grantId);
	}

	@Transactional
	public void activate(Long userId, CouponGrantCode couponGrantCode) throws Exception {
		// If activating any coupon code throws, the loop ends before the user, status and use time
		// are written, so the grant code is not saved as used.
		for (Long couponCodeId : couponGrantCode.getCouponCodeIdList()) {
			couponCodeCmnService.activateCouponCode(couponCodeId, userId);
		}
		couponGrantCode.setUserId(userId);
		couponGrantCode.setStatus(1);
		couponGrantCode.setUseTime(new Date());
		save(couponGrantCode);
	}
}
