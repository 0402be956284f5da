/*
 * Records a credit purchase and undoes one. createCreditTrade checks that the user's credit
 * account has room for the pay amount, saves a CreditTrade with status 0, has
 * CreditRepayLogCmnService split it into one bill per period, and adds the amount to the account's
 * used total. reviseCredit sets the trade to status 3, sets each bill still at status 0 to 3, and
 * gives back to the account the pay amount minus what was already repaid. The other methods look
 * trades up by trade id, own id, or user and status, newest id first.
 */
package com.nordatia.metadata.credit.service;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.credit.dao.CreditTradeDao;
import com.nordatia.metadata.credit.entity.CreditAccount;
import com.nordatia.metadata.credit.entity.CreditRepayLog;
import com.nordatia.metadata.credit.entity.CreditTrade;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 
 * <信用交易服务>. 
 *  
 * @functionName: CreditTradeCmnService
 * */
@Service
@Transactional
public class CreditTradeCmnService {

	@Autowired
	private CreditTradeDao creditTradeDao;
	/**
	 * Builds the period bills for a new trade and saves the bills that reviseCredit voids.
	 */
	@Autowired
	private CreditRepayLogCmnService creditRepayLogCmnService;
	/**
	 * Checks remaining credit and moves the account's used amount up on purchase and down on
	 * revision.
	 */
	@Autowired
	private CreditAccountCmnService creditAccountCmnService;
	
	
	/**
	 * <根据订单id获取对应交易信息>. 
	 *  
	 * @functionName: getCreditTradeByTradeId
	 * @param tradeId
	 * @return 
	 * */
	public CreditTrade getCreditTradeByTradeId(final long tradeId){
		return creditTradeDao.findByTradeId(tradeId);
	}

	/**
	 * <创建信用交易相关记录信息>. 
	 *  
	 * @functionName: createCreditTrade
	 * @param tradeRecord
	 * @return 
	 * */
	public CreditTrade createCreditTrade(TradeRecord tradeRecord){
		// Returning here keeps getUserId from being called on a null record.
		if (tradeRecord==null) {
			return null;
		}
		//获取账户信息
		CreditAccount creditAccount=creditAccountCmnService.getCreditAccountByUserId(tradeRecord.getUserId());
		// isUsable is false when the user has no account, so a missing account leads to the null
		// return below with nothing written.
		if (tradeRecord!=null&&creditAccountCmnService.isUsable(creditAccount,Double.valueOf(tradeRecord.getPayAmount()))) {
			//计算费用，保存消费记录
			CreditTrade creditTrade=new CreditTrade();
			creditTrade.setTradeId(tradeRecord.getId());
			creditTrade.setUserId(tradeRecord.getUserId());
			
			Format df=new DecimalFormat("0.00");
			// A pay amount of 100 is shown as "100.00", followed by the period count.
			creditTrade.setDetail(tradeRecord.getDetail()+"，总授信金额:"+df.format(tradeRecord.getPayAmount())+"元，分"+tradeRecord.getPayParam()+"期");
			creditTrade.setUsedAmount(tradeRecord.getPayAmount());
			// This count is how many bills createRepayLogs makes for the trade.
			creditTrade.setPeriod(Integer.valueOf(tradeRecord.getPayParam()));
			creditTrade.setRepaidAmount(0D);
			creditTrade.setStatus(0);
			creditTrade.setCreateTime(new Date());
			
			//保存消费记录信息
			save(creditTrade);
			
			//保存对应账单
			creditRepayLogCmnService.createRepayLogs(creditTrade);
			//改变账户额度
			creditAccountCmnService.useCreditAccount(creditAccount.getId(), tradeRecord.getPayAmount());
			
			// The trade is saved before createRepayLogs so that each bill can copy the trade's id
			// as its creditTradeId.
			return creditTrade;
		}
		// Not enough credit or no account: no trade, bill or account change is made.
		return null;
	}
	
	/**
	 * <将信用交易记录修正>. 
	 *  
	 * @functionName: reviseCredit
	 * @param tradeRecord
	 * */
	public void reviseCredit(TradeRecord tradeRecord){
		//获取信用交易记录
		CreditTrade creditTrade=creditTradeDao.findByTradeId(tradeRecord.getId());
		//获取对应所有账单
		List<CreditRepayLog> creditRepayLogs=creditRepayLogCmnService.getRepayLogByCreditTradeId(creditTrade.getId());
		//修改信用交易记录
		creditTrade.setStatus(3);
		// Needs a trade for the record's id, since creditTrade is used without a null check above.
		save(creditTrade);
		//作废所有待还款的账单信息
		for (CreditRepayLog repayLog : creditRepayLogs) {
			// Only unpaid bills are voided; bills with any other status keep it.
			if (repayLog.getStatus().intValue()==0) {
				repayLog.setStatus(3);
				
				//保存修改后的账单
				creditRepayLogCmnService.save(repayLog);
			}
		}
		//获取对应信用账户
		CreditAccount creditAccount=creditAccountCmnService.getCreditAccountByUserId(tradeRecord.getUserId());
		//恢复信用额度
		creditAccountCmnService.recoverCreditAccount(creditAccount.getId(), BigDecimalUtils.subtract(tradeRecord.getPayAmount(), creditTrade.getRepaidAmount()));
	}
	
	/**
	 * <根据用户id获取所有信用交易记录>. 
	 *  
	 * @functionName: getAllCreditTrades
	 * @param userId
	 * @return 
	 * */
	public List<CreditTrade> getAllCreditTrades(final long userId){
		return creditTradeDao.findByUserIdOrderByIdDesc(userId);
	}
	
	/**
	 * <根据用户id获取处理中的信用交易记录>. 
	 *  
	 * @functionName: getProcessingCreditTrades
	 * @param userId
	 * @return 
	 * */
	public List<CreditTrade> getProcessingCreditTrades(final long userId){
		// 0 is the status createCreditTrade sets; trades set to 3 by reviseCredit are returned
		// only by getAllCreditTrades.
		return creditTradeDao.findByUserIdAndStatusOrderByIdDesc(userId, 0);
	}
	
	/**
	 * <根据用户id获取 完成的信用交易记录>. 
	 *  
	 * @functionName: getFinishedCreditTrades
	 * @param userId
	 * @return 
	 * */
	public List<CreditTrade> getFinishedCreditTrades(final long userId){
		return creditTradeDao.findByUserIdAndStatusOrderByIdDesc(userId, 1);
	}
	
	/**
	 * <根据用户id获取异常的信用交易记录>. 
	 *  
	 * @functionName: getExceptionCreditTrades
	 * @param userId
	 * @return 
	 * */
	public List<CreditTrade> getExceptionCreditTrades(final long userId){
		return creditTradeDao.findByUserIdAndStatusOrderByIdDesc(userId, 2);
	}

	/**
	 * <保存信用交易记录>. 
	 *  
	 * @functionName: save
	 * @param creditTrade 
	 * */
	public void save(CreditTrade creditTrade){
		creditTradeDao.save(creditTrade);
	}
	
	/**
	 * <根据信用消费记录id获取对应记录信息>. 
	 *  
	 * @functionName: getCreditTrade
	 * @param id
	 * @return 
	 * */
	public CreditTrade getCreditTrade(final Long id){
		return creditTradeDao.findOne(id);
	}
}
