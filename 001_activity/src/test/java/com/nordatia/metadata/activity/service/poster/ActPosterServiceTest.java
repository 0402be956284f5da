/*
 * Tests poster lookups and referral bindings against a real context. A poster is found again by
 * user id and poster key. Two successful bindings a minute apart test the lookup by bound user and
 * the newest-first order. A saved user location must show up in export rows as the city and phone
 * of the binding's owner.
 */
package com.nordatia.metadata.activity.service.poster;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.hk.ubs.entity.UserLocation;
import com.hk.ubs.service.api.UserLocationService;
import com.nordatia.metadata.activity.entity.poster.ActPoster;
import com.nordatia.metadata.activity.entity.poster.ActPosterUser;

/**
 * Poster tasks (its config in ActConfigServicesTest), referral bindings and the Excel export.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActPosterServiceTest {

	@Autowired
	private ActPosterService posterService;
	@Autowired
	private ActPosterUserService posterUserService;
	@Autowired
	private UserLocationService userLocationService;

	@Test
	public void posterByUserAndKey() {
		// nanoTime as the user id keeps rows from other runs out of the lookups.
		long userId = System.nanoTime();
		ActPoster poster = new ActPoster();
		poster.setUserId(userId);
		poster.setPosterKey("k1");
		poster.setStatus(ActPoster.STATUS_NO);
		posterService.save(poster);
		assertEquals(poster.getId(), posterService.findByUserIdAndPosterKey(userId, "k1").getId());
	}

	/**
	 * Saves a successful binding from userId to bindUserId at the given time; newest-first lists
	 * are ordered by this bind time.
	 */
	private ActPosterUser binding(long userId, long bindUserId, Date bindTime) {
		ActPosterUser binding = new ActPosterUser();
		binding.setUserId(userId);
		binding.setBindUserId(bindUserId);
		binding.setStatus(ActPosterUser.ORDER_STATUS_SUCCESS);
		binding.setBindTime(bindTime);
		posterUserService.save(binding);
		return binding;
	}

	@Test
	public void bindingsAndExcel() {
		long userId = System.nanoTime();
		long now = System.currentTimeMillis();
		// first is bound a minute before second, so second must head the newest-first list.
		ActPosterUser first = binding(userId, userId + 1, new Date(now - 60000));
		ActPosterUser second = binding(userId, userId + 2, new Date(now));
		UserLocation location = new UserLocation();
		location.setUserId(userId);
		location.setCity("上海");
		location.setPhone("13800000007");
		userLocationService.save(location);

		assertEquals(first.getId(), posterUserService.findByBindUserId(userId + 1).getId());
		List<ActPosterUser> newest = posterUserService.findByUserIdAndStatusOrderBy(userId, ActPosterUser.ORDER_STATUS_SUCCESS);
		assertEquals(second.getId(), newest.get(0).getId());

		// The EQ_bindUserId entry narrows the export to bindUserId userId + 1, which is only the
		// first binding. Its city and phone come from the location saved for userId, the binding's
		// owner.
		List<ActPosterUser> excel = posterUserService.findExcel(Collections.<String, Object>singletonMap("EQ_bindUserId", userId + 1));
		assertEquals(1, excel.size());
		assertEquals("上海", excel.get(0).getUserCity());
		assertEquals("13800000007", excel.get(0).getUserPhone());
	}
}
