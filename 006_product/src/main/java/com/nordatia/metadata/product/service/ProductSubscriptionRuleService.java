/*
 * Wraps the subscription-rule DAO so callers can save, delete, load by id and query rules. A query
 * turns a map of search parameters into filters, builds a JPA Specification from them and hands it
 * to the DAO, which returns either a full list or one page. The service keeps no state of its own
 * besides the injected DAO.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductSubscriptionRuleDao;
import com.nordatia.metadata.product.entity.ProductSubscriptionRule;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class ProductSubscriptionRuleService {

	/**
	 * Spring injects this field, and every method delegates to it, so the service works only after
	 * the container has wired it.
	 */
	@Autowired
	private ProductSubscriptionRuleDao productSubscriptionRuleDao;
	
	public void save(ProductSubscriptionRule productSubscriptionRule){
		productSubscriptionRuleDao.save(productSubscriptionRule);
	}
	
	public void delete(ProductSubscriptionRule productSubscriptionRule){
		productSubscriptionRuleDao.delete(productSubscriptionRule);
	}
	
	public void delete(List<ProductSubscriptionRule> productSubscriptionRules){
		productSubscriptionRuleDao.delete(productSubscriptionRules);
	}
	
	public ProductSubscriptionRule getProductSubscriptionRule(Long id){
		return productSubscriptionRuleDao.findOne(id);
	}
	
	public List<ProductSubscriptionRule> find(Map<String, Object> searchParams){
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		// Only the parsed filter values reach the specification; the map's keys are not used here.
		Specification<ProductSubscriptionRule> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductSubscriptionRule.class);
		return productSubscriptionRuleDao.findAll(spec);
	}
	
	/**
	 * Filters the same way as find, but the page number, size and any sort order come from
	 * pageRequest.
	 */
	public Page<ProductSubscriptionRule> findPage(Map<String, Object> searchParams, PageRequest pageRequest){
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSubscriptionRule> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductSubscriptionRule.class);
		return productSubscriptionRuleDao.findAll(spec, pageRequest);
	}

	public List<ProductSubscriptionRule> findAll(){
		return (List<ProductSubscriptionRule>) productSubscriptionRuleDao.findAll();
	}
}
