/*
 * Spring Data repository for ActTeacher rows, adding one lookup by phone number.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActTeacher;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 雨露计划_指定老师 老师表dao
 *
 */
@Repository
public interface ActTeacherDao extends PagingAndSortingRepository<ActTeacher, Long>, JpaSpecificationExecutor<ActTeacher>{
	
	/**
	 * Returns null when no teacher has the phone; duplicates make Spring Data throw.
	 */
	public ActTeacher findByPhone(String phone);
}
