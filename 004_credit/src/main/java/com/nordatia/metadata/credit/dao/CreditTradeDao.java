package com.nordatia.metadata.credit.dao;

import com.nordatia.metadata.credit.entity.CreditTrade;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/** 
 * <信用交易信息dao>. 
 *  
 * @functionName: CreditTradeDao
 * */
@Repository
public interface CreditTradeDao extends PagingAndSortingRepository<CreditTrade, Long>, JpaSpecificationExecutor<CreditTrade>{

	/**
	 * <根据用户id获取交易记录，按id倒序>. 
	 *  
	 * @functionName: findByUserIdOrderByIdDesc
	 * @param userId
	 * @return 
	 * */
	public List<CreditTrade> findByUserIdOrderByIdDesc(Long userId);
	
	/**
	 * <根据用户id，状态，id排序>. 
	 *  
	 * @functionName: findByUserIdAndStatusOrderByIdDesc
	 * @param userId
	 * @param status
	 * @return 
	 * */
	public List<CreditTrade> findByUserIdAndStatusOrderByIdDesc(Long userId,int status);
	
    /**
     * <根据交易号查询对应记录>. 
     *  
     * @functionName: findByTradeId
     * @param tradeId
     * @return 
     * */
    public CreditTrade findByTradeId(Long tradeId);
}
