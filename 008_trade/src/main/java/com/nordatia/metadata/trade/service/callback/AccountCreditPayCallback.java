/*
 * Settles credit bills after a payment succeeds. doAfterSuccess accepts only an in-progress record
 * (status 0) that has a money account, and marks the record status 3 when the account is missing.
 * When the returned amount equals the requested amount, it credits that amount to usable money,
 * asks CreditPayService for the bills and their total, and hands both to repayUseUserMoney.
 * accountRepayMentHandler walks the bill ids stored in the record's common parameter in order and
 * spends the user's usable balance on each one. For every paid bill it saves the bill, its credit
 * trade, the credit account, a new trade record and the lowered balance.
 */
package com.nordatia.metadata.trade.service.callback;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.credit.entity.CreditAccount;
import com.nordatia.metadata.credit.entity.CreditRepayLog;
import com.nordatia.metadata.credit.entity.CreditTrade;
import com.nordatia.metadata.credit.service.CreditAccountCmnService;
import com.nordatia.metadata.credit.service.CreditRepayLogCmnService;
import com.nordatia.metadata.credit.service.CreditTradeCmnService;
import com.nordatia.metadata.trade.service.PayCallback;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.credit.CreditPayService;
import com.nordatia.metadata.user.entity.UserMoney;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 授信还款支付成功回调
 */
@Service
public class AccountCreditPayCallback implements PayCallback {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;
	@Resource
	private UserMoneyService userMoneyService;
	@Autowired
	private CreditRepayLogCmnService creditRepayLogCmnService;
	@Autowired
	private CreditAccountCmnService creditAccountCmnService;
	@Autowired
	private CreditTradeCmnService creditTradeCmnService;
	@Autowired
	private CreditPayService creditPayService;

	/*
	 * 处理还款: 先将回传金额充值到用户账户, 再用账户余额还款
	 */
	@Override
	public boolean doAfterSuccess(TradeRecord tradeRecord, Map<String, String> backParams) {
		// 如果不为处理中,则返回false
		if (tradeRecord.getTradeStatus().intValue() != 0) {
			// Only status 0 counts as in progress; a record with any other status, for example one
			// already handled by an earlier callback, is rejected with no change.
			logger.info("该交易记录对应id为{}的状态不是进行中状态,无法做支付成功修改,返回参数字符串为【{}】", tradeRecord.getId(), backParams.toString());
			return false;
		}
		UserMoney userMoney = userMoneyService.getUserMoneyByUserId(tradeRecord.getUserId());
		if (userMoney == null) {
			// Without a money account the record is marked status 3 and saved before returning
			// false.
			tradeRecord.setLastModifyTime(new Date());
			tradeRecord.setTradeStatus(3);
			tradeRecordCmnService.save(tradeRecord);
			logger.error("查找不到对应userId为{}的用户资金账户实体,回传参数为{}", tradeRecord.getUserId(), backParams.toString());
			return false;
		}
		// A compare result of 0 means the bank returned exactly the amount requested; any
		// difference takes the else branch, which returns false and saves nothing.
		if (BigDecimalUtils.compare(tradeRecord.getBackAmount(), tradeRecord.getPayAmount()) == 0) {
			// The payment is credited first, so the repayment below draws on a balance that
			// already includes it.
			userMoneyService.addAmount(userMoney, tradeRecord.getPayAmount(), 0D);			
			logger.info("[授信还款]充值到[{}]用户账户成功.用户可用余额=[{}]元",userMoney.getUserId(), userMoney.getUsableMoney());			
			
			// The bills to repay and their total come from CreditPayService, which works from this
			// trade record; the total is logged before repaying.
			List<CreditRepayLog> wantToRepayLogList = this.creditPayService.getCreditRepayLogList(tradeRecord);
			double totalNeedRepayAmount = creditPayService.countTotalNeedRepayAmount(wantToRepayLogList);
			logger.info("[授信还款]共需还款总额为totalNeedRepayAmount=[{}]", totalNeedRepayAmount);

			
			// 余额已充值到账户
			boolean hasRecharge = true;
			// hasRecharge tells repayUseUserMoney that the money was already credited above, and
			// its result becomes this callback's result.
			return creditPayService.repayUseUserMoney(wantToRepayLogList, tradeRecord, userMoney, totalNeedRepayAmount, hasRecharge);
		} else {
			return false;
		}
	}

