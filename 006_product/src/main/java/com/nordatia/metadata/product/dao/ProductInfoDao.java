/*
 * Spring Data repository for ProductInfo rows. Its finders, derived from their method names,
 * filter by status combined with a first or second category id, a model id or a set of city codes.
 */
package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductInfo;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品信息 Dao
 */
@Repository
public interface ProductInfoDao extends PagingAndSortingRepository<ProductInfo, Long>,
		JpaSpecificationExecutor<ProductInfo> {
	
	/**
	 * 查找首分类商品信息
	 */
	List<ProductInfo> findByCategoryFirstIdAndStatus(Long categoryFirstId, Integer status);
	
	/**
	 * 查找次分类商品信息
	 */
	List<ProductInfo> findByCategorySecondIdAndStatus(Long categorySecondId, Integer status);
	
	/**
	 * 根据首分类和城市code查找商品
	 */
	List<ProductInfo> findByCategoryFirstIdAndStatusAndCityCodeIn(Long categoryFirstId, Integer status, Collection<String> cityCodes);
	
	/**
	 * 根据次分类和城市code查找商品
	 */
	List<ProductInfo> findByCategorySecondIdAndStatusAndCityCodeIn(Long categorySecondId, Integer status, Collection<String> cityCodes);
	
	/**
	 * Lists products in any of the given city codes with the given status, with no category
	 * filter.
	 */
	List<ProductInfo> findByStatusAndCityCodeIn(Integer status, Collection<String> cityCodes);
	
	/**
	 * Returns one product, or null when none matches. Spring Data raises
	 * IncorrectResultSizeDataAccessException if several rows share this model, city and status.
	 */
	ProductInfo findByModelIdAndCityCodeAndStatus(Long modelId, String cityCode, Integer status);

	/**
	 * 查找指定状态的商品信息
	 */
	List<ProductInfo> findByStatus(Integer status);
}
