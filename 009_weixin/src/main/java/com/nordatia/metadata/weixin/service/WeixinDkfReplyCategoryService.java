/*
 * Stores and queries reply categories through WeixinDkfReplyCategoryDao, with each public method
 * inside a Spring transaction. The two search methods share one path: a parameter map is parsed
 * into SearchFilter objects, their values become one JPA Specification, and the DAO runs it,
 * either unpaged or with a PageRequest.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinDkfReplyCategoryDao;
import com.nordatia.metadata.weixin.entity.WeixinDkfReplyCategory;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinDkfReplyCategoryService {
	
	@Autowired
	private WeixinDkfReplyCategoryDao weixinDkfReplyCategoryDao;

	public void save(WeixinDkfReplyCategory weixinDkfReplyCategory) {
		weixinDkfReplyCategoryDao.save(weixinDkfReplyCategory);
	}
	
	public void delete(WeixinDkfReplyCategory weixinDkfReplyCategory) {
		weixinDkfReplyCategoryDao.delete(weixinDkfReplyCategory);
	}
	
	/**
	 * Deletes the whole list within one transaction.
	 */
	public void delete(List<WeixinDkfReplyCategory> weixinDkfReplyCategorys) {
		weixinDkfReplyCategoryDao.delete(weixinDkfReplyCategorys);
	}
	
	/**
	 * Primary key lookup passed to the DAO's findOne.
	 */
	public WeixinDkfReplyCategory getWeixinDkfReplyCategory(Long id) {
		return weixinDkfReplyCategoryDao.findOne(id);
	}
	
	/**
	 * Returns all categories that match the Specification built from the parsed filters, without
	 * paging.
	 */
	public List<WeixinDkfReplyCategory> find(Map<String, Object> searchParams) {
    	Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinDkfReplyCategory> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinDkfReplyCategory.class);        
		return weixinDkfReplyCategoryDao.findAll(spec);
    }

	/**
	 * Uses the same filters as find, with page index, size and sort from pageRequest.
	 */
	public Page<WeixinDkfReplyCategory> findPage(Map<String, Object> searchParams,PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinDkfReplyCategory> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinDkfReplyCategory.class);
		return weixinDkfReplyCategoryDao.findAll(spec, pageRequest);
	}

}
