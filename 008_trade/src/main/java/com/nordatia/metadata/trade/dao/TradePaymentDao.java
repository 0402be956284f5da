/*
 * Looks up the TradePayment rows of a trade through Spring Data derived queries, on top of paging,
 * sorting and Specification access.
 */
package com.nordatia.metadata.trade.dao;

import com.nordatia.metadata.trade.entity.TradePayment;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 支付信息DAO
 */
@Repository
public interface TradePaymentDao extends PagingAndSortingRepository<TradePayment, Long>,
		JpaSpecificationExecutor<TradePayment> {
	public List<TradePayment> findByTradeId(Long tradeId);

	public List<TradePayment> findByTradeIdAndPayTypeAndPayAmountAndPayStatus(Long tradeId, Integer payType, Double payAmount,
			Integer payStatus);

	/**
	 * The single-result finders here return null when nothing matches and throw when more than one
	 * row matches, so each key combination must be unique.
	 */
	public TradePayment findByTradeIdAndOutTradeNo(Long tradeId, String outTradeNo);

	public TradePayment findByTradeIdAndPayType(Long tradeId, Integer payType);

	public TradePayment findByPayTypeAndOutTradeNo(Integer payType, String outTradeNo);
}