	/**
	 * Nothing happens for a null record or a blank common parameter; userMoney must be non-null
	 * because its usable balance is read first and becomes the amount available for repayment.
	 */
	public void accountRepayMentHandler(TradeRecord tradeRecord, UserMoney userMoney) {
		if (tradeRecord != null) {
			String commonParam = tradeRecord.getCommonParamStr();//(1&2&3)
			double totalRepayAmount = userMoney.getUsableMoney();//还款总额
			if (StringUtils.isNotBlank(commonParam)) {
				// Each &-separated piece must parse as a long bill id, or parseLong throws and
				// stops the whole run.
				String[] commonParams = commonParam.split("&");

				for (int i = 0; i < commonParams.length; i++) {
					CreditRepayLog creditRepayLog = creditRepayLogCmnService.getCreditRepayLog(Long.parseLong(commonParams[i]));//应还账单
					// An id with no matching bill is skipped, and the balance carries over to the
					// next id.
					if (creditRepayLog != null) {
						CreditAccount creditAccount = creditAccountCmnService.getCreditAccountByUserId(creditRepayLog.getUserId());//授信账户
						CreditTrade creditTrade = creditTradeCmnService.getCreditTrade(creditRepayLog.getCreditTradeId());
						// These are all bills of the same credit trade; they are scanned below to
						// find the bill that follows this one.
						List<CreditRepayLog> repayLogs = creditRepayLogCmnService.getRepayLogByCreditTradeId(creditTrade.getId());
						//应还账单减已还账单
						double currentRepayAmount = BigDecimalUtils.subtract(creditRepayLog.getAmount(), creditRepayLog.getRepaidAmount());
						TradeRecord repayTradeRecord = new TradeRecord();
						// Example: a balance of 300 and bills owing 200 and 150 pay the first bill
						// in full, leaving 100; the second bill then receives a partial 100 and
						// the loop stops.
						if (totalRepayAmount >= currentRepayAmount) {//总还款不小于本账单待还金额
							// A bill already at status 1 is not paid again, and the balance stays
							// unchanged for the next id.
							if (creditRepayLog.getStatus() != 1) {
								totalRepayAmount = BigDecimalUtils.subtract(totalRepayAmount, currentRepayAmount);//总还款-本账单待还
								creditRepayLog.setRepaidAmount(BigDecimalUtils.add(creditRepayLog.getRepaidAmount(), currentRepayAmount));//更改已还金额
								creditRepayLog.setStatus(1);//已还款
								creditRepayLog.setStage(3);
								creditTrade.setRepaidAmount(BigDecimalUtils.add(creditTrade.getRepaidAmount(), currentRepayAmount));
								creditAccount.setUsedAmount(BigDecimalUtils.subtract(creditAccount.getUsedAmount(), currentRepayAmount));
								//生成流水
								repayTradeRecord.setMoneyAmount(currentRepayAmount);
								repayTradeRecord.setCommonParam(creditRepayLog.getId());
								repayTradeRecord.setCreateTime(new Date());
								repayTradeRecord.setDetail(creditRepayLog.getDetail() + "【还款】");
								repayTradeRecord.setDirection(1);
								repayTradeRecord.setDisplay(0);
								repayTradeRecord.setPayTime(repayTradeRecord.getCreateTime());
								repayTradeRecord.setPayType(0);
								repayTradeRecord.setTradeStatus(1);
								repayTradeRecord.setTradeType(50);
								repayTradeRecord.setUserId(creditRepayLog.getUserId());
								creditRepayLogCmnService.save(creditRepayLog);
								// The credit trade is closed (status 1) once its repaid total
								// equals its used amount, compared as double values.
								if (creditTrade.getRepaidAmount().doubleValue() == creditTrade.getUsedAmount().doubleValue()) {
									creditTrade.setStatus(1);
								}
								creditTradeCmnService.save(creditTrade);
								creditAccountCmnService.save(creditAccount);
								tradeRecordCmnService.save(repayTradeRecord);
								// The amount is removed by passing a negative value to addAmount,
								// and the money entity is saved once more after the loop.
								userMoneyService.addAmount(userMoney, -currentRepayAmount, 0D);
								// 将紧随本账单之后的账单阶段置为0
								if (repayLogs != null && !repayLogs.isEmpty()) {
									// The flag is set when the scan reaches the paid bill and
									// acted on in the next iteration, then cleared, so only the
									// bill right after it changes; nothing changes when the paid
									// bill is last.
									boolean isNextBill = false;
									for (CreditRepayLog repayLog : repayLogs) {
										if (isNextBill) {
											repayLog.setStage(0);
											creditRepayLogCmnService.save(repayLog);
											isNextBill = false;
										}
										if (repayLog.getId().longValue() == creditRepayLog.getId().longValue()) {
											isNextBill = true;
										}
									}
								}
							}else{
								logger.error("该笔账单为已还款状态，不需要重复还款{}",creditRepayLog.toString());
							}
							

						} else {
							// When the balance is below the bill's remainder, any positive
							// leftover is applied as a partial payment, the bill keeps its status,
							// and the balance drops to zero.
							if (totalRepayAmount > 0) {//总还款小于待还金额
								creditRepayLog.setRepaidAmount(BigDecimalUtils.add(creditRepayLog.getRepaidAmount(), totalRepayAmount));
								creditTrade.setRepaidAmount(BigDecimalUtils.add(creditTrade.getRepaidAmount(), totalRepayAmount));
								creditAccount.setUsedAmount(BigDecimalUtils.subtract(creditAccount.getUsedAmount(), totalRepayAmount));
								repayTradeRecord.setMoneyAmount(totalRepayAmount);
								repayTradeRecord.setCommonParam(creditRepayLog.getId());
								repayTradeRecord.setCreateTime(new Date());
								repayTradeRecord.setDetail(creditRepayLog.getDetail() + "【部分还款】");
								repayTradeRecord.setDirection(1);
								repayTradeRecord.setDisplay(0);
								repayTradeRecord.setPayTime(repayTradeRecord.getCreateTime());
								repayTradeRecord.setPayType(0);
								repayTradeRecord.setTradeStatus(1);
								repayTradeRecord.setTradeType(50);
								repayTradeRecord.setUserId(creditRepayLog.getUserId());
								creditRepayLogCmnService.save(creditRepayLog);
								if (creditTrade.getRepaidAmount().doubleValue() == creditTrade.getUsedAmount().doubleValue()) {
									creditTrade.setStatus(1);
								}
								creditTradeCmnService.save(creditTrade);
								creditAccountCmnService.save(creditAccount);
								tradeRecordCmnService.save(repayTradeRecord);
								userMoneyService.addAmount(userMoney, -totalRepayAmount, 0D);
								totalRepayAmount = 0;
							}
							// The loop ends at the first bill that cannot be paid in full, even
							// when the balance is already zero, so later ids are not touched.
							break;
						}
					}
				}
				// Runs whenever the parameter was non-blank, even if no bill was paid.
				userMoneyService.save(userMoney);
			}
		}
	}
}
