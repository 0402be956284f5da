/*
 * Refunds a purchased plan subscription through ProductSubscriptionCmnService.refundPlan. The
 * subscription id comes from the incoming trade's pay parameter and the order id from its common
 * parameter. When refundPlan reports no error, the outcome is recorded on both the outgoing trade
 * and the refund record. Any failure, including an exception, is logged and returned as false.
 */
package com.nordatia.metadata.trade.service.refund;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.product.service.ProductSubscriptionCmnService;
import com.nordatia.metadata.trade.entity.TradeRefundRecord;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.jdom.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 购买管家计划的退款
 *
 */
@Service
public class PlanBuyRefundHandler {
	Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private ProductSubscriptionCmnService productSubscriptionCmnService;
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	
	@Autowired
	private TradeRefundRecordService refundRecordService;
	
	public boolean doRefund(TradeRefundRecord refundRecord, TradeRecord inTradeRecord,
			TradeRecord outTradeRecord){
		boolean refunded = false;
		try {
			String recordId = inTradeRecord.getPayParam();//计划订阅ID
			Long orderId = inTradeRecord.getCommonParam();
			if(StringUtils.isNumeric(recordId)){
				//退款
				String errorMsg = productSubscriptionCmnService.refundPlan(Long.parseLong(recordId), orderId, "系统退款");
				// refundPlan signals success with a blank message. Any non-blank text is the
				// failure reason, and both records then stay unsaved.
				if(StringUtils.isBlank(errorMsg)){
					
					outTradeRecord.setPayTime(new Date());
					outTradeRecord.setTradeStatus(1);
					outTradeRecord.setLastModifyTime(new Date());
					// Both saves run after the plan refund, so an exception here is caught below
					// and yields false even though refundPlan has already succeeded.
					tradeRecordCmnService.save(outTradeRecord);
					
					refundRecord.setStatus(4);
					refundRecord.setLastModifyTime(new Date());
					refundRecordService.save(refundRecord);	
					logger.info("[计划购生成订单]退款成功orderId:[{}]",orderId);
					refunded = true;
				}else{
					logger.info("[计划购生成订单]退款失败orderId:[{}],error:{}",orderId, errorMsg);
				}
			}else{
				logger.info("[计划购生成订单]退款失败orderId:[{}],error:recordId:[{}]不是数字",orderId,recordId);
			}
		} catch (Exception e) {
			logger.info("[计划购生成订单]退款发生异常,退款失败,outTradeRecord=[{}]", outTradeRecord, e);
		}

		return refunded;
	}

	public static void main(String[] args) throws JDOMException, IOException, Exception {

	}

}
