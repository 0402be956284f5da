/*
 * Transactional service over ActTeacherDao for saving, deleting, fetching by id, filtered paging
 * and phone lookup of ActTeacher records. No method adds logic beyond its DAO call.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActTeacherDao;
import com.nordatia.metadata.activity.entity.ActTeacher;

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
public class ActTeacherService {

	@Autowired
	private ActTeacherDao actTeacherDao;

	public void save(ActTeacher actTeacher) {
		actTeacherDao.save(actTeacher);
	}

	public void delete(ActTeacher actTeacher) {
		actTeacherDao.delete(actTeacher);
	}

	public void delete(List<ActTeacher> actTeacher) {
		actTeacherDao.delete(actTeacher);
	}

	public ActTeacher getActTeacher(Long id) {
		return actTeacherDao.findOne(id);
	}

	/**
	 * Turns the parameter map into SearchFilter objects, builds a Specification for ActTeacher
	 * from them and asks the DAO for the requested page.
	 */
	public Page<ActTeacher> findPage(Map<String, Object> searchParams,
			PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActTeacher> spec = DynamicSpecifications
				.bySearchFilter(filters.values(), ActTeacher.class);
		return actTeacherDao.findAll(spec, pageRequest);
	}

	/**
	 * Looks up by phone and returns one ActTeacher rather than a list.
	 */
	public ActTeacher findByPhone(String phone) {
		return actTeacherDao.findByPhone(phone);
	}
}
