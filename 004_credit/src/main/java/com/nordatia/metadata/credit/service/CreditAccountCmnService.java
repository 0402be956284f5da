package com.nordatia.metadata.credit.service;

import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.credit.dao.CreditAccountDao;
import com.nordatia.metadata.credit.entity.CreditAccount;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 
 * <CreditAccount>. 
 *  
 * @functionName: CreditAccountCmnService
 * */
@Service
@Transactional
public class CreditAccountCmnService {

	@Autowired
	private CreditAccountDao creditAccountDao;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	
	/**
	 * <创建信用账户>. 
	 *  
	 * @functionName: createCreditAccount
	 * @param userId
	 * @param totalAmount
	 * @param identityCard
	 * @param remark
	 * @return 
	 * */
	public CreditAccount createCreditAccount(long userId,double totalAmount , String identityCard , String remark){
		CreditAccount creditAccount=new CreditAccount();
		creditAccount.setCreateBy("示例服务");
		creditAccount.setCreateTime(new Date());
		creditAccount.setIdentityCard(identityCard);
		creditAccount.setStatus(CreditAccount.STATUS_NORMAL);
		creditAccount.setTotalAmount(totalAmount);
		// A new account starts with nothing used, so its whole total is available at once.
		creditAccount.setUsedAmount(0D);
		creditAccount.setUserId(userId);
		creditAccount.setRemark(remark);
		
		save(creditAccount);
		return creditAccount;
	}
	
	/**
	 * <根据账户id，增加信用消费总额>. 
	 *  
	 * @functionName: useCreditAccount
	 * @param id
	 * @param amount 
	 * */
	public void useCreditAccount(long id , double amount){
		CreditAccount creditAccount=getCreditAccount(id);
		// If no account has this id, findOne returns null and this line throws. No limit is
		// checked here, so callers test isUsable first; createCreditTrade does.
		creditAccount.setUsedAmount(creditAccount.getUsedAmount()+amount);
		creditAccountDao.save(creditAccount);
	}
	
	/**
	 * <根据账户id，信用消费总额恢复>. 
	 *  
	 * @functionName: recoverCreditAccount
	 * @param id
	 * @param amount 
	 * */
	public void recoverCreditAccount(long id , double amount){
		CreditAccount creditAccount=getCreditAccount(id);
		// Undoes useCreditAccount, so amount should be the figure that was added then.
		// reviseCredit passes the part of the trade not yet repaid.
		creditAccount.setUsedAmount(creditAccount.getUsedAmount()-amount);
		creditAccountDao.save(creditAccount);
	}
	
	/**
	 * <禁用信用账户>. 
	 *  
	 * @functionName: disableCreditAccount
	 * @param creditAccount
	 * @return 
	 * */
	public CreditAccount disableCreditAccount(CreditAccount creditAccount){
		creditAccount.setStatus(CreditAccount.STATUS_INVALID);
		return save(creditAccount);
	}
	
	/**
	 * <启用账户>. 
	 *  
	 * @functionName: enableCreditAccount
	 * @param creditAccount
	 * @return 
	 * */
	public CreditAccount enableCreditAccount(CreditAccount creditAccount){
		creditAccount.setStatus(CreditAccount.STATUS_NORMAL);
		return save(creditAccount);
	}
	
	/**
	 * <保存信用账户信息>. 
	 *  
	 * @functionName: save
	 * @param creditAccount
	 * @return 
	 * */
	public CreditAccount save(CreditAccount creditAccount){
		return creditAccountDao.save(creditAccount);
	}
	
	/**
	 * <根据账户id，获取信用账户>. 
	 *  
	 * @functionName: getCreditAccount
	 * @param id
	 * @return 
	 * */
	public CreditAccount getCreditAccount(final Long id){
		return creditAccountDao.findOne(id);
	}
	
	/**
	 * <根据用户id获取信用账户>. 
	 *  
	 * @functionName: getCreditAccountByUserId
	 * @param userId
	 * @return 
	 * */
	public CreditAccount getCreditAccountByUserId(long userId){
		return creditAccountDao.findByUserId(userId);
	}
	
	/**
	 * <判断用户余额是否够用>. 
	 *  
	 * @functionName: isUsable
	 * @param userId
	 * @param amount
	 * @return 
	 * */
	public boolean isUsable(Long userId,Double amount){
		CreditAccount creditAccount=getCreditAccountByUserId(userId);
		return isUsable(creditAccount, amount);
	}
	
	public boolean isUsable(CreditAccount creditAccount,Double amount){
		// A missing account counts as not usable, never as an error. amount must not be null,
		// since it is unboxed for the comparison.
		if (creditAccount!=null) {
			// Available credit is total minus used. Example: total 5000, used 1200.5 gives 3799.5,
			// and a request of exactly 3799.5 still passes because the test is >=.
			double usableAmount=BigDecimalUtils.subtract(creditAccount.getTotalAmount(), creditAccount.getUsedAmount());
			if (usableAmount>=amount) {
				return true;
			}
		}
		return false;
	}
}
