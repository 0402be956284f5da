/*
 * Spring Data repository for InformConfig with inherited CRUD, paging and Specification queries
 * plus a finder returning every config whose city code equals the argument.
 */
package com.nordatia.metadata.base.dao.inform;

import com.nordatia.metadata.base.entity.inform.InformConfig;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface InformConfigDao extends 
	PagingAndSortingRepository<InformConfig,Long>,
	JpaSpecificationExecutor<InformConfig>{

	public List<InformConfig> findByCityCode(String cityCode);
	
}
