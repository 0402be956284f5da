/*
 * Spring Data repository for UserMoney rows, with paging, sorting and Specification queries;
 * findByUserId is a query derived from its name.
 */
package com.nordatia.metadata.user.dao;

import com.nordatia.metadata.user.entity.UserMoney;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserMoneyDao extends PagingAndSortingRepository<UserMoney, Long>, JpaSpecificationExecutor<UserMoney> {

	public UserMoney findByUserId(Long userId);
}
