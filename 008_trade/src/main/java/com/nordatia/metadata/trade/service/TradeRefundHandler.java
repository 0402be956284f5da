/*
 * Runs a refund for one refund record and returns false only when the record is not in status 2.
 * refund() loads the out and in trade records and picks a handler from PaymentManager by the out
 * trade's pay type. It falls back to this default handler when none is found or when the refund
 * type is 1, then logs according to the out trade's status after doRefund. A failed doRefund is
 * turned into a refund to the user's balance through refundToAccount. process() is a second pass
 * that re-checks a pending refund through checkProcessResult, which is false by default, so by
 * default it changes nothing.
 */
package com.nordatia.metadata.trade.service;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.credit.service.CreditTradeCmnService;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.entity.TradeRefundRecord;
import com.nordatia.metadata.trade.service.refund.TradeRefundLogService;
import com.nordatia.metadata.trade.service.refund.TradeRefundRecordService;
import com.nordatia.metadata.trade.utils.PaymentManager;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 默认退款处理器
 */
@Service
public class TradeRefundHandler {

    Logger logger = LoggerFactory.getLogger(TradeRefundHandler.class);

    /** 用户余额相关 */
    @Autowired
    private UserMoneyService userMoneyService;

    /** 交易记录服务 */
    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;

    /**退款流水表*/
    @Autowired
    private TradeRefundRecordService tradeRefundRecordService;

    /** 支付管理器 */
    @Autowired
    private PaymentManager paymentManager;

    /**
     * Writes one refund log entry per finished path, with a message and the platform name.
     */
    @Autowired
    private TradeRefundLogService tradeRefundLogService;

    /**
     * Used only by the default doRefund, to revise credit for credit-paid trades.
     */
    @Autowired
    private CreditTradeCmnService creditTradeCmnService;

    /**
     * 退款公共逻辑:
     */
    public final boolean refund(TradeRefundRecord refundRecord) {

        //状态校验: 2为退款中
        if (refundRecord.getStatus().intValue() != 2){
            // Any status other than 2 stops here, before any record is loaded or changed.
            logger.info("[退款]状态异常,退款审核记录不是退款中状态,终止退款.refunRecord=[{}]", refundRecord);
            return false;
        }

        // The out trade decides the handler and the user who is credited; the in trade is only
        // passed on to doRefund, where credit revision uses it.
        TradeRecord outTradeRecord = tradeRecordCmnService.getTradeRecord(refundRecord.getOutTradeId().longValue());
        TradeRecord inTradeRecord = tradeRecordCmnService.getTradeRecord(refundRecord.getInTradeId().longValue());

        PayMethod payMethod = PayMethod.getPayMethod(outTradeRecord.getPayType());
        // A null handler means no payment-specific handler is registered for this pay method.
        TradeRefundHandler refundHandler = paymentManager.getRefundHandler(payMethod);

        if (null == refundHandler) {

            logger.info("[退款]未找到合适的退款处理器,使用默认的退款处理器.refunRecord=[{}]", refundRecord);
            // The remark is only persisted when a later step saves the refund record, which the
            // default doRefund always does.
            refundRecord.setRemark("找不到合适的退款处理器,改退到示例账户!");
            refundHandler = this;
        }

        //退回账户余额的退款使用默认处理器
        if (refundRecord.getRefundType().intValue() == 1){

            logger.info("[退款]使用“退回账户余额”退款,使用默认的退款处理器.refunRecord=[{}]", refundRecord);
            // Refund type 1 overrides any handler found above, so refunds to the balance never
            // reach a third-party handler.
            refundHandler = this;
        }

        // The branches below read the out trade's status after this call. For example, the default
        // handler on pay type 5 runs refundToAccount, which sets trade status 1 and refund type 1,
        // so the first branch logs the balance refund and returns true.
        boolean result = refundHandler.doRefund(refundRecord, inTradeRecord, outTradeRecord);

        if (result){   //退款成功,退回到注册人账户/或第三方账户

            //退回帐户余额的退款
            if (refundRecord.getRefundType().intValue() == 1 && 1 == outTradeRecord.getTradeStatus().intValue()){

                // The balance was already credited inside refundToAccount, so only the log is
                // written here.
                tradeRefundLogService.createRefundLog(refundRecord, "退回账户余额成功","示例平台");
                return true;
            }

            //非退回帐户余额的退款

            if (0 == outTradeRecord.getTradeStatus().intValue()){  //退款到银行,银行状态未知
                // Status 0 means the bank transfer is still pending; no balance is changed, and
                // process() is the later step that can settle it.
                tradeRefundLogService.createRefundLog(refundRecord, "退款已受理,银行转款中", "示例平台");
                return true;
            }

            if (1 == outTradeRecord.getTradeStatus().intValue()){  //退款到第三方账户成功
                // A non-balance refund that the handler marked as status 1 credits the user's
                // money and cash amounts here.
                userMoneyService.addAmount(outTradeRecord.getUserId().longValue(), outTradeRecord.getMoneyAmount(), outTradeRecord.getCashAmount());
                tradeRefundLogService.createRefundLog(refundRecord, "退款到第三方账户成功", "示例平台");
                return true;
            }

            // Any other trade status still counts as success, with no log entry.
            return true;

        }else {  //退款失败,退回到注册人账户

            logger.info("[退款]退款到第三方平台失败,将全部退款退到用户余额.用户ID=[{}],退到账户总金额=[{}]",
                    outTradeRecord.getUserId(), Double.valueOf(outTradeRecord.getTotlePayAmount()));
            // The record is switched to type 1 before refundToAccount, so the whole amount goes to
            // the user's balance and the method still returns true.
            refundRecord.setRefundType(1);
            refundRecord.setRemark("第三方退款失败,改退到示例账户");
            refundToAccount(refundRecord, outTradeRecord);

            tradeRefundLogService.createRefundLog(refundRecord, "退款成功",  "示例平台");
            return true;
        }
    }

