package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActBook;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 足球:预约表dao层
 */
@Repository
public interface ActBookDao extends PagingAndSortingRepository<ActBook,Long>,JpaSpecificationExecutor<ActBook> {

    /**
     * 查询已经存在的记录
     * @param actKey
     * @param phone
     * @return
     */
    List<ActBook> findByActKeyAndPhone(String actKey, String phone);
}
