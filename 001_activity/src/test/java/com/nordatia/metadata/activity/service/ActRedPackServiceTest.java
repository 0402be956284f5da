/*
 * Runs integration tests in the Spring context for the red-packet draw and the 2016 red-pack
 * records. Before each test, setUp keeps the service's static random field and ensures the prize
 * cards 297-300 exist. It also resets each prize stock in memcached to 5, and tearDown puts the
 * original random back. draw() swaps in a Random that always returns one value, so each play()
 * outcome is fixed and the stock changes can be counted from 5. The 2016 test checks which records
 * the get-records page includes and their order.
 */
package com.nordatia.metadata.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.nordatia.metadata.activity.entity.ActRedPack;
import com.nordatia.metadata.activity.entity.ActRedPack2016;
import com.nordatia.metadata.activity.entity.ActRedPackPrizeInfo;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Random;

import net.spy.memcached.MemcachedClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The red-packet draw and the 2016 red-pack records. The draw's prize stock lives in
 * memcached under act_hbcj_{30,50,99,139}; nothing in the code fills it, so the test sets it the
 * way a caller does: mc.set(ActRedPackPrizeInfo.MC_PREFIX + prizeKey, EXPIRE_TIME, Integer).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActRedPackServiceTest {

	@Autowired
	private ActRedPackService redPackService;
	@Autowired
	private ActRedPack2016Service redPack2016Service;
	@Autowired
	private MemcachedClient mc;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * The static "random" field of ActRedPackService, opened by reflection in setUp.
	 */
	private Field randomField;
	/**
	 * The service's own Random, kept so tearDown can restore it after draw() replaces it.
	 */
	private Object random;

	/** Fixes the draw (0..9999) that play() rolls: 0 gives 30, 6800 gives 50, 9800 gives 139. */
	private void draw(final int value) throws Exception {
		// The null target is used because the field is static. The subclass ignores the bound and
		// returns value on every nextInt call.
		randomField.set(null, new Random() {
			private static final long serialVersionUID = 1L;

			@Override
			public int nextInt(int bound) {
				return value;
			}
		});
	}

	private void stock(int prizeKey, int num) throws Exception {
		// get() waits for memcached to confirm the write before the test plays.
		mc.set(ActRedPackPrizeInfo.MC_PREFIX + prizeKey, ActRedPackPrizeInfo.EXPIRE_TIME, num).get();
	}

	private int stock(int prizeKey) {
		// The stock is stored as an Integer by the setter above, so the cast matches.
		return (Integer) mc.get(ActRedPackPrizeInfo.MC_PREFIX + prizeKey);
	}

	@Before
	public void setUp() throws Exception {
		randomField = ActRedPackService.class.getDeclaredField("random");
		randomField.setAccessible(true);
		random = randomField.get(null);
		// the prize cards the draw hands out have fixed ids 297-300
		for (long cardId = 297; cardId <= 300; cardId++) {
			// INSERT IGNORE leaves cards that already exist as they are, so setUp can run before
			// every test.
			jdbcTemplate.update("INSERT IGNORE INTO hko_coupon_card (id, name, status) VALUES (?, ?, 0)", cardId,
					"红包" + cardId);
		}
		for (int key : new int[] { 30, 50, 99, 139 }) {
			// Every prize stock restarts at 5, so one granted prize shows as 4.
			stock(key, 5);
		}
	}

	@After
	public void tearDown() throws Exception {
		// Restores the real Random so other tests in the context draw normally.
		randomField.set(null, random);
	}

	@Test
	public void playGrantsAtMostTwoCoupons() throws Exception {
		Long userId = System.nanoTime();
		draw(0);
		ActRedPackPrizeInfo prize = redPackService.play(userId);
		assertEquals(ActRedPackPrizeInfo.cardID_30, prize.getCardID());
		assertEquals(4, stock(30));
		ActRedPack record = redPackService.findRedPacketList(userId).get(0);
		assertEquals(ActRedPackPrizeInfo.cardID_30, record.getCouponCardId());
		assertNotNull(record.getCouponCodeId());

		draw(9800);
		assertEquals("139元红包优惠劵", redPackService.play(userId).getCouponName());
		assertEquals(4, stock(139));

		// A third roll that would give 50 returns nothing: no card, stock 50 stays at 5, yet the
		// play is still recorded, giving 3 rows.
		draw(6800);
		prize = redPackService.play(userId);
		assertNull(prize.getCardID());
		assertEquals("什么都没有", prize.getCouponName());
		assertEquals(5, stock(50));
		assertEquals(3, redPackService.findRedPacketList(userId).size());
		assertEquals(3, redPackService.findRedPacketListByplayDate(userId, new Date()).size());
	}

	@Test
	public void redPack2016GetRecords() {
		Long sender = System.nanoTime();
		Long[] ids = new Long[3];
		// The zero amount is left out of the sender's get records, so the page totals 2.
		double[] amounts = { 5.0, 0.0, 8.0 };
		for (int i = 0; i < 3; i++) {
			ActRedPack2016 row = new ActRedPack2016();
			row.setUserId(sender + i + 1);
			row.setSenderId(sender);
			row.setBonusAmount(amounts[i]);
			redPack2016Service.save(row);
			ids[i] = row.getId();
		}
		ActRedPack2016 mine = new ActRedPack2016();
		mine.setUserId(sender);

		Page<ActRedPack2016> page = redPack2016Service.findGetRecords(mine, 0);
		assertEquals(2, page.getTotalElements());
		// The row saved last comes first: ids[2] with 8.0, then ids[0] with 5.0.
		assertEquals(ids[2], page.getContent().get(0).getId());
		assertEquals(ids[0], page.getContent().get(1).getId());
	}
}
