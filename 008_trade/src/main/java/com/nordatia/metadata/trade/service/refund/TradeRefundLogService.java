/*
 * Persists and queries refund log entries through TradeRefundLogDao. Besides plain save, load,
 * delete and lookup by refund and user, it offers a paged search built from a parameter map.
 * createRefundLog writes one entry that snapshots a refund record. The class-level @Transactional
 * makes each public method run in a transaction, joining the caller's transaction when one is
 * active.
 */
package com.nordatia.metadata.trade.service.refund;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.trade.dao.TradeRefundLogDao;
import com.nordatia.metadata.trade.entity.TradeRefundLog;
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
public class TradeRefundLogService {

	@Autowired
	public TradeRefundLogDao refundLogDao;

	public void save(TradeRefundLog refundLog) {
		refundLogDao.save(refundLog);
	}

	public TradeRefundLog getRefundLog(Long id) {
		return refundLogDao.findOne(id);
	}

	public void delete(TradeRefundLog refundLog) {
		refundLogDao.delete(refundLog);
	}

	public void delete(List<TradeRefundLog> list) {
		refundLogDao.delete(list);
	}

	public List<TradeRefundLog> findList(Long refundId, Long userId) {
		return refundLogDao.findByRefundIdAndUserId(refundId, userId);
	}

	public Page<TradeRefundLog> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		// SearchFilter.parse turns the raw search map into filters. DynamicSpecifications builds
		// one JPA Specification for TradeRefundLog from them, and that is applied together with
		// the page request.
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<TradeRefundLog> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				TradeRefundLog.class);
		return refundLogDao.findAll(spec, pageRequest);
	}

	public TradeRefundLog createRefundLog(TradeRefundRecord refundRecord, String note, String createBy) {
		TradeRefundLog refundLog = new TradeRefundLog();
		refundLog.setRefundId(refundRecord.getId());
		refundLog.setUserId(refundRecord.getUserId());
		refundLog.setOrderId(refundRecord.getOrderId());
		// The status is copied at call time, so the entry keeps the record's status as of this
		// moment even if the record changes later.
		refundLog.setStatus(refundRecord.getStatus());
		refundLog.setNote(note);
		refundLog.setCreateBy(createBy);
		refundLog.setCreateTime(new Date());
		refundLogDao.save(refundLog);
		return refundLog;
	}
}
