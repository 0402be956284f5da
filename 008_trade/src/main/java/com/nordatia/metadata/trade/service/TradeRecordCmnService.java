/*
 * Manages TradeRecord rows through simple DAO lookups and display-flag updates, plus builders for
 * new records. generateTradeAndFreezeMoney creates a status-0 trade that draws on the user's
 * balance buckets and freezes them through UserMoneyService. closeTrade marks such a trade status
 * 2 and releases the same amounts. The two cancel builders take a direction-0 payment record and
 * the direction-1 records already issued against the same commonParam, work out what is still
 * refundable per bucket, and save a new direction-1 record that splits the refund across those
 * buckets. Several single-record lookups return the first element of a list query, or null when
 * the list is empty.
 */
package com.nordatia.metadata.trade.service;

import com.google.common.collect.Lists;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.service.OrdersService;
import com.nordatia.metadata.trade.dao.TradeRecordDao;
import com.nordatia.metadata.trade.entity.TradeParam;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.user.entity.UserMoney;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class TradeRecordCmnService {

	private Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Persistence for every read and write here.
	 */
	@Autowired
	private TradeRecordDao tradeRecordDao;
	@Resource
	private OrdersService ordersService;
	/**
	 * Holds per-user balances; it is read when freezing funds for a new trade and called again to
	 * release them in closeTrade.
	 */
	@Resource
	private UserMoneyService userMoneyService;
 
	/**
	 * Every write in this class goes through here, and callers get back whatever the DAO returns
	 * from the save.
	 */
	public TradeRecord save(TradeRecord t) {
		return tradeRecordDao.save(t);
	}

	public void delete(TradeRecord t) {
		tradeRecordDao.delete(t);
	}

	public void delete(List<TradeRecord> list) {
		tradeRecordDao.delete(list);
	}

	/**
	 * findOne yields null for an unknown id, and the ById hide/show/delete methods below pass that
	 * null on.
	 */
	public TradeRecord getTradeRecord(long id) {
		return tradeRecordDao.findOne(id);
	}
	
	/**
	 * Looks up the payment with trade type 0 and direction 0 whose commonParam is the order id.
	 * When several match, only the first is returned; when none match, the result is null.
	 */
	public TradeRecord getTradeRecordOfOrderIncome(Long ordersId){
		List<TradeRecord> list=tradeRecordDao.findByTradeTypeAndCommonParamAndDirection(0, ordersId, 0);
		if(list.isEmpty()){
			return null;
		}
		return list.get(0);
	}
	
	public List<TradeRecord> getTradeRecordByUserIdAndDisplay(Long userId,int display){
		return tradeRecordDao.findByUserIdAndDisplayOrderByCreateTimeDesc(userId,display);
	}
	
	
	/**
	 * Returns the first record matching all four fields, or null. getTradeRecordByOptions below
	 * runs the same query.
	 */
	public TradeRecord getUserTradeRecordByOptions(long userId, long commonParam, int tradeType,int direction) {
		List<TradeRecord> list = tradeRecordDao.findByUserIdAndCommonParamAndTradeTypeAndDirection(userId, commonParam, tradeType,direction);
		if (!list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}
	
	public TradeRecord getTradeRecordByOptions(long userId, long commonParam, int tradeType,int direction){
		List<TradeRecord> list = tradeRecordDao.findByUserIdAndCommonParamAndTradeTypeAndDirection(userId, commonParam, tradeType,direction);
		if (!list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Searches only direction-0 records and returns a single record, unlike the in-trade-number
	 * lookup below, which returns a list.
	 */
	public TradeRecord getTradeRecordByOutTradeNo(String outTradeNo) {
		return tradeRecordDao.findByOutTradeNoAndDirection(outTradeNo,0);
	}

	public List<TradeRecord> getTradeRecordByInTradeNo(String inTradeNo) {
		return tradeRecordDao.findByInTradeNoAndDirection(inTradeNo, 0);
	}
	

	/**
	 * Matches direction 0 and commonParam regardless of trade type; the overload below also
	 * filters by trade type.
	 */
	public TradeRecord getTradeRecordByOrderId(Long orderId){
		List<TradeRecord> list = tradeRecordDao.findByDirectionAndCommonParam(0,orderId);
		if(!list.isEmpty()){
			return list.get(0);
		}		
		return null;
	}
	
	public TradeRecord getTradeRecordByOrderId(Long orderId, Integer tradeType){
		List<TradeRecord> list = tradeRecordDao.findByTradeTypeAndDirectionAndCommonParam(tradeType, 0, orderId);
		if(!list.isEmpty()){
			return list.get(0);
		}		
		return null;
	}
	/**
	 * Hiding sets display 1, showing sets 0 and deleting sets 2, so the row itself is kept. Each
	 * change is saved, and a null record returns null without saving.
	 */
	public TradeRecord hideTradeRecordById(long id){
		return hideTradeRecord(getTradeRecord(id));
	}
	
	public TradeRecord hideTradeRecord(TradeRecord tradeRecord){
		if(tradeRecord != null){
			tradeRecord.setDisplay(1);
			return save(tradeRecord);
		}
		return null;
	}
	
	public TradeRecord showUserTradeRecordById(long id){
		return showUserTradeRecord(getTradeRecord(id));
	}
	
	public TradeRecord showUserTradeRecord(TradeRecord tradeRecord){
		if(tradeRecord != null){
			tradeRecord.setDisplay(0);
			return save(tradeRecord);
		}
		return null;
	}
	
	
	public TradeRecord deleteUserTradeRecordById(long id){
		return deleteUserTradeRecord(getTradeRecord(id));
	}
	
	public TradeRecord deleteUserTradeRecord(TradeRecord tradeRecord){
		if(tradeRecord != null){
			tradeRecord.setDisplay(2);
			return save(tradeRecord);
		}
		return null;
	}
	/**
	 * Builds and saves a direction-1, status-1 record against inTradeRecord, copying its
	 * commonParam, trade type and user. Earlier refunds count only when their commonParam equals
	 * the original's. The refundable total is the original total minus those refunds, or the full
	 * total when the list is null or empty.
	 */
	public TradeRecord generateCancelTradeRecord(TradeRecord inTradeRecord, List<TradeRecord> outTradeRecordList,String detail){
		TradeRecord newTradeLog = new TradeRecord();
		newTradeLog.setCreateTime(new Date());
		newTradeLog.setDirection(1);
		newTradeLog.setCommonParam(inTradeRecord.getCommonParam());
		newTradeLog.setDetail(detail);		
		newTradeLog.setDisplay(0);
		newTradeLog.setTradeStatus(1);
		newTradeLog.setTradeType(inTradeRecord.getTradeType());
		newTradeLog.setUserId(inTradeRecord.getUserId());
		double surplusAmount=0.0;
		double returnedPA=0.0;
		double returnedMA=0.0;
		double returnedCA=0.0;
		double payRemain;
		double moneyRemain;
		double cashRemain;
		double payUsed=0;
		double moneyUsed=0;
		double cashUsed=0;
		if(outTradeRecordList!=null&&!outTradeRecordList.isEmpty()){
			for(TradeRecord outTradeRecord:outTradeRecordList){
				if(inTradeRecord.getCommonParam().longValue()==outTradeRecord.getCommonParam().longValue()){
					returnedPA+=outTradeRecord.getPayAmount();
					returnedMA+=outTradeRecord.getMoneyAmount();
					returnedCA+=outTradeRecord.getCashAmount();
				}
			}
			double returnedTA=BigDecimalUtils.add(returnedPA,returnedMA,returnedCA);
			surplusAmount=BigDecimalUtils.subtract(inTradeRecord.getTotlePayAmount(),returnedTA);
		}else{
			surplusAmount=inTradeRecord.getTotlePayAmount();
		}
		payRemain=BigDecimalUtils.subtract(inTradeRecord.getPayAmount(),returnedPA);
		moneyRemain=BigDecimalUtils.subtract(inTradeRecord.getMoneyAmount(),returnedMA);
		cashRemain=BigDecimalUtils.subtract(inTradeRecord.getCashAmount(),returnedCA);
		
		// A negative pay or cash remainder, or a negative sum of pay and money, logs the three
		// remainders and returns null without saving.
		if(payRemain<0||cashRemain<0||BigDecimalUtils.add(payRemain,moneyRemain)<0){
			logger.error("【交易退款】交易退款金额错误：p0={},m0={},c0={}",payRemain,moneyRemain,cashRemain);
			return null;
		}
		//从paymoney扣除,paymoney不足从moeny中扣除		
		if(moneyRemain<0){
			// A negative money remainder is absorbed into the pay remainder; the check above keeps
			// that sum non-negative.
			payRemain=BigDecimalUtils.add(moneyRemain,payRemain);
			moneyRemain=0;
		}
		// Allocates pay, then money, then cash, each capped at what is still owed. The surplus
		// drops by the full remainder rather than by the amount used, so once it reaches zero the
		// later buckets stay 0. Example: total 100 (pay 60, money 30, cash 10) with one prior
		// refund of pay 20 gives surplus 80 and pay remainder 40. Then payUsed is 40 with 40 left,
		// moneyUsed is 30 with 10 left, and cashUsed is 10.
		payUsed=payRemain>surplusAmount?surplusAmount:payRemain;
		surplusAmount=BigDecimalUtils.subtract(surplusAmount,payRemain);
		if(surplusAmount>0){
			moneyUsed=moneyRemain>surplusAmount?surplusAmount:moneyRemain;
			surplusAmount=BigDecimalUtils.subtract(surplusAmount,moneyRemain);
			if(surplusAmount>0){
				cashUsed=cashRemain>surplusAmount?surplusAmount:cashRemain;
			}			
		}
		// Credit and pay types of 100 and above keep the per-bucket split. Any other pay type
		// returns the pay share into money, so pay is 0 and money is payUsed plus moneyUsed.
		if(inTradeRecord.getPayType()==TradePayment.PAY_TYPE_CREDIT){
			newTradeLog.setPayAmount(payUsed);
			newTradeLog.setMoneyAmount(moneyUsed);
			newTradeLog.setCashAmount(cashUsed);
			newTradeLog.setPayType(TradePayment.PAY_TYPE_CREDIT);
			newTradeLog.setPayTime(new Date());
		}else if(inTradeRecord.getPayType()>=100){
			newTradeLog.setPayAmount(payUsed);
			newTradeLog.setMoneyAmount(moneyUsed);
			newTradeLog.setCashAmount(cashUsed);
			newTradeLog.setPayType(inTradeRecord.getPayType());
			newTradeLog.setPayTime(new Date());
			newTradeLog.setPayParam(inTradeRecord.getPayParam());
		}else{
			newTradeLog.setPayAmount(0.0);
			newTradeLog.setMoneyAmount(BigDecimalUtils.add(payUsed,moneyUsed));
			newTradeLog.setCashAmount(cashUsed);
			newTradeLog.setPayType(0);//余额复还
			newTradeLog.setPayTime(new Date());
		}
		return save(newTradeLog);
	}

	/**
	 * 生成取消交易记录
	 * @param refundAmount 退款金额，-1 表示按支付记录的总额退款
	 * @param inTradeRecord
	 * @param orderPayLog
	 * @param outTradeRecordList
	 * @return
	 */
	public TradeRecord genCancelTradeRecord(double refundAmount,TradeRecord inTradeRecord,OrderPayLog orderPayLog,List<TradeRecord> outTradeRecordList){
		if(refundAmount==-1){
			refundAmount=orderPayLog.getTotalPayAmount();
		}
		
		// Unless the original pay type is 301, a refund larger than either the original record's
		// total or the pay log's total is rejected with null before anything is built.
		if(inTradeRecord.getPayType()!=301
				&&(refundAmount>inTradeRecord.getTotlePayAmount()||refundAmount>orderPayLog.getTotalPayAmount())){
			return null;
		}
		TradeRecord newTradeLog = new TradeRecord();
		newTradeLog.setUserId(inTradeRecord.getUserId());
		// Order type 0 maps to trade type 10 and order type 1 to trade type 20; any other order
		// type leaves the trade type unset.
		if(orderPayLog.getOrderType()==0){
			newTradeLog.setTradeType(10);
		}else if(orderPayLog.getOrderType()==1){
			newTradeLog.setTradeType(20);
		}
		newTradeLog.setDirection(1);
		newTradeLog.setPayParam(inTradeRecord.getPayParam());
		newTradeLog.setCommonParam(inTradeRecord.getCommonParam());
		newTradeLog.setCommonSubParam(orderPayLog.getChildOrderId());
		newTradeLog.setCreateTime(new Date());
		// Pay logs created before a fixed cutoff date take the original record's detail. Later
		// ones use the pay log's detail and fall back to the original's when it is blank.
		if(orderPayLog.getCreateTime().before(DateUtils.convertToDate("2016-01-01"))){
			newTradeLog.setDetail("【取消订单】"+inTradeRecord.getDetail());
		}else{
			if(StringUtils.isNotBlank(orderPayLog.getDetail())){
				newTradeLog.setDetail("【取消订单】"+orderPayLog.getDetail());
			}else{
				newTradeLog.setDetail("【取消订单】"+inTradeRecord.getDetail());
			}
		}
		
		newTradeLog.setDisplay(0);
		// Unlike generateCancelTradeRecord, the new record starts at status 0.
		newTradeLog.setTradeStatus(0);
		newTradeLog.setPayTime(new Date());
		newTradeLog.setLastModifyTime(new Date());
		double surplusAmount=0.0;
		double returnedPA=0.0;//已退款金额
		double returnedMA=0.0;
		double returnedCA=0.0;
		double returnedPRA=0.0;
		if(outTradeRecordList!=null&&!outTradeRecordList.isEmpty()){
			for(TradeRecord outTradeRecord:outTradeRecordList){
				// Only status-1 refunds with the same commonParam count as already returned, and
				// here prepay is included.
				if(outTradeRecord.getTradeStatus()!=1){
					continue;
				}
				if(inTradeRecord.getCommonParam().longValue()==outTradeRecord.getCommonParam().longValue()){
					returnedPA+=outTradeRecord.getPayAmount();
					returnedMA+=outTradeRecord.getMoneyAmount();
					returnedCA+=outTradeRecord.getCashAmount();
					returnedPRA+=outTradeRecord.getPrepayAmount();					
				}
			}
			double returnedTA=BigDecimalUtils.add(returnedPA,returnedMA,returnedCA,returnedPRA);
			surplusAmount=BigDecimalUtils.subtract(inTradeRecord.getTotlePayAmount(),returnedTA);
			// Caps the refund at what is left: with 100 paid and 40 already returned, a requested
			// 70 becomes 60. With no prior refunds, the requested amount is used as given, since
			// it was already checked against both totals above.
			if(surplusAmount>=refundAmount){
				surplusAmount=refundAmount;
			}
		}else{
			surplusAmount=refundAmount;
		}
		double payRemain=BigDecimalUtils.subtract(inTradeRecord.getPayAmount(),returnedPA);
		double moneyRemain=BigDecimalUtils.subtract(inTradeRecord.getMoneyAmount(),returnedMA);
		double cashRemain=BigDecimalUtils.subtract(inTradeRecord.getCashAmount(),returnedCA);
		double prepayRemain=BigDecimalUtils.subtract(inTradeRecord.getPrepayAmount(),returnedPRA);
		
		// Any negative remainder, or a negative sum of pay and money, logs the four remainders and
		// returns null without saving.
		if(payRemain<0||cashRemain<0||prepayRemain<0||BigDecimalUtils.add(payRemain,moneyRemain)<0){
			logger.error("【交易退款】交易退款金额错误：p0={},m0={},c0={},r0={}",
					payRemain,moneyRemain,cashRemain,prepayRemain);
			return null;
		}
		if(moneyRemain<0){
			payRemain=BigDecimalUtils.add(moneyRemain,payRemain);
			moneyRemain=0;
		}
		double payUsed=0,moneyUsed=0,cashUsed=0,prepayUsed=0;
		//从paymoney扣除,paymoney不足从moeny中扣除
		payUsed=payRemain>surplusAmount?surplusAmount:payRemain;
		surplusAmount=BigDecimalUtils.subtract(surplusAmount,payRemain);
		if(surplusAmount>0){				
			moneyUsed=moneyRemain>surplusAmount?surplusAmount:moneyRemain;
			surplusAmount=BigDecimalUtils.subtract(surplusAmount,moneyRemain);
			if(surplusAmount>0){					
				prepayUsed=prepayRemain>surplusAmount?surplusAmount:prepayRemain;
				
			}
			// Runs even when prepay was skipped, so in that case the surplus only falls further
			// and cash is skipped too.
			surplusAmount=BigDecimalUtils.subtract(surplusAmount,prepayRemain);
			if(surplusAmount>0){		
				cashUsed=cashRemain>surplusAmount?surplusAmount:cashRemain;
			}		
		}
		// Credit and types of 100 and above keep the split with backAmount 0, and pay type 0 folds
		// pay into money. Any other type keeps the split and the original pay type but leaves
		// backAmount unset.
		if(inTradeRecord.getPayType()==TradePayment.PAY_TYPE_CREDIT){
			newTradeLog.setPayAmount(payUsed);
			newTradeLog.setMoneyAmount(moneyUsed);
			newTradeLog.setCashAmount(cashUsed);
			newTradeLog.setPrepayAmount(prepayUsed);
			newTradeLog.setBackAmount(0.0);
			newTradeLog.setPayType(TradePayment.PAY_TYPE_CREDIT);
		}else if(inTradeRecord.getPayType()>=100){
			newTradeLog.setPayAmount(payUsed);
			newTradeLog.setMoneyAmount(moneyUsed);
			newTradeLog.setCashAmount(cashUsed);
			newTradeLog.setPrepayAmount(prepayUsed);
			newTradeLog.setBackAmount(0.0);
			newTradeLog.setPayType(inTradeRecord.getPayType());
		}else if(inTradeRecord.getPayType()==0){
			newTradeLog.setMoneyAmount(BigDecimalUtils.add(payUsed,moneyUsed));
			newTradeLog.setCashAmount(cashUsed);
			newTradeLog.setPayAmount(0.0);
			newTradeLog.setPrepayAmount(prepayUsed);
			newTradeLog.setBackAmount(0.0);
			newTradeLog.setPayType(0);//money refund
			
		}else {
			newTradeLog.setPayAmount(payUsed);
			newTradeLog.setMoneyAmount(moneyUsed);
			newTradeLog.setCashAmount(cashUsed);
			newTradeLog.setPrepayAmount(prepayUsed);
			newTradeLog.setPayType(inTradeRecord.getPayType());
		}
		
		return save(newTradeLog);
	}
	
	/**
	 * Arguments reach the DAO in trade type, pay type order, with direction fixed at 0.
	 */
	public TradeRecord getTradeRecord(int payType,int tradeType,int commonParam){
		return tradeRecordDao.findByTradeTypeAndPayTypeAndDirectionAndCommonParam(tradeType,payType,0 ,commonParam);
	}

	
	public TradeRecord getTradeRecord(String detail, long userId, long commonParam, int direction, int status){
	    return tradeRecordDao.findByDetailAndUserIdAndCommonParamAndDirectionAndTradeStatus(detail, userId, commonParam, direction, status);
	}
	
	public TradeRecord getTradeRecord(String detail, Long userId, int direction,int tradeStatus,String commomParamStr){
		return tradeRecordDao.findByDetailAndUserIdAndDirectionAndTradeStatusAndCommonParamStr(detail, userId, direction,tradeStatus,commomParamStr);		
	}
	
	/**
	 * Concatenates trade types 0, 10 and 20 for the commonParam, in that block order, with no
	 * direction filter.
	 */
	public List<TradeRecord> findTradeRecordList(Long commonParam){
		List<TradeRecord> list = Lists.newArrayList();
		List<TradeRecord> type0Records = tradeRecordDao.findByTradeTypeAndCommonParam(0, commonParam);
		List<TradeRecord> type10Records = tradeRecordDao.findByTradeTypeAndCommonParam(10, commonParam);
		List<TradeRecord> type20Records = tradeRecordDao.findByTradeTypeAndCommonParam(20, commonParam);
		list.addAll(type0Records);
		list.addAll(type10Records);
		list.addAll(type20Records);
		
		return list;
	}

	/**
	 * The search map is parsed into SearchFilters and then into a JPA Specification over
	 * TradeRecord; find below does the same without paging.
	 */
	public Page<TradeRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);		
		Specification<TradeRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), TradeRecord.class);		
		return tradeRecordDao.findAll(spec, pageRequest);
	}
	
	public List<TradeRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);		
		Specification<TradeRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), TradeRecord.class);		
		return tradeRecordDao.findAll(spec);
	}
	
	/**
	 * Searches only direction-1 records, which is the direction both cancel builders write.
	 */
	public List<TradeRecord> findOutList(int tradeType,long commonParam,int status){
		return tradeRecordDao.findByTradeTypeAndCommonParamAndDirectionAndTradeStatus(tradeType, commonParam, 1, status);
	}
	
	/**
	 * Builds a status-0 record from tradeParam. When balance use is requested and the user has a
	 * money row, funds come from given cash, then prepay cash, then usable money, each capped at
	 * what is still unpaid. Those three amounts are frozen, and whatever is left becomes
	 * payAmount. Example: total 100 with given cash 30, prepay 50 and usable money 40 gives cash
	 * 30, prepay 50, money 20 and pay 0.
	 */
	public TradeRecord generateTradeAndFreezeMoney(TradeParam tradeParam) {
		TradeRecord tradeRecord = new TradeRecord();
		tradeRecord.setCreateTime(new Date());
		tradeRecord.setDetail(tradeParam.getDetail());
		tradeRecord.setUserId(tradeParam.getUserId());
		tradeRecord.setTradeType(tradeParam.getTradeType());
		tradeRecord.setTradeStatus(0);
		tradeRecord.setCommonParam(tradeParam.getCommonParam());
		tradeRecord.setCommonParamStr(tradeParam.getCommonParamStr());
		tradeRecord.setDirection(tradeParam.getDirection());
		tradeRecord.setDisplay(0);
		tradeRecord.setPayType(tradeParam.getPayType());
		tradeRecord.setPayParam(tradeParam.getPayParam());
		Double payAmount = tradeParam.getTotalPayAmount();
		if(tradeParam.getUseBalance()) {
			UserMoney userMoney = userMoneyService.getUserMoneyByUserId(tradeParam.getUserId());
			if(userMoney != null){
				double useMoney = 0D;
				double useCash = 0D;
				double usePrepay = 0D;
				if(userMoney.getGivenCash() > payAmount) useCash = payAmount;
				else useCash = userMoney.getGivenCash();
				payAmount = BigDecimalUtils.subtract(payAmount, useCash);
				if(userMoney.getPrepayCash() > payAmount) usePrepay = payAmount;
				else usePrepay = userMoney.getPrepayCash();
				payAmount = BigDecimalUtils.subtract(payAmount, usePrepay);
				if(userMoney.getUsableMoney() > payAmount) useMoney = payAmount;
				else useMoney = userMoney.getUsableMoney();
				// The freeze happens before the record below is saved.
				userMoneyService.freezeMoney(userMoney, useMoney, useCash, usePrepay);
				tradeRecord.setMoneyAmount(useMoney);
				tradeRecord.setCashAmount(useCash);
				tradeRecord.setPrepayAmount(usePrepay);
				payAmount = BigDecimalUtils.subtract(payAmount, useMoney);
			}
		}
		tradeRecord.setPayAmount(payAmount);
		return save(tradeRecord);
	}
	
	/**
	 * Saves status 2 first, then releases the money, cash and prepay amounts recorded on the
	 * trade, which are the buckets generateTradeAndFreezeMoney froze.
	 */
	public TradeRecord closeTrade(TradeRecord tradeRecord) {
		tradeRecord.setTradeStatus(2);
		tradeRecord.setLastModifyTime(new Date());
		save(tradeRecord);
		userMoneyService.unfreeze(tradeRecord.getUserId(), tradeRecord.getMoneyAmount(), tradeRecord.getCashAmount(), tradeRecord.getPrepayAmount());
		return tradeRecord;
	}
}
