package com.nordatia.metadata.activity.service.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import com.nordatia.metadata.activity.entity.poster.ActPosterConfig;
import com.nordatia.metadata.activity.entity.poster.ActPosterUser;
import com.nordatia.metadata.activity.service.ActPosterConfigService;

/**
 * Poster tasks and config (J7), referral bindings and the Excel export (J8).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActPosterServiceTest {

	@Autowired
	private ActPosterService posterService;
	@Autowired
	private ActPosterConfigService posterConfigService;
	@Autowired
	private ActPosterUserService posterUserService;
	@Autowired
	private UserLocationService userLocationService;

	@Test
	public void posterAndConfig() {
		long userId = System.nanoTime();
		ActPoster poster = new ActPoster();
		poster.setUserId(userId);
		poster.setPosterKey("k1");
		poster.setStatus(ActPoster.STATUS_NO);
		posterService.save(poster);
		assertEquals(poster.getId(), posterService.findByUserIdAndPosterKey(userId, "k1").getId());
		assertEquals(1, posterService.findByUserId(userId).size());

		ActPosterConfig config = new ActPosterConfig();
		config.setActKey("key" + userId);
		config.setActName("poster");
		posterConfigService.save(config);
		assertEquals(config.getId(), posterConfigService.getActPosterConfig("key" + userId).getId());
	}

	private ActPosterUser binding(long userId, long bindUserId, int status, Date bindTime) {
		ActPosterUser binding = new ActPosterUser();
		binding.setUserId(userId);
		binding.setBindUserId(bindUserId);
		binding.setStatus(status);
		binding.setBindTime(bindTime);
		posterUserService.save(binding);
		return binding;
	}

	@Test
	public void bindingsAndExcel() {
		long userId = System.nanoTime();
		long now = System.currentTimeMillis();
		ActPosterUser first = binding(userId, userId + 1, ActPosterUser.ORDER_STATUS_SUCCESS, new Date(now - 60000));
		ActPosterUser second = binding(userId, userId + 2, ActPosterUser.ORDER_STATUS_SUCCESS, new Date(now));
		binding(userId, userId + 3, ActPosterUser.ORDER_STATUS_DEFAULT, new Date(now));
		UserLocation location = new UserLocation();
		location.setUserId(userId);
		location.setCity("上海");
		location.setPhone("13800000007");
		userLocationService.save(location);

		assertEquals(first.getId(), posterUserService.findByBindUserId(userId + 1).getId());
		assertEquals(3, posterUserService.findByUserId(userId).size());
		assertEquals(2, posterUserService.findByUserIdAndStatus(userId, ActPosterUser.ORDER_STATUS_SUCCESS).size());
		List<ActPosterUser> newest = posterUserService.findByUserIdAndStatusOrderBy(userId, ActPosterUser.ORDER_STATUS_SUCCESS);
		assertEquals(second.getId(), newest.get(0).getId());

		List<ActPosterUser> excel = posterUserService.findExcel(Collections.<String, Object>singletonMap("EQ_bindUserId", userId + 1));
		assertEquals(1, excel.size());
		assertEquals("上海", excel.get(0).getUserCity());
		assertEquals("13800000007", excel.get(0).getUserPhone());
		assertNull(excel.get(0).getBindUserCity());
	}
}
