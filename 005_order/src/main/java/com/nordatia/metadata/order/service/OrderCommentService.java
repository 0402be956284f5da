/*
 * Delegates comment storage and queries to OrderCommentDao inside class-level transactions. It
 * offers lookup by user or id, save, single and batch delete, and two paged searches.
 */
package com.nordatia.metadata.order.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.order.dao.OrderCommentDao;
import com.nordatia.metadata.order.entity.OrderComment;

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
public class OrderCommentService {

	/**
	 * Public and injected by Spring, so other code holding this service can also reach the DAO
	 * directly.
	 */
	@Autowired
	public OrderCommentDao orderCommentDao;

	/**
	 * Returns every comment stored for this user, as an unpaged list.
	 */
	public List<OrderComment> getCommentsByUserId(long userId) {
		return orderCommentDao.findByUserId(userId);
	}

	public void save(OrderComment orderComment) {
		orderCommentDao.save(orderComment);
	}

	public void delete(OrderComment orderComment) {
		orderCommentDao.delete(orderComment);
	}

	public void delete(List<OrderComment> orderComments) {
		orderCommentDao.delete(orderComments);
	}

	/**
	 * Null when no comment has this id, as findOne returns.
	 */
	public OrderComment getOrderComment(Long id) {
		return orderCommentDao.findOne(id);
	}

	/**
	 * Takes a ready-made Specification, whereas the next overload builds one from a parameter map
	 * through SearchFilter.parse.
	 */
	public Page<OrderComment> findPage(Specification<OrderComment> spec, PageRequest pageRequest) {
		return orderCommentDao.findAll(spec, pageRequest);
	}

	public Page<OrderComment> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<OrderComment> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderComment.class);
	    return orderCommentDao.findAll(spec, pageRequest);
	}

}
