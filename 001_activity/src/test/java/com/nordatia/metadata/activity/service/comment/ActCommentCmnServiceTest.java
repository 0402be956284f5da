/*
 * Runs one integration test in the Spring context for the share-a-review activity. It saves an
 * order comment, makes sure a current period exists, and turns the comment into an activity
 * comment for that period. It then generates the root spread whose code joins the period issue and
 * the running spread total. currentPeriod() must run before the spread total is read, so the issue
 * it returns is the one the codes use.
 */
package com.nordatia.metadata.activity.service.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.DecimalFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.hk.ubs.entity.User;
import com.nordatia.metadata.activity.entity.ActComment;
import com.nordatia.metadata.activity.entity.ActCommentPeriod;
import com.nordatia.metadata.activity.entity.ActCommentSpread;
import com.nordatia.metadata.order.entity.OrderComment;
import com.nordatia.metadata.order.service.OrderCommentService;

/**
 * Share a review, win rice.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActCommentCmnServiceTest {

	@Autowired
	private ActCommentCmnService commentService;
	@Autowired
	private ActCommentPeriodCmnService periodService;
	@Autowired
	private ActCommentSpreadCmnService spreadService;
	@Autowired
	private OrderCommentService orderCommentService;

	private User user(long id) {
		User user = new User();
		user.setId(id);
		user.setName("n" + id);
		user.setAvatar("http://img/" + id);
		return user;
	}

	/**
	 * getCurrentPeriod throws IndexOutOfBoundsException when no current period exists, and a new
	 * one is saved in that case.
	 */
	private ActCommentPeriod currentPeriod() {
		try {
			return periodService.getCurrentPeriod();
		} catch (IndexOutOfBoundsException none) {
			ActCommentPeriod period = new ActCommentPeriod();
			// For a non-negative nanoTime, % 900 gives 0..899, so the issue falls in 100..999 and
			// fills the three-digit part of the code.
			period.setIssue((int) (System.nanoTime() % 900) + 100);
			period.setStatus(ActCommentPeriod.STATUS_CURRENT);
			periodService.save(period);
			return period;
		}
	}

	@Test
	public void shareCommentAndSpread() {
		long authorId = System.nanoTime();
		OrderComment orderComment = new OrderComment();
		orderComment.setUserId(authorId);
		orderComment.setComment("干净");
		orderComment.setServiceId(3L);
		orderComment.setServiceName("保洁");
		orderCommentService.save(orderComment);
		int issue = currentPeriod().getIssue();

		ActComment comment = commentService.generateActComment(orderComment.getId());
		// A new activity comment starts at status 0 with a 32-character share code and the current
		// issue.
		assertEquals(0, comment.getStatus().intValue());
		assertEquals(32, comment.getShareCode().length());
		assertEquals(issue, comment.getIssue().intValue());

		long before = spreadService.getSpreadTotal(issue);
		DecimalFormat three = new DecimalFormat("000");
		DecimalFormat seven = new DecimalFormat("0000000");
		ActCommentSpread root = spreadService.generateActCommentSpread(comment, null, user(authorId));
		assertEquals(1, root.getIsRoot().intValue());
		// The code is the issue padded to 3 digits, followed by the total before this spread plus
		// one, padded to 7. Issue 5 with 41 earlier spreads gives "005" + "0000042".
		assertEquals(three.format(issue) + seven.format(before + 1), root.getCode());
		// Creating the root spread counts its author as joined in that period.
		assertTrue(spreadService.isJoinPeriod(issue, authorId));
	}
}
