/*
 * Runs the older lucky draw against a real Spring context and database. A new user plays, shares
 * to raise the allowance, and then draws a prize; separately, a partner is looked up by code only
 * while it is valid. playShareAndLottery depends on call order: play creates the player, share
 * updates it, and lottery needs onlyPrize to have disabled all other prizes first. onlyPrize
 * rewrites shared rows of hko_act_luck_prize, so it affects every other prize stored there.
 */
package com.nordatia.metadata.activity.service.luck;

import static org.junit.Assert.assertEquals;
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
import com.hk.ubs.service.api.UserService;
import com.nordatia.metadata.activity.entity.ActLuckPartner;
import com.nordatia.metadata.activity.entity.ActLuckPlayer;
import com.nordatia.metadata.activity.entity.ActLuckPrize;
import com.nordatia.metadata.activity.entity.ActLuckRecord;

/**
 * The older lucky draw with its share bonus and the lucky-draw partners.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActLuckCmnServiceTest {

	@Autowired
	private ActLuckCmnService luckService;
	@Autowired
	private ActLuckPlayerCmnService playerService;
	@Autowired
	private ActLuckPrizeCmnService prizeService;
	@Autowired
	private ActLuckRecordCmnService recordService;
	@Autowired
	private ActLuckPartnerCmnService partnerService;
	@Autowired
	private UserService userService;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Saves a fresh user and returns its id. The id is milliseconds times a million plus nanoTime
	 * modulo a million: at 5 ms with nanoTime ending in 123456, the id is 5123456.
	 */
	private long newUser() {
		User user = new User();
		user.setId(System.currentTimeMillis() * 1000000L + System.nanoTime() % 1000000L);
		user.setName("n" + user.getId());
		user.setAvatar("http://img/a.png");
		user.setCreateTime(new Date());
		return userService.save(user).getId();
	}

	/** The game draws from every usable prize: only this test's prize stays usable. */
	private ActLuckPrize onlyPrize(int type, long param) {
		// Switches every usable prize from status 1 to 0, so the only usable prize left is the one
		// saved below with status 1.
		jdbcTemplate.update("UPDATE hko_act_luck_prize SET status=0 WHERE status=1");
		ActLuckPrize prize = new ActLuckPrize();
		prize.setName("prize" + param);
		prize.setType(type);
		prize.setParam(param);
		prize.setRate(10000);
		prize.setGrantTotal(0);
		prize.setStatus(1);
		prizeService.save(prize);
		return prize;
	}

	@Test
	public void playShareAndLottery() {
		long userId = newUser();
		// play with wx and 12 creates the player. The asserts fix its start state: 5 chances, none
		// used, not shared, parent 12, and a 32-character share code.
		ActLuckPlayer player = luckService.play(userId, "wx", "12");
		assertEquals(5, player.getAllowsCount().intValue());
		assertEquals(0, player.getPlayCount().intValue());
		assertEquals(0, player.getIsShare().intValue());
		assertEquals(12L, player.getParentUserId().longValue());
		assertEquals(32, player.getShareCode().length());

		// One share raises the allowance from 5 to 10 and sets the share flag. The player is read
		// again so the asserts see the stored values.
		luckService.share(userId);
		player = playerService.getActLuckPlayerByUserId(userId);
		assertEquals(10, player.getAllowsCount().intValue());
		assertEquals(1, player.getIsShare().intValue());

		// A type 0 prize with param 3 must be drawn. It must leave one unfinished record whose
		// prize param is 03 followed by eight digits, and raise both the play count and the
		// prize's grant total to 1.
		ActLuckPrize prize = onlyPrize(0, 3L);
		assertEquals(prize.getId(), luckService.lottery(player).getId());
		List<ActLuckRecord> records = recordService.findList(userId);
		assertEquals(1, records.size());
		assertTrue(records.get(0).getPrizeItemParam().matches("03\\d{8}"));
		assertEquals(ActLuckRecord.STATUS_UNFINISHED, records.get(0).getStatus().intValue());
		assertEquals(1, playerService.getActLuckPlayerByUserId(userId).getPlayCount().intValue());
		assertEquals(1, prizeService.getActLuckPrize(prize.getId()).getGrantTotal().intValue());
	}

	@Test
	public void partnerByCode() {
		ActLuckPartner partner = new ActLuckPartner();
		partner.setCode("P" + System.nanoTime());
		partner.setStatus(ActLuckPartner.STATUS_VALID);
		partnerService.save(partner);
		assertEquals(partner.getId(), partnerService.getValidPartner(partner.getCode()).getId());
		partner.setStatus(0);
		partnerService.save(partner);
		assertNull(partnerService.getValidPartner(partner.getCode()));
	}
}
