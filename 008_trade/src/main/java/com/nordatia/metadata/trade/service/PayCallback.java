/*
 * Hook run after a successful payment, given the trade record and returned parameters.
 */
package com.nordatia.metadata.trade.service;

import com.nordatia.base.entity.TradeRecord;

import java.util.Map;

public interface PayCallback {
	public boolean doAfterSuccess(TradeRecord tradeRecord,
			Map<String, String> backParams);
}
