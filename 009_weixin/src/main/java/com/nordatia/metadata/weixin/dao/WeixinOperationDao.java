/*
 * Repository for operation records, queried by order, by promotion user, and by combinations of
 * type, status and QR code scene.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinOperation;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinOperationDao extends PagingAndSortingRepository<WeixinOperation,Long>,JpaSpecificationExecutor<WeixinOperation>{
    public List<WeixinOperation> findByOrderId(Long orderId);
    public List<WeixinOperation> findByPromotionUserId(Long promotionUserId);
    public List<WeixinOperation> findByPromotionUserIdAndOperTypeAndStatus(Long promotionUserId,Integer operType,Integer status);
    public List<WeixinOperation> findByPromotionUserIdAndStatus(Long promotionUserId,Integer status);
    /**
     * operTime is compared by equality, so the Date must equal the stored value.
     */
    public List<WeixinOperation> findByQrcodeSceneAndOperTimeAndOperType(Integer qrcodeScene,Date operTime,Integer operType);
    /**
     * Returns only rows that have some promotion user set; the user id is not a parameter.
     */
    public List<WeixinOperation> findByOperTypeAndStatusAndPromotionUserIdIsNotNull(Integer operType,Integer status);
    /**
     * status matches any listed value, e.g. [1,2] returns rows with status 1 or 2.
     */
    public List<WeixinOperation> findByPromotionUserIdAndOperTypeAndStatusIn(Long promotionUserId,Integer operType,List<Integer> status);
    /**
     * Requires the given status and excludes rows whose operType is in the list.
     */
    public List<WeixinOperation> findByPromotionUserIdAndStatusAndOperTypeNotIn(Long promotionUserId,Integer status,List<Integer> operType);
}
