/*
 * Transactional access to DepartmentPrice: loading by id, checking applicability at the current
 * moment through PriceEntity.isAllowUse, and adjusting the used count.
 */
package com.nordatia.base.service.system;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.nordatia.base.entity.system.DepartmentPrice;

/**
 * 部门结算价格
 */
@Service
@Transactional
public class DepartmentPriceService {

	@PersistenceContext
	private EntityManager entityManager;

	public DepartmentPrice getDepartmentPrice(Long id) {
		return entityManager.find(DepartmentPrice.class, id);
	}

	/**
	 * 价格是否可用: 型号、城市、SKU在适用范围内(空为不限), 当前时间在有效期内, 数量未用完(-1不限)
	 */
	public boolean isAllowUseOfServices(DepartmentPrice price, Long modelId, String cityCode, Long skuId) {
		// A missing price is reported as not allowed instead of throwing.
		return price != null && price.isAllowUse(modelId, cityCode, skuId, new Date());
	}

	/**
	 * 已用数量加 num (负数为退回)
	 */
	public void addUsedNum(Long id, int num) {
		// Bulk update in the database: coalesce makes a null count 0, so null plus 1 gives 1 and
		// -1 gives one back; instances already loaded keep their old usedNum.
		entityManager.createQuery("update DepartmentPrice set usedNum = coalesce(usedNum, 0) + :num where id = :id")
				.setParameter("num", num).setParameter("id", id).executeUpdate();
	}
}
