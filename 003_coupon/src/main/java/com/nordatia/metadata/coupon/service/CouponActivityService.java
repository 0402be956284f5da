/*
 * Spring service over CouponActivity records, transactional at class level. Save, delete and
 * lookup pass straight to the DAO. The other methods decide which activities apply to a
 * CouponUsage and adjust an activity's used counter. isAllowUse checks one activity against
 * status, city, model, date, total quantity and per-user limits. findAllowUseActivity queries
 * normal-status activities and filters them in memory by city, model and date only. The counter
 * changes only through incrementAndDecrementUsed, which reads the row under a pessimistic write
 * lock.
 */
package com.nordatia.metadata.coupon.service;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.Collections3;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.coupon.dao.CouponActivityDao;
import com.nordatia.metadata.coupon.entity.CouponActivity;
import com.nordatia.metadata.coupon.entity.CouponUsage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人群领券活动Service
 */
@Service
@Transactional
public class CouponActivityService {

	@Autowired
	private CouponActivityDao couponActivityDao;

	@PersistenceContext
	private EntityManager entityManager;
	
	/**
	 * 保存实体类
	 * 
	 * @param entity 对象
	 */
	public void save(CouponActivity entity) {
		couponActivityDao.save(entity);
	}
	
	/**
	 * 删除实体类
	 * 
	 * @param entity 对象
	 */
	public void delete(CouponActivity entity) {
		couponActivityDao.delete(entity);
	}
	
	/**
	 * 删除实体类集合
	 * 
	 * @param entities
	 */
	public void delete(List<CouponActivity> entities) {
		couponActivityDao.delete(entities);
	}
	
	/**
	 * 根据id得到CouponActivity
	 */
	public CouponActivity getCouponActivity(Long id) {
		return couponActivityDao.findOne(id);
	}

	/**
	 * 判断该CouponActivity是否适用于该函数传入的couponUsage
	 */
	public boolean isAllowUse(CouponActivity couponActivity, CouponUsage couponUsage) {
	    // A null status throws NullPointerException here. Any status other than normal is rejected
	    // before the type is looked at.
	    if(!(couponActivity.getStatus().equals(CouponActivity.STATUS_NORMAL))) return false;
		if(couponActivity.getType().equals(CouponActivity.TYPE_SERVICE)){
			// 判断是否适用该城市
			if(StringUtils.isNotBlank(couponActivity.getCityCodes())){
				List<String> cityCodeList = couponActivity.getCityCodeList();
				// A blank city field means any city; otherwise the usage's city code must equal
				// one listed entry exactly as a string.
				if(!cityCodeList.contains(couponUsage.getCityCode())) return false;
			}
			if(StringUtils.isNotBlank(couponActivity.getModels())){
				// 判断是否适用该车型
				List<String> modelList = couponActivity.getModelList();
				// The model ID is compared as its toString form, so a null model ID throws when
				// the activity lists models.
				if(!modelList.contains(couponUsage.getModelId().toString())) return false;
			}
			// 判断是否处于可用期内，可用期缺一个则不限制
			if(couponActivity.getUseStartDate() != null && couponActivity.getUseEndDate() != null){
				if(!DateUtils.isBetween(new Date(), couponActivity.getUseStartDate(), DateUtils.getDayEnd(couponActivity.getUseEndDate()))){
					return false;
				}
			}
			// 判断是否还有可发送的数量
			if(couponActivity.getQuantity() != -1){
				if(couponActivity.getUsed() >= couponActivity.getQuantity()){
					return false;
				}
			}
			// 判断是否还有可发送次数
			if(couponActivity.getPerQuantity() != -1){
				if(couponUsage.getUseCouponActivityTimes() >= couponActivity.getPerQuantity()){
					return false;
				}
			}
			return true;
		}
		else if(couponActivity.getType().equals(CouponActivity.TYPE_PRODUCT)){
			// to do
			return false;
		}
		// Product-type activities are rejected in the branch above, and any other type ends here
		// as not allowed.
		return false;
	}

