/*
 * Persists promotion material rows by Long id; listing and filtering rely only on the inherited
 * paging, sorting and Specification methods.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinPromotionMaterial;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinPromotionMaterialDao extends PagingAndSortingRepository<WeixinPromotionMaterial,Long>,JpaSpecificationExecutor<WeixinPromotionMaterial> {
}
