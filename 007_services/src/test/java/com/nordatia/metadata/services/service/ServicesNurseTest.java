/*
 * Integration tests, wired through Spring, that save entities through the nurse, third-party and
 * product-composite services and read them back by order, type, code or id. Each test draws its
 * key from System.nanoTime(): an order id, a housekeeper type or a coop id. Rows left by earlier
 * runs in the shared database then do not match its queries, so the exact counts it asserts hold.
 * bill(...) is the only shared setup, and the ids it returns are what the assertions compare
 * against.
 */
package com.nordatia.metadata.services.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.common.collect.ImmutableMap;
import com.nordatia.metadata.services.entity.ServicesNurseBill;
import com.nordatia.metadata.services.entity.ServicesNurseBillLog;
import com.nordatia.metadata.services.entity.ServicesNurseContract;
import com.nordatia.metadata.services.entity.ServicesNurseDemand;
import com.nordatia.metadata.services.entity.ServicesNurseHousekeeper;
import com.nordatia.metadata.services.entity.ServicesProductComposite;
import com.nordatia.metadata.services.entity.ThirdServices;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Nanny orders, the housekeeper roster, third-party mapping, product composites. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ServicesNurseTest {

	/**
	 * SpringJUnit4ClassRunner injects these from applicationContext-metadata.xml. Each test calls
	 * the real beans directly, with no mocks in between.
	 */
	@Autowired
	private ServicesNurseBillService billService;
	@Autowired
	private ServicesNurseBillLogService billLogService;
	@Autowired
	private ServicesNurseContractService contractService;
	@Autowired
	private ServicesNurseDemandService demandService;
	@Autowired
	private ServicesNurseHousekeeperService housekeeperService;
	@Autowired
	private ThirdServicesService thirdServicesService;
	@Autowired
	private ServicesProductCompositeService compositeService;

	/**
	 * Saves a bill for the order with user id 5 fixed and returns the service's saved result, so
	 * the caller gets the generated id. Type and status are what the deposit and count lookups in
	 * nannyOrders tell apart.
	 */
	private ServicesNurseBill bill(long orderId, int type, int status) {
		ServicesNurseBill bill = new ServicesNurseBill();
		bill.setOrderId(orderId);
		bill.setType(type);
		bill.setStatus(status);
		bill.setUserId(5L);
		return billService.save(bill);
	}

	@Test
	public void nannyOrders() {
		// A nanoTime order id makes these three bills the only ones for the order, so the counts
		// below are 3 and 2 rather than totals across runs.
		long order = System.nanoTime();
		// This is the only TYPE_BOND bill and the only one with status 0. findDepositBill must
		// return it, and getBillCountByStatus(order, 1) counts just the two other bills.
		ServicesNurseBill bond = bill(order, ServicesNurseBill.TYPE_BOND, 0);
		bill(order, 1, 1);
		bill(order, 2, 1);
		assertEquals(bond.getId(), billService.findDepositBill(order).getId());
		assertEquals(Long.valueOf(3), billService.getBillCount(order));
		assertEquals(Long.valueOf(2), billService.getBillCountByStatus(order, 1));

		// Only one log is saved, yet the EQ_orderId lookup finds it, so the log takes the bill's
		// order id. It also holds the bond's id as both bill id and child order id, with order
		// type 0.
		billLogService.generateBillLog(bond, "paid", "admin", "Admin");
		List<ServicesNurseBillLog> logs = billLogService.find(ImmutableMap.<String, Object>of("EQ_orderId", order));
		assertEquals(1, logs.size());
		ServicesNurseBillLog log = logs.get(0);
		assertEquals(bond.getId(), log.getChildOrderId());
		assertEquals(bond.getId(), log.getBillId());
		assertEquals(Integer.valueOf(0), log.getOrderType());

		ServicesNurseContract contract = new ServicesNurseContract();
		// The "HT" prefix plus the unique order makes the contract number match this contract
		// alone in findByContractNo.
		contract.setContractNumber("HT" + order);
		contract.setOrderId(order);
		contractService.save(contract);
		assertEquals(contract.getId(), contractService.findByContractNo("HT" + order).getId());
		ServicesNurseDemand demand = new ServicesNurseDemand();
		demand.setOrderId(order);
		demandService.save(demand);
		assertEquals(demand.getId(), demandService.findByOrderId(order).getId());
	}

	@Test
	public void housekeeperRoster() {
		// Folds nanoTime into an int range for a per-run type. A remainder of 123456789 gives type
		// 123456799, well under Integer.MAX_VALUE.
		int type = (int) (System.nanoTime() % 1000000000L) + 10;
		for (int age : new int[] { 30, 40, 50 }) {
			ServicesNurseHousekeeper h = new ServicesNurseHousekeeper();
			h.setType(type);
			h.setAge(age);
			// Only the age-50 housekeeper gets "0510", so findByTypeAndCityCode returns it alone
			// and its age must be 50.
			h.setCityCode(age == 50 ? "0510" : "0512");
			housekeeperService.save(h);
		}
		assertEquals(3, housekeeperService.findByType(type).size());
		// Both age bounds are strict. With ages 30, 40 and 50 and bound 40, each side finds
		// exactly one row, and age 40 falls in neither.
		assertEquals(1, housekeeperService.findByTypeAndAgeLessThan(type, 40).size());
		assertEquals(1, housekeeperService.findByTypeAndAgeGreaterThan(type, 40).size());
		assertEquals(Integer.valueOf(50), housekeeperService.findByTypeAndCityCode(type, "0510").get(0).getAge());
	}

	@Test
	public void thirdServicesMapping() {
		// The unique coop id keeps other runs' X01 and X02 rows out of the lookups below.
		long coop = System.nanoTime();
		ThirdServices on = new ThirdServices();
		on.setItemCode("X01");
		on.setCoopId(coop);
		on.setStatus(0);
		thirdServicesService.save(on);
		ThirdServices off = new ThirdServices();
		off.setItemCode("X02");
		off.setCoopId(coop);
		off.setStatus(1);
		thirdServicesService.save(off);
		// Lookup by item code and coop id. An unknown code such as X03 returns null rather than
		// throwing.
		assertEquals(on.getId(), thirdServicesService.getThirdServices("X01", coop).getId());
		assertNull(thirdServicesService.getThirdServices("X03", coop));
		// The list filters by coop and status. Only X02 has status 1 for this coop, so it is the
		// first and only entry.
		assertEquals(off.getId(), thirdServicesService.getThirdServicesList(coop, 1).get(0).getId());
	}

	@Test
	public void productComposites() {
		// Saved with no fields set. The test checks only that fetching by the generated id returns
		// the same row.
		ServicesProductComposite composite = new ServicesProductComposite();
		compositeService.save(composite);
		assertEquals(composite.getId(), compositeService.getServicesProductComposite(composite.getId()).getId());
	}
}
