/*
 * Stores and queries refund records through TradeRefundRecordDao and opens new refunds via
 * createRefund. createRefund builds a record from a pair of trade records, saves it, then writes
 * an opening log entry through TradeRefundLogService. The search methods turn a parameter map into
 * a JPA Specification; find returns all matches at once and findPage returns them in pages.
 * Because the class is @Transactional, the record and its first log entry share one transaction,
 * and a runtime failure in the log step rolls back the record too.
 */
package com.nordatia.metadata.trade.service.refund;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.trade.dao.TradeRefundRecordDao;
import com.nordatia.metadata.trade.entity.TradeRefundRecord;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class TradeRefundRecordService {

	@Autowired
	private TradeRefundRecordDao refundRecordDao;
	@Autowired
	private TradeRefundLogService refundLogService;

	public void save(TradeRefundRecord refundRecord) {
		refundRecordDao.save(refundRecord);
	}

	public void delete(TradeRefundRecord refundRecord) {
		refundRecordDao.delete(refundRecord);
	}

	public void delete(List<TradeRefundRecord> refundRecords) {
		refundRecordDao.delete(refundRecords);
	}

	public TradeRefundRecord getRefundRecord(Long id) {
		return refundRecordDao.findOne(id);
	}

	public List<TradeRefundRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);

		Specification<TradeRefundRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				TradeRefundRecord.class);

		// Unlike findPage, no paging is applied, so every matching record is loaded.
		return refundRecordDao.findAll(spec);
	}

	public Page<TradeRefundRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {

		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);

		Specification<TradeRefundRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				TradeRefundRecord.class);

		return refundRecordDao.findAll(spec, pageRequest);
	}

	/**
	 * 创建退款记录并记录退款日志
	 * 
	 * @param inTradeRecord
	 *            原交易记录
	 * @param outTradeRecord
	 *            退款交易记录
	 * @param refundBy
	 *            申请退款用户
	 * @param refundType
	 *            退款类型
	 */
	public TradeRefundRecord createRefund(TradeRecord inTradeRecord, TradeRecord outTradeRecord, String refundBy,
			int refundType) {
		TradeRefundRecord refundRecord = new TradeRefundRecord();
		refundRecord.setInTradeId(inTradeRecord.getId());
		refundRecord.setOutTradeId(outTradeRecord.getId());
		refundRecord.setDetail(outTradeRecord.getDetail());
		refundRecord.setUserId(outTradeRecord.getUserId());
		// The order id and every amount come from the outgoing trade; only the id is taken from
		// the incoming trade.
		refundRecord.setOrderId(outTradeRecord.getCommonParam());
		refundRecord.setTotalAmount(outTradeRecord.getTotlePayAmount());
		refundRecord.setPayAmount(outTradeRecord.getPayAmount());
		refundRecord.setCashAmount(outTradeRecord.getCashAmount());
		refundRecord.setPrepayAmount(outTradeRecord.getPrepayAmount());
		refundRecord.setMoneyAmount(outTradeRecord.getMoneyAmount());

		refundRecord.setCreateTime(new Date());
		refundRecord.setLastModifyTime(new Date());
		// New refunds start at status 0. The handlers in this package later write 3 or 4.
		refundRecord.setStatus(0);
		refundRecord.setRefundType(refundType);
		// The type follows the requester label: "用户" followed by anything gives 0, and any other
		// text gives 1. A null refundBy throws here, before anything is saved.
		if (refundBy.startsWith("用户")) {
			// 用户
			refundRecord.setType(0);
		} else {
			// 后台
			refundRecord.setType(1);
		}

		refundRecordDao.save(refundRecord);
		// The record is saved first so the log entry can carry its id. With refundBy "用户A" the
		// note reads "用户A发起退款".
		refundLogService.createRefundLog(refundRecord, refundBy + "发起退款", refundBy);
		return refundRecord;
	}

}
