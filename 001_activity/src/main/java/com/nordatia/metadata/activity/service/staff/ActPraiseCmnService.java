/*
 * Records staff praises. praise() sends a one-time coupon when the user holds none with card
 * WAYDZ_COUPON_ID, saves an ActStaffPraise row and raises the staff member's praise_total through
 * ActStaffCmnService. Reads go through ActPraiseDao or through COUNT(*) queries on
 * hko_act_staff_praise run with JdbcTemplate. Rows whose node equals ActStaffPraise.NODE_ROOT are
 * counted and listed per user. save() is the write path for every method here and stamps
 * createTime on new rows; the share methods reload a row, flag it and save it again.
 */
package com.nordatia.metadata.activity.service.staff;

import com.nordatia.metadata.activity.dao.staff.ActPraiseDao;
import com.nordatia.metadata.activity.entity.ActStaffPraise;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActPraiseCmnService {
	
	@Autowired
	private ActPraiseDao actPraiseDao;
	@Autowired
	private ActStaffCmnService actStaffCmnService;
	@Autowired
	private CouponCodeCmnService couponCodeCmnService;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Used both by sendCouponCode in praise() and as the card_id filter in hasPraiseCoupon(), so
	 * changing it also changes which existing coupons block a new one.
	 */
	private final Long WAYDZ_COUPON_ID = 61L;

	public void save(ActStaffPraise actPraise) {
		// A null id marks a new row, so createTime is set once on insert and kept when a loaded
		// entity is saved again.
		if(actPraise.getId() == null) {
			actPraise.setCreateTime(new Date());
		}
		actPraiseDao.save(actPraise);
	}

	public void delete(ActStaffPraise actPraise) {
		actPraiseDao.delete(actPraise);
	}

	public void delete(Long id) {
		actPraiseDao.delete(id);
	}

	public void delete(List<ActStaffPraise> actPraises) {
		actPraiseDao.delete(actPraises);
	}

	public ActStaffPraise getActPraise(Long id) {
	    System.out.println(WAYDZ_COUPON_ID);
		return actPraiseDao.findOne(id);
	}

	public ActStaffPraise getActPraise(Long userId, Long staffId) {
		return actPraiseDao.findByUserIdAndStaffId(userId, staffId);
	}
	
	@Transactional
	public ActStaffPraise praise(Long userId, Long staffId, Long rootUser, Long parentUser, Integer node) {
		ActStaffPraise actPraise = new ActStaffPraise();
		//优惠券
		if(!hasPraiseCoupon(userId)) {
			// Reached only when hko_coupon_code has no row for this user with this card id;
			// otherwise couponCodeId stays unset on the new praise.
			CouponCode couponCode = couponCodeCmnService.sendCouponCode(WAYDZ_COUPON_ID, userId);
			actPraise.setCouponCodeId(couponCode.getId());
		}
		actPraise.setUserId(userId);
		actPraise.setStaffId(staffId);
		actPraise.setRootUser(rootUser);
		actPraise.setParentUser(parentUser);
		actPraise.setNode(node);
		this.save(actPraise);
		//点赞总数+1
		actStaffCmnService.addPraiseTotal(staffId);
		return actPraise;
	}
	
	public boolean hasPraise(Long userId, Long staffId) {
		String sql = "SELECT COUNT(*) FROM hko_act_staff_praise WHERE user_id=? AND staff_id=?";
		int count = jdbcTemplate.queryForObject(sql, new Object[]{userId, staffId}, Integer.class);
		return (count > 0);
	}
	
	public boolean hasPraiseCoupon(Long userId) {
		String sql = "SELECT COUNT(*) FROM hko_coupon_code WHERE user_id=? AND card_id=?";
		int count = jdbcTemplate.queryForObject(sql, new Object[]{userId, WAYDZ_COUPON_ID}, Integer.class);
		return (count > 0);
	}
	
	public void shareRecord(long praiseId) {
		// praiseId must name an existing row; a missing id makes getActPraise return null and the
		// setShare call fails.
		ActStaffPraise actPraise = this.getActPraise(praiseId);
		actPraise.setShare(ActStaffPraise.SHARE_YES);
		this.save(actPraise);
	}
	
	public void shareRecord2(long praiseId) {
		ActStaffPraise actPraise = this.getActPraise(praiseId);
		actPraise.setShare(ActStaffPraise.SHARE_YES);
		this.save(actPraise);
	}
	
	/**
	 * Counts only this user's rows at the root node, e.g. two root praises and three child praises
	 * give 2.
	 */
	public int getPraiseTotalOfRoot(Long userId) {
		String sql = "SELECT COUNT(*) FROM hko_act_staff_praise WHERE user_id=? AND node=?";
		return jdbcTemplate.queryForObject(sql, new Object[]{userId, ActStaffPraise.NODE_ROOT}, Integer.class);
	}
	
	public List<ActStaffPraise> getListOfRoot(Long userId) {
		return actPraiseDao.findByUserIdAndNode(userId, ActStaffPraise.NODE_ROOT);
	}
	
	public boolean isPraisedOfRoot(Long userId, Long staffId) {
		String sql = "SELECT COUNT(*) FROM hko_act_staff_praise WHERE user_id=? AND staff_id=? AND node=?";
		int count = jdbcTemplate.queryForObject(sql, new Object[]{userId, staffId, ActStaffPraise.NODE_ROOT}, Integer.class);
		return (count > 0);
	}
	
	/**
	 * Unlike praise(), this leaves userId and couponCodeId unset and does not touch the staff
	 * praise_total; save() adds only createTime.
	 */
	public ActStaffPraise praiseRecord(Long staffId, Long rootUser, Long parentUser, Integer node) {
		ActStaffPraise actPraise = new ActStaffPraise();
		actPraise.setStaffId(staffId);
		actPraise.setRootUser(rootUser);
		actPraise.setParentUser(parentUser);
		actPraise.setNode(node);
		this.save(actPraise);
		return actPraise;
	}

}
