/*
 * Builds a one-entry Alipay fastpay refund request (service refund_fastpay_by_platform_pwd) from
 * the shared AlipayConfig partner, charset and seller values. It passes the parameter map and the
 * gateway address to AlipaySubmit.buildRequest and prints the returned text to standard output.
 */
package com.nordatia.metadata.trade.service.refund;

import com.google.common.collect.Maps;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.trade.entity.TradeRefundRecord;
import com.nordatia.metadata.trade.service.TradeRefundHandler;
import com.nordatia.metadata.trade.service.alipay.sdk.wap.config.AlipayConfig;
import com.nordatia.metadata.trade.service.alipay.sdk.wap.util.AlipaySubmit;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import org.jdom.JDOMException;
import org.springframework.stereotype.Service;

@Service
public class AlipayRefundHandler extends TradeRefundHandler {

	private final static String ALIPAY_GATEWAY_NEW = "https://mapi.alipay.com/gateway.do?";

	private static void buildRefundRequest(String notifyUrl, TradeRefundRecord refundRecord, TradeRecord inTradeRecord)
			throws Exception {

		// 批量退款日期
		String refundDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		// 批次号
		Random random = new Random();
		// The batch number is the current day as yyyyMMdd followed by a random 0–999 padded to
		// three digits, so a draw of 7 gives the suffix 007. Two calls on the same day can draw
		// the same suffix.
		String batchNo = DateUtils.formatDate(new Date(), "yyyyMMdd") + String.format("%03d", random.nextInt(1000));

		// 退款详细数据: 交易号^退款金额^退款理由
		String detailData = "2015121500001000670064355471^0.01^协商退款";

		// 建立请求
		Map<String, String> sParaTemp = Maps.newHashMap();
		sParaTemp.put("service", "refund_fastpay_by_platform_pwd");
		sParaTemp.put("partner", AlipayConfig.partner);
		sParaTemp.put("_input_charset", AlipayConfig.input_charset);
		sParaTemp.put("notify_url", notifyUrl);
		sParaTemp.put("seller_email", AlipayConfig.sellerMail);
		sParaTemp.put("refund_date", refundDate);
		sParaTemp.put("batch_no", batchNo);
		// batch_num is 1 because detail_data carries a single entry.
		sParaTemp.put("batch_num", "1");
		sParaTemp.put("detail_data", detailData);

		// The two empty strings are passed straight through to buildRequest. The returned text is
		// only printed; it is not parsed or returned.
		String sHtmlText = AlipaySubmit.buildRequest(ALIPAY_GATEWAY_NEW, "", "", sParaTemp);
		// 返回
		System.out.println("====>" + "返回的数据" + sHtmlText);
	}

	public static void main(String[] args) throws JDOMException, IOException, Exception {
		AlipayRefundHandler.buildRefundRequest("http://m.refund-demo.example", null, null);

	}
}
