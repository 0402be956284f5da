/*
 * Reads TradeRefundLog rows through Spring Data; its one derived query lists the log rows of a
 * refund for a given user.
 */
package com.nordatia.metadata.trade.dao;

import com.nordatia.metadata.trade.entity.TradeRefundLog;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 资金原路退回LogDAO
 */
@Repository
public interface TradeRefundLogDao extends PagingAndSortingRepository<TradeRefundLog, Long>,
		JpaSpecificationExecutor<TradeRefundLog> {

	/**
	 * Returns an empty list, not null, when nothing matches.
	 */
	List<TradeRefundLog> findByRefundIdAndUserId(Long refundId, Long userId);

}
