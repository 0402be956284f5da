/*
 * Spring Data repository for ActCommentSpread rows, which are grouped by issue and link a user, a
 * root user and a shared comment.
 */
package com.nordatia.metadata.activity.dao.comment;

import com.nordatia.metadata.activity.entity.ActCommentSpread;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActCommentSpreadDao extends PagingAndSortingRepository<ActCommentSpread, Long>, JpaSpecificationExecutor<ActCommentSpread> {

    List<ActCommentSpread> findByIssue(Integer issue);

    List<ActCommentSpread> findByIssueAndRootUserId(Integer issue,Long rootUserId);

    /**
     * ?2 appears twice, so the result holds every spread in the issue where the given user is
     * either the spreader or the root user.
     */
    @Query(value = "from ActCommentSpread s where s.issue = ?1 and (s.userId=?2 or s.rootUserId=?2)")
    List<ActCommentSpread> findJoinSpreads(Integer issue,Long userId);

    /**
     * Returns null when nothing matches and throws if the pair occurs more than once.
     */
    ActCommentSpread findByUserIdAndShareCommentId(Long userId,Long shareCommentId);
}
