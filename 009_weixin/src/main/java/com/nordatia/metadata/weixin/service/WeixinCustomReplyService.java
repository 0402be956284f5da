/*
 * Stores and queries custom reply rules through WeixinCustomReplyDao, each public method inside a
 * Spring transaction. Search methods turn a parameter map into SearchFilter objects and then a JPA
 * Specification. getusableAll narrows the replies to those with status STATUS_NORMAL.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinCustomReplyDao;
import com.nordatia.metadata.weixin.entity.WeixinCustomReply;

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
public class WeixinCustomReplyService {
	
	@Autowired
	private WeixinCustomReplyDao weixinCustomReplyDao;

	public void save(WeixinCustomReply weixinCustomReply) {
		weixinCustomReplyDao.save(weixinCustomReply);
	}
	
	public void delete(WeixinCustomReply weixinCustomReply) {
		weixinCustomReplyDao.delete(weixinCustomReply);
	}
	
	/**
	 * Deletes every entity in the list within one transaction.
	 */
	public void delete(List<WeixinCustomReply> weixinCustomReplys) {
		weixinCustomReplyDao.delete(weixinCustomReplys);
	}
	
	/**
	 * Primary key lookup that passes straight to the DAO's findOne.
	 */
	public WeixinCustomReply getWeixinCustomReply(Long id) {
		return weixinCustomReplyDao.findOne(id);
	}
	
	/**
	 * Builds a Specification from the parsed filter values and returns all matches, unpaged.
	 */
	public List<WeixinCustomReply> find(Map<String, Object> searchParams) {
    	Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinCustomReply> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinCustomReply.class);        
		return weixinCustomReplyDao.findAll(spec);
    }

	/**
	 * Same filtering as find, with page index, size and sort taken from pageRequest.
	 */
	public Page<WeixinCustomReply> findPage(Map<String, Object> searchParams,PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinCustomReply> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinCustomReply.class);
		return weixinCustomReplyDao.findAll(spec, pageRequest);
	}

	public List<WeixinCustomReply> getusableAll(){

		// Only replies whose status equals WeixinCustomReply.STATUS_NORMAL are returned; other
		// status values are left out.
		return weixinCustomReplyDao.findByStatus(WeixinCustomReply.STATUS_NORMAL);
	}
}