    /**
     * 默认的具体退款处理:
     *
     * 当具体的第三方实体退款处理器不存在时,收退款处理
     */
    protected boolean doRefund(TradeRefundRecord refundRecord, TradeRecord inTradeRecord, TradeRecord outTradeRecord){

        // Credit-paid trades revise the credit on the in trade instead of crediting the balance.
        if (outTradeRecord.getPayType().intValue() == TradePayment.PAY_TYPE_CREDIT){  //赊销退款

            creditTradeCmnService.reviseCredit(inTradeRecord);
        }else if (outTradeRecord.getPayType().intValue() < 100){   //第三方/银行转账出来的退款

            // Every pay type below 100 is credited to the balance the same way; pay types of 100
            // or more, other than credit, only get the record updated below.
            if (outTradeRecord.getPayType().intValue() == 0){    //支付方式为0的退款

                this.refundToAccount(refundRecord, outTradeRecord);
            }else {     //其他支付方式,和支付方式为0的退款采用同一处理机制;

                this.refundToAccount(refundRecord, outTradeRecord);
            }

        }

        // This step is reached in every branch, so the default handler always marks the record as
        // type 1, status 4, saves it, and reports success.
        refundRecord.setRefundType(1);
        refundRecord.setStatus(4);
        tradeRefundRecordService.save(refundRecord);
        return true;
    }

    /**
     * 退回到注册人账号处理:
     */
    public final void refundToAccount(TradeRefundRecord refundRecord, TradeRecord outTradeRecord){

        //退款处理
        refundRecord.setMoneyAmount(BigDecimalUtils.add(refundRecord.getMoneyAmount(), refundRecord.getPayAmount()));
        // The pay amount is folded into the money amount and then zeroed. For example, money 10
        // and pay 30 become money 40 and pay 0, so the whole refund counts as balance.
        refundRecord.setPayAmount(0d);

        refundRecord.setRefundType(1);
        refundRecord.setStatus(4);
        tradeRefundRecordService.save(refundRecord);

        // The out trade copies the record's amounts and becomes pay type 0 with trade status 1.
        // That status 1 is what refund() checks to log a balance refund.
        outTradeRecord.setMoneyAmount(refundRecord.getMoneyAmount());
        outTradeRecord.setPayAmount(refundRecord.getPayAmount());
        outTradeRecord.setPayType(0);  //修改交易支付方式为0
        outTradeRecord.setPayTime(new Date());
        outTradeRecord.setLastModifyTime(new Date());
        outTradeRecord.setTradeStatus(1); //交易直接置成功

        tradeRecordCmnService.save(outTradeRecord);

        // The user is credited with the out trade's money amount and its stored cash amount; the
        // cash amount is not changed in this method.
        userMoneyService.addAmount(outTradeRecord.getUserId().longValue(), outTradeRecord.getMoneyAmount(), outTradeRecord.getCashAmount());
    }

    /**
     * 退款二次修正处理:
     */
    public final void process(TradeRefundRecord refundRecord){

        // Only the out trade is needed here to find the handler and the user to credit.
        TradeRecord outTradeRecord = tradeRecordCmnService.getTradeRecord(refundRecord.getOutTradeId().longValue());

        PayMethod payMethod = PayMethod.getPayMethod(outTradeRecord.getPayType());
        TradeRefundHandler refoundHandler = paymentManager.getRefundHandler(payMethod);

        if (null == refoundHandler) {

            logger.info("[退款]未找到合适的退款处理器,使用默认的退款处理器.refunRecord=[{}]", refundRecord);
            // With the default handler, checkProcessResult returns false, so the block below is
            // skipped.
            refoundHandler = this;
        }

        boolean result = refoundHandler.checkProcessResult(refundRecord, outTradeRecord);

        if (result){

            // On confirmation, the user is credited, the record goes to status 4 and is saved, and
            // then a success log is written.
            userMoneyService.addAmount(outTradeRecord.getUserId().longValue(), outTradeRecord.getMoneyAmount(), outTradeRecord.getCashAmount());

            refundRecord.setStatus(4);
            tradeRefundRecordService.save(refundRecord);

            tradeRefundLogService.createRefundLog(refundRecord, "退款到第三方账户成功", "示例平台");

        }
    }

    /**
     * 检查处理结果
     */
    protected boolean checkProcessResult(TradeRefundRecord refundRecord, TradeRecord outTradeRecord){

        // The default gives no confirmation; a payment-specific handler supplies the real check.
        return false;
    }

}
