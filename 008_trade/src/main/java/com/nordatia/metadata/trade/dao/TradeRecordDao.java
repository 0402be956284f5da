/*
 * Queries TradeRecord rows by combinations of trade type, direction, user, commonParam and trade
 * numbers. All of them are Spring Data derived queries, whose parameters bind by position to the
 * properties named in the method.
 */
package com.nordatia.metadata.trade.dao;

import com.nordatia.base.entity.TradeRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 流水账号DAO
 */
@Repository
public interface TradeRecordDao extends PagingAndSortingRepository<TradeRecord, Long>, JpaSpecificationExecutor<TradeRecord> {
	/**
	 * Returns a single record, so an outTradeNo with several rows in one direction makes the call
	 * throw rather than pick one.
	 */
	public TradeRecord findByOutTradeNoAndDirection(String outTradeNo, int direction);


	/**
	 * 通过tradetype payType 支付方方式 交易方向 以及交易对象 来定位交易记录
	 */
	public TradeRecord findByTradeTypeAndPayTypeAndDirectionAndCommonParam(
			int tradeType, int payType, int zhichu, long ticketId);

	/**
	 * 通过detail、userid、commonparam、direction、tradeStatus等字段查询交易记录
	 */
	TradeRecord findByDetailAndUserIdAndCommonParamAndDirectionAndTradeStatus(
			String detail, long userId, long commonParam, int direction, int tradeStatus);

	/**
	 * Parameters bind by position: direction fills Direction, tradeStatus fills TradeStatus, and
	 * commonParamStr fills CommonParamStr.
	 */
	TradeRecord findByDetailAndUserIdAndDirectionAndTradeStatusAndCommonParamStr(
			String detail, Long userId, int direction, int tradeStatus,
			String commonParamStr);

	/**
	 * The primitive long parameters cannot carry null, so this lookup always filters on a concrete
	 * userId and commonParam.
	 */
	List<TradeRecord> findByUserIdAndCommonParamAndTradeTypeAndDirection(
			long userId, long commonParam, int tradeType, int direction);

	/**
	 * ticketId binds to CommonParam, as do the ticketId and ticketid parameters of the finders
	 * below.
	 */
	List<TradeRecord> findByDirectionAndCommonParam(int direction, Long ticketId);

	List<TradeRecord> findByTradeTypeAndDirectionAndCommonParam(int tradeType, int direction, Long ticketId);


	/**
	 * tradeType is matched against TradeType.
	 */
	List<TradeRecord> findByTradeTypeAndDirection(int tradeType, int direction);

	List<TradeRecord> findByCommonParam(long ticketId);

	List<TradeRecord> findByTradeTypeAndCommonParam(int tradetype, long ticketid);

	List<TradeRecord> findByTradeTypeAndCommonParamAndDirection(int tradetype, long ticketid, int direction);

	/**
	 * 根据用户ID找到所有的交易记录
	 * 
	 * @param userId
	 * @param display
	 * @return
	 */
	List<TradeRecord> findByUserIdAndDisplayOrderByCreateTimeDesc(Long userId, int display);

	/**
	 * inTradeNo is compared with the InTradeNo column.
	 */
	List<TradeRecord> findByInTradeNoAndDirection(String inTradeNo, int direction);

	/**
	 * Binds by position: trantype to TradeType, commonparam to CommonParam, then direction and
	 * tradeStatus. The results come in no declared order.
	 */
	List<TradeRecord> findByTradeTypeAndCommonParamAndDirectionAndTradeStatus(int trantype, long commonparam, int direction,
			int tradeStatus);
}
