/*
 * Loads and saves ProductSubscriptionRecord entities through ProductSubscriptionRecordDao and
 * keeps their delivery and refund counters. Each counter method stamps the update time and
 * operator, adds one to its counter on the entity and saves the whole record.
 * ProductSubscriptionCmnService looks up records here by product order id and saves their status
 * changes back through save.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductSubscriptionRecordDao;
import com.nordatia.metadata.product.entity.ProductSubscriptionRecord;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class ProductSubscriptionRecordService {

	@Autowired
	private ProductSubscriptionRecordDao productSubscriptionRecordDao;

	/**
	 * Works on the instance the caller passes, so it adds one to whatever delivery count that
	 * instance already holds.
	 */
	public void updateDeliverCount(ProductSubscriptionRecord productSubscriptionRecord, String operateMan) {
		productSubscriptionRecord.setUpdateTime(new Date());
		productSubscriptionRecord.setUpdateBy(operateMan);
		productSubscriptionRecord.setDeliverCount(productSubscriptionRecord.getDeliverCount() + 1);

		productSubscriptionRecordDao.save(productSubscriptionRecord);
	}

	/**
	 * Loads the record by id first, then increments its refund count. refundPlan calls this once
	 * for each refund that matched all of its plans.
	 */
	public void updateRefundCount(Long recordId, String operateMan) {
		ProductSubscriptionRecord productSubscriptionRecord = productSubscriptionRecordDao.findOne(recordId);
		
		productSubscriptionRecord.setUpdateTime(new Date());
		productSubscriptionRecord.setUpdateBy(operateMan);
		productSubscriptionRecord.setRefundCount(productSubscriptionRecord.getRefundCount() + 1);

		productSubscriptionRecordDao.save(productSubscriptionRecord);
	}

	public void save(ProductSubscriptionRecord productSubscriptionRecord) {
		productSubscriptionRecordDao.save(productSubscriptionRecord);
	}

	public ProductSubscriptionRecord getProductSubscriptionRecord(Long id) {
		return productSubscriptionRecordDao.findOne(id);
	}

	/**
	 * Returns a single record per product order id, and ProductSubscriptionCmnService uses this
	 * lookup to confirm, cancel and read a subscription.
	 */
	public ProductSubscriptionRecord findByProductOrderId(Long productOrderId) {
		return productSubscriptionRecordDao.findByProductOrderId(productOrderId);
	}
	
	/**
	 * find returns every match, while findPage applies the same filters one page at a time.
	 */
	public List<ProductSubscriptionRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSubscriptionRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				ProductSubscriptionRecord.class);
		return productSubscriptionRecordDao.findAll(spec);
	}

	public Page<ProductSubscriptionRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSubscriptionRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				ProductSubscriptionRecord.class);
		return productSubscriptionRecordDao.findAll(spec, pageRequest);
	}
}
