/*
 * Spring Data JPA repository for TradeRecord entities, queried by user, commonParam, tradeType and
 * direction.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.base.entity.TradeRecord;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderTradeRecordDao extends PagingAndSortingRepository<TradeRecord, Long>, JpaSpecificationExecutor<TradeRecord>{

	public TradeRecord findByUserIdAndCommonParamAndTradeTypeAndDirection(long userId,long commonParam,int tradeType,int direction);

	/**
	 * Parameters bind by position, so the value passed as giftCardId is matched against
	 * commonParam.
	 */
	public TradeRecord findByTradeTypeAndDirectionAndCommonParam(int tradeType,int direction,Long giftCardId);
}
