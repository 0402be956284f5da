package com.nordatia.metadata.activity.service.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.hk.ubs.entity.User;
import com.nordatia.metadata.activity.entity.ActSupport;
import com.nordatia.metadata.activity.entity.ActSupportRecord;

/**
 * Support: share and collect supports, with the rewards at 6 and 36 (J13).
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

	private User user(long id, Date createTime) {
		User user = new User();
		user.setId(id);
		user.setName("n" + id);
		user.setAvatar("http://wx.qlogo.cn/mmopen/x/0");
		user.setCreateTime(createTime);
		return user;
	}

	private ActSupport support(long userId, int total, String rewardOne) {
		ActSupport support = new ActSupport();
		support.setUserId(userId);
		support.setCode("S" + userId);
		support.setSupportTotal(total);
		support.setRewardOne(rewardOne);
		support.setCreateTime(new Date());
		supportService.save(support);
		return support;
	}

	@Test
	public void supportOncePerPairWithRewards() {
		// the rewards are cards 70 and 108
		jdbcTemplate.update("INSERT IGNORE INTO hko_coupon_card (id, name, use_date_type, use_fixed_term) VALUES (70, 'support30', 1, 30), (108, 'support360', 1, 30)");
		long owner = System.nanoTime();
		long friend = owner + 1;
		support(owner, 5, null);
		recordService.support(user(friend, new Date()), supportService.getActSupport("S" + owner));
		ActSupport support = supportService.getActSupportByUserId(owner);
		assertEquals(6, support.getSupportTotal().intValue());
		assertNotNull(support.getRewardOne());
		assertNull(support.getRewardTwo());
		assertTrue(recordService.isSupport(friend, owner));
		assertEquals(1, recordService.getSupportSize(friend));
		List<ActSupportRecord> records = recordService.findSupportRecords(owner);
		assertEquals(1, records.size());
		assertEquals(1, records.get(0).getIsNewUser().intValue());
		assertEquals("http://wx.qlogo.cn/mmopen/x/64", records.get(0).getUserPic());

		// the same friend again changes nothing
		recordService.support(user(friend, new Date()), support);
		assertEquals(6, supportService.getActSupportByUserId(owner).getSupportTotal().intValue());
		assertEquals(1, recordService.findSupportRecords(owner).size());

		// the 36th support sends the second reward; an old account is not new
		long big = owner + 2;
		support(big, 35, "1");
		recordService.support(user(friend, new Date(System.currentTimeMillis() - 3600000L)), supportService.getActSupportByUserId(big));
		assertNotNull(supportService.getActSupportByUserId(big).getRewardTwo());
		assertEquals(0, recordService.findSupportRecords(big).get(0).getIsNewUser().intValue());
	}
}
