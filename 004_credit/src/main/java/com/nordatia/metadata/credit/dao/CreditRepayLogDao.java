package com.nordatia.metadata.credit.dao;

import com.nordatia.metadata.credit.entity.CreditRepayLog;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/** 
 * <信用支付账单dao>. 
 *  
 * @functionName: CreditRepayLogDao
 * */
@Repository
public interface CreditRepayLogDao extends PagingAndSortingRepository<CreditRepayLog, Long>, JpaSpecificationExecutor<CreditRepayLog>{

	/**
	 * <根据用户id获取信用账单>. 
	 *  
	 * @functionName: findByUserId
	 * @param userId
	 * @return 
	 * */
	public List<CreditRepayLog> findByUserId(long userId);
	
	/**
	 * <根据状态获取信用账单>. 
	 *  
	 * @functionName: findByStatus
	 * @param status
	 * @return 
	 * */
	public List<CreditRepayLog> findByStatus(int status);
	
	/**
	 * <根据过期日期获取信用账单>. 
	 *  
	 * @functionName: findByExpireDate
	 * @param expireDate
	 * @return 
	 * */
	public List<CreditRepayLog> findByExpireDate(Date expireDate);
	
	/**
	 * <根据信用交易记录获取信用账单>. 
	 *  
	 * @functionName: findByCreditTradeId
	 * @param creditTradeId
	 * @return 
	 * */
	public List<CreditRepayLog> findByCreditTradeId(long creditTradeId);
	
	/**
	 * <根据授信交易记录及期数获取信用账单>. 
	 *  
	 * @functionName: findByCreditTradeIdAndPeriodNo
	 * @param creditTradeId
	 * @param periodNo
	 * @return 
	 * */
	public CreditRepayLog findByCreditTradeIdAndPeriodNo(long creditTradeId, int periodNo);
	
	/**
	 * <根据用户id，账单状态获取对应信用账单>. 
	 *  
	 * @functionName: findByUserIdAndStatus
	 * @param userId
	 * @param status
	 * @return 
	 * */
	public List<CreditRepayLog> findByUserIdAndStatus(long userId , int status);
	
	/**
	 * <根据用户id，等级（逾期，正常）获取对应信用账单>. 
	 *  
	 * @functionName: findByUserIdAndStage
	 * @param userId
	 * @param stage
	 * @return 
	 * */
	public List<CreditRepayLog> findByUserIdAndStage(long userId, int stage);
	
	/**
	 * <根据用户id，账单到期日获取信用账单>. 
	 *  
	 * @functionName: findByUserIdAndExpireDate
	 * @param userId
	 * @param expireDate
	 * @return 
	 * */
	public List<CreditRepayLog> findByUserIdAndExpireDate(long userId , Date expireDate);
	
	/**
	 * <根据用户id，信用消费记录获取信用账单>. 
	 *  
	 * @functionName: findByUserIdAndCreditTradeId
	 * @param userId
	 * @param creditTradeId
	 * @return 
	 * */
	public List<CreditRepayLog> findByUserIdAndCreditTradeId(long userId , long creditTradeId);
	
	/**
	 * <根据用户id，状态，账单到期日获取信用账单>. 
	 *  
	 * @functionName: findByUserIdAndStatusAndExpireDate
	 * @param userId
	 * @param status
	 * @param expireDate
	 * @return 
	 * */
	public List<CreditRepayLog> findByUserIdAndStatusAndExpireDate(long userId , int status , Date expireDate);
	
	/**
	 * <根据用户id，状态，消费交易信息获取信用账单>. 
	 *  
	 * @functionName: findByUserIdAndStatusAndCreditTradeId
	 * @param userId
	 * @param status
	 * @param creditTradeId
	 * @return 
	 * */
	public List<CreditRepayLog> findByUserIdAndStatusAndCreditTradeId(long userId , int status , long creditTradeId);
	
	/**
	 * <根据用户id，状态，到期时间，消费交易信息获取信用账单>. 
	 *  
	 * @functionName: findByUserIdAndStatusAndExpireDateAndCreditTradeId
	 * @param userId
	 * @param status
	 * @param expireDate
	 * @param creditTradeId
	 * @return 
	 * */
	public List<CreditRepayLog> findByUserIdAndStatusAndExpireDateAndCreditTradeId(long userId , int status , Date expireDate , long creditTradeId);
	
	/**
	 * <根据用户id，信用交易记录，期数获取信用账单>. 
	 *  
	 * @functionName: findByUserIdAndCreditTradeIdAndPeriodNo
	 * @param userId
	 * @param creditTradeId
	 * @param periodNo
	 * @return 
	 * */
	public CreditRepayLog findByUserIdAndCreditTradeIdAndPeriodNo(long userId,long creditTradeId,int periodNo);
	
	//获取逾期的账单
	@Query("select x from CreditRepayLog x where x.status=?1 and x.expireDate < ?2")
	public List<CreditRepayLog> findOutOfDateRepayLogs(int status,Date nowDate);
	
	/**
	 * <根据状态，生效等级获取信用账单>. 
	 *  
	 * @functionName: findByStatusAndStage
	 * @param status
	 * @param stage
	 * @return 
	 * */
	public List<CreditRepayLog> findByStatusAndStage(int status , int stage);
	
	/**
	 * <根据到期时间日期区间获取账单>. 
	 *  
	 * @functionName: findExpiringCreditRepayLogs
	 * @param stage
	 * @param status
	 * @param beginDate
	 * @param endDate
	 * @return 
	 * */
	@Query("SELECT x FROM CreditRepayLog x WHERE x.stage = ?1 AND x.status = ?2 AND x.expireDate BETWEEN ?3 AND ?4")
	public List<CreditRepayLog> findExpiringCreditRepayLogs(int stage, int status , Date beginDate , Date endDate);
}
