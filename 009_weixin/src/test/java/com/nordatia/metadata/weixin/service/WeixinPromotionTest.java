/*
 * Checks the promotion bookkeeping against the Spring context: recording typed events (1, 3 and 5)
 * for a QR code scene, pricing each from the activity's material, summing a promoter's income, and
 * looking up promotions, QR codes, activity names, promoters and bindings. Most tests first call
 * seed, which saves act, material, QR code, promoter and promotion in the order their ids are
 * needed. Scenes, phones and openids come from System.nanoTime so each run writes rows no earlier
 * run could match.
 */
package com.nordatia.metadata.weixin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.nordatia.metadata.weixin.entity.WeixinOperation;
import com.nordatia.metadata.weixin.entity.WeixinPromotion;
import com.nordatia.metadata.weixin.entity.WeixinPromotionAct;
import com.nordatia.metadata.weixin.entity.WeixinPromotionBinding;
import com.nordatia.metadata.weixin.entity.WeixinPromotionMaterial;
import com.nordatia.metadata.weixin.entity.WeixinPromotionUser;
import com.nordatia.metadata.weixin.entity.WeixinQrcode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Promotion events, performance, income, assignment, QR codes,
 * activity names, promoters and bindings.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class WeixinPromotionTest {

	/**
	 * One hour in milliseconds, 3,600,000, for building activity windows around the current time.
	 */
	private static final long HOUR = 3600 * 1000L;

	@Autowired
	private WeixinOperationService operationService;
	@Autowired
	private WeixinPromotionService promotionService;
	@Autowired
	private WeixinPromotionMaterialService materialService;
	@Autowired
	private WeixinPromotionActService actService;
	@Autowired
	private WeixinPromotionUserService userService;
	@Autowired
	private WeixinPromotionBindingService bindingService;
	@Autowired
	private WeixinQrcodeService qrcodeService;

	/** Seeds act, material, QR code, promoter and promotion for a new scene; returns the promotion. */
	private WeixinPromotion seed(int scene, Date start, Date end, WeixinPromotionMaterial material) {
		// The act is saved first because its generated id goes into the material, and both the QR
		// code and material ids go into the promotion, so this order cannot change.
		WeixinPromotionAct act = new WeixinPromotionAct();
		act.setName("act" + scene);
		act.setUseStartTime(start);
		act.setStatisticsEndTime(end);
		actService.save(act);
		// The act id is a Long while the material takes an int, so it is narrowed with intValue.
		material.setActId(act.getId().intValue());
		material.setName("material" + scene);
		materialService.save(material);
		WeixinQrcode qrcode = new WeixinQrcode();
		qrcode.setQrcodeScene(scene);
		qrcode.setFirstSubscribe(0);
		qrcode.setScanCount(0);
		qrcodeService.save(qrcode);
		WeixinPromotion promotion = new WeixinPromotion();
		promotion.setQrcodeId(qrcode.getId());
		promotion.setMaterialId(material.getId());
		promotion.setPromotionPersonId(promoter("p" + scene).getId());
		promotion.setQrcodeScene(scene);
		promotionService.save(promotion);
		return promotion;
	}

	private WeixinPromotionUser promoter(String name) {
		WeixinPromotionUser user = new WeixinPromotionUser();
		user.setName(name);
		// Phone and openid carry nanoTime so findByPhone and findByOpenid match only this
		// promoter.
		user.setPhone("1" + System.nanoTime());
		user.setOpenid("o" + System.nanoTime());
		user.setMark("mark-" + name);
		user.setCity("city-" + name);
		userService.save(user);
		return user;
	}

	/**
	 * Keeps the last nine digits of nanoTime so the scene fits an int: 123,456,789,012,345 gives
	 * 789,012,345.
	 */
	private static int newScene() {
		return (int) (System.nanoTime() % 1000000000L);
	}

	private WeixinOperation operation(Long promoterId, int operType, int status, Date time) {
		WeixinOperation op = new WeixinOperation();
		op.setPromotionUserId(promoterId);
		op.setOperType(operType);
		op.setStatus(status);
		op.setOperTime(time);
		operationService.save(op);
		return op;
	}

	/**
	 * Picks the row with the highest id, taken as the last one saved; an empty list gives null.
	 */
	private static WeixinOperation lastOf(List<WeixinOperation> ops) {
		WeixinOperation last = null;
		for (WeixinOperation op : ops) {
			if (last == null || op.getId() > last.getId()) {
				last = op;
			}
		}
		return last;
	}

	@Test
	public void recordsPromotionEventsWithTheirReward() {
		int scene = newScene();
		WeixinPromotionMaterial material = new WeixinPromotionMaterial();
		material.setSubscribeReward(0.5);
		material.setPercentJson("[{\"skuid\":7,\"per\":5}]");
		WeixinPromotion promotion = seed(scene, new Date(System.currentTimeMillis() - HOUR),
				new Date(System.currentTimeMillis() + HOUR), material);
		Long promoterId = promotion.getPromotionPersonId();

		// The event falls inside the window (an hour back to an hour ahead), so one promoter is
		// credited; type 1 is finished at once and priced at the material's subscribeReward of
		// 0.5.
		assertEquals(1, operationService.recordOperation("" + scene, null, 1, new Date(), "oX", "m").size());
		WeixinOperation subscribe = lastOf(operationService.findByPromotionUserId(promoterId));
		assertEquals(WeixinOperation.FINISH_STATUS_YES, subscribe.getStatus());
		assertEquals(0.5, subscribe.getPrice(), 0.0001);
		assertEquals("act" + scene, subscribe.getActName());

		// Sku 7 is in percentJson at 5, so the price is 200.0 × 5 / 100 = 10.0; the type 5 row
		// stays unfinished and keeps child order 11.
		operationService.recordOperationProduct("" + scene, 10L, 11L, 5, new Date(), "oX", "m", 200.0, 7L);
		WeixinOperation product = lastOf(operationService.findByPromotionUserId(promoterId));
		assertEquals(5.0, product.getPercent(), 0.0001);
		assertEquals(10.0, product.getPrice(), 0.0001);
		assertEquals(WeixinOperation.FINISH_STATUS_NO, product.getStatus());
		assertEquals(Long.valueOf(11L), product.getChildOrderId());
	}

	@Test
	public void recordingFollowsTheActivityWindowAndTheDefaultPercent() {
		int scene = newScene();
		WeixinPromotionMaterial material = new WeixinPromotionMaterial();
		material.setCtyReward(2.0);
		material.setDefaultPercent(3.0);
		material.setPercentJson("[{\"skuid\":7,\"per\":5}]");
		// The window ran from two hours ago to one hour ago, so now is past its end while 90
		// minutes ago lies inside it.
		WeixinPromotion promotion = seed(scene, new Date(System.currentTimeMillis() - 2 * HOUR),
				new Date(System.currentTimeMillis() - HOUR), material);
		long orderId = System.nanoTime();

		// after the activity ended: saved without promoter, the reward still priced
		operationService.recordOperation("" + scene, orderId, 3, new Date(), "oX", "late");
		WeixinOperation late = operationService.findByOrderId(orderId).get(0);
		assertNull(late.getPromotionUserId());
		assertEquals(2.0, late.getPrice(), 0.0001);
		assertEquals(WeixinOperation.FINISH_STATUS_NO, late.getStatus());

		// a sku missing from percent_json takes the material's default percent (a DECIMAL column)
		operationService.recordOperationProduct("" + scene, orderId + 1, null, 5,
				new Date(System.currentTimeMillis() - 90 * 60 * 1000L), "oX", "m", 200.0, 8L);
		// Sku 8 has no percentJson entry, so defaultPercent 3.0 applies: 200.0 × 3 / 100 = 6.0,
		// credited to the seeded promoter since the time is in the window.
		WeixinOperation product = operationService.findByOrderId(orderId + 1).get(0);
		assertEquals(promotion.getPromotionPersonId(), product.getPromotionUserId());
		assertEquals(3.0, product.getPercent(), 0.0001);
		assertEquals(6.0, product.getPrice(), 0.0001);

		// a scene nobody promotes: row saved with the status of its type and no price
		assertTrue(operationService.recordOperation("" + newScene(), orderId + 2, 1, new Date(), "oX", "m").isEmpty());
		// recordOperation returned an empty list for this scene, yet the row can still be found
		// under its order id.
		WeixinOperation stray = operationService.findByOrderId(orderId + 2).get(0);
		assertEquals(WeixinOperation.FINISH_STATUS_YES, stray.getStatus());
		assertNull(stray.getPrice());
	}

	@Test
	public void queriesPromoterPerformance() {
		WeixinPromotionUser promoter = promoter("perf");
		Long id = promoter.getId();
		Date now = new Date();
		// Four rows for one promoter: type 5 with status 2 at now, type 5 with status 0 at now,
		// type 1 with status 1 an hour back, type 5 with status 1 two hours back.
		WeixinOperation paid = operation(id, 5, 2, now);
		operation(id, 5, 0, now);
		WeixinOperation subscribed = operation(id, 1, 1, new Date(now.getTime() - HOUR));
		WeixinOperation productDone = operation(id, 5, 1, new Date(now.getTime() - 2 * HOUR));

		List<WeixinOperation> products = operationService.findByPromotionUserIdAndContainStatus(id);
		assertEquals(2, products.size());
		// Status 1 alone would also pick productDone, so this finder filters on more than status;
		// only the type 1 row matches.
		assertEquals(Collections.singletonList(subscribed.getId()),
				ids(operationService.findByPromotionUserIdAndStatus(id, 1)));
		// Page 0 with no filters gives the two status-1 rows, later operTime first: subscribed
		// (one hour back) before productDone (two hours back).
		List<WeixinOperation> page = operationService.findWeixinOperationPage(id, 0, null, null, null).getContent();
		assertEquals(subscribed.getId(), page.get(0).getId());
		assertEquals(productDone.getId(), page.get(1).getId());
		assertEquals(2, page.size());

		Map<String, Object> search = new HashMap<String, Object>();
		search.put("EQ_id", paid.getId());
		// findName takes EQ_ search keys and fills name, phone and city from the promoter on each
		// operation row.
		WeixinOperation named = operationService.findName(search).get(0);
		assertEquals("perf", named.getName());
		assertEquals(promoter.getPhone(), named.getPhone());
		assertEquals("city-perf", named.getCity());
	}

	private static List<Long> ids(List<WeixinOperation> ops) {
		List<Long> ids = new ArrayList<Long>();
		for (WeixinOperation op : ops) {
			ids.add(op.getId());
		}
		return ids;
	}

	@Test
	public void computesPromoterIncome() {
		int scene = newScene();
		WeixinPromotionMaterial material = new WeixinPromotionMaterial();
		material.setScanReward(0.5);
		material.setCtyReward(2.0);
		WeixinPromotion promotion = seed(scene, new Date(), new Date(), material);
		WeixinQrcode qrcode = qrcodeService.getWeixinQrcode(promotion.getQrcodeId());
		// firstSubscribe is raised to 12 so getSubscribeIncome gives 12 × scanReward 0.5 = 6.0.
		qrcode.setFirstSubscribe(12);
		qrcodeService.save(qrcode);
		Long promoterId = promotion.getPromotionPersonId();
		// Three finished type-3 rows and one unfinished: getIncome for type 3 counts only the
		// three, 3 × ctyReward 2.0 = 6.0, and type 2 has no rows so it gives 0.0.
		for (int i = 0; i < 3; i++) {
			operation(promoterId, 3, 1, new Date());
		}
		operation(promoterId, 3, 0, new Date());

		assertEquals(6.0, promotionService.getSubscribeIncome(qrcode.getId(), material.getId()), 0.0001);
		assertEquals(6.0, promotionService.getIncome(promoterId, material.getId(), 3), 0.0001);
		assertEquals(0.0, promotionService.getIncome(promoterId, material.getId(), 2), 0.0001);
	}

	@Test
	public void assignsQrcodeAndMaterialToPromoter() {
		WeixinPromotion promotion = seed(newScene(), new Date(), new Date(), new WeixinPromotionMaterial());
		Long promoterId = promotion.getPromotionPersonId();
		List<WeixinPromotion> found = promotionService.findByQrcodeIdAndPromotionPersonId(promotion.getQrcodeId(), promoterId);
		assertEquals(1, found.size());
		assertEquals(promotion.getId(), found.get(0).getId());
		assertEquals(1, promotionService.findByMaterialIdAndPromotionPersonId(promotion.getMaterialId(), promoterId).size());
		assertEquals(1, promotionService.findByPromotionPersonId(promoterId).size());
		// The same QR code with another promoter id finds nothing, so this lookup needs both ids
		// to match.
		assertTrue(promotionService.findByQrcodeIdAndPromotionPersonId(promotion.getQrcodeId(), promoterId + 1).isEmpty());
	}

	@Test
	public void countsQrcodeScans() {
		int scene = newScene();
		WeixinQrcode qrcode = new WeixinQrcode();
		qrcode.setQrcodeScene(scene);
		qrcode.setFirstSubscribe(0);
		qrcode.setScanCount(0);
		qrcodeService.save(qrcode);
		// Each updateCount call adds one scan, and a flag of 1 also adds one first subscribe,
		// giving scanCount 2 and firstSubscribe 1.
		qrcodeService.updateCount(qrcode.getId(), 0);
		qrcodeService.updateCount(qrcode.getId(), 1);
		WeixinQrcode read = qrcodeService.findByQrcodeScene(scene);
		assertEquals(Integer.valueOf(1), read.getFirstSubscribe());
		assertEquals(Integer.valueOf(2), read.getScanCount());
		// Other rows may hold larger scenes, so only a lower bound is checked.
		assertTrue(qrcodeService.getMaxQrcodeScene() >= scene);
	}

	@Test
	public void namesTheActivityOfAScene() {
		int scene = newScene();
		seed(scene, new Date(), new Date(), new WeixinPromotionMaterial());
		assertEquals("act" + scene, actService.findActNameByQrcodeScene(scene));
		// An unknown scene throws EmptyResultDataAccessException instead of giving null, so
		// callers must catch it.
		try {
			actService.findActNameByQrcodeScene(newScene());
			throw new AssertionError("an unknown scene has no activity");
		} catch (EmptyResultDataAccessException expected) {
		}
	}

	@Test
	public void findsPromotersAndBindings() throws Exception {
		WeixinPromotionUser a = promoter("a");
		WeixinPromotionUser b = promoter("b");
		WeixinPromotionUser c = promoter("c");
		// Both ends are excluded: the range from a to c yields only b.
		List<WeixinPromotionUser> range = userService.getRangeID(a.getId(), c.getId());
		assertEquals(1, range.size());
		assertEquals(b.getId(), range.get(0).getId());
		assertEquals("b", range.get(0).getName());
		assertEquals(b.getId(), userService.findByPhone(b.getPhone()).getId());
		assertEquals(c.getId(), userService.findByOpenid(c.getOpenid()).getId());
		// The first of all promoters is c, the last one saved, so the list runs newest first.
		assertEquals(c.getId(), userService.getAllWeixinPromotionUsers().iterator().next().getId());

		WeixinPromotionBinding binding = new WeixinPromotionBinding();
		binding.setPromotionUserId(a.getId());
		binding.setProductUserId(System.nanoTime());
		binding.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-03-04 15:30:00"));
		bindingService.save(binding);
		WeixinPromotionBinding read = bindingService.findByProductUserId(binding.getProductUserId());
		assertEquals(a.getId(), read.getPromotionUserId());
		// 24-hour clock in JSON
		assertTrue(JSON.toJSONString(read).contains("2026-03-04 15:30:00"));
	}
}
