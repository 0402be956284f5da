/*
 * Settles a successful payment for an order produced by a plan-buy schedule. It checks that the
 * trade record is pending (status 0), that the order named by commonParam exists and is unpaid,
 * and that every one of its product sub-orders is type 4. It then marks the trade record, the
 * order and each product sub-order as paid, logs each product and sends the order payment message.
 * Unlike the ordinary order callback, it deducts nothing from a fund account, leaves service
 * sub-orders untouched and builds no combo or subscription records.
 */
package com.nordatia.metadata.trade.service.callback;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.mq.OrderMQService;
import com.nordatia.metadata.order.entity.OrderProduct;
import com.nordatia.metadata.order.entity.Orders;
import com.nordatia.metadata.order.service.OrderLogService;
import com.nordatia.metadata.order.service.OrderProductService;
import com.nordatia.metadata.order.service.OrderServicesService;
import com.nordatia.metadata.order.service.OrdersService;
import com.nordatia.metadata.trade.service.PayCallback;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 计划购订单的交易回复后的实现
 */
@Service
@Transactional
public class PlanBuyCallbackOfOrders implements PayCallback {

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

	/**
	 * Returns false at the first failed check. Only a missing order saves the trade record, with
	 * status 3 and a remark, and because a false return is no exception that save commits.
	 */
	@Override
	public boolean doAfterSuccess(TradeRecord tradeRecord, Map<String, String> backParams) {
		String log = backParams.toString();
		Date nowDate = new Date();
		tradeRecord.setLastModifyTime(nowDate);
		if (tradeRecord.getTradeStatus().intValue() != 0) {
			logger.info("该交易记录对应id为{}的状态不是进行中状态,无法做支付成功修改,返回参数字符串为【{}】", tradeRecord.getId(), log);
			return false;
		}
		Orders order = ordersService.getFullOrders(tradeRecord.getCommonParam());
		// 无法查询到主订单
		if (order == null) {
			tradeRecord.setTradeStatus(3);
			tradeRecord.setRemark("无法查找到主订单！");
			tradeRecordCmnService.save(tradeRecord);
			logger.error("查找不到orderId为{}的主订单,返回参数字符串为【{}】", tradeRecord.getCommonParam(), log);
			return false;
		}
		// An order that is not unpaid is rejected without saving the trade record.
		if (order.getOrderStatus().intValue() != Orders.ORDER_STATUS_NOPAY) {
			logger.error("交易记录订单id为{}的订单不是未支付订单，返回参数字符串为【{}】", tradeRecord.getCommonParam(), log);
			return false;
		}
		if (order.getOrderProductList() == null || order.getOrderProductList().size() < 1) {
			logger.error("没有商品子订单。订单id为{}的订单不是未支付订单，返回参数字符串为【{}】", tradeRecord.getCommonParam(), log);
			return false;
		}
		// 只能包含计划购
		if (order.getOrderProductList() == null || order.getOrderProductList().size() < 1) {
			logger.error("没有商品子订单。订单id为{}的订单不是未支付订单，返回参数字符串为【{}】", tradeRecord.getCommonParam(), log);
			return false;
		}
		// One product of any other type rejects the whole order before any status changes, so a
		// mixed order stays unpaid. For example, products of types 4, 4 and 2 fail on the third.
		for (OrderProduct op : order.getOrderProductList()) {
			if (op.getType().intValue() != 4) {
				logger.error("商品订单类型不为计划购生成订单。订单id为{}的订单不是未支付订单，返回参数字符串为【{}】", tradeRecord.getCommonParam(), log);
				return false;
			}
		}
		/**
		 * 交易记录的状态改为交易成功
		 */
		tradeRecord.setTradeStatus(1);
		// The trade record, the order and the products are saved in that order. From here on the
		// method has no path that returns false.
		tradeRecordCmnService.save(tradeRecord);
		/**
		 * 订单的状态改为已支付待完成
		 */
		order.setOrderStatus(Orders.ORDER_STATUS_PAYED);
		order.setModifyTime(nowDate);
		ordersService.save(order);
		/**
		 * 订单商品子单的状态改为已支付待完成
		 */
		for (OrderProduct op : order.getOrderProductList()) {
			// Status 20 matches what the ordinary payment path writes for product sub-orders.
			op.setStatus(20);
			op.setModifyTime(nowDate);
			orderProductService.save(op);
			// The log text tells the customer that the scheduled sub-order was generated, not that
			// it was paid.
			orderLogService.generateOrderLog(op, "您的计划子单【" + op.getProductName() + "】已经生成成功", "客户", "trade");
		}
		/**
		 * 发送订单付款消息队列
		 */
		orderMQService.sendOrdersOfPay(order.getId());
		return true;
	}
}
