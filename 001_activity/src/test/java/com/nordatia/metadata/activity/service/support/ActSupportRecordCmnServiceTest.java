/*
 * Tests supporting another user's share. A friend's support raises the owner's total, and reaching
 * 6 sends the first reward. A repeat support by the same friend is ignored, and a support made
 * through an older copy of the owner's row still counts. The friend User is never saved; support
 * is given it directly. The old copy is read before any support, so it still holds the starting
 * total.
 */
package com.nordatia.metadata.activity.service.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.hk.ubs.entity.User;
import com.nordatia.metadata.activity.entity.ActSupport;

/**
 * Support: share and collect supports, with the reward at 6.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActSupportRecordCmnServiceTest {

	@Autowired
	private ActSupportRecordCmnService recordService;
	@Autowired
	private ActSupportCmnService supportService;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	public void supportOncePerPairWithRewards() {
		// the first reward is card 70
		jdbcTemplate.update("INSERT IGNORE INTO hko_coupon_card (id, name, use_date_type, use_fixed_term) VALUES (70, 'support30', 1, 30)");
		// Starts the total at 5, so the next support reaches 6, where the first reward is sent.
		long owner = System.nanoTime();
		ActSupport support = new ActSupport();
		support.setUserId(owner);
		support.setCode("S" + owner);
		support.setSupportTotal(5);
		support.setCreateTime(new Date());
		supportService.save(support);
		User friend = new User();
		friend.setId(owner + 1);
		friend.setName("friend");
		friend.setAvatar("http://wx.qlogo.cn/mmopen/x/0");
		friend.setCreateTime(new Date());

		// Read before the first support, so its total still says 5.
		ActSupport stale = supportService.getActSupport("S" + owner);
		// The total goes from 5 to 6, rewardOne gets set, and one record links the friend to the
		// owner.
		recordService.support(friend, supportService.getActSupport("S" + owner));
		support = supportService.getActSupportByUserId(owner);
		assertEquals(6, support.getSupportTotal().intValue());
		assertNotNull(support.getRewardOne());
		assertTrue(recordService.isSupport(friend.getId(), owner));
		assertEquals(1, recordService.findSupportRecords(owner).size());

		// the same friend again changes nothing
		recordService.support(friend, support);
		assertEquals(6, supportService.getActSupportByUserId(owner).getSupportTotal().intValue());
		assertEquals(1, recordService.findSupportRecords(owner).size());

		// another friend on a copy read before the first support: both count, the reward is not sent again
		friend.setId(owner + 2);
		// Friend owner + 2 supports through the copy that still says 5. The stored total must
		// still reach 7, not 6, and rewardOne must keep the value set by the first reward.
		recordService.support(friend, stale);
		ActSupport after = supportService.getActSupportByUserId(owner);
		assertEquals(7, after.getSupportTotal().intValue());
		assertEquals(support.getRewardOne(), after.getRewardOne());
	}
}
