/*
 * Spring Data repository for News offering only inherited CRUD, paging, sorting and
 * Specification-based queries; it declares no finders of its own.
 */
package com.nordatia.metadata.base.dao;

import com.nordatia.metadata.base.entity.News;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface NewsDao extends PagingAndSortingRepository<News, Long>,
		JpaSpecificationExecutor<News> {

}
