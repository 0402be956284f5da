/*
 * Spring Data repository for ProductRentBook rows, with a finder derived from its method name.
 */
package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductRentBook;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品租赁预约Dao
 */
@Repository
public interface ProductRentBookDao extends PagingAndSortingRepository<ProductRentBook, Long>,
		JpaSpecificationExecutor<ProductRentBook> {
	
	/**
	 * Returns every booking whose phone equals the given string exactly.
	 */
	List<ProductRentBook> findByPhone(String phone);
}
