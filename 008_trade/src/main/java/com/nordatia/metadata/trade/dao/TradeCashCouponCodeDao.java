package com.nordatia.metadata.trade.dao;

import com.nordatia.metadata.trade.entity.TradeCashCouponCode;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * Derived finders for cash coupon codes, looked up by coupon, user, status or the code itself.
 */
@Repository
public interface TradeCashCouponCodeDao extends PagingAndSortingRepository<TradeCashCouponCode, Long>,
		JpaSpecificationExecutor<TradeCashCouponCode> {
	/**
	 * 根据代金券id查找对应的 代金券码
	 * 
	 * @param cashCouponId
	 * @return
	 */
	public List<TradeCashCouponCode> findByCashCouponId(Long cashCouponId);

	/**
	 * 根据用户id,获取对应的代金券码
	 * 
	 * @param userId
	 * @param cashCouponId
	 * @return
	 */
	public List<TradeCashCouponCode> findByUserIdAndCashCouponId(Long userId, Long cashCouponId);

	/**
	 * 根据状态查找代金券码
	 * 
	 * @param cashCouponId
	 * @param userId
	 * @param status
	 * @return
	 */
	public List<TradeCashCouponCode> findByCashCouponIdAndUserIdAndStatus(Long cashCouponId, Long userId, Integer status);

	/**
	 * Same match as the status lookup but with no status filter, so codes in every status are
	 * returned.
	 */
	public List<TradeCashCouponCode> findByCashCouponIdAndUserId(Long cashCouponId, Long userId);

	/**
	 * 根据代金券码 获取对应的代金券码实体对象
	 * 
	 * @param code
	 * @return
	 */
	public TradeCashCouponCode findByCode(String code);
}
