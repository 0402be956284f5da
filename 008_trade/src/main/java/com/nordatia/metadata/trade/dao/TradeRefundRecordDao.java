package com.nordatia.metadata.trade.dao;

import com.nordatia.metadata.trade.entity.TradeRefundRecord;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 资金原路退回DAO
 */
@Repository
public interface TradeRefundRecordDao extends PagingAndSortingRepository<TradeRefundRecord, Long>,
		JpaSpecificationExecutor<TradeRefundRecord> {

}
