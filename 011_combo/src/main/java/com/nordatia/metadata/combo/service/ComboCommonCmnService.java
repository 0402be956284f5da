package com.nordatia.metadata.combo.service;

import com.nordatia.metadata.combo.dao.ComboRecordDao;
import com.nordatia.metadata.combo.entity.ComboRecord;
import com.nordatia.metadata.order.entity.OrderServices;

import java.util.Date;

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
		comboRecord.setUserId(orderServices.getUserId());
		comboRecord.setOrderId(orderServices.getOrderId());
		comboRecord.setOrderSubId(orderServices.getId());
		comboRecord.setServicesId(orderServices.getServicesId());
		comboRecord.setStatus(ComboRecord.STATUS_NORMAL);
		comboRecord.setCreateTime(new Date());
		comboRecord.setLastModifyTime(comboRecord.getCreateTime());
		comboRecordDao.save(comboRecord);
		logger.info("[组合服务]生成组合记录,comboRecordId=[{}],orderSubId=[{}]", comboRecord.getId(), orderServices.getId());
		return true;
	}

	/**
	 * 组合记录退款: 记录存在、未退款且属于该服务子单(orderSubId为空时不比较)时置为已退款
	 */
	public boolean refundComboRecord(long recordId, Long orderSubId) {
		ComboRecord comboRecord = comboRecordDao.findOne(recordId);
		if (comboRecord == null || !ComboRecord.STATUS_NORMAL.equals(comboRecord.getStatus())
				|| (orderSubId != null && !orderSubId.equals(comboRecord.getOrderSubId()))) {
			logger.info("[组合服务]退款失败,recordId=[{}],orderSubId=[{}],comboRecord=[{}]", recordId, orderSubId, comboRecord);
			return false;
		}
		comboRecord.setStatus(ComboRecord.STATUS_REFUNDED);
		comboRecord.setLastModifyTime(new Date());
		comboRecordDao.save(comboRecord);
		return true;
	}
}
