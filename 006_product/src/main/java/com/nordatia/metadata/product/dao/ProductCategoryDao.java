/*
 * Spring Data repository for ProductCategory rows. Paging, sorting and Specification queries come
 * from the extended interfaces, and the two finders are derived from their method names.
 */
package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductCategory;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品类别Dao
 */
@Repository
public interface ProductCategoryDao extends PagingAndSortingRepository<ProductCategory, Long>,
		JpaSpecificationExecutor<ProductCategory> {
	
	public List<ProductCategory> findByTypeAndStatus(Integer type,Integer status);

	/**
	 * Lists the child categories of one parent that have the given status.
	 */
	public List<ProductCategory> findByParentIdAndStatus(Long parentId,Integer status); 
}
