package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductDetail;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品详情Dao
 */
@Repository
public interface ProductDetailDao extends PagingAndSortingRepository<ProductDetail, Long>,
		JpaSpecificationExecutor<ProductDetail> {
	
	
	/**
	 * 根据商品ID查找详情
	 */
	List<ProductDetail> findByProductId(Long productId);
	
	/**
	 * 根据商品ID和状态查找详情，按位置升序
	 */
	List<ProductDetail> findByProductIdAndStatusOrderByPositionAsc(Long productId,Integer status);
}
