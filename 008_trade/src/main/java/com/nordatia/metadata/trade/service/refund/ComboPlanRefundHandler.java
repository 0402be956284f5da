/*
 * Refunds a combo plan purchase by passing two values to ComboCommonCmnService.refundComboRecord:
 * the numeric record id stored in the incoming trade's pay parameter and the outgoing trade's
 * sub-order id. Every failure path logs and returns false rather than throwing.
 */
package com.nordatia.metadata.trade.service.refund;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.combo.service.ComboCommonCmnService;
import com.nordatia.metadata.trade.entity.TradeRefundRecord;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 套餐购买退款
 */
@Service
public class ComboPlanRefundHandler {
	
	Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private ComboCommonCmnService comboCommonCmnService;
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;

	@Autowired
	private TradeRefundRecordService refundRecordService;
	
	public boolean doRefund(TradeRefundRecord refundRecord, TradeRecord inTradeRecord,
			TradeRecord outTradeRecord){
		boolean refunded = false;
		try {
			String recordId = inTradeRecord.getPayParam();//会员记录ID
			Long orderSubId = outTradeRecord.getCommonSubParam();//子订单id
			// isNumeric is false for null, empty, signed or decimal text, so a value such as "12a"
			// is logged and skipped. A digit string too long for a long makes parseLong throw, and
			// the catch below turns that into false.
			if(StringUtils.isNumeric(recordId)){
				//退款
				comboCommonCmnService.refundComboRecord(Long.parseLong(recordId), orderSubId);
				refunded = true;
			}else{
				logger.info("[套餐计划]退款失败orderSourceId:[{}],error:recordId:[{}]不是数字",orderSubId,recordId);
			}
		} catch (Exception e) {
			logger.info("[套餐计划]退款发生异常,退款失败,outTradeRecord=[{}]", outTradeRecord, e);
		}

		return refunded;
	}
}
