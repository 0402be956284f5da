package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductProperty;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品规格Dao
 */
@Repository
public interface ProductPropertyDao extends PagingAndSortingRepository<ProductProperty, Long>,
		JpaSpecificationExecutor<ProductProperty> {
	
	/**
	 * 根据商品Id查找规格
	 */
	List<ProductProperty> findByProductIdOrderByPositionAsc(Long productId);
}
