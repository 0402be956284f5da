/*
 * Spring Data repository for ActThirdgift with only the inherited CRUD, paging, sorting and
 * Specification queries.
 */
package com.nordatia.metadata.activity.dao.thirdgift;

import com.nordatia.metadata.activity.entity.ActThirdgift;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActThirdgiftDao extends PagingAndSortingRepository<ActThirdgift, Long>, JpaSpecificationExecutor<ActThirdgift>{

}
