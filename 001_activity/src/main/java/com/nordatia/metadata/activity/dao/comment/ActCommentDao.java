/*
 * Spring Data repository for ActComment that adds single-result lookups by share code and by
 * comment id to the inherited paging, sorting and Specification queries.
 */
package com.nordatia.metadata.activity.dao.comment;

import com.nordatia.metadata.activity.entity.ActComment;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActCommentDao extends PagingAndSortingRepository<ActComment, Long>, JpaSpecificationExecutor<ActComment> {

    /**
     * Returns null when nothing matches and throws when more than one row matches.
     */
    ActComment findByShareCode(String shareCode);

    ActComment findByCommentId(Long commentId);
}
