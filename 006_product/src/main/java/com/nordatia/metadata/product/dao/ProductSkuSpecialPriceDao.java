package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductSkuSpecialPrice;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品SKU特殊价格Dao
 */
@Repository
public interface ProductSkuSpecialPriceDao extends PagingAndSortingRepository<ProductSkuSpecialPrice, Long>,
		JpaSpecificationExecutor<ProductSkuSpecialPrice> {
	
	/**
	 * 根据skuId、userTag、状态查找开始时间早于、结束时间晚于给定时间的商品特殊价格
	 */
	List<ProductSkuSpecialPrice> findByStartTimeBeforeAndEndTimeAfterAndStatusAndSkuIdAndUserTag(Date startBefore,Date endAfter,int status,long skuId,String userTag);
	
	//不区分userTag
	List<ProductSkuSpecialPrice> findByStartTimeBeforeAndEndTimeAfterAndStatusAndSkuId(Date startBefore,Date endAfter,int status,long skuId);
}
