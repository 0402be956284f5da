/*
 * Repository for replies scoped by dkfNumber, offering a priority-ordered list and a title search.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinDkfReply;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinDkfReplyDao extends PagingAndSortingRepository<WeixinDkfReply,Long>,JpaSpecificationExecutor<WeixinDkfReply> {
    /**
     * Ordered by ascending priority value, so a reply with priority 1 comes before one with
     * priority 5.
     */
    List<WeixinDkfReply> findByDkfNumberOrderByPriorityAsc(String dkfNumber);

    /**
     * Title is matched as a substring because Spring Data wraps ?1 in % signs, while dkfNumber is
     * compared with equals, not LIKE.
     */
    @Query("select a from WeixinDkfReply a where a.title like %?1% and a.dkfNumber = ?2")
    List<WeixinDkfReply> findByTitleLikeAndDkfNumberLike(String title,String dkfNumber);
}
