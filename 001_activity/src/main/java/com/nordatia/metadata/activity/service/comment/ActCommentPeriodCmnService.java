/*
 * Saves and looks up comment-activity periods through ActCommentPeriodDao by id, issue number or
 * status, where status separates the current period from past ones.
 */
package com.nordatia.metadata.activity.service.comment;

import com.nordatia.metadata.activity.dao.comment.ActCommentPeriodDao;
import com.nordatia.metadata.activity.entity.ActCommentPeriod;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 晒单送大米 期数
 */
@Service
@Transactional
public class ActCommentPeriodCmnService {

    @Autowired
    private ActCommentPeriodDao actCommentPeriodDao;

    public void save(ActCommentPeriod actCommentPeriod) {
        actCommentPeriodDao.save(actCommentPeriod);
    }

    public ActCommentPeriod getActCommentPeriod(Long id) {
        return actCommentPeriodDao.findOne(id);
    }

    public ActCommentPeriod getActCommentPeriodByIssue(Integer issue) {
        return actCommentPeriodDao.findByIssue(issue);
    }

    public ActCommentPeriod getCurrentPeriod() {
        // Takes the first period with the current status; if there is none, get(0) throws
        // IndexOutOfBoundsException, and generateActComment fails with it.
        return actCommentPeriodDao.findByStatus(ActCommentPeriod.STATUS_CURRENT).get(0);
    }

    /**
     * 往期期数, 按期号倒序
     */
    public List<ActCommentPeriod> findPastPeriods() {
        return actCommentPeriodDao.findByStatusOrderByIssueDesc(ActCommentPeriod.STATUS_PAST);
    }
}
