/*
 * Stores and queries reply entries through WeixinDkfReplyDao, with each public method inside a
 * Spring transaction. Beyond generic CRUD and Specification-based search,
 * getWeixinDkfReplyByDkfNumber picks between two derived queries depending on whether a title was
 * given.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinDkfReplyDao;
import com.nordatia.metadata.weixin.entity.WeixinDkfReply;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinDkfReplyService {

	@Autowired
	private WeixinDkfReplyDao weixinDkfReplyDao;

	public void save(WeixinDkfReply weixinDkfReply) {
		weixinDkfReplyDao.save(weixinDkfReply);
	}

	public void delete(WeixinDkfReply weixinDkfReply) {
		weixinDkfReplyDao.delete(weixinDkfReply);
	}

	/**
	 * Deletes every listed entry in one transaction.
	 */
	public void delete(List<WeixinDkfReply> weixinDkfReplys) {
		weixinDkfReplyDao.delete(weixinDkfReplys);
	}

	public WeixinDkfReply getWeixinDkfReply(Long id) {
		return weixinDkfReplyDao.findOne(id);
	}
	
	/**
	 * Picks a query by title: a title that is null, empty or only whitespace falls through to the
	 * exact dkfNumber query.
	 */
	public List<WeixinDkfReply> getWeixinDkfReplyByDkfNumber(String title, String dkfNumber){
		if(StringUtils.isNotBlank(title)){
			// The derived Like query binds both values as given, so any wildcard characters must
			// already be in title and dkfNumber; no ordering is set here.
			return weixinDkfReplyDao.findByTitleLikeAndDkfNumberLike(title,dkfNumber);
		}
		// Matches dkfNumber exactly and sorts ascending by priority, so lower priority values come
		// first.
		return weixinDkfReplyDao.findByDkfNumberOrderByPriorityAsc(dkfNumber);
	}

	/**
	 * Parses the parameter map into filters and returns every entry that matches the built
	 * Specification.
	 */
	public List<WeixinDkfReply> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinDkfReply> spec = DynamicSpecifications.bySearchFilter(
				filters.values(), WeixinDkfReply.class);
		return weixinDkfReplyDao.findAll(spec);
	}

	/**
	 * Same filtering as find, with paging and sorting taken from pageRequest.
	 */
	public Page<WeixinDkfReply> findPage(Map<String, Object> searchParams,
			PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinDkfReply> spec = DynamicSpecifications
				.bySearchFilter(filters.values(), WeixinDkfReply.class);
		return weixinDkfReplyDao.findAll(spec, pageRequest);
	}
}
