/*
 * Checks the service lookups for quick replies, auto-reply rules, fan groups, reply scenes and
 * several upkeep tables against the Spring context. Account numbers, names and group ids carry
 * System.nanoTime so each test finds only its own rows, and checks over tables that other rows
 * share assert a property of every row or a lower bound rather than an exact count. It also shows
 * where a miss gives null and where a passed object comes back as the same instance.
 */
package com.nordatia.metadata.weixin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.weixin.entity.WeixinConsultationRecord;
import com.nordatia.metadata.weixin.entity.WeixinCustomReply;
import com.nordatia.metadata.weixin.entity.WeixinCustomerGroup;
import com.nordatia.metadata.weixin.entity.WeixinDkfReply;
import com.nordatia.metadata.weixin.entity.WeixinDkfReplyCategory;
import com.nordatia.metadata.weixin.entity.WeixinGroups;
import com.nordatia.metadata.weixin.entity.WeixinKfManage;
import com.nordatia.metadata.weixin.entity.WeixinKfUserRelation;
import com.nordatia.metadata.weixin.entity.WeixinPromotionMaterial;
import com.nordatia.metadata.weixin.entity.WeixinRedPack;
import com.nordatia.metadata.weixin.entity.WeixinScene;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Quick replies, auto-reply rules, fan groups, reply scenes and
 * the plain upkeep and search families.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class WeixinUpkeepTest {

	@Autowired
	private WeixinDkfReplyService dkfReplyService;
	@Autowired
	private WeixinDkfReplyCategoryService dkfReplyCategoryService;
	@Autowired
	private WeixinCustomReplyService customReplyService;
	@Autowired
	private WeixinGroupsService groupsService;
	@Autowired
	private WeixinSceneService sceneService;
	@Autowired
	private WeixinPromotionMaterialService materialService;
	@Autowired
	private WeixinCustomerGroupService customerGroupService;
	@Autowired
	private WeixinKfManageService kfManageService;
	@Autowired
	private WeixinKfUserRelationService kfUserRelationService;
	@Autowired
	private WeixinConsultationRecordService consultationRecordService;
	@Autowired
	private WeixinRedPackService redPackService;

	/**
	 * Builds the one-entry search map that the find methods read, keyed EQ_ plus the property, as
	 * eq("id", 5) gives {EQ_id=5}; the map cannot be changed afterwards.
	 */
	private static Map<String, Object> eq(String property, Object value) {
		return Collections.<String, Object>singletonMap("EQ_" + property, value);
	}

	private WeixinDkfReply reply(String dkfNumber, String title, int priority) {
		WeixinDkfReply reply = new WeixinDkfReply();
		reply.setDkfNumber(dkfNumber);
		reply.setTitle(title);
		reply.setPriority(priority);
		dkfReplyService.save(reply);
		return reply;
	}

	@Test
	public void findsQuickRepliesOfAnAccount() {
		String kf = "kf" + System.nanoTime();
		WeixinDkfReply refundWhy = reply(kf, "退款原因", 2);
		WeixinDkfReply visit = reply(kf, "上门时间", 3);
		WeixinDkfReply refundHow = reply(kf, "如何退款", 1);
		// A matching title under another account, so the searches below must also filter by
		// dkfNumber.
		reply(kf + "x", "退款", 1);

		// The keyword is matched inside titles: the first and third replies contain it, the visit
		// reply does not, giving 2.
		assertEquals(2, dkfReplyService.getWeixinDkfReplyByDkfNumber("退款", kf).size());
		// A blank keyword returns all three of this account's replies, ordered by priority
		// ascending: 1, 2, 3.
		List<WeixinDkfReply> all = dkfReplyService.getWeixinDkfReplyByDkfNumber(" ", kf);
		assertEquals(refundHow.getId(), all.get(0).getId());
		assertEquals(refundWhy.getId(), all.get(1).getId());
		assertEquals(visit.getId(), all.get(2).getId());

		WeixinDkfReplyCategory category = new WeixinDkfReplyCategory();
		dkfReplyCategoryService.save(category);
		// A category with no fields set still saves and reads back by its generated id.
		assertEquals(category.getId(), dkfReplyCategoryService.getWeixinDkfReplyCategory(category.getId()).getId());
	}

	@Test
	public void listsUsableAutoReplies() {
		WeixinCustomReply usable = new WeixinCustomReply();
		usable.setStatus(WeixinCustomReply.STATUS_NORMAL);
		usable.setContent("hello" + System.nanoTime());
		customReplyService.save(usable);
		WeixinCustomReply fuzzy = new WeixinCustomReply();
		// The STATUS_NO row must never appear in getusableAll; the loop checks every returned
		// rule, and seen proves the usable one is among them.
		fuzzy.setStatus(WeixinCustomReply.STATUS_NO);
		customReplyService.save(fuzzy);
		boolean seen = false;
		for (WeixinCustomReply r : customReplyService.getusableAll()) {
			assertEquals(WeixinCustomReply.STATUS_NORMAL, r.getStatus());
			seen |= r.getId().equals(usable.getId());
		}
		assertTrue(seen);
	}

	@Test
	public void mergesFetchedFanGroupIntoStoredOne() {
		int groupId = (int) (System.nanoTime() % 1000000000L);
		WeixinGroups stored = new WeixinGroups();
		stored.setGroupId(groupId);
		stored.setName("old");
		stored.setCount(1);
		groupsService.save(stored);

		WeixinGroups fetched = new WeixinGroups();
		fetched.setGroupId(groupId);
		fetched.setName("new");
		fetched.setCount(5);
		// oldToNewWeixinGroup finds the stored row by groupId and returns it carrying the fetched
		// name and count, so saving it updates that row instead of inserting a second one.
		WeixinGroups merged = groupsService.oldToNewWeixinGroup(fetched);
		assertEquals(stored.getId(), merged.getId());
		groupsService.save(merged);
		WeixinGroups read = groupsService.findByGroupId(groupId);
		assertEquals("new", read.getName());
		assertEquals(Integer.valueOf(5), read.getCount());

		WeixinGroups unknown = new WeixinGroups();
		unknown.setGroupId(groupId + 1);
		// For a groupId with no stored row the argument itself comes back unchanged.
		assertSame(unknown, groupsService.oldToNewWeixinGroup(unknown));
	}

	private WeixinScene scene(Long parentId) {
		WeixinScene scene = new WeixinScene();
		scene.setParentId(parentId);
		scene.setArticleTitle("t");
		sceneService.save(scene);
		return scene;
	}

	@Test
	public void buildsReplySceneTree() {
		WeixinScene root = scene(null);
		WeixinScene child = scene(root.getId());
		scene(root.getId());
		WeixinScene grandchild = scene(child.getId());
		// findByParentId gives direct children only: two under root, not the grandchild.
		assertEquals(2, sceneService.findByParentId(root.getId()).size());
		// getAllScenes starts with the last saved scene, the grandchild.
		assertEquals(grandchild.getId(), sceneService.getAllScenes().iterator().next().getId());
	}

	@Test
	public void keepsAndSearchesTheUpkeepFamilies() {
		String name = "n" + System.nanoTime();
		WeixinPromotionMaterial material = new WeixinPromotionMaterial();
		material.setName(name);
		materialService.save(material);
		assertEquals(material.getId(), materialService.find(eq("name", name)).get(0).getId());

		WeixinCustomerGroup group = new WeixinCustomerGroup();
		group.setName(name);
		group.setStatus(0);
		customerGroupService.save(group);
		assertEquals(group.getId(), customerGroupService.findByName(name).get(0).getId());
		// The status-0 table also holds other rows, so only a lower bound and each row's status
		// are checked.
		assertTrue(customerGroupService.findByStatus(0).size() >= 1);
		for (WeixinCustomerGroup g : customerGroupService.findByStatus(0)) {
			assertEquals(Integer.valueOf(0), g.getStatus());
		}

		WeixinKfManage kfManage = new WeixinKfManage();
		kfManage.setGroupId(name);
		kfManage.setGroupName("g");
		kfManageService.save(kfManage);
		assertEquals(kfManage.getId(), kfManageService.findByGroupId(name).getId());
		// A missing group id gives null here, unlike findActNameByQrcodeScene, which throws.
		assertNull(kfManageService.findByGroupId(name + "x"));

		WeixinKfUserRelation relation = new WeixinKfUserRelation();
		kfUserRelationService.save(relation);
		assertEquals(1, kfUserRelationService.find(eq("id", relation.getId())).size());
		WeixinConsultationRecord record = new WeixinConsultationRecord();
		consultationRecordService.save(record);
		assertEquals(record.getId(), consultationRecordService.getWeixinConsultationRecord(record.getId()).getId());
		// The red pack has no fields of its own, so an empty instance saves; after delete,
		// getWeixinRedPack gives null for its id.
		WeixinRedPack redPack = new WeixinRedPack();
		redPackService.save(redPack);
		assertEquals(1, redPackService.find(eq("id", redPack.getId())).size());
		redPackService.delete(redPack);
		assertNull(redPackService.getWeixinRedPack(redPack.getId()));
	}
}
