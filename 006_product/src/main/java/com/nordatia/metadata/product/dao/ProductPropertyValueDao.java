package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductPropertyValue;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品规格值Dao
 */
@Repository
public interface ProductPropertyValueDao extends PagingAndSortingRepository<ProductPropertyValue, Long>,
		JpaSpecificationExecutor<ProductPropertyValue> {
	
}
