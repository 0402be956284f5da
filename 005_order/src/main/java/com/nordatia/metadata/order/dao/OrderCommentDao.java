package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.OrderComment;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 评价DAO
 */
@Repository
public interface OrderCommentDao extends
		PagingAndSortingRepository<OrderComment, Long>,
		JpaSpecificationExecutor<OrderComment> {

	/**
	 * Returns null when none matches and throws when more than one comment matches.
	 */
	public OrderComment findByChildOrderIdAndUserId(Long childOrderId, Long userId);
	
	public List<OrderComment> findByUserId(Long userId);
}
