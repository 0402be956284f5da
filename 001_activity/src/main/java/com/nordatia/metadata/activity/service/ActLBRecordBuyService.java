/*
 * Stores and queries purchase records through ActLBRecordBuyDao in class-wide transactions.
 * Records can be found by id, by order id or by a search map. markOrderOfUsed finds a record by
 * its order id and writes a new order status, logging any failure instead of throwing it.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActLBRecordBuyDao;
import com.nordatia.metadata.activity.entity.ActLBRecordBuy;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActLBRecordBuyService {

	@Autowired
	private ActLBRecordBuyDao actLBRecordBuyDao;

	/**
	 * Used only by markOrderOfUsed to report a failed status update.
	 */
	private static Logger logger = LoggerFactory.getLogger(ActLBRecordBuyService.class);
	
	public void save(ActLBRecordBuy actLBRecordBuy) {
		actLBRecordBuyDao.save(actLBRecordBuy);
	}

	public void delete(ActLBRecordBuy actLBRecordBuy) {
		actLBRecordBuyDao.delete(actLBRecordBuy);
	}
	public void delete(List<ActLBRecordBuy> actLBRecordBuys) {
		actLBRecordBuyDao.delete(actLBRecordBuys);
	}

	public ActLBRecordBuy getActLBRecordBuy(Long id) {
		return actLBRecordBuyDao.findOne(id);
	}
	
	public List<ActLBRecordBuy> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActLBRecordBuy> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLBRecordBuy.class);
		return actLBRecordBuyDao.findAll(spec);
	}

	public Page<ActLBRecordBuy> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActLBRecordBuy> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLBRecordBuy.class);
		return actLBRecordBuyDao.findAll(spec,pageRequest);
	}

	/**
	 * Single-result lookup by order id; it returns null when no record has that order id.
	 */
	public ActLBRecordBuy getActLBRecordBuyByOrderId(Long orderId) {
		return actLBRecordBuyDao.findByOrderId(orderId);
	}

	/**
	 * A missing record leads to no write. Any exception from the lookup or the save is caught and
	 * logged, so callers never learn from this method whether the status was stored.
	 */
	public void markOrderOfUsed(Long orderId,Integer status){
		try {
			ActLBRecordBuy recordBuy = getActLBRecordBuyByOrderId(orderId);
			if(recordBuy != null){
				recordBuy.setOrderId(orderId);
				recordBuy.setOrderStatus(status);
				actLBRecordBuyDao.save(recordBuy);
			}
		} catch (Exception e) {
			logger.error("标记腊八订单状态失败：{}", e);
		}
	}

}
