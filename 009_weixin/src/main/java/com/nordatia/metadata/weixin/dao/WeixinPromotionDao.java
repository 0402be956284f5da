/*
 * Repository for promotions, found by material, QR code or promotion person alone, or by material
 * or QR code paired with a person.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinPromotion;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinPromotionDao extends PagingAndSortingRepository<WeixinPromotion,Long>,JpaSpecificationExecutor<WeixinPromotion>{
    public List<WeixinPromotion> findByMaterialId(Long materialId);
    public List<WeixinPromotion> findByQrcodeId(Long qrcodeId);
    public List<WeixinPromotion> findByPromotionPersonId(Long promotionPersonId);
    /**
     * Both ids must match; the list is empty when that person has no promotion for this material.
     */
    public List<WeixinPromotion> findByMaterialIdAndPromotionPersonId(Long materialId,Long promotionPersonId);
    /**
     * Same pairing as the material lookup, but keyed on the QR code.
     */
    public List<WeixinPromotion> findByQrcodeIdAndPromotionPersonId(Long qrcodeId,Long promotionPersonId);
}
