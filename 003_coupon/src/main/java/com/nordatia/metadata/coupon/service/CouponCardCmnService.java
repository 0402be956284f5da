/*
 * Transactional service for rights cards: it loads and saves CouponCard rows and decides whether
 * an issued CouponCode can be used for a CouponUsage. isApplyTo takes the model, city and SKU
 * rules from the card, but takes the use and service dates from the code, so each issued code
 * carries its own validity window. Two finders load normal-status product cards: one keeps cards
 * whose SKU list matches the given product SKUs, and the other returns the cards that apply to all
 * SKUs.
 */
package com.nordatia.metadata.coupon.service;

import com.google.common.collect.Lists;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.coupon.dao.CouponCardDao;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.entity.CouponUsage;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 权益卡(通用)Service
 */
@Service
@Transactional
public class CouponCardCmnService {
	
	@Autowired
	public CouponCardDao couponCardDao;
	
	/**
	 * 根据id得到CouponCard
	 */
	public CouponCard getCouponCard(Long id) {
		return couponCardDao.findOne(id);
	}
	
	/**
	 * 保存CouponCard 
	 */
	public CouponCard save(CouponCard couponCard){
		return couponCardDao.save(couponCard);
	}
	
	/**
	 * 判断该CouponCard是否适用于该函数传入的couponUsage
	 */
	public boolean isApplyTo(CouponCode couponCode, CouponUsage couponUsage) {
		// The card is looked up by the code's card ID; a missing card returns false, and the
		// card's status is not checked here.
		CouponCard couponCard = getCouponCard(couponCode.getCardId());
	    if(couponCard == null) return false;
		if(couponCard.getType() == CouponCard.TYPE_SERVICE){
			// 判断是否适用该车型
			if(StringUtils.isNotBlank(couponCard.getModels())){
				List<String> modelList = couponCard.getModelList();
				if(!modelList.contains(couponUsage.getModelId().toString())) return false;
			}
			// 判断是否适用该城市
			if(StringUtils.isNotBlank(couponCard.getCityCodes())){
				List<String> cityCodeList = couponCard.getCityCodeList();
				if(!cityCodeList.contains(couponUsage.getCityCode())) return false;
			}
			// 判断是否适用于该sku
			if(StringUtils.isNotBlank(couponCard.getSkus())){
				List<String> skuList = couponCard.getSkusList();
				// When the card lists SKUs, the usage's SKU ID must be non-null, because its
				// toString form is compared.
				if(!skuList.contains(couponUsage.getSkuId().toString())) return false;
			}
			// 判断是否处于可用期内，无使用开始日期则不限制
			if(couponCode.getUseStartDate() != null){
				// The current time is tested against the code's own use window, not the card's
				// dates.
				if(!DateUtils.isBetween(new Date(), couponCode.getUseStartDate(), DateUtils.getDayEnd(couponCode.getUseEndDate()))){
					return false;
				}
			}
			// 判断是否处于服务期内，无服务结束日期或服务时间则不限制
			if(couponCode.getServiceEndDate() != null){// 判断服务期限
				// The service period is tested against the usage's service time, not the current
				// time, and only when both that time and the code's service end date are present.
				if(couponUsage.getServiceTime() != null){
					if(!DateUtils.isBetween(couponUsage.getServiceTime(), couponCode.getServiceStartDate(), DateUtils.getDayEnd(couponCode.getServiceEndDate()))){
						return false;
					}
				}
			}
			return true;
		}
		else if(couponCard.getType() == CouponCard.TYPE_PRODUCT){
			// to do
			return false;
		}
		return false;
	}
	
	public List<CouponCard> getCouponCardsByProductSkus(List<String> productSkus) {
		// Loads normal, product-type, single-scenario cards with the latest use start date first,
		// then adds a card once per product SKU it matches. With card SKUs "A,B" and product SKUs
		// [A, B, C], the card is added twice.
		List<CouponCard> couponCards = couponCardDao.findByStatusAndTypeAndConsumerScenariosOrderByUseStartDateDesc(CouponCard.STATUS_NORMAL,
				CouponCard.TYPE_PRODUCT, CouponCard.CONSUMER_SCENARIOS_SINGLE);
		List<CouponCard> productCards = Lists.newArrayList();
		Integer matched = 0;
		for (CouponCard couponCard : couponCards) {
			List<String> skus = couponCard.getSkusList();
			for (String productSku : productSkus) {
				// matched is reset for each product SKU, so it records only whether any card SKU
				// equals the current product SKU.
				matched = 0;
				for (String sku : skus) {
					if (sku.equals(productSku)) {
						matched = 1;
					}
				}
				if (matched.equals(1)) {
					productCards.add(couponCard);
				}
			}
		}
		return productCards;
	}
	
	public List<CouponCard> getAllCouponCards() {
		// Cards in the all-products scenario apply without SKU matching, so the query result is
		// returned unfiltered.
		return couponCardDao.findByStatusAndTypeAndConsumerScenariosOrderByUseStartDateDesc(CouponCard.STATUS_NORMAL,
				CouponCard.TYPE_PRODUCT, CouponCard.CONSUMER_SCENARIOS_ALL);
	}
}
