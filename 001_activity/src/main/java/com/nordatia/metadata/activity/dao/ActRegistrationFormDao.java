/*
 * Spring Data repository for ActRegistrationForm that declares no finders of its own and relies on
 * the inherited paging and Specification methods.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActRegistrationForm;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActRegistrationFormDao extends PagingAndSortingRepository<ActRegistrationForm,Long>,JpaSpecificationExecutor<ActRegistrationForm>{
}
