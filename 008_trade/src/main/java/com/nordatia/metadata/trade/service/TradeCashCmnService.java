/*
 * Redeems a voucher code into a user's account balance and records the redemption as a trade.
 * shouldRecharge checks the code's validity window, its status and the per-user limit. It returns
 * an empty string on success or a failure reason. recharge runs that check first and, only on a
 * blank result, marks the code, credits the account and writes a trade record. All of this happens
 * inside one Spring transaction.
 */
package com.nordatia.metadata.trade.service;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.TradeCashCoupon;
import com.nordatia.metadata.trade.entity.TradeCashCouponCode;
import com.nordatia.metadata.user.entity.UserMoney;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 代金券 其他逻辑复合服务类
 */
@Service
public class TradeCashCmnService {

    /**
     * 代金券码 读写
     */
    @Autowired
    private TradeCashCouponCodeService tradeCashCouponCodeService;
    /**
     * 代金券 读写
     */
    @Autowired
    private TradeCashCouponService tradeCashCouponService;
    /**
     * 用户账户 读写
     */
    @Autowired
    private UserMoneyService userMoneyService;
    /**
     * 交易记录 复合读写
     */
    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;

    /**
     * 代金券码 充值
     *
     * @param tradeCashCouponCode
     * @param userId
     * @return 空串表示成功，非空表示失败，内容为失败原因
     */
    @Transactional
    public String recharge(TradeCashCouponCode tradeCashCouponCode, long userId) {
        // The amount is read before validation but used only when the checks pass.
        double amount = tradeCashCouponCode.getAmount();
        String errorMsg = shouldRecharge(tradeCashCouponCode, userId);
        if (StringUtils.isBlank(errorMsg)) {
            // Status 2 is the value shouldRecharge rejects as already used, so the same code
            // cannot pass a second time.
            tradeCashCouponCode.setStatus(2);
            tradeCashCouponCode.setUserId(userId);
            tradeCashCouponCodeService.save(tradeCashCouponCode);

            UserMoney userMoney = userMoneyService.getUserMoneyByUserId(userId);
            // Passes the code amount as the second of the three amounts, with zeros for the
            // others.
            userMoneyService.addAmount(userMoney, 0.0, amount, 0.0);

            // A fresh record with type 70, status 1 and pay type 3; the code id goes into the
            // remark so the redemption can be traced.
            TradeRecord tradeRecord = new TradeRecord();
            tradeRecord.setPayAmount(amount);
            tradeRecord.setRemark("[代金券券号]" + tradeCashCouponCode.getId());

            tradeRecord.setTradeStatus(1);
            tradeRecord.setUserId(userId);
            tradeRecord.setTradeType(70);
            tradeRecord.setDetail("代金券充值");
            tradeRecord.setDisplay(0);
            tradeRecord.setDirection(1);
            tradeRecord.setPayType(3);
            tradeRecord.setCreateTime(new Date());
            tradeRecord.setPayTime(new Date());
            tradeRecord.setLastModifyTime(new Date());
            tradeRecordCmnService.save(tradeRecord);
        }
        // The checker's message is returned unchanged, so on error this call leaves the code,
        // balance and trade records untouched.
        return errorMsg;
    }

    public String shouldRecharge(TradeCashCouponCode tradeCashCouponCode, long userId) {
        String errorMsg = "";
        Date now = new Date();
        // Both bounds are strict: a start equal to now or an end equal to now fails the check.
        if (!tradeCashCouponCode.getUseStartDate().before(now) || !tradeCashCouponCode.getUseEndDate().after(now)) {
            errorMsg = "超出有效期";
        } else if (tradeCashCouponCode.getStatus() == 0) {
            // 每个用户可领取的数量上限,超出1~10范围时按1张处理
            TradeCashCoupon tradeCashCoupon = tradeCashCouponService.getTradeCashCoupon(tradeCashCouponCode.getCashCouponId());
            // Example: getNumber 5 stays 5, while 15 or 0 become 1, and a missing coupon also
            // gives 1.
            int perUserLimit = 1;
            if (tradeCashCoupon != null) {
                perUserLimit = tradeCashCoupon.getGetNumber();
                if (perUserLimit > 10) {
                    perUserLimit = 1;
                } else if (perUserLimit < 1) {
                    perUserLimit = 1;
                }
            }

            List<TradeCashCouponCode> cashList = tradeCashCouponCodeService.getList(tradeCashCouponCode.getCashCouponId(), userId);
            // A null list and an empty list both pass, since size 0 is never greater than
            // perUserLimit - 1, which is at least 0.
            if (cashList == null) {
                // 该用户未领取过此代金券
            } else if (cashList.size() > perUserLimit - 1) {
                // Rejects once the user already holds perUserLimit codes. For example, a limit of 3
                // with 3 codes fails because 3 > 2.
                errorMsg = "1个用户只能领取" + perUserLimit + "张代金券";
            }
        } else if (tradeCashCouponCode.getStatus() == 2) {
            errorMsg = "代金券已使用";
        } else {
            // Any status other than 0 or 2 is rejected as unavailable.
            errorMsg = "代金券不可用";
        }
        return errorMsg;
    }
}
