/*
 * Integration tests for group purchases. A user opens a group under a GroupPurchaseRule and
 * members join. At its minimum size the group moves from ready to doing, and members are told
 * through the WeChat and inform queues. Further cases cover join and open limits, member lists,
 * price rules by model, city and time, phone-site updates, and filling a group with users from a
 * fixed id list. Users are registered through the user-service beans with a WeChat openid, and
 * queues are read by popping them empty.
 */
package com.nordatia.metadata.coupon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.mqs.model.Message;
import com.hk.ubs.entity.User;
import com.hk.ubs.entity.UserLocation;
import com.hk.ubs.entity.UserOauth;
import com.hk.ubs.service.api.RegisterService;
import com.hk.ubs.service.api.UserLocationService;
import com.hk.ubs.service.api.UserOauthService;
import com.hk.ubs.service.api.UserService;
import com.nordatia.base.mq.InformMQService;
import com.nordatia.base.mq.WeixinMQService;
import com.nordatia.base.service.aliyun.MQSService;
import com.nordatia.metadata.coupon.entity.GroupPurchaseJoinRecord;
import com.nordatia.metadata.coupon.entity.GroupPurchaseOpenRecord;
import com.nordatia.metadata.coupon.entity.GroupPurchasePriceRule;
import com.nordatia.metadata.coupon.entity.GroupPurchaseRule;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Group purchase. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class GroupPurchaseServiceTest {

	/**
	 * One day in milliseconds as a long, for the price rule's start and end.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Autowired
	private GroupPurchaseRuleService ruleService;
	@Autowired
	private GroupPurchaseOpenRecordService openRecordService;
	@Autowired
	private GroupPurchaseJoinRecordService joinRecordService;
	@Autowired
	private GroupPurchasePriceRuleService priceRuleService;
	@Autowired
	private RegisterService registerService;
	@Autowired
	private UserService userService;
	@Autowired
	private UserOauthService userOauthService;
	@Autowired
	private UserLocationService userLocationService;
	@Autowired
	private MQSService mqsService;

	/**
	 * Saves a running rule with a unique act key; the arguments are, in order, the minimum
	 * members, maximum members, joins per person and opens per person.
	 */
	private GroupPurchaseRule rule(int minNum, int maxNum, int joinMaxNum, int openMaxNum) {
		GroupPurchaseRule rule = new GroupPurchaseRule();
		rule.setActKey("G" + System.nanoTime());
		rule.setActName("group");
		rule.setStatus(GroupPurchaseRule.STATUS_YES);
		rule.setMinNum(minNum);
		rule.setMaxNum(maxNum);
		rule.setJoinMaxNum(joinMaxNum);
		rule.setOpenMaxNum(openMaxNum);
		ruleService.save(rule);
		return rule;
	}

	/** A user of the user service with a WeChat binding. */
	private User user() {
		// The phone is 1 plus nanoTime modulo 10^10, which is up to 11 digits and in practice new
		// on each call.
		User user = registerService.registerByPhone("1" + (System.nanoTime() % 10000000000L), null);
		UserOauth oauth = new UserOauth();
		oauth.setUserId(user.getId());
		// The openid is wx- plus the user id, which the success test expects on the WeChat
		// message.
		oauth.setOpenId("wx-" + user.getId());
		userOauthService.save(oauth);
		return user;
	}

	private GroupPurchaseJoinRecord join(GroupPurchaseRule rule, GroupPurchaseOpenRecord open, User user) throws Exception {
		// Every join passes the user's phone and the remark 21,cty, and the robot test expects the
		// same remark on its records.
		return joinRecordService.joinGroup(rule.getActKey(), user.getPhone(), null, "21,cty", user.getId(), open.getId(), rule.getId(), null);
	}

	private List<JSONObject> messages(String queue) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		// Pops until empty, so calling it only to drain a queue throws away earlier messages.
		for (Message m; (m = mqsService.getCloudQueue(queue).popMessage()) != null;) {
			result.add(JSON.parseObject(new String(m.getMessageBody(), StandardCharsets.UTF_8)));
		}
		return result;
	}

	@Test
	public void groupMovesToDoingAtItsMinimumAndMembersAreNotified() throws Exception {
		GroupPurchaseRule rule = rule(2, 5, 3, 2);
		assertEquals(rule.getId(), ruleService.getGroupPurchaseRuleByKey(rule.getActKey()).getId());
		User u1 = user();
		User u2 = user();
		// A new group is READY with a join count of 0; draining both queues here leaves only the
		// messages caused by the joins.
		GroupPurchaseOpenRecord open = openRecordService.openGroup(u1.getId(), u1.getPhone(), rule.getId());
		assertEquals(GroupPurchaseOpenRecord.STATUS_READY, open.getStatus());
		assertEquals(Integer.valueOf(0), open.getJoinNum());
		messages(WeixinMQService.QUEUE_NAME);
		messages(InformMQService.QUEUE_NAME);

		// The leader joins too; one member is below minNum 2, so the group stays READY.
		GroupPurchaseJoinRecord j1 = join(rule, open, u1);
		assertEquals(GroupPurchaseOpenRecord.STATUS_READY, openRecordService.getGroupPurchaseOpenRecord(open.getId()).getStatus());
		// The second join reaches minNum 2: the group turns DOING and both join records get status
		// 1.
		GroupPurchaseJoinRecord j2 = join(rule, open, u2);

		assertEquals(GroupPurchaseOpenRecord.STATUS_DOING, openRecordService.getGroupPurchaseOpenRecord(open.getId()).getStatus());
		assertEquals(Integer.valueOf(1), joinRecordService.getGroupPurchaseJoinRecord(j1.getId()).getStatus());
		assertEquals(Integer.valueOf(1), joinRecordService.getGroupPurchaseJoinRecord(j2.getId()).getStatus());
		List<JSONObject> wechat = messages(WeixinMQService.QUEUE_NAME);
		List<JSONObject> sms = messages(InformMQService.QUEUE_NAME);
		// One WeChat message and one SMS per member, in join order: the first WeChat message goes
		// to u1's openid, and the second SMS is a GroupSuccess to u2 naming this group.
		assertEquals(2, wechat.size());
		assertEquals("wx-" + u1.getId(), wechat.get(0).getString("openid"));
		assertEquals(2, sms.size());
		assertEquals(u2.getPhone(), sms.get(1).getString("phone"));
		assertEquals("GroupSuccess", sms.get(1).getString("action"));
		assertEquals(open.getId(), sms.get(1).getLong("groupOpenId"));
	}

	@Test
	public void eligibilityAndMembers() throws Exception {
		// Minimum 3 and maximum 2 with one join and one open per person, so the group is full at
		// two members.
		GroupPurchaseRule rule = rule(3, 2, 1, 1);
		// the leader u1 has a higher id than the member u2
		User u2 = user();
		User u1 = user();
		User viewer = user();
		GroupPurchaseOpenRecord open = openRecordService.openGroup(u1.getId(), u1.getPhone(), rule.getId());
		// After opening, u1 has used its one open and judgeOpenRule refuses it, while u2 may still
		// open.
		assertTrue(openRecordService.judgeOpenRule(rule, u2.getId()));
		assertFalse(openRecordService.judgeOpenRule(rule, u1.getId()));
		join(rule, open, u1);
		join(rule, open, u2);
		// viewer opens a second group under the same rule and does not join it.
		GroupPurchaseOpenRecord other = openRecordService.openGroup(viewer.getId(), viewer.getPhone(), rule.getId());

		// Two members have joined the first group.
		assertEquals(2, joinRecordService.queryJoinNum(open.getId(), rule.getId()));
		// judgeJoinRule answers with a message: the Chinese text for a user already in this group,
		// group-full when the group holds maxNum members, join-full when the per-person join cap
		// is used, and an empty string when joining is allowed.
		assertEquals("对不起，您已经参与过该团", joinRecordService.judgeJoinRule(rule, open.getId(), u2.getId()));
		assertEquals("group-full", joinRecordService.judgeJoinRule(rule, open.getId(), user().getId()));
		// u2 joined once and opened nothing: no more joins; u1's open cancels its join
		assertEquals("join-full", joinRecordService.judgeJoinRule(rule, other.getId(), u2.getId()));
		assertEquals("", joinRecordService.judgeJoinRule(rule, other.getId(), u1.getId()));
		// judgeGroupRule is true for the group with two members and false for the group with none.
		assertTrue(joinRecordService.judgeGroupRule(open.getId(), rule.getId()));
		assertFalse(joinRecordService.judgeGroupRule(other.getId(), rule.getId()));
		// judgeGroupOpenRule allows u2, who opened nothing, and refuses u1, whose one open is
		// used.
		assertTrue(joinRecordService.judgeGroupOpenRule(u2.getId(), rule.getId()));
		assertFalse(joinRecordService.judgeGroupOpenRule(u1.getId(), rule.getId()));

		// isOpenByUser is true only for the user who opened the group.
		assertTrue(joinRecordService.isOpenByUser(open.getId(), u1.getId()));
		assertFalse(joinRecordService.isOpenByUser(open.getId(), u2.getId()));
		// Seen by u2, the members are u1 then u2; seen by viewer, who is not a member, the
		// expected list is u1, viewer, u2.
		assertEquals(ids(u1, u2), ids(joinRecordService.getJionUserByOpenIdAndUserId(open.getId(), u2.getId())));
		assertEquals(ids(u1, viewer, u2), ids(joinRecordService.getJionUserByOpenIdAndUserId(open.getId(), viewer.getId())));
	}

	@Test
	public void priceRulesSuccessListAndCheck() throws Exception {
		GroupPurchaseRule rule = rule(1, 5, 3, 2);
		// A price of 99 for model 21 in xiamen and fuzhou, valid from a day ago to a day ahead.
		GroupPurchasePriceRule price = new GroupPurchasePriceRule();
		price.setRuleId(rule.getId());
		price.setModels("21");
		price.setCityCodes("xiamen,fuzhou");
		price.setStartTime(new Date(System.currentTimeMillis() - DAY));
		price.setEndTime(new Date(System.currentTimeMillis() + DAY));
		price.setPrice(99.0);
		priceRuleService.save(price);
		User u1 = user();
		GroupPurchaseOpenRecord open = openRecordService.openGroup(u1.getId(), u1.getPhone(), rule.getId());
		// With minNum 1, the leader's own join completes the group.
		GroupPurchaseJoinRecord joined = join(rule, open, u1);

		// Lookups by model and rule find this price; isAllowUseOfPriceRule needs both the city and
		// the model to match.
		assertEquals(price.getId(), priceRuleService.getGroupPurchasePriceRule("21", rule.getId()).getId());
		assertTrue(priceRuleService.isAllowUseOfPriceRule("fuzhou", "21", rule.getId()));
		assertFalse(priceRuleService.isAllowUseOfPriceRule("beijing", "21", rule.getId()));
		assertFalse(priceRuleService.isAllowUseOfPriceRule("fuzhou", "22", rule.getId()));
		assertEquals(price.getId(), priceRuleService.getCurrentGroupPurchasePriceRule("21", rule.getId()).getId());
		// While the price rule is current, the leader's join is in the success list and check on
		// it returns true.
		assertEquals(1, joinRecordService.getJoinSuccessList(u1.getId()).size());
		assertTrue(priceRuleService.check(joined.getId()));

		// Ending the price rule a second ago removes it from the current lookup and empties the
		// success list.
		price.setEndTime(new Date(System.currentTimeMillis() - 1000));
		priceRuleService.save(price);
		assertNull(priceRuleService.getCurrentGroupPurchasePriceRule("21", rule.getId()));
		assertEquals(0, joinRecordService.getJoinSuccessList(u1.getId()).size());

		// Under a rule with minimum 3, a lone leader's join leaves the group short, and check
		// returns false.
		GroupPurchaseRule bigger = rule(3, 5, 3, 2);
		User u2 = user();
		GroupPurchaseOpenRecord waiting = openRecordService.openGroup(u2.getId(), u2.getPhone(), bigger.getId());
		assertFalse(priceRuleService.check(join(bigger, waiting, u2).getId()));
	}

	@Test
	public void defaultAddressAndPhoneSiteUpdate() throws Exception {
		User u = user();
		UserLocation home = new UserLocation();
		home.setUserId(u.getId());
		home.setCity("xiamen");
		UserLocation office = new UserLocation();
		office.setUserId(u.getId());
		office.setDefaultLocation(true);
		userLocationService.save(home);
		userLocationService.save(office);
		// Of two locations, the one flagged default is returned even though the other was saved
		// first.
		assertEquals(office.getId(), priceRuleService.getUserDefualLocation(u.getId()).getId());

		// minNum 5 keeps both groups short; the same user opens two groups and joins each.
		GroupPurchaseRule rule = rule(5, 5, 3, 2);
		GroupPurchaseOpenRecord a = openRecordService.openGroup(u.getId(), u.getPhone(), rule.getId());
		GroupPurchaseOpenRecord b = openRecordService.openGroup(u.getId(), u.getPhone(), rule.getId());
		GroupPurchaseJoinRecord ja = join(rule, a, u);
		GroupPurchaseJoinRecord jb = join(rule, b, u);
		// updatePhonesite changes every join record with this phone, here both of them.
		joinRecordService.updatePhonesite("福建厦门", u.getPhone());
		assertEquals("福建厦门", joinRecordService.getGroupPurchaseJoinRecord(ja.getId()).getPhoneSite());
		assertEquals("福建厦门", joinRecordService.getGroupPurchaseJoinRecord(jb.getId()).getPhoneSite());
	}

	@Test
	public void robotFillJoinsTwoListedUsers() {
		// Saves users under a fixed id list with phones of 1390000 plus the id, for the robot fill
		// to draw on.
		for (long id : new long[] {604586L, 272673L, 310946L, 1342L, 305566L, 454833L, 1577L, 234871L, 283470L, 269226L}) {
			User robot = new User();
			robot.setId(id);
			robot.setPhone("1390000" + id);
			userService.save(robot);
		}
		GroupPurchaseRule rule = rule(2, 5, 3, 2);
		User leader = user();
		GroupPurchaseOpenRecord open = openRecordService.openGroup(leader.getId(), leader.getPhone(), rule.getId());

		// test(open) is expected to add two join records from robot, with the same remark and
		// status 1, which reaches minNum 2 and turns the group DOING.
		joinRecordService.test(open);
		List<GroupPurchaseJoinRecord> joined = joinRecordService.getGroupPurchaseJoinRecords(open.getId());
		assertEquals(2, joined.size());
		for (GroupPurchaseJoinRecord record : joined) {
			assertEquals("robot", record.getUserFrom());
			assertEquals("21,cty", record.getRemark());
			assertEquals(Integer.valueOf(1), record.getStatus());
		}
		assertEquals(GroupPurchaseOpenRecord.STATUS_DOING, openRecordService.getGroupPurchaseOpenRecord(open.getId()).getStatus());
	}

	/**
	 * Keeps the order of the users, so list equality also checks member order.
	 */
	private static List<Long> ids(User... users) {
		List<Long> ids = new ArrayList<Long>();
		for (User user : users) {
			ids.add(user.getId());
		}
		return ids;
	}

	/**
	 * Turns a service result into the same ordered id list.
	 */
	private static List<Long> ids(List<User> users) {
		return ids(users.toArray(new User[0]));
	}
}
