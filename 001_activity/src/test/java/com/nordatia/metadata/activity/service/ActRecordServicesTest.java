/*
 * Runs save-then-find integration tests in the Spring context for the record services of several
 * separate activities. These cover the invite coupon, the buy and star records, the mid-autumn buy
 * and give records, teacher recruiting, user records, bookings, renewals, recruit logs and
 * Christmas records. Each test saves one or a few entities with nanoTime-based ids or phones, then
 * reads them back through the service's own finder, so rows from earlier runs do not match. The
 * tests share no state; the buy/give test reuses the saved buy record's id to link the give record
 * to it.
 */
package com.nordatia.metadata.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.nordatia.metadata.activity.entity.ActBook;
import com.nordatia.metadata.activity.entity.ActJinQiuRenewRecord;
import com.nordatia.metadata.activity.entity.ActLBRecordBuy;
import com.nordatia.metadata.activity.entity.ActLBRecordStar;
import com.nordatia.metadata.activity.entity.ActMidAutumnBuyRecord;
import com.nordatia.metadata.activity.entity.ActMidAutumnGetRecord;
import com.nordatia.metadata.activity.entity.ActRecordYQYL;
import com.nordatia.metadata.activity.entity.ActRecruitLog;
import com.nordatia.metadata.activity.entity.ActTeacher;
import com.nordatia.metadata.activity.entity.ActTeacherCity;
import com.nordatia.metadata.activity.entity.ActUserRecord;
import com.nordatia.metadata.activity.entity.ActYinfeng;
import com.nordatia.metadata.activity.entity.ChristmasRecord;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** The per-activity record services. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActRecordServicesTest {

	@Autowired
	private ActRecordYQYLService yqylService;
	@Autowired
	private ActLBRecordBuyService lbBuyService;
	@Autowired
	private ActLBRecordStarService lbStarService;
	@Autowired
	private ActMABuyService maBuyService;
	@Autowired
	private ActMAGetService maGetService;
	@Autowired
	private ActTeacherService teacherService;
	@Autowired
	private ActTeacherCityService teacherCityService;
	@Autowired
	private ActUserRecordService userRecordService;
	@Autowired
	private ActBookCmnService bookService;
	@Autowired
	private ActJinQiuRenewRecordService jinQiuService;
	@Autowired
	private ActRecruitLogService recruitLogService;
	@Autowired
	private ActYinfengService yinfengService;
	@Autowired
	private ChristmasRecordService christmasService;

	private static long unique() {
		// Used as ids, user ids and phone parts so each run's rows stay apart from rows saved
		// before.
		return System.nanoTime();
	}

	@Test
	public void inviteWithGiftCouponUsed() {
		long n = unique();
		ActRecordYQYL record = new ActRecordYQYL();
		record.setGiverId(n);
		// The giver id and the code id both hold n, and markCouponOfUsed below is given that same
		// n.
		record.setGiveCodeId(n);
		record.setGiveCodeStatus(0);
		yqylService.save(record);
		Date now = new Date();
		yqylService.markCouponOfUsed(n, now);
		ActRecordYQYL used = yqylService.getActRecordYQYLByGiverId(n);
		assertEquals(Integer.valueOf(1), used.getGiveCodeStatus());
		// Compared in whole seconds, since the stored time may lose its milliseconds; 12345 ms and
		// 12000 ms both give 12.
		assertEquals(now.getTime() / 1000, used.getUseTime().getTime() / 1000);
	}

	@Test
	public void labaBuyAndStar() {
		long n = unique();
		ActLBRecordBuy buy = new ActLBRecordBuy();
		buy.setOrderId(n);
		buy.setOrderStatus(0);
		lbBuyService.save(buy);
		// markOrderOfUsed writes the given status, 50, over the saved 0, found by order id.
		lbBuyService.markOrderOfUsed(n, 50);
		assertEquals(Integer.valueOf(50), lbBuyService.getActLBRecordBuyByOrderId(n).getOrderStatus());

		ActLBRecordStar star = new ActLBRecordStar();
		star.setPhone("lb" + n);
		lbStarService.save(star);
		assertEquals(star.getId(), lbStarService.findByPhone("lb" + n).getId());
	}

	@Test
	public void midAutumnBuyAndGive() {
		long owner = unique();
		ActMidAutumnBuyRecord bought = new ActMidAutumnBuyRecord();
		bought.setUserId(owner);
		bought.setPayTime(new Date());
		// save returns the stored record; it is kept so its id can be used below.
		bought = maBuyService.save(bought);
		// The lookup needs both the record id and its owner: the wrong user gets null, the owner
		// gets the record.
		assertNull(maBuyService.getMidAutumnBuyRecord(bought.getId(), owner + 1));
		assertEquals(bought.getId(), maBuyService.getMidAutumnBuyRecord(bought.getId(), owner).getId());

		ActMidAutumnGetRecord get = new ActMidAutumnGetRecord();
		get.setBuyId(bought.getId());
		get.setBuyerId(owner);
		get.setUserId(owner + 1);
		get.setStatus(1);
		maGetService.save(get);
		// The give record is found by the buy id, the buyer and status 1, matching the values set
		// above.
		assertEquals(1, maGetService.getGetRecordList(bought.getId(), owner, 1).size());
	}

	@Test
	public void teacherRecruiting() {
		String city = "t" + unique();
		for (int i = 0; i < 2; i++) {
			ActTeacherCity teacherCity = new ActTeacherCity();
			teacherCity.setCityCode(city);
			teacherCity.setNumber(5);
			teacherCityService.save(teacherCity);
		}
		// Two rows for one city code are both returned; the city code alone does not make a row
		// unique.
		assertEquals(2, teacherCityService.fingByCityCode(city).size());
		ActTeacher teacher = new ActTeacher();
		// The unique city string doubles as the phone, so findByPhone can only match this teacher.
		teacher.setPhone(city);
		teacher.setCity(city);
		teacherService.save(teacher);
		assertEquals(teacher.getId(), teacherService.findByPhone(city).getId());
	}

	@Test
	public void userRecordByKeyAndUser() {
		long userId = unique();
		ActUserRecord record = new ActUserRecord();
		record.setActivityKey("share");
		record.setUserId(userId);
		userRecordService.save(record);
		assertEquals(record.getId(), userRecordService.findByActivityKeyAndUserId("share", userId).getId());
	}

	@Test
	public void plainActivityRecords() {
		String phone = "p" + unique();
		ActBook book = new ActBook();
		book.setActKey("football");
		book.setPhone(phone);
		bookService.save(book);
		// findList filters by activity key and phone; the unique phone leaves this booking first.
		assertEquals(book.getId(), bookService.findList("football", phone).get(0).getId());

		ActJinQiuRenewRecord renew = new ActJinQiuRenewRecord();
		// An empty renewal record is enough for save to assign an id that the lookup finds.
		jinQiuService.save(renew);
		assertNotNull(jinQiuService.getActJinQiuRenewRecord(renew.getId()));

		for (int i = 0; i < 2; i++) {
			ActRecruitLog log = new ActRecruitLog();
			log.setPhone(phone);
			recruitLogService.save(log);
		}
		// Both logs share the phone, and the list by phone holds the 2 of them.
		assertEquals(2, recruitLogService.getActRecruitLog(phone).size());

		ActYinfeng yinfeng = new ActYinfeng();
		yinfeng.setPhone(phone);
		yinfengService.save(yinfeng);
		assertEquals(yinfeng.getId(), yinfengService.getActYinfengByPhone(phone).getId());

		long userId = unique();
		ChristmasRecord christmas = new ChristmasRecord();
		christmas.setType("tree");
		christmas.setUserId(userId);
		christmasService.save(christmas);
		// Christmas records are found by type together with user id.
		assertEquals(christmas.getId(), christmasService.getChristmasRecord("tree", userId).getId());
	}
}
