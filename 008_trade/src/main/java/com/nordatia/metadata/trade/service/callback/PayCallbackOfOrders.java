/*
 * Settles a successful payment for an ordinary order. It first checks that the trade record is
 * still pending (status 0) and that the order named by commonParam is unpaid. It then deducts the
 * amounts from the user's fund account, creating the account first if none exists. Next it marks
 * the trade record, the order, each service sub-order and each product sub-order as paid and logs
 * each sub-order. Along the way it builds a combo record for combo-model services and a
 * subscription record for plan-buy products (type 2), and it sends the order payment message last,
 * all inside the one Spring transaction declared on the class.
 */
package com.nordatia.metadata.trade.service.callback;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.mq.OrderMQService;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.combo.service.ComboCommonCmnService;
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
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.services.entity.ServicesModel;
import com.nordatia.metadata.services.service.ServicesInfoService;
import com.nordatia.metadata.trade.service.PayCallback;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.user.entity.UserMoney;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 订单的交易回复后的实现
 */
@Service
@Transactional
public class PayCallbackOfOrders implements PayCallback {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@Resource
	private OrdersService ordersService;
	@Resource
	private OrderServicesService orderServicesService;
	@Resource
	private OrderProductService orderProductService;
	@Resource
	private OrderLogService orderLogService;
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;
	@Resource
	private UserMoneyService userMoneyService;
	@Autowired
	private OrderMQService orderMQService;

	@Autowired
	private ProductSubscriptionRuleService productSubscriptionRuleService;
	@Autowired
	private ProductSubscriptionRecordService productSubscriptionRecordService;
	@Autowired
	public ProductSKUService productSKUService;
	@Autowired
	private ServicesInfoService servicesInfoService;
	@Autowired
	private ComboCommonCmnService comboCommonCmnService;

	/**
	 * Returns true only when every step succeeds. A false return is not an exception, so a failure
	 * status and remark saved to the trade record before returning stay committed with the
	 * transaction.
	 */
	@Override
	public boolean doAfterSuccess(TradeRecord tradeRecord, Map<String, String> backParams) {
		String log = backParams.toString();
		Date nowDate = new Date();
		tradeRecord.setLastModifyTime(nowDate);
		// Only a record still at status 0 may be settled, so a repeated callback for an already
		// handled record returns false without saving anything.
		if (tradeRecord.getTradeStatus().intValue() != 0) {
			logger.info("该交易记录对应id为{}的状态不是进行中状态,无法做支付成功修改,返回参数字符串为【{}】", tradeRecord.getId(), log);
			return false;
		}
		// The service and product sub-order lists walked below come from the order loaded here by
		// the id held in commonParam.
		Orders order = ordersService.getFullOrders(tradeRecord.getCommonParam());
		// 无法查询到主订单
		if (order == null) {
			tradeRecord.setTradeStatus(3);
			tradeRecord.setRemark("无法查找到主订单！");
			tradeRecordCmnService.save(tradeRecord);
			logger.error("查找不到orderId为{}的主订单,返回参数字符串为【{}】", tradeRecord.getCommonParam(), log);
			return false;
		}
		// An order that is no longer unpaid returns false without saving the trade record, even
		// though its modify time was already set in memory.
		if (order.getOrderStatus().intValue() != Orders.ORDER_STATUS_NOPAY) {
			logger.error("交易记录订单id为{}的订单不是未支付订单，返回参数字符串为【{}】", tradeRecord.getCommonParam(), log);
			return false;
		}
		// 开启第一次支付，创建账户
		UserMoney userMoney = userMoneyService.getUserMoneyByUserId(order.getUserId());
		if (null == userMoney) {
			userMoney = userMoneyService.createUserMoney(order.getUserId());
		}
		// Reached only when the lookup found no account and the creation call also returned null.
		if (null == userMoney) {
			tradeRecord.setTradeStatus(3);
			tradeRecord.setRemark("找不到userId为" + order.getUserId() + "的用户资金账户实体");
			tradeRecordCmnService.save(tradeRecord);
			logger.error("查找不到userId为{}的用户资金账户实体,返回参数字符串为【{}】", order.getUserId(), log);
			return false;
		}
		// 账户扣减金额
		boolean result = userMoneyService.subAmount(order.getUserId(), tradeRecord.getMoneyAmount(),
				tradeRecord.getCashAmount(), tradeRecord.getPrepayAmount());
		// The money, cash and prepay amounts are deducted separately. On failure the remark
		// compares the unusable balance, read from the account loaded before the deduction, with
		// the trade's money amount.
		if (!result) {
			tradeRecord.setTradeStatus(3);
			tradeRecord.setRemark("付款成功,账户不可用余额:" + userMoney.getUnusableMoney() + "与支付详情中:"
					+ tradeRecord.getMoneyAmount() + "不匹配");
			tradeRecordCmnService.save(tradeRecord);
			logger.error("用户id:" + order.getUserId() + "的订单id:" + order.getId() + "付款成功,账户不可用余额:"
					+ userMoney.getUnusableMoney() + "与支付详情中:" + tradeRecord.getMoneyAmount() + "不匹配,返回参数字符串为【{}】", log);
			return false;
		}

		/**
		 * 交易记录的状态改为交易成功
		 */
		tradeRecord.setTradeStatus(1);
		// Success status 1 is saved before the order changes, so it is in the same transaction and
		// is undone with them if a combo step below marks the transaction rollback-only.
		tradeRecordCmnService.save(tradeRecord);
		/**
		 * 订单的状态改为已支付待完成
		 */
		order.setOrderStatus(Orders.ORDER_STATUS_PAYED);
		order.setModifyTime(nowDate);
		ordersService.save(order);
		/**
		 * 服务子单的状态改为已支付
		 */
		for (OrderServices os : order.getOrderServicesList()) {
			// Service sub-orders move to status 1, while product sub-orders below move to 20.
			os.setStatus(1);
			os.setModifyTime(nowDate);
			orderServicesService.save(os);
			orderLogService.generateOrderLog(os, "您订购的服务【" + os.getServiceName() + "】已经付款成功", "客户", "trade");
			/**
			 * 组合服务（modelId为21）需要构建组合记录
			 */
			ServicesInfo serviceInfo = servicesInfoService.getServicesInfo(os.getServicesId());
			if (serviceInfo.getModelId() == ServicesModel.ID_CTY) {
				if (!comboCommonCmnService.buildComboRecord(os)) {
					// A false return is not an exception, so the transaction is marked for rollback
					// to undo the records already saved in it, and no payment message is sent.
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					return false;
				}
			}
		}
		/**
		 * 订单商品子单的状态改为已支付待完成
		 */
		for (OrderProduct op : order.getOrderProductList()) {
			// Status 20 is the value written to every product sub-order on payment, and the
			// plan-buy callback writes the same value.
			op.setStatus(20);
			op.setModifyTime(nowDate);
			orderProductService.save(op);
			orderLogService.generateOrderLog(op, "您订购的【" + op.getProductName() + "】已经付款成功", "客户", "trade");
			if (op.getType().intValue() == 2) {// 计划购订单，需要创建计划购执行记录
				// The SKU's paramId is passed on as the subscription rule id, so the rule is
				// reached through the SKU rather than through the order product.
				ProductSKU productSKU = productSKUService.getFullProductSKU(op.getSkuId());
				createPlanBuyRecord(order, op, productSKU.getParamId());
			}
		}
		/**
		 * 发送订单付款消息队列
		 */
		orderMQService.sendOrdersOfPay(order.getId());
		// Reached only after every sub-order has been saved, so the payment message is sent once
		// per order and never for a failed combo build.
		return true;
	}

