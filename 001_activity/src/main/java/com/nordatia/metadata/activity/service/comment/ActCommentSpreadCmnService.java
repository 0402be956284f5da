/*
 * Records each user who joins a shared comment: generateActCommentSpread builds an
 * ActCommentSpread from the comment, the parent user id and the joining user, gives it a lottery
 * code and saves it. The code's sequence part comes from counting the issue's existing rows
 * through JdbcTemplate, and getLotteryCode and getSpreadTotal are called from inside
 * generateActCommentSpread, so they run in its serializable transaction together with the insert.
 * The remaining methods list an issue's rows or use count queries to test whether a user has
 * joined.
 */
package com.nordatia.metadata.activity.service.comment;

import com.hk.ubs.entity.User;
import com.nordatia.metadata.activity.dao.comment.ActCommentSpreadDao;
import com.nordatia.metadata.activity.entity.ActComment;
import com.nordatia.metadata.activity.entity.ActCommentSpread;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 晒单送大米
 */
@Service
@Transactional
public class ActCommentSpreadCmnService {

    @Autowired
    private ActCommentSpreadDao actCommentSpreadDao;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public void save(ActCommentSpread actCommentSpread) {
        actCommentSpreadDao.save(actCommentSpread);
    }

    public ActCommentSpread getActCommentSpread(Long id) {
        return actCommentSpreadDao.findOne(id);
    }

    public ActCommentSpread getActCommentSpread(Long userId, Long actCommentId) {
        return actCommentSpreadDao.findByUserIdAndShareCommentId(userId, actCommentId);
    }

    /**
     * 生成晒单用户记录
     */
    @Transactional(isolation = Isolation.SERIALIZABLE)
    public ActCommentSpread generateActCommentSpread(ActComment actComment, Long parentUserId, User user) {
        // Runs at SERIALIZABLE isolation, so the count read for the lottery code and the insert
        // that follows happen in one transaction at the strictest level.
        ActCommentSpread actCommentSpread = new ActCommentSpread();
        actCommentSpread.setCreateTime(new Date());
        actCommentSpread.setIssue(actComment.getIssue());
        actCommentSpread.setParentUserId(parentUserId);
        // The root user is the author of the shared comment, while the parent user id comes from
        // the caller.
        actCommentSpread.setRootUserId(actComment.getUserId());
        actCommentSpread.setShareCommentId(actComment.getId());
        actCommentSpread.setUserIcon(user.getAvatar());
        actCommentSpread.setUserId(user.getId());
        actCommentSpread.setUserName(user.getName());
        // Compares primitive longs, not Long objects; isRoot becomes 1 only when the joining user
        // wrote the comment and is otherwise left at the entity's default.
        if(actCommentSpread.getUserId().longValue() == actCommentSpread.getRootUserId().longValue()){
            actCommentSpread.setIsRoot(1);
        }
        actCommentSpread.setCode(getLotteryCode(actComment.getIssue()));
        save(actCommentSpread);
        return actCommentSpread;
    }

    /**
     * 获取抽奖编码
     */
    public String getLotteryCode(Integer issue){
        // Example: issue 5 with 41 rows already gives "005" plus "0000042", that is "0050000042".
        Long total = getSpreadTotal(issue);
        DecimalFormat issueFormat = new DecimalFormat("000");
        DecimalFormat sequenceFormat = new DecimalFormat("0000000");
        // An issue above 999 or a sequence past 9,999,999 prints with more digits, so the code
        // then has no fixed length.
        return issueFormat.format(issue) + sequenceFormat.format(total+1);
    }

    /**
     * 晒单人数
     */
    public Long getSpreadTotal(Integer issue){
        // Counts every row of the issue, root rows included.
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM hko_act_comment_spread WHERE issue=?", Long.class, new Object[]{issue});
    }

    /**
     * 查询晒单用户
     */
    public List<ActCommentSpread> findActCommentSpreads(Integer issue) {
        return actCommentSpreadDao.findByIssue(issue);
    }

    /**
     * 查询本期用户，包括自己
     */
    public List<ActCommentSpread> findActCommentSpreads(Integer issue, Long userId) {
        return actCommentSpreadDao.findByIssueAndRootUserId(issue, userId);
    }

    public List<ActCommentSpread> findJoinSpreads(Integer issue, Long userId) {
        return actCommentSpreadDao.findJoinSpreads(issue, userId);
    }

    /**
     * 是否晒单
     */
    public boolean isSpread(Long actCommentId, Long userId) {
        // True when the user already has a row for this shared comment.
        long total = jdbcTemplate.queryForObject("SELECT count(*) FROM hko_act_comment_spread WHERE shareComment_id=? AND user_id=?", Long.class, new Object[]{actCommentId, userId});
        return total > 0;
    }

    /**
     * 是否参加本期晒单
     */
    public boolean isJoinPeriod(Integer issue, Long userId) {
        // Matches rows the user joined and rows under a comment the user wrote, so an author
        // counts as joined once anyone spreads their comment.
        long total = jdbcTemplate.queryForObject("SELECT count(*) FROM hko_act_comment_spread WHERE issue=? AND (user_id=? OR root_user_id=?)", Long.class, new Object[]{issue, userId, userId});
        return total > 0;
    }
}
