/*
 * Command-line run of the credit services against the database set up by
 * applicationContext-metadata.xml. It opens a credit account, makes a credit trade from a
 * TradeRecord, then prints the trade's detail, each repayment period's amount and the account's
 * used credit.
 */
package com.nordatia.metadata.example;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.credit.entity.CreditRepayLog;
import com.nordatia.metadata.credit.entity.CreditTrade;
import com.nordatia.metadata.credit.service.CreditAccountCmnService;
import com.nordatia.metadata.credit.service.CreditRepayLogCmnService;
import com.nordatia.metadata.credit.service.CreditTradeCmnService;

/**
 * Loads the metadata context and buys on credit: a user with 5000 of credit pays 1000 in 3 periods,
 * then the bills and the used credit are read back from the database.
 */
public class CreditExample {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext-metadata.xml");
		try {
			CreditAccountCmnService accounts = context.getBean(CreditAccountCmnService.class);
			CreditTradeCmnService trades = context.getBean(CreditTradeCmnService.class);
			CreditRepayLogCmnService bills = context.getBean(CreditRepayLogCmnService.class);

			long userId = System.currentTimeMillis();
			accounts.createCreditAccount(userId, 5000, "example", "example run");
			TradeRecord tradeRecord = new TradeRecord();
			tradeRecord.setId(userId);
			tradeRecord.setUserId(userId);
			tradeRecord.setPayAmount(1000D);
			// The period count is passed as text; "3" asks for three periods.
			tradeRecord.setPayParam("3");
			tradeRecord.setDetail("example order");
			CreditTrade creditTrade = trades.createCreditTrade(tradeRecord);

			System.out.println("credit trade " + creditTrade.getId() + ": " + trades.getCreditTradeByTradeId(userId).getDetail());
			// Lists each bill created for the trade, with its period number and amount.
			for (CreditRepayLog bill : bills.getRepayLogByCreditTradeId(creditTrade.getId())) {
				System.out.println("  period " + bill.getPeriodNo() + ": " + bill.getAmount());
			}
			System.out.println("used credit: " + accounts.getCreditAccountByUserId(userId).getUsedAmount());
		} finally {
			// Runs in finally, so the context shuts down even when a service call throws.
			context.close();
		}
	}
}
