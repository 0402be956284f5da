/*
 * Grants a one-time cash back on a qualifying finished order: returnCashOfFirst asks isCashBack
 * whether the order qualifies, generateCashBackTradeRecord saves a new trade record tagged with
 * the activity key, the same amount is added to the user's money, and an SMS goes out when a phone
 * is known. The saved, tagged record is what makes later isCashBack checks refuse this user.
 * Through the class-level @Transactional, each public call runs as one transaction.
 */
package com.nordatia.metadata.activity.service;

import com.hk.ubs.entity.User;
import com.hk.ubs.service.api.UserService;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.notice.SMSSenderUtils;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.services.service.ServicesCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 返现活动：指定服务的首单完成后返现
 *  返现金额：付款金额+余额，最高139元
 */
@Service
@Transactional
public class ActCashBackService {
	private Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private ServicesCmnService servicesCmnService;

	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;

	@Resource
	private UserMoneyService userMoneyService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private UserService hkUserService;

	/**
	 * Tag written into common_param_str of every cash-back record; the duplicate check in
	 * isCashBack matches on this value.
	 */
	private static final String CASH_BACK_ACT_KEY = "first_cash_back_act";

	public void returnCashOfFirst(OrderServices orderServices) {
		//返现操作
		if (isCashBack(orderServices)) {
			// This is the same order trade record, fetched with second argument 0, that isCashBack
			// already inspected. Its params, detail, user and amounts are copied into the
			// cash-back record.
			TradeRecord tradeRecord = tradeRecordCmnService.getTradeRecordByOrderId(orderServices.getOrderId(), 0);

			TradeRecord rcTradeRecord = generateCashBackTradeRecord(tradeRecord);

			// The amount comes from the saved record, so the balance grows by exactly the
			// recorded, capped sum.
			userMoneyService.addAmount(orderServices.getUserId(), 0.0, rcTradeRecord.getCashAmount());

			logger.info("用户{}【示例家政4小时】首单全额返现：{}元", orderServices.getUserId(), rcTradeRecord.getCashAmount());

			User user = hkUserService.getEntity(orderServices.getUserId());
			// The SMS is sent only when the user has a phone number, and the credit above stands
			// either way.
			if (user.getPhone() != null)
				SMSSenderUtils.sendSMS(user.getPhone(), "您好，您的订单于" + DateUtils.formatDate(new Date(), "yyyy年MM月dd日") + "完成服务，首单免费，" +
						rcTradeRecord.getCashAmount() + "元已返到您账户，请注意查收。详情咨询4001234567");


		}
	}

	private boolean isCashBack(OrderServices orderServices) {
		/**
		 * 指定服务模型的已完成订单，起始日期后创建、在线支付且尚无返现记录时，可返现
		 */
		String CASH_BACK_ACT_KEY = "first_cash_back_act";

		long servicesId = orderServices.getServicesId();
		//是否是指定服务模型
		ServicesInfo servicesInfo = servicesCmnService.getServicesInfo(servicesId);
		// Only orders with status 50 whose service has model 1 go on, and any other order exits
		// before the trade lookup.
		if (orderServices.getStatus() != 50)
			return false;
		if (servicesInfo.getModelId() != 1)
			return false;

		//起始时间限制
		Date startDate = DateUtils.convertToDate("2015-05-09");
		// A negative difference means the order was created before the start date, while creation
		// at exactly that instant still qualifies.
		if ((orderServices.getCreateTime().getTime() - startDate.getTime()) < 0)
			return false;

		//是否在线支付
		TradeRecord tradeRecord = tradeRecordCmnService.getTradeRecordByOrderId(orderServices.getOrderId(), 0);
		if (tradeRecord.getPayType() > 100)
			return false;

		//是否已有返现记录
		String sql = "select count(*) from hko_trade_record where user_id=? and trade_type=? and trade_status=? and common_param_str =?";
		// Counts this user's earlier cash-back records with type 40, status 1 and this activity
		// key. Any match blocks a payout, so the grant is once per user, not once per order.
		int count = jdbcTemplate.queryForObject(sql, new Object[]{orderServices.getUserId(), 40, 1, CASH_BACK_ACT_KEY}, Integer.class);
		if (count >= 1)
			return false;
		return true;
	}

	private TradeRecord generateCashBackTradeRecord(TradeRecord tradeRecord) {

		TradeRecord rcTradeRecord = new TradeRecord();
		rcTradeRecord.setCreateTime(new Date());
		rcTradeRecord.setDirection(1);
		rcTradeRecord.setCommonParam(tradeRecord.getCommonParam());
		rcTradeRecord.setDetail("【返现】" + tradeRecord.getDetail());
		rcTradeRecord.setDisplay(0);
		rcTradeRecord.setTradeStatus(1);
		rcTradeRecord.setTradeType(40);
		rcTradeRecord.setUserId(tradeRecord.getUserId());
		//返现金额，最高139元
		Double cashAmount = BigDecimalUtils.add(tradeRecord.getPayAmount(), tradeRecord.getMoneyAmount());
		// For example, pay 120 plus balance 30 gives 150, which is capped to 139, while pay 50
		// plus 20 gives 70 unchanged.
		cashAmount = cashAmount > 139 ? 139 : cashAmount;
		rcTradeRecord.setCashAmount(cashAmount);
		rcTradeRecord.setMoneyAmount(0.0);
		rcTradeRecord.setPayAmount(0.0);

		rcTradeRecord.setPayType(0);

		rcTradeRecord.setCommonParamStr(CASH_BACK_ACT_KEY);

		tradeRecordCmnService.save(rcTradeRecord);

		return rcTradeRecord;
	}

}
