/*
 * Stores and queries follower groups through WeixinGroupsDao, with each public method inside a
 * Spring transaction. Besides generic CRUD and Specification search, it looks groups up by their
 * group id. oldToNewWeixinGroup reconciles an incoming group with the stored row that has the same
 * group id.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinGroupsDao;
import com.nordatia.metadata.weixin.entity.WeixinGroups;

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
public class WeixinGroupsService {
	
	@Autowired
	private WeixinGroupsDao weixinGroupsDao;

	public void save(WeixinGroups weixinGroups) {
		weixinGroupsDao.save(weixinGroups);
	}
	
	public void delete(WeixinGroups weixinGroups) {
		weixinGroupsDao.delete(weixinGroups);
	}
	
	/**
	 * Deletes the whole list in one transaction.
	 */
	public void delete(List<WeixinGroups> weixinGroupss) {
		weixinGroupsDao.delete(weixinGroupss);
	}
	
	/**
	 * Looks up by primary key, not by groupId.
	 */
	public WeixinGroups getWeixinGroups(Long id) {
		return weixinGroupsDao.findOne(id);
	}
	
	/**
	 * Turns the parameter map into filters and one Specification, and returns all matches without
	 * paging.
	 */
	public List<WeixinGroups> find(Map<String, Object> searchParams) {
    	Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinGroups> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinGroups.class);        
		return weixinGroupsDao.findAll(spec);
    }

	/**
	 * Same filtering, with page and sort from pageRequest.
	 */
	public Page<WeixinGroups> findPage(Map<String, Object> searchParams,PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinGroups> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinGroups.class);
		return weixinGroupsDao.findAll(spec, pageRequest);
	}

	/**
	 * Looks up by the groupId field; at most one row is expected, since a single entity is
	 * returned.
	 */
	public WeixinGroups findByGroupId(Integer groupId){
		return weixinGroupsDao.findByGroupId(groupId);
	}

	public List<WeixinGroups> findAll(){
		return (List<WeixinGroups>) weixinGroupsDao.findAll();
	}

	/**
	 * Returns the stored entity updated with the incoming values when one exists, so saving the
	 * result updates that row instead of adding a second one with the same groupId. Otherwise it
	 * returns the argument untouched. The stored entity's other fields, such as its id, are kept.
	 */
	public WeixinGroups oldToNewWeixinGroup(WeixinGroups weixinGroups){
		WeixinGroups oldWeixinGroups = weixinGroupsDao.findByGroupId(weixinGroups.getGroupId());
		if(null==oldWeixinGroups){
			return weixinGroups;
		}else{
			// 用新数据覆盖已存在的分组
			oldWeixinGroups.setCount(weixinGroups.getCount());
			// Writes back the same groupId the lookup matched on.
			oldWeixinGroups.setGroupId(weixinGroups.getGroupId());
			oldWeixinGroups.setName(weixinGroups.getName());
		}
		return oldWeixinGroups;
	}

}
