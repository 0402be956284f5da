package com.nordatia.metadata.credit.dao;

import com.nordatia.metadata.credit.entity.CreditAccount;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/** 
 * <信用账户dao>. 
 *  
 * @functionName: CreditAccountDao
 * */
@Repository
public interface CreditAccountDao extends PagingAndSortingRepository<CreditAccount, Long>, JpaSpecificationExecutor<CreditAccount>{

	/**
	 * <根据用户id查询信用账户>. 
	 *  
	 * @functionName: findByUserId
	 * @param userId
	 * @return 
	 * */
	public CreditAccount findByUserId(long userId);
}
