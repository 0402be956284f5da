/*
 * Integration tests for RemarkRecordService, where a remark belongs to the pair of its type and
 * paramId. remarkOrderServices stores content, creator, user name and a create time. Each per-type
 * finder, and findRemarkRecords, returns only remarks of its type for the id, and findPage filters
 * with EQ_ keys. Ids come from System.nanoTime() so each test reads only its own rows.
 */
package com.nordatia.metadata.base.service;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.base.entity.RemarkRecord;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class RemarkRecordServiceTest {

	@Autowired
	private RemarkRecordService remarkRecordService;

	@Test
	public void remarksAnOrderServicesAndListsIt() {
		long id = System.nanoTime();
		// The arguments are the id, content, createBy and userName, in the order the assertions
		// read them back.
		remarkRecordService.remarkOrderServices(id, "x", "admin", "Tom");
		List<RemarkRecord> remarks = remarkRecordService.findRemarkRecordsOfOrderServices(id);
		assertEquals(1, remarks.size());
		assertEquals("x", remarks.get(0).getContent());
		assertEquals("admin", remarks.get(0).getCreateBy());
		assertEquals("Tom", remarks.get(0).getUserName());
		assertNotNull(remarks.get(0).getCreateTime());
		// the same id under another type is another owner
		assertTrue(remarkRecordService.findRemarkRecordsOfOrderProduct(id).isEmpty());
	}

	@Test
	public void listsRemarksOfEachOrderType() {
		long id = System.nanoTime();
		save(RemarkRecord.TYPE_ORDER_PRODUCT, id, "p");
		save(RemarkRecord.TYPE_ORDER_THIRD, id, "t");
		// Two ORDERS remarks against one remark of each other type make a count of 2 prove the
		// type filter.
		save(RemarkRecord.TYPE_ORDERS, id, "o");
		save(RemarkRecord.TYPE_ORDERS, id, "o2");
		assertEquals("p", remarkRecordService.findRemarkRecordsOfOrderProduct(id).get(0).getContent());
		assertEquals("t", remarkRecordService.findRemarkRecordsOfOrdersThird(id).get(0).getContent());
		assertEquals(2, remarkRecordService.findRemarkRecordsOfOrders(id).size());
		assertEquals(2, remarkRecordService.findRemarkRecords(RemarkRecord.TYPE_ORDERS, id).size());

		Map<String, Object> params = new HashMap<String, Object>();
		// Both EQ_ conditions apply together, so paramId and type must both match.
		params.put("EQ_paramId", id);
		params.put("EQ_type", RemarkRecord.TYPE_ORDERS);
		assertEquals(2, remarkRecordService.findPage(params, new PageRequest(0, 10)).getTotalElements());
	}

	/**
	 * Sets only type, paramId and content before saving.
	 */
	private void save(Integer type, long paramId, String content) {
		RemarkRecord remark = new RemarkRecord();
		remark.setType(type);
		remark.setParamId(paramId);
		remark.setContent(content);
		remarkRecordService.save(remark);
	}
}
