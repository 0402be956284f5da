/*
 * Spring Data repository for Area: besides inherited CRUD, paging and Specification queries, it
 * derives lookups by area id, name, parent area id and range choice from the method names.
 */
package com.nordatia.metadata.base.dao;

import com.nordatia.metadata.base.entity.Area;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AreaDao extends PagingAndSortingRepository<Area, Long>, JpaSpecificationExecutor<Area> {

	Area findByAreaId(Long areaId);

	Area findByName(String name);

	List<Area> findByParentAreaId(Long parentAreaId);

	List<Area> findByRangeChoice(String rangeChoice);

}
