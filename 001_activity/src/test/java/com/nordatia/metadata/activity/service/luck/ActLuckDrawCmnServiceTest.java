/*
 * Tests the lucky draw in which orders grant chances and chances are spent on draws, against a
 * real context and database. recordPlayerInfo takes an order id, a user, a luck type and a prize
 * group. It creates or updates the player and writes a chance record per call, which lets the
 * tests check duplicates and the daily and weekly caps. lottery takes the player, the luck type
 * config and counts read from the record service, and returns the drawn prize, or null when no
 * prize has stock. Each test makes a new user and a luck type built from that user's id, so rows
 * from different tests do not mix.
 */
package com.nordatia.metadata.activity.service.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import com.nordatia.metadata.activity.cache.model.LuckDrawCount;
import com.nordatia.metadata.activity.entity.ActLuckDrawChanceRecord;
import com.nordatia.metadata.activity.entity.ActLuckDrawPlayer;
import com.nordatia.metadata.activity.entity.ActLuckDrawPrize;
import com.nordatia.metadata.activity.entity.ActLuckDrawRecord;
import com.nordatia.metadata.activity.entity.ActLuckDrawType;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.service.CouponCardCmnService;

/**
 * Lucky draw: chances from orders and drawing.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActLuckDrawCmnServiceTest {

	@Autowired
	private ActLuckDrawCmnService drawService;
	@Autowired
	private ActLuckDrawPlayerCmnService playerService;
	@Autowired
	private ActLuckDrawChanceRecordService chanceService;
	@Autowired
	private ActLuckDrawPrizeCmnService prizeService;
	@Autowired
	private ActLuckDrawRecordCmnService recordService;
	@Autowired
	private ActLuckDrawTypeCmnService typeService;
	@Autowired
	private CouponCardCmnService couponCardService;
	@Autowired
	private UserService userService;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Like newUser in the older draw test, but it also sets a phone: 139 followed by the id modulo
	 * 100000000, so id 1234567890123 gives 13967890123.
	 */
	private long newUser() {
		User user = new User();
		user.setId(System.currentTimeMillis() * 1000000L + System.nanoTime() % 1000000L);
		user.setName("n" + user.getId());
		user.setAvatar("http://img/a.png");
		user.setPhone("139" + (user.getId() % 100000000L));
		user.setCreateTime(new Date());
		return userService.save(user).getId();
	}

	/**
	 * Reads the stored player again on each call, so the asserts see what the service wrote rather
	 * than an object held from earlier.
	 */
	private ActLuckDrawPlayer player(long userId, String luckType) {
		return playerService.getActLuckDrawPlayerByUserIdAndLuckType(userId, luckType);
	}

	/**
	 * Counts only what getRecordList returns; comparing it with findByUserIdAndLuckType tells
	 * granted records apart from refused ones.
	 */
	private int granted(long userId, String luckType) {
		return chanceService.getRecordList(userId, luckType).size();
	}

	@Test
	public void recordPlayerInfoGrantsChancesPerOrder() {
		long userId = newUser();
		String luckType = "lt" + userId;
		// Order 1001 creates the player with 5 chances and stores 1001 as the obtain source. The
		// obtain count is still 0 here and becomes 1 after the second granted order.
		drawService.recordPlayerInfo(1001L, userId, luckType, "g1");
		ActLuckDrawPlayer p = player(userId, luckType);
		assertEquals(5, p.getAllowsCount().intValue());
		assertEquals(0, p.getObtainCount().intValue());
		assertEquals("1001", p.getObtainSource());

		// the same order again: refused, written with status 0
		drawService.recordPlayerInfo(1001L, userId, luckType, "g1");
		// Both calls leave a record, but only one of them is granted, so the counts are 2 and 1.
		List<ActLuckDrawChanceRecord> records = chanceService.findByUserIdAndLuckType(userId, luckType);
		assertEquals(2, records.size());
		assertEquals(1, granted(userId, luckType));

		// A new order id adds 5 chances, so the allowance goes from 5 to 10.
		drawService.recordPlayerInfo(1002L, userId, luckType, "g1");
		p = player(userId, luckType);
		assertEquals(10, p.getAllowsCount().intValue());
		assertEquals(1, p.getObtainCount().intValue());

		// daily cap: the fourth order of the day gets no chances
		drawService.recordPlayerInfo(1003L, userId, luckType, "g1");
		drawService.recordPlayerInfo(1004L, userId, luckType, "g1");
		assertEquals(15, player(userId, luckType).getAllowsCount().intValue());
	}

	@Test
	public void weeklyCap() {
		// 7 granted records two days ago allow one more this week, then no more
		long userId = newUser();
		String luckType = "lt" + userId;
		// Order 1 makes the first grant. The update below moves it back two days, and the loop
		// adds six more on that same day, for seven granted records in all.
		drawService.recordPlayerInfo(1L, userId, luckType, "g1");
		jdbcTemplate.update("UPDATE hko_act_luckdraw_chance_record SET add_time=DATE_SUB(NOW(), INTERVAL 2 DAY) WHERE user_id=?", userId);
		for (int i = 0; i < 6; i++) {
			ActLuckDrawChanceRecord old = new ActLuckDrawChanceRecord();
			// Each copy takes its fields from the player through transform, gets a distinct soure
			// and status 1, unlike the 0 written for a refused order.
			old.transform(player(userId, luckType));
			old.setAddTime(new Date(System.currentTimeMillis() - 2L * 24 * 3600 * 1000));
			old.setSoure("old" + i);
			old.setStatus(1);
			chanceService.save(old);
		}
		// Order 2 adds 5 chances (5 to 10); order 3 must add nothing, so the allowance stays at
		// 10.
		drawService.recordPlayerInfo(2L, userId, luckType, "g1");
		assertEquals(10, player(userId, luckType).getAllowsCount().intValue());
		drawService.recordPlayerInfo(3L, userId, luckType, "g1");
		assertEquals(10, player(userId, luckType).getAllowsCount().intValue());
	}

	/**
	 * Saves a luck type config with normal status in prize group g1 and the given rule; both draw
	 * tests pass rule 0.
	 */
	private ActLuckDrawType type(String luckType, int rule) {
		ActLuckDrawType type = new ActLuckDrawType();
		type.setLuckType(luckType);
		type.setPrizeGroup("g1");
		type.setRule(rule);
		type.setStatus(ActLuckDrawType.STATUS_NORMAL);
		typeService.save(type);
		return type;
	}

	/**
	 * Saves a usable prize of the given type in group g1 with rate 10000. In the coupon test,
	 * param holds the coupon card id; surplus is the stock left.
	 */
	private ActLuckDrawPrize prize(String luckType, int type, Long param, int surplus) {
		ActLuckDrawPrize prize = new ActLuckDrawPrize();
		prize.setLuckType(luckType);
		prize.setPrizeGroup("g1");
		prize.setName("p" + luckType);
		prize.setType(type);
		prize.setParam(param);
		prize.setRate(10000);
		prize.setSurplusCount(surplus);
		prize.setStatus(1);
		prizeService.save(prize);
		return prize;
	}

	@Test
	public void lotteryDrawsPrizeAndSendsCoupon() {
		long userId = newUser();
		String luckType = "lt" + userId;
		CouponCard card = new CouponCard();
		card.setName("luckdraw");
		card.setUseDateType(CouponCard.USEDATE_TYPE_DYNAMIC);
		card.setUseFixedTerm(30);
		couponCardService.save(card);
		ActLuckDrawPrize prize = prize(luckType, 1, card.getId(), 5);
		ActLuckDrawType type = type(luckType, 0);
		drawService.recordPlayerInfo(1L, userId, luckType, "g1");

		// The counts are read before the draw and passed in, so lottery works from this snapshot.
		LuckDrawCount count = recordService.getLuckDrawCount(userId, luckType);
		assertEquals(prize.getId(), drawService.lottery(player(userId, luckType), type, count).getId());
		assertEquals(1, player(userId, luckType).getPlayCount().intValue());
		assertEquals(1, player(userId, luckType).getHasCoupon().intValue());
		List<ActLuckDrawRecord> records = recordService.findList(userId, luckType);
		assertEquals(1, records.size());
		assertEquals(0, records.get(0).getPlayCountRecord().intValue());
		assertEquals(1, prizeService.getActLuckDrawPrize(prize.getId()).getGrantTotal().intValue());
		assertEquals(1, recordService.getLuckDrawCount(userId, luckType).getTodayCount());
	}

	@Test
	public void prizeWithoutStockGivesNothing() {
		long userId = newUser();
		String luckType = "lt" + userId;
		ActLuckDrawPrize empty = prize(luckType, 2, null, 0);
		ActLuckDrawType type = type(luckType, 0);
		drawService.recordPlayerInfo(1L, userId, luckType, "g1");
		LuckDrawCount count = recordService.getLuckDrawCount(userId, luckType);
		assertNull(drawService.lottery(player(userId, luckType), type, count));
		assertEquals(1, player(userId, luckType).getPlayCount().intValue());
		assertEquals(0, prizeService.getActLuckDrawPrize(empty.getId()).getGrantTotal().intValue());
	}
}
