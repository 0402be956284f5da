/*
 * Runs against the Spring context from applicationContext-metadata.xml to check card coupon
 * creation and code consumption, and customer-service lookups, with WeixinApiStub answering the
 * WeChat calls and letting the test read code state and mark accounts online. Each customer test
 * works on a fresh group id so rows left by earlier runs do not change its counts.
 */
package com.nordatia.metadata.weixin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nordatia.metadata.weixin.entity.WeixinCustomer;
import com.nordatia.metadata.weixin.entity.card.WeixinCard;
import com.nordatia.metadata.weixin.entity.card.WeixinCardBaseInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import stubs.weixin.WeixinApiStub;

/**
 * Card coupons and customer-service accounts, through the WeChat API stand-in.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class WeixinApiTest {

	@Autowired
	private WechatEventMessageService eventMessageService;
	@Autowired
	private WeixinCustomerService customerService;
	@Autowired
	private WeixinApiStub weixinApi;

	/**
	 * Builds {card:{card_type, groupon:{base_info, deal_detail}}}; only the four base_info fields
	 * set here reach the JSON, since fastjson drops null properties.
	 */
	private static String cardJson() {
		WeixinCardBaseInfo baseInfo = new WeixinCardBaseInfo();
		baseInfo.setBrand_name("shop");
		baseInfo.setTitle("50 off");
		baseInfo.setCode_type("CODE_TYPE_TEXT");
		baseInfo.setBind_openid(false);
		JSONObject groupon = new JSONObject();
		groupon.put("base_info", baseInfo);
		groupon.put("deal_detail", "one visit");
		JSONObject card = new JSONObject();
		card.put("card_type", WeixinCard.CARD_TYPE_GROUPON);
		card.put("groupon", groupon);
		JSONObject body = new JSONObject();
		body.put("card", card);
		return JSON.toJSONString(body);
	}

	@Test
	public void createsCardAndConsumesItsCode() {
		String cardId = eventMessageService.creatCoupon(cardJson());
		assertNotNull(cardId);
		// The stub issues a code for the card; it must read NORMAL before consumption so the later
		// CONSUMED check proves useCouponCode changed it.
		String code = weixinApi.giveCard(cardId);
		assertEquals("NORMAL", weixinApi.codeStatus(code));
		eventMessageService.useCouponCode(cardId, code);
		assertEquals("CONSUMED", weixinApi.codeStatus(code));
	}

	@Test
	public void refusedCardGivesNull() {
		// A card with no type or body is refused, and creatCoupon gives null for it.
		assertNull(eventMessageService.creatCoupon("{\"card\":{}}"));
	}

	private WeixinCustomer customer(String kfId, Long groupId, Integer onlineStatus) {
		WeixinCustomer customer = new WeixinCustomer();
		customer.setKfId(kfId);
		customer.setGroupId(groupId);
		customer.setOnlineStatus(onlineStatus);
		customer.setStatus(1);
		customerService.save(customer);
		return customer;
	}

	@Test
	public void listsOnlineCustomerServiceAndResetsStatus() {
		// nanoTime serves as both the group id and the kf id suffix; the offline account takes
		// group + 1 as its suffix so the two kf ids differ.
		long group = System.nanoTime();
		WeixinCustomer online = customer("kf" + group, group, WeixinCustomer.ONLINE_STATUS_WEB);
		WeixinCustomer offline = customer("kf" + (group + 1), group, 0);
		weixinApi.kfOnline(online.getKfId());

		List<WeixinCustomer> list = customerService.getOnlineList();
		boolean seen = false;
		// The online list may hold nulls, so each entry is checked for null before its id is
		// compared.
		for (WeixinCustomer c : list) {
			seen |= c != null && c.getId().equals(online.getId());
			assertTrue(c == null || !c.getId().equals(offline.getId()));
		}
		assertTrue(seen);
		assertEquals(offline.getId(), customerService.findByKfId(offline.getKfId()).getId());
		assertEquals(2, customerService.findByGroupId(group).size());
		assertEquals(online.getId(), customerService.getOnlineByGroupId(group).get(0).getId());
		assertEquals(1, customerService.getOnlineByGroupId(group).size());

		// Neither batch call takes a group; afterwards this group has no online account and the
		// online customer's status reads 0.
		customerService.batchUpdateOnlineStatus(0);
		customerService.batchUpdateStatus(0);
		assertTrue(customerService.getOnlineByGroupId(group).isEmpty());
		assertEquals(Integer.valueOf(0), customerService.getWeixinCustomer(online.getId()).getStatus());
	}
}
