/*
 * Spring Data repository for ActStaff that offers only the inherited CRUD, paging, sorting and
 * Specification queries, with no derived finders.
 */
package com.nordatia.metadata.activity.dao.staff;

import com.nordatia.metadata.activity.entity.ActStaff;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActStaffDao extends PagingAndSortingRepository<ActStaff, Long>,JpaSpecificationExecutor<ActStaff>{

}
