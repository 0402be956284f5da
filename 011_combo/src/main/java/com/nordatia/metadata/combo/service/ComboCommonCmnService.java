/*
 * Creates one combo record per paid service sub-order and marks a record refunded. Each method
 * saves through ComboRecordDao inside the class-wide transaction.
 */
package com.nordatia.metadata.combo.service;

import com.nordatia.metadata.combo.dao.ComboRecordDao;
import com.nordatia.metadata.combo.entity.ComboRecord;
import com.nordatia.metadata.order.entity.OrderServices;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 组合服务(套餐)记录的复合服务: 支付成功后生成记录, 退款时置为已退款
 */
@Service
@Transactional
public class ComboCommonCmnService {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private ComboRecordDao comboRecordDao;

	/**
	 * 为已支付的组合服务子单生成组合记录
	 */
	public boolean buildComboRecord(OrderServices orderServices) {
		ComboRecord comboRecord = new ComboRecord();
		comboRecord.setOrderSubId(orderServices.getId());
		comboRecord.setStatus(ComboRecord.STATUS_NORMAL);
		comboRecordDao.save(comboRecord);
		// The id logged is the one assigned during save. The method returns true whenever it ends
		// without an exception.
		logger.info("[组合服务]生成组合记录,comboRecordId=[{}],orderSubId=[{}]", comboRecord.getId(), orderServices.getId());
		return true;
	}

	/**
	 * 组合记录退款: 置为已退款
	 */
	public boolean refundComboRecord(long recordId, Long orderSubId) {
		// When no row has recordId, findOne gives null and the next line throws
		// NullPointerException, which rolls back the transaction.
		ComboRecord comboRecord = comboRecordDao.findOne(recordId);
		comboRecord.setStatus(ComboRecord.STATUS_REFUNDED);
		comboRecordDao.save(comboRecord);
		return true;
	}
}
