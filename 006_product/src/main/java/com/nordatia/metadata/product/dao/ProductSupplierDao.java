/*
 * Spring Data repository for ProductSupplier rows, adding a finder by status.
 */
package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductSupplier;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 供应商Dao
 */
@Repository
public interface ProductSupplierDao extends PagingAndSortingRepository<ProductSupplier, Long>,
		JpaSpecificationExecutor<ProductSupplier> {
	
	/**
	 * Lists suppliers whose status equals the given code.
	 */
	public List<ProductSupplier> findByStatus(Integer status);
}