	/**
	 * Builds one subscription record for a plan-buy product sub-order. It copies the cycle unit,
	 * cycle count and total count from the rule, and the contact and address from the order. It is
	 * called through this from doAfterSuccess, so it joins that call's transaction.
	 */
	public void createPlanBuyRecord(Orders order, OrderProduct orderProduct, long ruleId) {
		// 根据规则Id,查找到规则记录
		ProductSubscriptionRule rule = productSubscriptionRuleService.getProductSubscriptionRule(ruleId);
		// 构建计划购订单记录
		ProductSubscriptionRecord planBuyRecord = new ProductSubscriptionRecord();
		planBuyRecord.setProductName(orderProduct.getProductName());
		planBuyRecord.setProductOrderId(orderProduct.getId());
		// Rule id and SKU id are both taken from the rule record, not from the order product.
		planBuyRecord.setRuleId(rule.getId());
		planBuyRecord.setSkuId(rule.getSkuId());
		planBuyRecord.setUserId(orderProduct.getUserId());
		planBuyRecord.setCircleUnit(rule.getCircleUnit());
		planBuyRecord.setCricleNum(rule.getCircleNum());
		planBuyRecord.setCount(rule.getCount());
		// A new plan starts with nothing delivered or refunded, so both counts begin at 0.
		planBuyRecord.setDeliverCount(0);
		planBuyRecord.setRefundCount(0);
		planBuyRecord.setStartTime(DateUtils.addDays(new Date(), 3));// 三天之后才做首次投递
		planBuyRecord.setStatus(0);
		planBuyRecord.setContactName(order.getLocContact());
		planBuyRecord.setContactPhone(order.getLocPhone());
		// Province, city, district and street are left empty, and the order's whole location
		// address goes into the address field.
		planBuyRecord.setProvince("");
		planBuyRecord.setCity("");
		planBuyRecord.setDistrict("");
		planBuyRecord.setStreet("");
		planBuyRecord.setAddress(order.getLocAddress());
		// createBy holds the buyer's user id as text; for example, user 1024 becomes "1024".
		planBuyRecord.setCreateBy(String.valueOf(orderProduct.getUserId()));
		// createTime comes from a fresh Date, separate from the one used for the start time, so
		// the two can differ by a few milliseconds.
		planBuyRecord.setCreateTime(new Date());
		this.productSubscriptionRecordService.save(planBuyRecord);
	}
}
