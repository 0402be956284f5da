/*
 * Service for comment-share activity records: generateActComment turns an order comment, fetched
 * by id or passed in, into an ActComment tied to the current period's issue and saves it. The
 * other methods look records up by id, by order comment id or by share code, or list the newest
 * ones. It relies on ActCommentPeriodCmnService for the current issue and on OrderCommentService
 * for the source comment.
 */
package com.nordatia.metadata.activity.service.comment;

import com.nordatia.base.utils.HKOStringUtils;
import com.nordatia.metadata.activity.dao.comment.ActCommentDao;
import com.nordatia.metadata.activity.entity.ActComment;
import com.nordatia.metadata.activity.entity.ActCommentPeriod;
import com.nordatia.metadata.order.entity.OrderComment;
import com.nordatia.metadata.order.service.OrderCommentService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 晒单送大米
 */
@Service
@Transactional
public class ActCommentCmnService {

    @Autowired
    private ActCommentDao actCommentDao;
    @Autowired
    private ActCommentPeriodCmnService actCommentPeriodCmnService;
    @Autowired
    private OrderCommentService orderCommentCmnService;

    public void save(ActComment actComment) {
        actCommentDao.save(actComment);
    }

    public ActComment generateActComment(Long commentId) {
        // The fetched comment is passed straight on, and the overload below reads its fields with
        // no null check.
        OrderComment orderComment = orderCommentCmnService.getOrderComment(commentId);
        return generateActComment(orderComment);
    }

    public ActComment generateActComment(OrderComment orderComment) {
        ActComment actComment = new ActComment();
        // getCurrentPeriod must find a period with the current status, or this call throws before
        // anything is saved.
        ActCommentPeriod actCommentPeriod = actCommentPeriodCmnService.getCurrentPeriod();
        actComment.setIssue(actCommentPeriod.getIssue());
        actComment.setCommentId(orderComment.getId());
        actComment.setCommentContent(orderComment.getComment());
        actComment.setCreateTime(new Date());
        actComment.setServiceId(orderComment.getServiceId());
        actComment.setServiceName(orderComment.getServiceName());
        // New records start with status 0.
        actComment.setStatus(0);
        actComment.setUserId(orderComment.getUserId());
        // The 32-character random string is the share code that getActCommentByShareCode later
        // looks up.
        actComment.setShareCode(HKOStringUtils.randomChars(32));
        save(actComment);
        return actComment;
    }

    public ActComment getActComment(Long id) {
        return actCommentDao.findOne(id);
    }

    public ActComment getActCommentByCommentId(Long commentId) {
        return actCommentDao.findByCommentId(commentId);
    }

    public ActComment getActCommentByShareCode(String shareCode) {
        return actCommentDao.findByShareCode(shareCode);
    }

    public List<ActComment> findActComments(int total) {
        // First page of size total, sorted by id descending, so the result is the total highest-id
        // records, or fewer if fewer exist.
        PageRequest pageRequest = new PageRequest(0, total, new Sort(Sort.Direction.DESC, "id"));
        Page<ActComment> page = actCommentDao.findAll(pageRequest);
        return page.getContent();
    }
}
