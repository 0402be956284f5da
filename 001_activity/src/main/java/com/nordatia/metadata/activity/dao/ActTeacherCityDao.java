/*
 * Spring Data repository for ActTeacherCity rows, adding one list lookup by city code.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActTeacherCity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 雨露计划_ 指定老师地区表dao
 *
 */
@Repository
public interface ActTeacherCityDao extends PagingAndSortingRepository<ActTeacherCity, Long>, JpaSpecificationExecutor<ActTeacherCity>{
	
	/**
	 * The parameter named code binds to the cityCode property by position; an unmatched code gives
	 * an empty list.
	 */
	public List<ActTeacherCity> findByCityCode(String code);
		
	
}
