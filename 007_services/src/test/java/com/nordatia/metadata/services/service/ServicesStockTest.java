/*
 * Integration tests of stock. Rows per service, storage and time slot are saved through the DAO.
 * The common services then sum them into day and slot calendars, check bookability, move units
 * between stock and orders, and pick storages by the user's location. They also read stock from
 * the injected HksStockHandler. A storage links to a range drawn as a polygon of x,y points, or to
 * a list of street ids. A SKU names its storage either by storageId or by a comma-separated
 * storageIds list. Each test keys rows by System.nanoTime() and places slots in the coming days.
 */
package com.nordatia.metadata.services.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hk.ubs.entity.UserLocation;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.services.dao.ServicesInfoDao;
import com.nordatia.metadata.services.dao.ServicesSKUDao;
import com.nordatia.metadata.services.dao.ServicesStorageDao;
import com.nordatia.metadata.services.dao.ServicesStorageStockDao;
import com.nordatia.metadata.services.entity.ServicesCalDay;
import com.nordatia.metadata.services.entity.ServicesCalDayN;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.services.entity.ServicesRange;
import com.nordatia.metadata.services.entity.ServicesSKU;
import com.nordatia.metadata.services.entity.ServicesStorage;
import com.nordatia.metadata.services.entity.ServicesStorageStock;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import stubs.hks.HksStockHandler;

