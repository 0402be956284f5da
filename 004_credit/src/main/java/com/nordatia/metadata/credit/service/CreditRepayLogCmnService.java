package com.nordatia.metadata.credit.service;

import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.credit.dao.CreditRepayLogDao;
import com.nordatia.metadata.credit.entity.CreditRepayLog;
import com.nordatia.metadata.credit.entity.CreditTrade;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 
 * <信用账单服务>. 
 *  
 * @functionName: CreditRepayLogCmnService
 * */
@Service
@Transactional
public class CreditRepayLogCmnService {

	@Autowired
	private CreditRepayLogDao creditRepayLogDao;
	
	/**
	 * <根据消费记录，创建对应还款账单>. 
	 *  
	 * @functionName: createRepayLogs
	 * @param creditTrade 
	 * @return 
	 * */
	public boolean createRepayLogs(CreditTrade creditTrade){
		// A null trade saves nothing and returns false. The number of logs equals the trade's
		// period, and periodNo runs from 1 to period.
		if (creditTrade!=null) {
			//计算第一期还款金额
			double firstPeriodAmount=countFirstPeriodAmount(creditTrade.getUsedAmount(), creditTrade.getPeriod());
			
			//计算每期还款金额
			double periodAmount=countPeriodAmount(creditTrade.getUsedAmount(), creditTrade.getPeriod());
			
			//创建对应账单
			for (int i = 0; i < creditTrade.getPeriod(); i++) {
				//第一期使用单独计算的金额
				double amount=periodAmount;
				// The first period takes the remainder left by rounding the others down, so the
				// logs add up to the trade amount exactly. Example: 1000 over 3 periods gives 334,
				// 333, 333.
				if (i==0) {
					amount=firstPeriodAmount;
				}
				
				CreditRepayLog repayLog=new CreditRepayLog();
				repayLog.setUserId(creditTrade.getUserId());
				repayLog.setCreditTradeId(creditTrade.getId());
				repayLog.setAmount(amount);
				repayLog.setRepaidAmount(0D);
				repayLog.setDetail(creditTrade.getDetail()+"【第"+(i+1)+"期】");
				// periodNo is 1-based. The creditTradeId plus periodNo lookups expect one log per
				// pair.
				repayLog.setPeriodNo((i+1));
				//待还款
				repayLog.setStatus(0);
				//等级：第一期与其余各期不同
				if (i==0) {
					// Stage 0 marks the first period and 1 the later ones. The overdue sums below
					// read stage 2, which this method never sets. No expire date is set here
					// either.
					repayLog.setStage(0);
				}else{
					repayLog.setStage(1);
				}
				
				save(repayLog);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * <计算逾期金额>. 
	 *  
	 * @functionName: calculateOverDueAmount
	 * @param userId
	 * @return 
	 * */
	public HashMap<String, Object> calculateOverDueAmount(long userId){
		// Only stage-2 logs count, whatever their status. Each adds its unpaid part, amount minus
		// repaidAmount.
		List<CreditRepayLog> repayLogs=getRepayLogByUserIdAndStage(userId, 2);
		// Returns null, not an empty map, when the user has no stage-2 logs, so callers must check
		// for null.
		HashMap<String, Object> resultMap=null;
		if (repayLogs!=null&&!repayLogs.isEmpty()) {
			resultMap=new HashMap<String, Object>();
			//记录账单id
			StringBuilder sb=new StringBuilder();
			//逾期金额
			double overDueAmount=0;

			// Ids are joined as a bracketed list, e.g. "[12,15,20]". The last id closes the
			// bracket instead of taking a comma.
			sb.append("[");
			for (int i = 0; i < repayLogs.size(); i++) {
				CreditRepayLog repayLog=repayLogs.get(i);
				overDueAmount=BigDecimalUtils.add(overDueAmount,BigDecimalUtils.subtract(repayLog.getAmount(), repayLog.getRepaidAmount()));
				
				if (i!=(repayLogs.size()-1)) {
					sb.append(repayLog.getId()).append(",");
				}else {
					sb.append(repayLog.getId()).append("]");
				}
			}
			
			resultMap.put("overDueAmount", overDueAmount);
			resultMap.put("repayLogIds", sb.toString());
			
			return resultMap;
		}
		return resultMap;
	}
	
	/**
	 * <返回逾期未还账单金额>. 
	 *  
	 * @functionName: calculateOverDueAmountNum
	 * @param userId
	 * @return 
	 * */
	public double calculateOverDueAmountNum(long userId){
		// Same sum as calculateOverDueAmount, but it gives 0 instead of null when nothing is
		// found.
		List<CreditRepayLog> repayLogs=getRepayLogByUserIdAndStage(userId, 2);
		if (repayLogs!=null&&!repayLogs.isEmpty()) {

			//逾期金额
			double overDueAmount=0;

			for (int i = 0; i < repayLogs.size(); i++) {
				CreditRepayLog repayLog=repayLogs.get(i);
				overDueAmount=BigDecimalUtils.add(overDueAmount,BigDecimalUtils.subtract(repayLog.getAmount(), repayLog.getRepaidAmount()));
				
			}
			return overDueAmount;
		}
		return 0;
	}
	
	
	/**
	 * <计算第一次还款金额>. 
	 *  
	 * @functionName: countFirstPeriodAmount
	 * @param totalPrice
	 * @param period
	 * @return 
	 * */
	public Double countFirstPeriodAmount(double totalPrice,int period){
		//计算每期还款金额
		double periodAmount=countPeriodAmount(totalPrice, period);
		//除第一期外其余各期的金额
		double otherPeriodsAmount=BigDecimalUtils.multiply(periodAmount, period-1);
		//计算第一次还款
		double firstPeriodAmount=BigDecimalUtils.subtract(totalPrice, otherPeriodsAmount);
		// Total minus the rounded-down amount of the other period-1 periods. Example: 100.5 over 2
		// periods gives 100.5 - 50 = 50.5. With period 1 the whole total is the first period.
		return firstPeriodAmount;
	}
	
	
	/**
	 * <计算每期还款金额>. 
	 *  
	 * @functionName: countPeriodAmount
	 * @param totalPrice
	 * @param period
	 * @return 
	 * */
	public Double countPeriodAmount(double totalPrice, int period){
		//计算每期还款金额（取整）
		double periodAmount=Math.floor(BigDecimalUtils.divide(totalPrice, period));
		// Rounds down to a whole unit, so any fraction goes to the first period. Example: 2 over 3
		// periods gives 0 for each later period and 2 for the first.
		return periodAmount;
	}

	/**
	 * <保存信用账单>. 
	 *  
	 * @functionName: save
	 * @param creditRepayLog
	 * */
	public void save(CreditRepayLog creditRepayLog){
		creditRepayLogDao.save(creditRepayLog);
	}
	
	/**
	 * <根据账单id，获取信用账单>. 
	 *  
	 * @functionName: getCreditRepayLog
	 * @param id
	 * @return 
	 * */
	public CreditRepayLog getCreditRepayLog(final Long id){
		// findOne returns null when no log has this id.
		return creditRepayLogDao.findOne(id);
	}
	
	/**
	 * <获取不同状态下的账单>. 
	 *  
	 * @functionName: getCreditRepayLogByStatusAndStage
	 * @param status
	 * @param stage
	 * @return 
	 * */
	public List<CreditRepayLog> getCreditRepayLogByStatusAndStage(int status,int stage){
		return creditRepayLogDao.findByStatusAndStage(status, stage);
	}
	/**
	 * <根据用户id，获取账单>. 
	 *  
	 * @functionName: getRepayLogByUserId
	 * @param userId
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByUserId(final Long userId){
		return creditRepayLogDao.findByUserId(userId);
	}
	
	/**
	 * <根据状态获取信用账单>. 
	 *  
	 * @functionName: getRepayLogByStatus
	 * @param status
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByStatus(int status){
		return creditRepayLogDao.findByStatus(status);
	}
	
	/**
	 * <根据过期日期获取信用账单>. 
	 *  
	 * @functionName: getRepayLogByExpireDate
	 * @param expireDate
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByExpireDate(final Date expireDate){
		return creditRepayLogDao.findByExpireDate(expireDate);
	}
	
	/**
	 * <根据信用交易记录id获取信用账单>. 
	 *  
	 * @functionName: getRepayLogByCreditTradeId
	 * @param creditTradeId
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByCreditTradeId(final Long creditTradeId){
		return creditRepayLogDao.findByCreditTradeId(creditTradeId);
	}
	
	/**
	 * <根据信用交易记录id，期数获取信用账单>. 
	 *  
	 * @functionName: getRepayLogByCreditTradeIdAndPeriodNo
	 * @param creditTradeId
	 * @param periodNo
	 * @return 
	 * */
	public CreditRepayLog getRepayLogByCreditTradeIdAndPeriodNo(final Long creditTradeId , final int periodNo){
		return creditRepayLogDao.findByCreditTradeIdAndPeriodNo(creditTradeId, periodNo);
	}
	
	/**
	 * <根据状态，用户id>. 
	 *  
	 * @functionName: getRepayLogByUserIdAndStatus
	 * @param userId
	 * @param status
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByUserIdAndStatus(final long userId , final int status){
		return creditRepayLogDao.findByUserIdAndStatus(userId, status);
	}
	
	/**
	 * <根据等级，用户id>. 
	 *  
	 * @functionName: getRepayLogByUserIdAndStage
	 * @param userId
	 * @param stage
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByUserIdAndStage(final long userId , final int stage){
		return creditRepayLogDao.findByUserIdAndStage(userId, stage);
	}
	
	/**
	 * <根据到期日期，用户id>. 
	 *  
	 * @functionName: getRepayLogByUserIdAndExpireDate
	 * @param userId
	 * @param expireDate
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByUserIdAndExpireDate(final long userId,final Date expireDate){
		return creditRepayLogDao.findByUserIdAndExpireDate(userId, expireDate);
	}
	
	/**
	 * <根据用户id，消费交易信息获取账单>. 
	 *  
	 * @functionName: getRepayLogByUserIdAndCreditTradeId
	 * @param userId
	 * @param creditTradeId
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByUserIdAndCreditTradeId(final long userId ,final long creditTradeId){
		return creditRepayLogDao.findByUserIdAndCreditTradeId(userId, creditTradeId);
	}
	
	/**
	 * <根据用户id，状态，到期日>. 
	 *  
	 * @functionName: getRepayLogByUserIdAndStatusAndExpireDate
	 * @param userId
	 * @param status
	 * @param expireDate
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByUserIdAndStatusAndExpireDate(final long userId , final int status ,final Date expireDate){
		return creditRepayLogDao.findByUserIdAndStatusAndExpireDate(userId, status, expireDate);
	}
	
	/**
	 * <根据用户id，状态，消费记录>. 
	 *  
	 * @functionName: getRepayLogByUserIdAndStatusAndCreditTradeId
	 * @param userId
	 * @param status
	 * @param creditTradeId
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByUserIdAndStatusAndCreditTradeId(final long userId , final int status , final long creditTradeId){
		return creditRepayLogDao.findByUserIdAndStatusAndCreditTradeId(userId, status, creditTradeId);
	}
	
	/**
	 * <根据用户id，状态，到期日，消费记录>. 
	 *  
	 * @functionName: getRepayLogByUserIdAndStatusAndExpireDateAndCreditTradeId
	 * @param userId
	 * @param status
	 * @param expireDate
	 * @param creditTradeId
	 * @return 
	 * */
	public List<CreditRepayLog> getRepayLogByUserIdAndStatusAndExpireDateAndCreditTradeId(final long userId,final int status ,final Date expireDate ,final long creditTradeId){
		return creditRepayLogDao.findByUserIdAndStatusAndExpireDateAndCreditTradeId(userId, status, expireDate, creditTradeId);
	}
	
	/**
	 * <根据等级，状态，到期日期区间获取账单>. 
	 *  
	 * @functionName: getCreditRepayLogsByStageStatusAndExpireDateZone
	 * @param stage
	 * @param status
	 * @param beginDate
	 * @param endDate
	 * @return 
	 * */
	public List<CreditRepayLog> getCreditRepayLogsByStageStatusAndExpireDateZone(final int stage,final int status ,final Date beginDate,final Date endDate){
		// BETWEEN includes both beginDate and endDate.
		return creditRepayLogDao.findExpiringCreditRepayLogs(stage, status, beginDate, endDate);
	}
	
	/**
	 * <根据信用消费记录id，用户id，期数获取信用账单>. 
	 *  
	 * @functionName: getCreditRepayLog
	 * @param userId
	 * @param creditTradeId
	 * @param periodNo
	 * @return 
	 * */
	public CreditRepayLog getCreditRepayLog(final Long userId,final Long creditTradeId,final int periodNo){
		return creditRepayLogDao.findByUserIdAndCreditTradeIdAndPeriodNo(userId, creditTradeId, periodNo);
	}
	
	/**
	 * <根据状态获取逾期的账单>. 
	 *  
	 * @functionName: getCreditRepayLogsByStatusAndExpireDate
	 * @param status
	 * @param nowDate
	 * @return 
	 * */
	public List<CreditRepayLog> getCreditRepayLogsByStatusAndExpireDate(final int status,final Date nowDate){
		// Matches only logs whose expireDate is strictly before nowDate and whose status equals
		// the one passed in.
		return creditRepayLogDao.findOutOfDateRepayLogs(status,nowDate);
	}
}
