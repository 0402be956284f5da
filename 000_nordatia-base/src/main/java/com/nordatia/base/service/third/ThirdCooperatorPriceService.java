/*
 * Transactional access to ThirdCooperatorPrice. Product checks judge the validity window at the
 * current moment, service checks at the scheduled service time, and addUsedNum changes the quota
 * count directly in the database.
 */
package com.nordatia.base.service.third;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.nordatia.base.entity.third.ThirdCooperatorPrice;

/**
 * 合作商价格
 */
@Service
@Transactional
public class ThirdCooperatorPriceService {

	@PersistenceContext
	private EntityManager entityManager;

	public ThirdCooperatorPrice getThirdCooperatorPrice(Long id) {
		return entityManager.find(ThirdCooperatorPrice.class, id);
	}

	/**
	 * 商品是否可用此价格: 型号、城市、SKU在适用范围内(空为不限), 当前时间在有效期内, 数量未用完
	 */
	public boolean isAllowUseOfProduct(ThirdCooperatorPrice price, Long modelId, String cityCode, long skuId) {
		// price must be non-null, as it is dereferenced directly; the primitive skuId is boxed to
		// match isAllowUse.
		return price.isAllowUse(modelId, cityCode, skuId, new Date());
	}

	/**
	 * 服务是否可用此价格: 同上, 以服务时间判断有效期
	 */
	public boolean isAllowUseOfServices(ThirdCooperatorPrice price, Long modelId, String cityCode, Long skuId, Date serviceTime) {
		// serviceTime must be non-null whenever the price has a start or end time.
		return price.isAllowUse(modelId, cityCode, skuId, serviceTime);
	}

	/**
	 * 已用数量加 num (负数为退回)
	 */
	public void addUsedNum(Long id, int num) {
		entityManager.createQuery("update ThirdCooperatorPrice set usedNum = coalesce(usedNum, 0) + :num where id = :id")
				.setParameter("num", num).setParameter("id", id).executeUpdate();
	}
}
