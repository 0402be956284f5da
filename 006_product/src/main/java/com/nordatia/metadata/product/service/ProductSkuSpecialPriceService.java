/*
 * Picks the special price that applies to a SKU at a given moment. getUsableSpecialPrice chains
 * three steps. First the DAO returns the SKU's status-0 entries whose start time is before and end
 * time is after that moment. Then excludeUserWithoutTags drops entries by their user tag, and
 * getLowestPrice returns the cheapest survivor. Null is passed along the chain, so an empty result
 * at any step yields null.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductSkuSpecialPriceDao;
import com.nordatia.metadata.product.entity.ProductSkuSpecialPrice;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class ProductSkuSpecialPriceService {
	static private Logger logger = LoggerFactory.getLogger(ProductSkuSpecialPriceService.class);

	@Autowired
	private ProductSkuSpecialPriceDao productSkuSpecialPriceDao;
	

	public void save(ProductSkuSpecialPrice productSkuSpecialPrice) {
		productSkuSpecialPriceDao.save(productSkuSpecialPrice);
	}

	public void delete(ProductSkuSpecialPrice productSkuSpecialPrice) {
		productSkuSpecialPriceDao.delete(productSkuSpecialPrice);
	}

	public void delete(List<ProductSkuSpecialPrice> productSkuSpecialPrices) {
		productSkuSpecialPriceDao.delete(productSkuSpecialPrices);
	}

	public ProductSkuSpecialPrice getProductSkuSpecialPrice(Long id) {
		return productSkuSpecialPriceDao.findOne(id);
	}

	public List<ProductSkuSpecialPrice> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSkuSpecialPrice> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				ProductSkuSpecialPrice.class);
		return productSkuSpecialPriceDao.findAll(spec);
	}

	public Page<ProductSkuSpecialPrice> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSkuSpecialPrice> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				ProductSkuSpecialPrice.class);
		return productSkuSpecialPriceDao.findAll(spec, pageRequest);
	}
	
	/**
	 * The same instant is passed for both bounds, so an entry qualifies only when now lies
	 * strictly between its start and end time.
	 */
	public List<ProductSkuSpecialPrice> getUsableSpecialPriceList(Date now,long skuId){
		return productSkuSpecialPriceDao
				.findByStartTimeBeforeAndEndTimeAfterAndStatusAndSkuId(now, now, 0,skuId);
	}
	
	public ProductSkuSpecialPrice getUsableSpecialPrice(Date now,long skuId) {
		return getLowestPrice(excludeUserWithoutTags(getUsableSpecialPriceList(now,skuId)));
	}
	

	
	/**
	 * Removes entries from the given list in place through its iterator and returns that same
	 * list. It returns null when the list is null, empty, or emptied by the filter.
	 */
	public List<ProductSkuSpecialPrice> excludeUserWithoutTags(List<ProductSkuSpecialPrice> productSkuSpecialPricesList) {
	
		String userTagGroup ="";
		
		if(productSkuSpecialPricesList == null || productSkuSpecialPricesList.isEmpty()) {
			return null;
		}else {
			
			Iterator<ProductSkuSpecialPrice> iter = productSkuSpecialPricesList.iterator();
			while(iter.hasNext()) {
				ProductSkuSpecialPrice specialPrice = iter.next();
				
				String skuTag = specialPrice.getUserTag().trim();
				// The tag "AA" is checked as "A". A blank tag never causes removal, while any
				// other tag is removed unless userTagGroup contains it.
				if(skuTag.equals("AA")) {
					skuTag = "A";
				}
				if(StringUtils.isNotBlank(skuTag)&&!userTagGroup.contains(skuTag)) {
					iter.remove();
				}
			}
			
			if(productSkuSpecialPricesList.isEmpty()) {
				return null;
			}else {
			
				return productSkuSpecialPricesList;
			}
			
		}
	}
	
	public ProductSkuSpecialPrice getLowestPrice(List<ProductSkuSpecialPrice> productSkuSpecialPrices) {
		if(productSkuSpecialPrices==null || productSkuSpecialPrices.isEmpty()) {
			return null;
		}else{
			// Copies the entries into a new list, so SortDouble works on its own list rather than
			// the caller's.
			List<ProductSkuSpecialPrice> list = new ArrayList<ProductSkuSpecialPrice>();
			for (ProductSkuSpecialPrice p : productSkuSpecialPrices) {
				list.add(p);
			}
			return SortDouble(list);
		}
	}
	
	/**
	 * Keeps the first entry whose price is strictly lower than the running minimum, so with prices
	 * 30.0, 25.0, 25.0 the first 25.0 entry wins. The minimum starts at 1000000.00, and the new
	 * empty ProductSkuSpecialPrice is returned if no price falls below it.
	 */
	public ProductSkuSpecialPrice SortDouble(List<ProductSkuSpecialPrice> list) {
		ProductSkuSpecialPrice productSkuSpecialPrice = new ProductSkuSpecialPrice();
		Double lowestPrice = 1000000.00;
		for (ProductSkuSpecialPrice p : list) {
			if (p.getPrice() < lowestPrice) {
				lowestPrice = p.getPrice();
				productSkuSpecialPrice = p;
			}
		}
		return productSkuSpecialPrice;
	}

}
