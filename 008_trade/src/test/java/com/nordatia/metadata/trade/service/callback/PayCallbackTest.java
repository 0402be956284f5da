/*
 * Integration tests, run in the Spring context, for three callbacks: the order paid callback, the
 * plan-buy callback and the account recharge callback. Helpers save an unpaid order, freeze
 * balance for an order trade through TradeRecordCmnService, or save a recharge-style trade. Each
 * test then calls doAfterSuccess and reads the saved rows back through the services, a
 * JdbcTemplate query and the order message queue. User ids come from System.nanoTime, so each test
 * works on new accounts in a shared database.
 */
package com.nordatia.metadata.trade.service.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aliyun.mqs.client.CloudQueue;
import com.aliyun.mqs.model.Message;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.service.aliyun.MQSService;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.combo.entity.ComboRecord;
import com.nordatia.metadata.order.entity.OrderProduct;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.order.entity.Orders;
import com.nordatia.metadata.order.service.OrderLogService;
import com.nordatia.metadata.order.service.OrderProductService;
import com.nordatia.metadata.order.service.OrderServicesService;
import com.nordatia.metadata.order.service.OrdersService;
import com.nordatia.metadata.product.entity.ProductSKU;
import com.nordatia.metadata.product.entity.ProductSubscriptionRecord;
import com.nordatia.metadata.product.entity.ProductSubscriptionRule;
import com.nordatia.metadata.product.service.ProductSKUService;
import com.nordatia.metadata.product.service.ProductSubscriptionRecordService;
import com.nordatia.metadata.product.service.ProductSubscriptionRuleService;
import com.nordatia.metadata.services.dao.ServicesInfoDao;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.trade.entity.TradeParam;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.user.entity.UserMoney;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** The order paid callback, the plan-buy order callback and the account recharge callback. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class PayCallbackTest {

	@Autowired
	private PayCallbackOfOrders payCallbackOfOrders;
	@Autowired
	private PlanBuyCallbackOfOrders planBuyCallbackOfOrders;
	@Autowired
	private AccountMoneyPayCallback accountMoneyPayCallback;
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private UserMoneyService userMoneyService;
	@Autowired
	private OrdersService ordersService;
	@Autowired
	private OrderServicesService orderServicesService;
	@Autowired
	private OrderProductService orderProductService;
	@Autowired
	private OrderLogService orderLogService;
	@Autowired
	private ServicesInfoDao servicesInfoDao;
	@Autowired
	private ProductSKUService productSKUService;
	@Autowired
	private ProductSubscriptionRuleService productSubscriptionRuleService;
	@Autowired
	private ProductSubscriptionRecordService productSubscriptionRecordService;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private MQSService mqsService;

	/**
	 * Saves an order at status 0 with an order number from nanoTime, so later checks can see it
	 * move to 1.
	 */
	private Orders order(long userId) {
		Orders order = new Orders();
		order.setUserId(userId);
		order.setOrderNo("T" + System.nanoTime());
		order.setOrderStatus(0);
		order.setCreateTime(new Date());
		order.setLocContact("Li");
		order.setLocPhone("13800000000");
		order.setLocAddress("1 Road");
		ordersService.save(order);
		return order;
	}

	private TradeRecord frozenTrade(long userId, long orderId) {
		// Adds 20, 30 and 50 to a new account, 100 in all, which the trade of 100 with useBalance
		// set freezes. The tests read these amounts back from the unusable fields.
		userMoneyService.addAmount(userMoneyService.createUserMoney(userId), 20D, 30D, 50D);
		TradeParam param = new TradeParam();
		param.setUserId(userId);
		param.setUseBalance(true);
		param.setTotalPayAmount(100);
		param.setTradeType(0);
		param.setDirection(0);
		param.setCommonParam(orderId);
		// The returned trade is still at status 0, the state in which the callbacks are handed it.
		return tradeRecordCmnService.generateTradeAndFreezeMoney(param);
	}

	@Test
	public void orderPaidCallbackPaysTheOrderAndItsSubOrders() {
		long userId = System.nanoTime();
		Orders order = order(userId);

		ServicesInfo combo = new ServicesInfo();
		combo.setName("combo");
		// The test expects one combo record for a sub-order whose service has this model id once
		// the order is paid.
		combo.setModelId(21L);
		servicesInfoDao.save(combo);
		OrderServices os = new OrderServices();
		os.setOrderId(order.getId());
		os.setUserId(userId);
		os.setServicesId(combo.getId());
		os.setServiceName("combo");
		os.setStatus(0);
		orderServicesService.save(os);

		// The order product reaches this rule through its SKU, whose paramId is the rule id.
		// Payment must create a plan with the rule's count of 4.
		ProductSubscriptionRule rule = new ProductSubscriptionRule();
		rule.setSkuId(1L);
		rule.setCircleUnit(2);
		rule.setCircleNum(1);
		rule.setCount(4);
		productSubscriptionRuleService.save(rule);
		ProductSKU sku = new ProductSKU();
		sku.setProperties("1:1");
		sku.setParamId(rule.getId());
		productSKUService.save(sku);
		OrderProduct op = new OrderProduct();
		op.setOrderId(order.getId());
		op.setUserId(userId);
		op.setSkuId(sku.getId());
		op.setProductName("milk plan");
		op.setType(2);
		op.setStatus(10);
		orderProductService.save(op);

		TradeRecord trade = frozenTrade(userId, order.getId());
		// An empty param map is all the callback is given.
		assertTrue(payCallbackOfOrders.doAfterSuccess(trade, new HashMap<String, String>()));

		// After success the trade, the order and the service sub-order are at status 1 and the
		// product goes from 10 to 20, each sub-order with one log entry.
		assertEquals(1, tradeRecordCmnService.getTradeRecord(trade.getId()).getTradeStatus().intValue());
		assertEquals(1, ordersService.find(order.getId()).getOrderStatus().intValue());
		assertEquals(1, orderServicesService.getOrderServices(os.getId()).getStatus().intValue());
		assertEquals(20, orderProductService.findOrderProducts(order.getId()).get(0).getStatus().intValue());
		assertEquals(1, orderLogService.findOrderServicesLogs(os.getId()).size());
		assertEquals(1, orderLogService.findOrderProductLogs(op.getId()).size());

		assertEquals(Arrays.asList(ComboRecord.STATUS_NORMAL),
				jdbcTemplate.queryForList("SELECT status FROM hko_combo_record WHERE order_sub_id=?", Integer.class, os.getId()));

		ProductSubscriptionRecord plan = productSubscriptionRecordService.findByProductOrderId(op.getId());
		assertEquals(rule.getId(), plan.getRuleId());
		assertEquals(4, plan.getCount().intValue());
		// The plan must start 3 days after today, compared by date only.
		assertEquals(DateUtils.formatDate(DateUtils.addDays(new Date(), 3), "yyyy-MM-dd"),
				DateUtils.formatDate(plan.getStartTime(), "yyyy-MM-dd"));

		UserMoney money = userMoneyService.getUserMoneyByUserId(userId);
		// Nothing stays frozen: the three unusable amounts sum to 0.
		assertEquals(0, money.getUnusableMoney() + money.getUnusableCash() + money.getUnusablePrepayCash(), 0);
		assertTrue(queueHolds(order.getId()));

		// a second callback for the same trade changes nothing
		assertFalse(payCallbackOfOrders.doAfterSuccess(tradeRecordCmnService.getTradeRecord(trade.getId()),
				new HashMap<String, String>()));
	}

	/**
	 * Pops messages from OrderQueue until a body, read as UTF-8, contains "orderId":<id>, for
	 * example "orderId":42. It returns false once popMessage gives null. Every message read before
	 * the match is popped along the way, other orders' messages included.
	 */
	private boolean queueHolds(Long orderId) {
		CloudQueue queue = mqsService.getCloudQueue("OrderQueue");
		String expected = "\"orderId\":" + orderId;
		for (Message message; (message = queue.popMessage()) != null;) {
			if (new String(message.getMessageBody(), StandardCharsets.UTF_8).contains(expected)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void orderPaidCallbackRefusesWhatItCannotTake() {
		long userId = System.nanoTime();
		Orders paid = order(userId);
		paid.setOrderStatus(1);
		ordersService.save(paid);
		TradeRecord trade = frozenTrade(userId, paid.getId());
		// An order already at status 1 is refused, and the trade stays at status 0.
		assertFalse(payCallbackOfOrders.doAfterSuccess(trade, new HashMap<String, String>()));
		assertEquals(0, tradeRecordCmnService.getTradeRecord(trade.getId()).getTradeStatus().intValue());

		// the frozen balance is no longer there: the trade is marked in error and the order stays unpaid
		Orders unpaid = order(userId);
		// The same trade is pointed at a new unpaid order and asks for 25, while the check at the
		// end shows 20 still held as unusable money.
		trade.setCommonParam(unpaid.getId());
		trade.setMoneyAmount(25D);
		assertFalse(payCallbackOfOrders.doAfterSuccess(trade, new HashMap<String, String>()));
		// Status 3 marks the trade in error.
		assertEquals(3, tradeRecordCmnService.getTradeRecord(trade.getId()).getTradeStatus().intValue());
		assertEquals(0, ordersService.find(unpaid.getId()).getOrderStatus().intValue());
		assertEquals(20, userMoneyService.getUserMoneyByUserId(userId).getUnusableMoney(), 0);
	}

	/**
	 * Saves a trade of type 40 at status 0 with the given pay type, pay amount and back amount.
	 * The tests pass a back amount below the pay amount to make a short-paid trade.
	 */
	private TradeRecord recharge(long userId, int payType, double pay, double back) {
		TradeRecord trade = new TradeRecord();
		trade.setUserId(userId);
		trade.setTradeType(40);
		trade.setTradeStatus(0);
		trade.setDirection(0);
		trade.setPayType(payType);
		trade.setPayAmount(pay);
		trade.setBackAmount(back);
		trade.setCreateTime(new Date());
		return tradeRecordCmnService.save(trade);
	}

	@Test
	public void planBuyCallbackPaysTheOrderAndKeepsThePaidAmount() {
		long userId = System.nanoTime();
		Orders order = order(userId);
		OrderProduct op = new OrderProduct();
		op.setOrderId(order.getId());
		op.setUserId(userId);
		op.setProductName("milk plan");
		op.setType(4);
		op.setStatus(10);
		orderProductService.save(op);
		TradeRecord trade = recharge(userId, 20, 30, 30);
		// Turned into an order trade whose commonParam is the order id before it is saved again.
		trade.setTradeType(0);
		trade.setCommonParam(order.getId());
		assertTrue(planBuyCallbackOfOrders.doAfterSuccess(tradeRecordCmnService.save(trade), new HashMap<String, String>()));

		trade = tradeRecordCmnService.getTradeRecord(trade.getId());
		assertEquals(1, trade.getTradeStatus().intValue());
		// The paid amount of 30 is kept on the trade after the callback.
		assertEquals(30, trade.getPayAmount(), 0);
		assertEquals(1, ordersService.find(order.getId()).getOrderStatus().intValue());
		assertEquals(20, orderProductService.findOrderProducts(order.getId()).get(0).getStatus().intValue());
	}

	@Test
	public void rechargeCallbackRules() {
		long userId = System.nanoTime();
		userMoneyService.createUserMoney(userId);
		// Pay type 20 adds to usable money and pay type 5 to prepay cash, as the two balances
		// checked below show: 100 and 30.
		assertTrue(accountMoneyPayCallback.doAfterSuccess(recharge(userId, 20, 100, 100), new HashMap<String, String>()));
		assertTrue(accountMoneyPayCallback.doAfterSuccess(recharge(userId, 5, 30, 30), new HashMap<String, String>()));
		UserMoney money = userMoneyService.getUserMoneyByUserId(userId);
		assertEquals(100, money.getUsableMoney(), 0);
		assertEquals(30, money.getPrepayCash(), 0);

		// Back amount 90 is below the pay amount of 100, so the callback refuses it and marks the
		// trade with status 3.
		TradeRecord shortPaid = recharge(userId, 20, 100, 90);
		assertFalse(accountMoneyPayCallback.doAfterSuccess(shortPaid, new HashMap<String, String>()));
		assertEquals(3, tradeRecordCmnService.getTradeRecord(shortPaid.getId()).getTradeStatus().intValue());
		// No money account was created for userId + 1, so this recharge is refused too.
		TradeRecord noAccount = recharge(userId + 1, 20, 100, 100);
		assertFalse(accountMoneyPayCallback.doAfterSuccess(noAccount, new HashMap<String, String>()));
		assertEquals(3, tradeRecordCmnService.getTradeRecord(noAccount.getId()).getTradeStatus().intValue());
		// Neither refusal changed the first account's usable 100.
		assertEquals(100, userMoneyService.getUserMoneyByUserId(userId).getUsableMoney(), 0);
	}
}
