/*
 * Thin Spring service over ActBookDao with class-level transactions: save and delete pass entities
 * straight to the DAO, lookups go by id or by activity key plus phone, and findPage turns a map of
 * search parameters into filters, then a JPA Specification, and runs it with paging.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActBookDao;
import com.nordatia.metadata.activity.entity.ActBook;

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
public class ActBookCmnService {
	@Autowired
	private ActBookDao actBookDao;

	/**
	 * 保存
	 * @param actBook
	 */
	public void save(ActBook actBook) {
		actBookDao.save(actBook);
	}

	/**
	 * 删除
	 * @param actBook
	 */
	public void delete(ActBook actBook) {
		actBookDao.delete(actBook);
	}

	/**
	 * List variant of delete, handing the whole list to the DAO in a single call inside the
	 * class-level transaction.
	 */
	public void delete(List<ActBook> actBooks) {
		actBookDao.delete(actBooks);
	}

	/**
	 * 根据Id获取
	 * @param id
	 * @return
	 */
	public ActBook getActBook(Long id) {
		return actBookDao.findOne(id);
	}

	/**
	 * 根据参数获取列表
	 * @param actKey
	 * @param phone
	 * @return
	 */
	public List<ActBook> findList(String actKey, String phone) {
		return actBookDao.findByActKeyAndPhone(actKey, phone);
	}

	/**
	 * 根据search参数获取分页
	 * @param searchParams
	 * @param pageRequest
	 * @return
	 */
	public Page<ActBook> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		// Each parsed filter becomes one condition of the Specification built next, while the page
		// request supplies the page number, size and sort.
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActBook> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActBook.class);
		return actBookDao.findAll(spec, pageRequest);
	}
}
