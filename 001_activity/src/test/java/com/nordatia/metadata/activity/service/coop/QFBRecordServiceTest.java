/*
 * Runs one integration test in the Spring context: save a cooperation lead with a unique
 * cooperator, then find it through the service's filter map.
 */
package com.nordatia.metadata.activity.service.coop;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.activity.entity.coop.QFBRecord;

/**
 * QFB cooperation leads.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class QFBRecordServiceTest {

	@Autowired
	private QFBRecordService recordService;

	@Test
	public void saveAndFind() {
		String cooperator = "A" + System.nanoTime();
		QFBRecord record = new QFBRecord();
		record.setCooperator(cooperator);
		record.setContacter("c");
		record.setCreateTime(new Date());
		recordService.save(record);
		// The "EQ_cooperator" filter matches the cooperator exactly; with the unique name, only
		// this lead comes back.
		List<QFBRecord> found = recordService.find(Collections.<String, Object>singletonMap("EQ_cooperator", cooperator));
		assertEquals(1, found.size());
		assertEquals(record.getId(), found.get(0).getId());
	}
}
