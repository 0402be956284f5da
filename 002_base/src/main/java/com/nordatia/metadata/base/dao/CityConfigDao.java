/*
 * Spring Data repository for CityConfig offering inherited CRUD, paging and Specification queries
 * plus one derived lookup by city code.
 */
package com.nordatia.metadata.base.dao;

import com.nordatia.base.entity.city.CityConfig;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CityConfigDao extends PagingAndSortingRepository<CityConfig, Long>,
		JpaSpecificationExecutor<CityConfig> {

	CityConfig findByCityCode(String cityCode);

}
