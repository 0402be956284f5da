/*
 * Spring Data repository for Parameter with inherited CRUD and Specification queries plus a
 * derived lookup of one parameter by its key.
 */
package com.nordatia.metadata.base.dao;

import com.nordatia.metadata.base.entity.Parameter;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ParameterDao extends
		PagingAndSortingRepository<Parameter, Long>,
		JpaSpecificationExecutor<Parameter> {

	Parameter findByParamKey(String paramKey);
}
