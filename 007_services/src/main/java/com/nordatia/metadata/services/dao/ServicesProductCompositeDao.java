/*
 * Spring Data repository for ServicesProductComposite that adds nothing to the inherited save,
 * lookup, paging, sorting and Specification methods.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesProductComposite;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesProductCompositeDao extends PagingAndSortingRepository<ServicesProductComposite, Long>, JpaSpecificationExecutor<ServicesProductComposite> {
}
