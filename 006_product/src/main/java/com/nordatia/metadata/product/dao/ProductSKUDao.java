/*
 * Spring Data repository for ProductSKU rows. It has derived finders by product and status, and
 * native SQL lookups on the properties column of hko_product_sku.
 */
package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductSKU;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品SKUDao
 */
@Repository
public interface ProductSKUDao extends PagingAndSortingRepository<ProductSKU, Long>,
		JpaSpecificationExecutor<ProductSKU> {
	
	List<ProductSKU> findByProductId(Long productId);
	
	/**
	 * Excludes one status value with status <>. The int parameter cannot be null.
	 */
	List<ProductSKU> findByProductIdAndStatusNot(Long productId,int status);
	
	@Query(value = "SELECT * FROM hko_product_sku WHERE properties = ?1", nativeQuery = true) // Hibernate 4.3 HQL rejects a property named "properties"
	ProductSKU findByProperties(String properties);
	
	List<ProductSKU> findByProductIdAndStatus(Long productId,int status);
	
	/**
	 * Native SQL bound by position. It returns one SKU or null, and several matching rows raise an
	 * exception.
	 */
	@Query(value = "SELECT * FROM hko_product_sku WHERE properties = ?1 AND status = ?2", nativeQuery = true)
	ProductSKU findByPropertiesAndStatus(String properties, Integer status);
}