	/**
	 * 分页查询
	 * 
	 * @param searchParams
	 * @param pageRequest
	 * @return
	 */
	public Page<CouponActivity> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		// Search keys take the operator_field form shown in findAllowUseActivity, such as
		// EQ_status. The parsed filters are combined into one JPA Specification and run with the
		// page request.
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<CouponActivity> spec = DynamicSpecifications.bySearchFilter(filters.values(), CouponActivity.class);
		return couponActivityDao.findAll(spec, pageRequest);
	}

	/**
	 * 根据状态和车型和使用期限找到所有可用的
	 */
	public List<CouponActivity> findAllowUseActivity(CouponUsage couponUsage){
		Map<String, Object> searchParams = new HashMap<String, Object>();
		// Only status narrows the database query. City, model and date are checked afterwards in
		// memory, and type, total quantity and per-user limits are not checked at all, unlike in
		// isAllowUse.
		searchParams.put("EQ_status", CouponActivity.STATUS_NORMAL);
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<CouponActivity> spec = DynamicSpecifications.bySearchFilter(filters.values(), CouponActivity.class);
		return extractActivities(couponActivityDao.findAll(spec), couponUsage);
	}
	private List<CouponActivity> extractActivities(List<CouponActivity> couponActivities, CouponUsage couponUsage){
		// A null or empty query result returns null, while activities that all fail the filters
		// give an empty list, so callers must handle both.
		if(Collections3.isEmpty(couponActivities)){
			return null;
		}
		List<CouponActivity> result = new ArrayList<CouponActivity>();
		for(CouponActivity couponActivity: couponActivities){
			if(!StringUtils.isBlank(couponActivity.getCityCodes())){
				List<String> cityCodeList = couponActivity.getCityCodeList();
				if(!cityCodeList.contains(couponUsage.getCityCode())) continue;
			}
			if(!StringUtils.isBlank(couponActivity.getModels())){
				List<String> modelList = couponActivity.getModelList();
				if(!modelList.contains(couponUsage.getModelId().toString())) continue;
			}
			if(couponActivity.getUseStartDate() != null && couponActivity.getUseEndDate() != null){
				if(!DateUtils.isBetween(new Date(), couponActivity.getUseStartDate(), DateUtils.getDayEnd(couponActivity.getUseEndDate()))){
					continue;
				}
			}
			result.add(couponActivity);
		}
		return result;
	}
	
	/**
	 * used + 1
	 */
	private boolean incrementUsed (Long id) {
		// A null id or a missing row returns false and changes nothing.
		if (id == null) {
			return false;
		}
		// PESSIMISTIC_WRITE locks the row as it is read, so a concurrent transaction on the same
		// activity waits instead of overwriting. Without the lock, two callers could both read
		// used 5 and both write 6.
		CouponActivity couponActivity = entityManager.find(CouponActivity.class, id, LockModeType.PESSIMISTIC_WRITE);
		if (couponActivity == null) {
			return false;
		}
		couponActivity.setUsed(couponActivity.getUsed() + 1);
		save(couponActivity);
		
		return true;
	}
	
	private boolean decrementUsed(Long id) {
		if(id == null){
			return false;
		}
		CouponActivity couponActivity = entityManager.find(CouponActivity.class, id, LockModeType.PESSIMISTIC_WRITE);
		if(couponActivity == null){
			return false;
		}
		// No floor is checked, so used 0 becomes -1.
		couponActivity.setUsed(couponActivity.getUsed() - 1);
		save(couponActivity);
		
		return true;
	}

	/**
	 * 使用的人数增加或者减少
	 */
	public synchronized boolean incrementAndDecrementUsed(Long id, String operation) {
		// Only "++" and "--" change the count. Any other string returns false, and null throws.
		// synchronized serializes callers on this bean instance only; the row lock taken on
		// read covers the read-modify-write of used until the transaction commits.
		if(operation.equals("++")){
			return incrementUsed(id);
		}
		else if(operation.equals("--")){
			return decrementUsed(id);
		}
		return false;
	}
}