/** Stock calendars, reservation, location matching, range and storage upkeep, HKS stock. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ServicesStockTest {

	/**
	 * One hour in milliseconds, used to set slot times after a day's start, e.g. 9 * HOUR is
	 * 09:00.
	 */
	private static final long HOUR = 3600000L;

	@Autowired
	private ServicesCmnService cmnService;
	@Autowired
	private ServicesSKUCmnService skuCmnService;
	@Autowired
	private ServicesStorageCmnService storageCmnService;
	@Autowired
	private ServicesStorageStockCmnService stockCmnService;
	@Autowired
	private ServicesRangeService rangeService;
	@Autowired
	private ServicesInfoDao infoDao;
	@Autowired
	private ServicesSKUDao skuDao;
	@Autowired
	private ServicesStorageDao storageDao;
	@Autowired
	private ServicesStorageStockDao stockDao;
	@Autowired
	private HksStockHandler hks;

	/**
	 * Saves one stock row for a storage and slot. date is the slot's day start and orderNum starts
	 * at 0, which the reservation counters rely on.
	 */
	private ServicesStorageStock stock(long servicesId, long storageId, Date datetime, int num, int status) {
		ServicesStorageStock s = new ServicesStorageStock();
		s.setServicesId(servicesId);
		s.setStorageId(storageId);
		s.setDate(DateUtils.getDayStart(datetime));
		s.setDatetime(datetime);
		s.setStockNum(num);
		s.setOrderNum(0);
		s.setStatus(status);
		return stockDao.save(s);
	}

	/**
	 * storageId names one storage and storageIds a comma-separated list. The tests set one or the
	 * other.
	 */
	private ServicesSKU sku(long servicesId, Long storageId, String storageIds) {
		ServicesSKU sku = new ServicesSKU();
		sku.setServicesId(servicesId);
		sku.setStorageId(storageId);
		sku.setStorageIds(storageIds);
		return skuDao.save(sku);
	}

	private ServicesStorage storage(long servicesId, Long rangeId) {
		ServicesStorage s = new ServicesStorage();
		s.setServicesId(servicesId);
		s.setRangeId(rangeId);
		return storageDao.save(s);
	}

	/**
	 * Geometry is a ';'-separated list of x,y points. "0,0;0,10;10,10;10,0" is the square from 0
	 * to 10 on both axes.
	 */
	private ServicesRange range(String geometrys) {
		ServicesRange r = new ServicesRange();
		r.setGeometrys(geometrys);
		rangeService.save(r);
		return r;
	}

	private UserLocation location(double lng, double lat) {
		UserLocation l = new UserLocation();
		l.setLng(lng);
		l.setLat(lat);
		return l;
	}

	@Test
	public void stockCalendarsByDayAndTimeSlot() {
		long n = System.nanoTime();
		ServicesInfo info = ServicesCatalogTest.info(infoDao, n, "c" + n);
		long sid = info.getId();
		Date tomorrow = DateUtils.addDays(DateUtils.getTodayStart(), 1);
		Date nine = new Date(tomorrow.getTime() + 9 * HOUR);
		// Two status-0 rows at 09:00 tomorrow for storages n and n+1 hold 3 + 2. A status-1 row at
		// 14:00 for storage n holds 4.
		stock(sid, n, nine, 3, 0);
		stock(sid, n + 1, nine, 2, 0);
		stock(sid, n, new Date(tomorrow.getTime() + 14 * HOUR), 4, 1);

		// The day calendar's first day is tomorrow, with stock 5: the status-1 row's 4 units are
		// not counted. Its status is asserted as 1.
		List<ServicesCalDay> days = cmnService.getServicesCalDays2(info);
		assertEquals(tomorrow, days.get(0).getDate());
		assertEquals(Integer.valueOf(5), days.get(0).getStockNum());
		assertEquals(1, days.get(0).getStatus());

		ServicesCalDayN slotDay = null;
		// Picks tomorrow by scanning rather than taking the first entry, since this calendar may
		// list other days first.
		for (ServicesCalDayN day : cmnService.queryServicesCalDays(info, Arrays.asList(n, n + 1))) {
			if (day.getDate().equals(tomorrow)) {
				slotDay = day;
			}
		}
		// Only the 09:00 slot appears, with both storages' stock summed to 5. The status-1 row at
		// 14:00 forms no slot.
		assertEquals(1, slotDay.getCalDayTimeList().size());
		assertEquals("09:00", slotDay.getCalDayTimeList().get(0).getTimeStr());
		assertEquals(Integer.valueOf(5), slotDay.getCalDayTimeList().get(0).getStockNum());
	}

	@Test
	public void skuIsBookableOnlyWhenTheDaysStockCoversTheQuantity() {
		long n = System.nanoTime();
		Date tomorrow = DateUtils.addDays(DateUtils.getTodayStart(), 1);
		// Service id and storage id are both n. The SKU reaches that storage through storageId
		// alone.
		stock(n, n, new Date(tomorrow.getTime() + 9 * HOUR), 3, 0);
		ServicesSKU sku = sku(n, n, null);
		// Tomorrow holds 3 units, so a quantity of 3 is bookable and 4 is not.
		assertTrue(skuCmnService.isBookable(sku.getId(), 3, tomorrow));
		assertFalse(skuCmnService.isBookable(sku.getId(), 4, tomorrow));
	}

	@Test
	public void stockReservation() {
		long n = System.nanoTime();
		Date slot = new Date(DateUtils.addDays(DateUtils.getTodayStart(), 2).getTime() + 9 * HOUR);
		ServicesStorageStock row = stock(n, n, slot, 5, 0);
		ServicesSKU sku = sku(n, n, null);

		// Reserving 2 of 5 moves units from stockNum to orderNum, turning 5/0 into 3/2, and adding
		// them back restores 5/0. Each check rereads the row through the DAO to see the saved
		// counters.
		storageCmnService.minusStockBySKUId(sku.getId(), slot, 2);
		ServicesStorageStock reserved = stockDao.findOne(row.getId());
		assertEquals(Integer.valueOf(3), reserved.getStockNum());
		assertEquals(Integer.valueOf(2), reserved.getOrderNum());
		storageCmnService.addStockBySKUId(sku.getId(), slot, 2);
		ServicesStorageStock released = stockDao.findOne(row.getId());
		assertEquals(Integer.valueOf(5), released.getStockNum());
		assertEquals(Integer.valueOf(0), released.getOrderNum());
	}

	@Test
	public void locationMatching() {
		long n = System.nanoTime();
		// near covers 0..10 and far covers 20..30 on both axes. A user at 5,5 lies only in near.
		ServicesRange near = range("0,0;0,10;10,10;10,0");
		ServicesRange far = range("20,20;20,30;30,30;30,20");
		ServicesStorage one = storage(n, near.getId());
		ServicesStorage two = storage(n, near.getId());
		ServicesStorage three = storage(n, far.getId());
		Date slot = new Date(DateUtils.addDays(DateUtils.getTodayStart(), 1).getTime() + 10 * HOUR);
		stock(n, one.getId(), slot, 1, 0);
		stock(n, two.getId(), slot, 2, 0);
		stock(n, three.getId(), slot, 9, 0);
		// The SKU lists all three storages. Only one and two share a range with the user.
		ServicesSKU sku = sku(n, null, one.getId() + "," + two.getId() + "," + three.getId());
		UserLocation home = location(5, 5);

		assertTrue(rangeService.isInclude(near, home));
		assertFalse(rangeService.isInclude(far, home));
		// matchStorage finds the two storages linked to the range that contains the user.
		assertEquals(2, storageCmnService.matchStorage(n, home).size());
		// Storage three holds the most stock but lies outside the user's range, so neither call
		// returns it. For 3 units storage two is expected, and for 4 none.
		assertEquals(two.getId(), cmnService.queryUsableStorage(sku, home, slot, 3).getId());
		assertNull(cmnService.queryUsableStorage(sku, home, slot, 4));
	}

	@Test
	public void rangeAndStorageUpkeep() {
		long n = System.nanoTime();
		ServicesRange range = new ServicesRange();
		// Appending n makes the city code unique to the run, so findByCityCode returns this range
		// first.
		range.setCityCode("0510" + n);
		range.setStreets("11,12");
		rangeService.save(range);
		assertEquals(range.getId(), rangeService.findByCityCode("0510" + n).get(0).getId());
		// The range stores streets "11,12", and isInclude(12L) is expected to be true for it.
		assertTrue(rangeService.getServicesRange(range.getId()).isInclude(12L));

		ServicesStorage storage = storage(n, range.getId());
		// Finds the storage by the pair of service id and range id.
		assertEquals(storage.getId(), storageCmnService.getStorgeByServiceIdAndRangeId(n, range.getId()).getId());
	}

	@Test
	public void remoteStockFromHks() throws Exception {
		String store = "store" + System.nanoTime();
		// Seeds the handler with three slots on three days for a fresh store name.
		hks.setStock(store, "2030-05-01 09:00:00", 3);
		hks.setStock(store, "2030-05-02 14:00:00", 1);
		hks.setStock(store, "2030-05-03 09:00:00", 7);

		// The query spans the first two days and includes the end day. The 09:00 and 14:00 slots
		// come back in order, and the third day's does not.
		List<ServicesStorageStock> list = stockCmnService.queryStocksFromHKS(store, DateUtils.convertToDate("2030-05-01"),
				DateUtils.convertToDate("2030-05-02"));
		assertEquals(2, list.size());
		assertEquals(Integer.valueOf(3), list.get(0).getStockNum());
		assertEquals(DateUtils.convertToDateTime("2030-05-01 09:00:00"), list.get(0).getDatetime());
		// On these rows date holds the same instant as datetime, not the day start.
		assertEquals(list.get(0).getDatetime(), list.get(0).getDate());
		// a failed answer gives no stock
		assertTrue(stockCmnService.queryStocksFromHKS("unknown" + store).isEmpty());
	}
}
