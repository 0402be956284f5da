/*
 * Spring Data repository for ProductModel rows. It adds a finder by status to the inherited
 * paging, sorting and Specification queries.
 */
package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductModel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品模型Dao
 */
@Repository
public interface ProductModelDao extends PagingAndSortingRepository<ProductModel, Long>,
		JpaSpecificationExecutor<ProductModel> {
	List<ProductModel> findByStatus(Integer status);
}
