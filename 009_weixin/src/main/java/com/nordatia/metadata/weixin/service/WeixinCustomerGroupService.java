/*
 * Stores and queries customer groups through WeixinCustomerGroupDao, with each public method
 * inside a Spring transaction. Generic searches turn a parameter map into SearchFilter objects and
 * then a JPA Specification. Separate lookups return every group, or the groups matching a given
 * status or name.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinCustomerGroupDao;
import com.nordatia.metadata.weixin.entity.WeixinCustomerGroup;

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
public class WeixinCustomerGroupService {
	
	@Autowired
	private WeixinCustomerGroupDao weixinCustomerGroupDao;

	public void save(WeixinCustomerGroup weixinCustomerGroup) {
		weixinCustomerGroupDao.save(weixinCustomerGroup);
	}
	
	public void delete(WeixinCustomerGroup weixinCustomerGroup) {
		weixinCustomerGroupDao.delete(weixinCustomerGroup);
	}
	
	/**
	 * Deletes all listed groups in a single transaction.
	 */
	public void delete(List<WeixinCustomerGroup> weixinCustomerGroups) {
		weixinCustomerGroupDao.delete(weixinCustomerGroups);
	}
	
	/**
	 * Primary key lookup passed to the DAO's findOne.
	 */
	public WeixinCustomerGroup getWeixinCustomerGroup(Long id) {
		return weixinCustomerGroupDao.findOne(id);
	}
	
	/**
	 * Parses the parameter map into filters, builds a Specification from their values, and returns
	 * every match without paging.
	 */
	public List<WeixinCustomerGroup> find(Map<String, Object> searchParams) {
    	Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinCustomerGroup> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinCustomerGroup.class);        
		return weixinCustomerGroupDao.findAll(spec);
    }

	/**
	 * Applies the same filters as find, with paging and sorting from pageRequest.
	 */
	public Page<WeixinCustomerGroup> findPage(Map<String, Object> searchParams,PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinCustomerGroup> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinCustomerGroup.class);
		return weixinCustomerGroupDao.findAll(spec, pageRequest);
	}

	public List<WeixinCustomerGroup> findAll(){
		// Returns every group row unfiltered, cast from the DAO result to List.
		return (List<WeixinCustomerGroup>) weixinCustomerGroupDao.findAll();
	}

	/**
	 * Status is matched by equality through the derived DAO query.
	 */
	public List<WeixinCustomerGroup> findByStatus(Integer status){
		return weixinCustomerGroupDao.findByStatus(status);
	}

	/**
	 * Returns a list, because more than one group can share a name.
	 */
	public List<WeixinCustomerGroup> findByName(String name){
		return weixinCustomerGroupDao.findByName(name);
	}


}
