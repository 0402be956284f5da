/*
 * Spring Data repository for ServicesNurseBillLog that declares no finders, so callers rely on the
 * inherited save, lookup, paging, sorting and Specification methods.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesNurseBillLog;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesNurseBillLogDao extends PagingAndSortingRepository<ServicesNurseBillLog,Long>, JpaSpecificationExecutor<ServicesNurseBillLog> {

}
