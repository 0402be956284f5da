/*
 * Checks that the first praise of a staff member issues a coupon, records the praise, and raises
 * the staff member's praise total from 0 to 1, against a real context and database.
 */
package com.nordatia.metadata.activity.service.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.activity.entity.ActStaff;
import com.nordatia.metadata.activity.entity.ActStaffPraise;

/**
 * Staff praise.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActPraiseCmnServiceTest {

	@Autowired
	private ActPraiseCmnService praiseService;
	@Autowired
	private ActStaffCmnService staffService;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	public void firstPraiseSendsCoupon() {
		// the praise coupon is card 61
		jdbcTemplate.update("INSERT IGNORE INTO hko_coupon_card (id, name, use_date_type, use_fixed_term) VALUES (61, 'praise', 1, 30)");
		long userId = System.nanoTime();
		ActStaff staff = new ActStaff();
		staff.setPraiseTotal(0);
		staffService.save(staff);
		// userId is passed in two argument positions, with null before NODE_ROOT. A coupon code id
		// on the returned praise shows that the coupon was issued.
		ActStaffPraise praise = praiseService.praise(userId, staff.getId(), userId, null, ActStaffPraise.NODE_ROOT);
		assertNotNull(praise.getCouponCodeId());
		assertTrue(praiseService.hasPraise(userId, staff.getId()));
		assertEquals(1, staffService.getActStaff(staff.getId()).getPraiseTotal().intValue());
	}
}
