/*
 * Spring Data repository for ServicesStorageArea that declares no finders and relies on the
 * inherited methods.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesStorageArea;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesStorageAreaDao extends PagingAndSortingRepository<ServicesStorageArea,Long>,JpaSpecificationExecutor<ServicesStorageArea>{

}
