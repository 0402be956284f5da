/*
 * Spring Data repository for ServicesCat entities; its derived finders walk the category tree by
 * parent id, filter by status or the isParent flag, and fetch one category by name.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesCat;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesCatDao extends PagingAndSortingRepository<ServicesCat, Long>, JpaSpecificationExecutor<ServicesCat> {


    List<ServicesCat> findByParentId(Long parentId);

    List<ServicesCat> findByParentIdAndStatus(Long parentId, Integer status);

    List<ServicesCat> findByIsParent(Integer isParent);

    /**
     * Returns null when no category has the name and throws if two or more share it.
     */
    ServicesCat findByName(String name);

    List<ServicesCat> findByStatus(Integer status);


}
