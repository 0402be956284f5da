package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductExtra;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品扩展信息 Dao
 */
@Repository
public interface ProductExtraDao extends PagingAndSortingRepository<ProductExtra, Long>,
		JpaSpecificationExecutor<ProductExtra> {
	
}
