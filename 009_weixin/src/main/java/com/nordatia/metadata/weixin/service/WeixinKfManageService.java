/*
 * Stores and queries WeixinKfManage records through WeixinKfManageDao, with each public method
 * inside a Spring transaction. Generic searches build a JPA Specification from a parsed parameter
 * map. Other lookups return all rows, or a single row whose group id matches a string.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinKfManageDao;
import com.nordatia.metadata.weixin.entity.WeixinKfManage;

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
public class WeixinKfManageService {
	
	@Autowired
	private WeixinKfManageDao weixinKfManageDao;

	public void save(WeixinKfManage weixinKfManage) {
		weixinKfManageDao.save(weixinKfManage);
	}
	
	public void delete(WeixinKfManage weixinKfManage) {
		weixinKfManageDao.delete(weixinKfManage);
	}
	
	/**
	 * Deletes every listed record in one transaction.
	 */
	public void delete(List<WeixinKfManage> weixinKfManage) {
		weixinKfManageDao.delete(weixinKfManage);
	}
	
	/**
	 * Primary key lookup that returns a WeixinKfManage record.
	 */
	public WeixinKfManage getWeixinCustomerGroup(Long id) {
		return weixinKfManageDao.findOne(id);
	}
	
	/**
	 * Returns all records matching the Specification built from the parsed filters, without
	 * paging.
	 */
	public List<WeixinKfManage> find(Map<String, Object> searchParams) {
    	Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinKfManage> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinKfManage.class);        
		return weixinKfManageDao.findAll(spec);
    }

	/**
	 * Same filtering as find, paged and sorted by pageRequest.
	 */
	public Page<WeixinKfManage> findPage(Map<String, Object> searchParams,PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinKfManage> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinKfManage.class);
		return weixinKfManageDao.findAll(spec, pageRequest);
	}

	public List<WeixinKfManage> findAll(){
		return (List<WeixinKfManage>) weixinKfManageDao.findAll();
	}

	/**
	 * The groupId here is a String and a single record is returned.
	 */
	public WeixinKfManage findByGroupId(String groupId){
		return weixinKfManageDao.findByGroupId(groupId);
	}

}
