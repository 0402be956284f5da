package com.nordatia.metadata.trade.dao;

import com.nordatia.metadata.trade.entity.TradeBlotter;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 交易明细
 */
@Repository
public interface TradeBlotterDao extends PagingAndSortingRepository<TradeBlotter, Long>,
		JpaSpecificationExecutor<TradeBlotter> {

}
