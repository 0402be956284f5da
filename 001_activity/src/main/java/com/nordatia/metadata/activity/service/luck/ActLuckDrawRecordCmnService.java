/*
 * Records draw outcomes and keeps a cached per-user draw counter. generateRecord saves one record
 * per draw. A type-1 prize issues a coupon, marks the record finished and flags the player. A
 * type-2 prize marks the record unfinished, and no prize stores prize id 0. getLuckDrawCount and
 * addLuckDrawCount share the "30d" cache entry keyed by luck type and user id. changeRecordDate
 * resets the day's count when the stored date is not today.
 */
package com.nordatia.metadata.activity.service.luck;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.cache.model.LuckDrawCount;
import com.nordatia.metadata.activity.dao.luck.ActLuckDrawChanceRecordDao;
import com.nordatia.metadata.activity.dao.luck.ActLuckDrawRecordDao;
import com.nordatia.metadata.activity.entity.ActLuckDrawPrize;
import com.nordatia.metadata.activity.entity.ActLuckDrawRecord;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActLuckDrawRecordCmnService {
	private Logger logger = LoggerFactory.getLogger(ActLuckDrawRecordCmnService.class);

	@Autowired
	private ActLuckDrawRecordDao actLuckDrawRecordDao;

	@Autowired
	private ActLuckDrawPlayerCmnService luckDrawPlayerCmnService;

	@Autowired
	private ActLuckDrawPrizeCmnService luckDrawPrizeCmnService;

	@Autowired
	private CouponCodeCmnService couponCodeCmnService;

	@Autowired
	private ActLuckDrawChanceRecordDao actLuckDrawChanceRecordDao;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public List<ActLuckDrawRecord> getluckInfoByLuckType(String luckType) {
		// The luck-type filter sits inside the subquery, and the OR stands outside it. Records
		// with the named prize are therefore returned for every luck type, not just this one.
		return jdbcTemplate.query("select * from hko_act_luckdraw_record where prize_id in(select id from hko_act_luckdraw_prize where luck_type= ?"
				+ " and type=2) or prize_name='卫浴三件套' ", new BeanPropertyRowMapper(ActLuckDrawRecord.class), luckType);
	}

	public void save(ActLuckDrawRecord actLuckDrawRecord) {
		actLuckDrawRecordDao.save(actLuckDrawRecord);
	}

	public void delete(ActLuckDrawRecord actLuckDrawRecord) {
		actLuckDrawRecordDao.delete(actLuckDrawRecord);
	}

	public void delete(List<ActLuckDrawRecord> actLuckDrawRecords) {
		actLuckDrawRecordDao.delete(actLuckDrawRecords);
	}

	public ActLuckDrawRecord getActLuckDrawRecord(Long id) {

		return actLuckDrawRecordDao.findOne(id);
	}

	public List<ActLuckDrawRecord> findList(Long userId, String lucktype) {
		return actLuckDrawRecordDao.findByUserIdAndLuckType(userId, lucktype);
	}

	/**
	 * 生成抽奖记录
	 * 
	 * @param userId
	 * @param prize
	 * @param playCount
	 * @return
	 */
	public ActLuckDrawRecord generateRecord(Long userId,
			ActLuckDrawPrize prize,
			Integer playCount) {
		ActLuckDrawRecord record = new ActLuckDrawRecord();
		record.setUserId(userId);
		record.setCreateTime(new Date());
		if (prize != null) {
			record.setLuckType(prize.getLuckType());
			record.setPrizeId(prize.getId());
			record.setPrizeName(prize.getName());
			// Prize types other than 1 and 2 leave the record status unset.
			if (prize.getType().intValue() == 1) {
				// 发券
				CouponCode couponCode = couponCodeCmnService.sendCouponCode(prize.getParam(), userId, "任性回馈奖品");
				// The record keeps the issued coupon's id as text, so the coupon can be traced
				// from the draw.
				record.setPrizeItemParam(couponCode.getId().toString());
				record.setStatus(ActLuckDrawRecord.STATUS_FINISH);
				luckDrawPlayerCmnService.tagHasCoupon(userId, prize.getLuckType());
			} else if (prize.getType().intValue() == 2) {
				record.setStatus(ActLuckDrawRecord.STATUS_UNFINISHED);
			}
		} else {
			// A draw without a prize is saved with prize id 0 and no luck type, prize name or
			// status.
			record.setPrizeId(0L);
		}

		record.setPlayCountRecord(playCount);
		save(record);
		return record;
	}

	public Long getRecordTotal(Long prizeId) {
		// COUNT(*) always returns a row, so the count is never null.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM hko_act_luckdraw_record WHERE prize_id=?", Long.class, new Object[] { prizeId });
	}

	public List<ActLuckDrawRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActLuckDrawRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLuckDrawRecord.class);
		return actLuckDrawRecordDao.findAll(spec);
	}

	public Page<ActLuckDrawRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActLuckDrawRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLuckDrawRecord.class);
		return actLuckDrawRecordDao.findAll(spec, pageRequest);
	}

	/**
	 * On a cache hit the method body does not run, so the cached riqi can be a past day.
	 * addLuckDrawCount corrects this through changeRecordDate before counting.
	 */
	@Cacheable(value = "30d", key = "'luck_count_'+#lucktype+'_'+#userId")
	public LuckDrawCount getLuckDrawCount(Long userId, String lucktype) {
		// The date is stored as an int in yyyyMMdd form, so two dates are the same day exactly
		// when the ints are equal.
		LuckDrawCount recordCount = new LuckDrawCount(Integer.parseInt(DateUtils.formatDate(new Date(), "yyyyMMdd")));
		changeRecordDate(recordCount);
		return recordCount;
	}

	/**
	 * 转换记录时间
	 * 
	 * @param recordCount
	 */
	public void changeRecordDate(LuckDrawCount recordCount) {
		int nowriqi = Integer.parseInt(DateUtils.formatDate(new Date(), "yyyyMMdd"));
		// Any change of day resets todayCount; listCount is left untouched.
		if (recordCount.getRiqi() != nowriqi) {
			recordCount.setTodayCount(0);
		}
		recordCount.setRiqi(nowriqi);
	}

	/**
	 * CachePut always runs the method and replaces the cache entry with the returned object, which
	 * is the same instance the caller passed in.
	 */
	@CachePut(value = "30d", key = "'luck_count_'+#lucktype+'_'+#userId")
	public LuckDrawCount addLuckDrawCount(Long userId,
			String lucktype,
			LuckDrawCount recordCount,
			boolean isAddListCount) {
		if (isAddListCount) {
			recordCount.setListCount(1 + recordCount.getListCount());
		}
		// The date check runs before the increment. For example, a count saved on an earlier day
		// with todayCount 3 is reset to 0, then raised to 1.
		changeRecordDate(recordCount);
		recordCount.setTodayCount(1 + recordCount.getTodayCount());
		return recordCount;
	}
}
