/*
 * Runs integration tests for trial applications in the Spring context. Each test first calls
 * setting(), which saves a model-21 service and a coupon card in a fresh city, then stores one
 * trial setting for that city through saveAll. Applications are built by apply() and sent through
 * either actExperienceApply3, which returns a type string, or actExperienceApply, which writes its
 * outcome to the response. The tests then check the saved rows, the places left, the SMS stub, the
 * coupon-used hook and the setting lookups.
 */
package com.nordatia.metadata.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.activity.entity.ActExperienceApply;
import com.nordatia.metadata.activity.entity.ActExperienceSetting;
import com.nordatia.metadata.activity.entity.ActExperienceTypeSetting;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.service.CouponCardCmnService;
import com.nordatia.metadata.services.dao.ServicesInfoDao;
import com.nordatia.metadata.services.entity.ServicesInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import stubs.ums.UmsMessageServer;

/** Trial applications with a coupon, the coupon-used hook, trial and type settings. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActExperienceApplyServiceTest {

	@Autowired
	private ActExperienceApplyService applyService;
	@Autowired
	private ActExperienceSettingService settingService;
	@Autowired
	private ActExperienceTypeSettingService typeSettingService;
	@Autowired
	private CouponCardCmnService couponCardCmnService;
	@Autowired
	private ServicesInfoDao servicesInfoDao;
	/**
	 * Stub SMS server; sent() lists every message it received. It lives in the shared context, so
	 * tests count messages relative to a size taken first.
	 */
	@Autowired
	private UmsMessageServer ums;

	/** A city of its own with a model-21 service, and a setting there with num places and a coupon card. */
	private ActExperienceSetting setting(String key, String city, int num) {
		ServicesInfo info = new ServicesInfo();
		info.setName("初体验");
		info.setModelId(21L);
		info.setCityCode(city);
		info.setStatus(0);
		servicesInfoDao.save(info);
		CouponCard card = new CouponCard();
		card.setName("体验券" + city);
		card.setStatus(CouponCard.STATUS_NORMAL);
		card.setUseDateType(CouponCard.USEDATE_TYPE_DYNAMIC);
		card.setUseFixedTerm(30);
		// The saved card is used from here on so that getId() has a value for the JSON below.
		card = couponCardCmnService.save(card);
		settingService.saveAll("op", "[{\"num\":" + num + ",\"applyType\":1,\"cardId\":" + card.getId()
				+ ",\"applyName\":\"A\"}]", city, key);
		// The 1 matches the applyType of 1 in the JSON entry, so this fetches the setting just
		// saved.
		return settingService.findOne(key, city, 1);
	}

	private ActExperienceApply apply(ActExperienceSetting setting, String phone) {
		ActExperienceApply apply = new ActExperienceApply();
		apply.setPhone(phone);
		apply.setSeetingId(setting.getId());
		apply.setCityCode(setting.getCityCode());
		apply.setApplyType(1);
		apply.setApplyName("A");
		return apply;
	}

	private static String unique() {
		// Drops the first four digits of nanoTime. For example 123456789012345 gives
		// "56789012345", which is used for keys, cities and the "13" phone.
		return String.valueOf(System.nanoTime()).substring(4);
	}

	@Test
	public void applyIssuesCouponOncePerPhone() {
		String n = unique();
		ActExperienceSetting setting = setting("k" + n, "c" + n, 5);
		String phone = "13" + n;
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Other tests in the same context have already sent messages, so only the growth after
		// this point is checked.
		int smsBefore = ums.sent().size();

		// The first application by this phone returns "type2". Its saved row has status 1 and a
		// coupon code id, the places drop from 5 to 4, and one SMS goes to the phone.
		assertEquals("type2", applyService.actExperienceApply3(apply(setting, phone), "k" + n, "mk" + n, request,
				new MockHttpServletResponse()));
		ActExperienceApply saved = applyService.getApplys("k" + n, phone).get(0);
		assertEquals(Integer.valueOf(1), saved.getStatus());
		assertNotNull(saved.getCodeId());
		assertEquals(4, applyService.experienceNum(setting.getId()));
		assertEquals(smsBefore + 1, ums.sent().size());
		assertEquals(phone, ums.sent().get(smsBefore).getString("phone"));

		// A second application by the same phone returns "type3" and adds no second row.
		assertEquals("type3", applyService.actExperienceApply3(apply(setting, phone), "k" + n, "mk" + n, request,
				new MockHttpServletResponse()));
		assertEquals(1, applyService.getApplys("k" + n, phone).size());
	}

	/** Flow 1 takes the last place (num 1 -> 0): the applicant still gets the coupon and its SMS. */
	@Test
	public void lastPlaceStillGetsCoupon() throws Exception {
		String n = unique();
		ActExperienceSetting setting = setting("k" + n, "c" + n, 1);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Flow 1 returns nothing; its outcome is read from the response body.
		applyService.actExperienceApply(apply(setting, "13" + n), "k" + n, "mk" + n,
				new MockHttpServletRequest(), response);

		assertTrue(response.getContentAsString().contains("提交申请成功"));
		ActExperienceApply saved = applyService.getApplys("k" + n, "13" + n).get(0);
		assertEquals(Integer.valueOf(1), saved.getStatus());
		assertNotNull(saved.getCodeId());
		// The one place is used up, 1 to 0, yet the row above still got its coupon.
		assertEquals(0, applyService.experienceNum(setting.getId()));
		assertEquals("用户初体验体验申请优惠券发放短信", ums.sent().get(ums.sent().size() - 1).getString("template"));
	}

	/** The user's mutex is taken by the first application, so one for another activity under it saves nothing. */
	@Test
	public void applicationWithoutTheMutexSavesNothing() throws Exception {
		String n = unique();
		ActExperienceSetting first = setting("k" + n, "c" + n, 5);
		ActExperienceSetting second = setting("l" + n, "d" + n, 5);
		applyService.actExperienceApply(apply(first, "13" + n), "k" + n, "mk" + n, new MockHttpServletRequest(),
				new MockHttpServletResponse());
		MockHttpServletResponse response = new MockHttpServletResponse();
		applyService.actExperienceApply(apply(second, "13" + n), "l" + n, "mk" + n, new MockHttpServletRequest(), response);

		// The second application, for a different activity key under the same mutex, gets the
		// failure text. It stores no row and leaves its 5 places untouched.
		assertTrue(response.getContentAsString().contains("申请失败"));
		assertTrue(applyService.getApplys("l" + n, "13" + n).isEmpty());
		assertEquals(5, applyService.experienceNum(second.getId()));
	}

	@Test
	public void markCouponOfUsed() {
		String n = unique();
		ActExperienceSetting setting = setting("k" + n, "c" + n, 5);
		applyService.actExperienceApply3(apply(setting, "13" + n), "k" + n, "mk" + n,
				new MockHttpServletRequest(), new MockHttpServletResponse());
		Long codeId = applyService.getApplys("k" + n, "13" + n).get(0).getCodeId();

		// The hook finds the application by coupon code id. It moves the status from 1 to 2 and
		// stamps the use time.
		applyService.markCouponOfUsed(codeId);
		ActExperienceApply used = applyService.findExperienceApply(codeId);
		assertEquals(Integer.valueOf(2), used.getStatus());
		assertNotNull(used.getUseCouponTime());
	}

	@Test
	public void settingsAndTypeSetting() {
		String n = unique();
		// Card id 5 is only stored and read back here; no card is created for it.
		settingService.saveAll("op", "[{\"num\":10,\"applyType\":1,\"cardId\":5,\"applyName\":\"A\"}]", "010", "k" + n);
		ActExperienceSetting setting = settingService.findOne("k" + n, "010", 1);
		assertEquals("op", setting.getLastModifyBy());
		assertEquals(Long.valueOf(5), setting.getCardId());
		// the same key and type in a second city: the lookup without a city still gives one setting
		settingService.saveAll("op", "[{\"num\":10,\"applyType\":1,\"cardId\":5,\"applyName\":\"A\"}]", "020", "k" + n);
		// With the same key and type saved for cities 010 and 020, the lookup without a city
		// returns the setting of 010.
		assertEquals(setting.getId(), settingService.getExperienceSetting("k" + n, 1).getId());

		ActExperienceTypeSetting type = new ActExperienceTypeSetting();
		type.setActivityKey("k" + n);
		type.setPcPic("pc.png");
		typeSettingService.save(type);
		assertEquals("pc.png", typeSettingService.getActExperienceTypeSetting("k" + n).getPcPic());
	}
}
