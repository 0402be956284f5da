/*
 * Prepares and settles repayments of credit bills and marks trade records as paid by credit.
 * buildTradeReocrdToRepay and multiCreditRepayMent write a pending trade record whose
 * commonParamStr lists the bill ids joined by "&", and getCreditRepayLogList(TradeRecord) splits
 * that string back into bills. countTotalNeedRepayAmount sums what those bills still owe.
 * repayUseUserMoney then takes that sum from the user's usable balance, completes the trade
 * record, marks the bills repaid, and updates the credit trade and the credit account. The class
 * holds no state of its own beyond the injected services and loggers.
 */
package com.nordatia.metadata.trade.service.credit;

import com.google.common.collect.Maps;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.credit.entity.CreditAccount;
import com.nordatia.metadata.credit.entity.CreditRepayLog;
import com.nordatia.metadata.credit.entity.CreditTrade;
import com.nordatia.metadata.credit.service.CreditAccountCmnService;
import com.nordatia.metadata.credit.service.CreditRepayLogCmnService;
import com.nordatia.metadata.credit.service.CreditTradeCmnService;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.callback.AccountCreditPayCallback;
import com.nordatia.metadata.user.entity.UserMoney;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 充值还款
 */
@Service
public class CreditPayService {

    /**
     * Named logger that multiCreditRepayMent writes to when the user's money account cannot be
     * found.
     */
    private static Logger businessLogger = LoggerFactory.getLogger("business");

    /**
     * Class logger for the balance-repayment steps and for an empty bill list.
     */
    private static Logger logger = LoggerFactory.getLogger(CreditPayService.class);

    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;

    @Autowired
    private CreditTradeCmnService creditTradeCmnService;

    @Resource
    private UserMoneyService userMoneyService;

    @Autowired
    private CreditRepayLogCmnService creditRepayLogCmnService;

    @Autowired
    private CreditAccountCmnService creditAccountCmnService;

    /**
     * Invoked by confirmPay with the saved record once the credit payment is recorded.
     */
    @Autowired
    private AccountCreditPayCallback accountCreditPayCallback;

    /**
     * 对授信进行充值
     * 确认充值完成
     */
    @Transactional
    public Boolean confirmPay(TradeRecord tradeRecord) {
        // A null record returns false and nothing is saved; every other call returns true.
        if(tradeRecord != null) {
            // The record is filled in and saved first, so the credit trade and the callback below
            // receive the same object with the credit pay type and pay time already set.
            tradeRecord.setOutTradeNo("");
            tradeRecord.setPayTime(new Date());
            tradeRecord.setLastModifyTime(new Date());
            tradeRecord.setPayType(TradePayment.PAY_TYPE_CREDIT);
            tradeRecordCmnService.save(tradeRecord);
            //创建授信交易
            creditTradeCmnService.createCreditTrade(tradeRecord);
            //回调参数为空map
            Map<String, String> backParams = Maps.newHashMap();
            // The callback gets no extra parameters, only an empty map.
            accountCreditPayCallback.doAfterSuccess(tradeRecord, backParams);
        }else{
            return false;
        }
        return true;
    }

    /**
     * 计算用户的单笔还款账单需要还款的金额
     * 还款金额 = 还款账单金额 - 还款账单已还金额 - 账户余额
     * @param creditRepayLog
     * @param userMoney
     * @return
     */
    public Double countSingleNoRepayAmount(CreditRepayLog creditRepayLog, UserMoney userMoney){
        // Returns the unpaid part of the bill minus the usable balance, so the result is negative
        // when the balance covers the bill. With amount 300, repaid 100 and usable 50 the result
        // is 150; with usable 250 it is -50. userMoney must not be null.
        double singleNoRepayAmount = 0D;
        // 还款账单未还金额
        singleNoRepayAmount = BigDecimalUtils.subtract(creditRepayLog.getAmount(), creditRepayLog.getRepaidAmount());
        singleNoRepayAmount = BigDecimalUtils.subtract(singleNoRepayAmount, userMoney.getUsableMoney());

        return singleNoRepayAmount;
    }

    /**
     * 根据还款账单id,对单上一期账单单独还款
     * @return
     */
    public TradeRecord singleCreditRepaymentById (Long repayLogId, long userId) {
        // The looked-up bill is discarded and the method always returns null.
        creditRepayLogCmnService.getCreditRepayLog(repayLogId);

        // TODO 单笔还款暂时不做

        return null;
    }

    /**
     * 多笔账单合并充值还款业务
     * @param repayLogs
     * @return 单个交易记录对象------TradeLog
     */
    public TradeRecord multiCreditRepayMent(List<CreditRepayLog> repayLogs, long userId){
        TradeRecord tradeLog = null;
        // A null or empty list returns null, and so does any bill owned by another user; no record
        // is saved in either case.
        if (repayLogs == null || repayLogs.isEmpty()) {
            return tradeLog;
        }

        for (CreditRepayLog creditRepayLog : repayLogs) {
            // Ownership of every bill is checked before any record exists, so a mismatch leaves
            // nothing behind.
            if (creditRepayLog.getUserId().longValue() != userId) {
                return tradeLog;
            }
        }

        tradeLog = new TradeRecord();

        double creditRepayAmount = 0d;
        StringBuilder commonParamStrSb = new StringBuilder();

        // Ids are joined with "&" and no trailing separator, e.g. ids 4, 7, 9 give "4&7&9", the
        // format that getCreditRepayLogList(TradeRecord) splits.
        for(int i = 0; i < repayLogs.size(); i++){
            CreditRepayLog repayLog = repayLogs.get(i);
            if(i != repayLogs.size() - 1){
                //拼接还款账单id
                commonParamStrSb.append(repayLog.getId()).append("&");
            }else {
                commonParamStrSb.append(repayLog.getId());
            }

            // The balance is subtracted once, on the first bill only; each later bill adds its
            // full unpaid amount. With unpaid 100 and 80 and a balance of 30: 100-30=70, then
            // 70+80=150. If no money account is found, the first bill adds 0.
            if (i == 0){
                // 第一笔还款账单
                UserMoney userMoney = userMoneyService.getUserMoneyByUserId(repayLog.getUserId());
                tradeLog.setUserId(repayLog.getUserId());
                if (userMoney != null) {
                    //第一笔账单计算 还款账单未还金额 - 用户账户余额
                    creditRepayAmount = BigDecimalUtils.subtract(repayLog.getAmount(), repayLog.getRepaidAmount());
                    creditRepayAmount = BigDecimalUtils.subtract(creditRepayAmount, userMoney.getUsableMoney());
                }else{
                    businessLogger.error("批量授信还款发生异常，查询用户资金账户失败，查询为null,repayLogId为" + repayLog.getId() + ",资金帐户查询userId为" + repayLog.getUserId());
                }
            }else {
                // 以后往后的还款账单，每笔计算 还款账单未还金额，累计相加总额
                creditRepayAmount = BigDecimalUtils.add(creditRepayAmount, repayLog.getAmount().doubleValue());
                creditRepayAmount = BigDecimalUtils.subtract(creditRepayAmount, repayLog.getRepaidAmount());
            }

        }
        // The stored pay amount can be zero or negative when the balance exceeds the first bill's
        // unpaid amount.
        tradeLog.setPayAmount(creditRepayAmount);

        // A single long cannot hold several bill ids, so they live only in commonParamStr.
        tradeLog.setCommonParam(null);
        tradeLog.setCommonParamStr(commonParamStrSb.toString());
        tradeLog.setCreateTime(new Date());
        tradeLog.setDetail("【多笔账单合并充值还款】");
        tradeLog.setDirection(0);
        tradeLog.setDisplay(0);
        tradeLog.setTradeStatus(0);
        // Saved as a pending type-60 record (status 0, direction 0, display 0) before it is
        // returned.
        tradeLog.setTradeType(60);

        tradeRecordCmnService.save(tradeLog);

        return tradeLog;
    }


    /**
     * Ids are loaded one by one in list order, and each lookup result is added as returned. A null
     * or empty id list returns null before any lookup.
     */
    public TradeRecord multiCreditRepayMentByIds(List<Long> repayLogIds, long userId){
        List<CreditRepayLog> repayLogs = null;
        if (repayLogIds == null || repayLogIds.isEmpty()) {
            return null;
        } else {
            repayLogs = new ArrayList<CreditRepayLog>();
            for (long repayLogId : repayLogIds) {
                CreditRepayLog repayLog = creditRepayLogCmnService.getCreditRepayLog(Long.valueOf(repayLogId));
                repayLogs.add(repayLog);
            }
        }

        return multiCreditRepayMent(repayLogs, userId);

    }


    /**
     *
     *@param wantToRepayLogList  想要还款的账单记录（例如单笔想要还上一个账单，或者多笔想要一次性还两个，三个账单）
     * @param tradeRecord  交易记录
     * @Param userMoney 用户资金账户记录
     * @param totalNeedRepayAmount  用户总共要需要还款的金额
     * @param hasRecharge 是否用的充值来还款
     */
    public boolean repayUseUserMoney(List<CreditRepayLog> wantToRepayLogList, TradeRecord tradeRecord, UserMoney userMoney, Double totalNeedRepayAmount, boolean hasRecharge) {

        // The balance is read once. Leaving exactly zero counts as enough, e.g. 150 usable against
        // 150 needed; 200 usable against 150 leaves 50.
        double userAmount = userMoney.getUsableMoney();
        logger.info("[授信还款:用账户余额还款]userId=[{}]的用户账户可用余额为[{}]元",userMoney.getUserId(),userAmount);
        boolean isEnough = (BigDecimalUtils.subtract(userAmount,totalNeedRepayAmount) >= 0)?true:false;
        // When the balance is short nothing is changed and false is returned.
        if(isEnough){   //足额才可以还
            userMoney.setUsableMoney(BigDecimalUtils.subtract(userAmount,totalNeedRepayAmount));
            logger.info("[授信还款:用账户余额还款]从userId=[{}]的用户账户金额中扣除[{}]元,当前账户可用余额为[{}]",userMoney.getUserId(),totalNeedRepayAmount,userMoney.getUsableMoney());

            //1.账户资金变化
            userMoneyService.save(userMoney);

            //2.交易记录创建
            if(!hasRecharge){  //如果没有充值过，那么在创建交易的时候就要标记money的金额
                tradeRecord.setMoneyAmount(totalNeedRepayAmount);
                tradeRecord.setPayType(0); //以账户余额的方式充值还款
            }
            // Type 50 with status 1 marks the repayment trade as completed.
            tradeRecord.setTradeType(50);  //授信还款的交易记录类型
            tradeRecord.setPayTime(new Date());
            tradeRecord.setLastModifyTime(new Date());
            tradeRecord.setTradeStatus(1);  //支付完成
            tradeRecordCmnService.save(tradeRecord);


            //3.还款账单界面状态变化
            for(CreditRepayLog  creditRepayLog : wantToRepayLogList){  // 在循环所有的想还款的账单时。
                                                                       // 因为是一次性一起还清的，所以状态都为已还款，且期数阶段由逾期未还款变为没有逾期，也没有待还的。
                                                                       // 因为此时是在一起的，这里不用考虑下个账单是否需要跟着变化。
                creditRepayLog.setRepaidAmount(creditRepayLog.getAmount()); //已还金额=账单金额
                creditRepayLog.setStatus(1); //已还款
                creditRepayLog.setStage(3);//逾期未还款，变为没有逾期,

                creditRepayLog.setLastModifyTime(new Date());  //更新时间

                creditRepayLogCmnService.save(creditRepayLog);  //保存到数据库
            }


            //4.改变授信交易已还款金额
            Long creditTradeId = wantToRepayLogList.get(0).getCreditTradeId();  //这批账单都在同一个信用交易里面
            CreditTrade creditTradeTmp = creditTradeCmnService.getCreditTrade(creditTradeId);
            // The trade's repaid amount grows by the whole amount taken from the balance.
            creditTradeTmp.setRepaidAmount(creditTradeTmp.getRepaidAmount() + totalNeedRepayAmount);
            creditTradeCmnService.save(creditTradeTmp);


            //5.授信账户已用额度--扣款
            long userId = wantToRepayLogList.get(0).getUserId();  //取userId
            CreditAccount creditAccountTmp = creditAccountCmnService.getCreditAccountByUserId(userId);
            // The account's used credit drops by the same amount, freeing that much credit again.
            creditAccountTmp.setUsedAmount(BigDecimalUtils.subtract(creditAccountTmp.getUsedAmount(),totalNeedRepayAmount));
            creditAccountCmnService.save(creditAccountTmp);

            // Paying one bill that has a next period resets that next bill to stage 0 and returns
            // early, so step 6 is skipped. A single last-period bill, or several bills, fall
            // through to step 6.
            if (wantToRepayLogList.size() == 1){  //表明是只是还了一个账单。并　不是多个账单一起还完款
                //修改一下还款账单的阶段，尤其是第一期逾期第一期还款之后，后面期数的由阶段1逾期未还款变为阶段0等待
                Integer nextPeriodNo = wantToRepayLogList.get(0).getPeriodNo()+1;  //当前一期+1就变为了下一期账单
                CreditRepayLog nextCreditRepayLog = creditRepayLogCmnService.getCreditRepayLog(userId,creditTradeId,nextPeriodNo);//下一期账单
                if (nextCreditRepayLog != null){
                    nextCreditRepayLog.setStage(0);

                    //更新数据库
                    creditRepayLogCmnService.save(nextCreditRepayLog);

                    return true;//程序结束。
                }
            }


            //6. 判断授信交易的已用金额是否已清
            List<CreditRepayLog> allCreditRepayLogs = creditRepayLogCmnService.getRepayLogByCreditTradeId(creditTradeId); //该授信交易的所有还款账单
            // Adds up the repaid amounts of every bill of the trade. The trade gets status 1 only
            // when this Double equals its used amount, e.g. two bills each repaid 100 against a
            // used amount of 200.
            Double totalRepaidAmount = 0D;
            for (CreditRepayLog repayLogTmp : allCreditRepayLogs){
                totalRepaidAmount = BigDecimalUtils.add(totalRepaidAmount.doubleValue(),repayLogTmp.getRepaidAmount().doubleValue());
            }
            logger.info("[授信还款]creditTradeId=[{}]的信用交易应还金额为[{}],其中已还款金额为[{}]",creditTradeTmp.getId(),creditTradeTmp.getUsedAmount(),totalRepaidAmount);
            if (totalRepaidAmount.equals(creditTradeTmp.getUsedAmount())){
                logger.info("[授信还款]creditTradeId=[{}]的信用交易已经还清!",creditTradeTmp.getId());
                creditTradeTmp.setStatus(1);
                //更新一下设为已完成
                creditTradeCmnService.save(creditTradeTmp);
            }

        }else{
            logger.info("用户余额不足！");
            return false;
        }


        return true;
    }

    /**
     * 根据放在string里面的还款账单id获取还款账单list
     * @param idsStr 必须用逗号隔开。使用方式如"1,2,3"
     * @return  还款账单list
     */
    public List<CreditRepayLog> getCreditRepayLogList(String idsStr){
        // Expects only digits between commas. Long.valueOf throws NumberFormatException on any
        // other part, such as " 2" in "1, 2". Bills come back in string order.
        String [] idStrArr = idsStr.split(",");
        List<CreditRepayLog> list = new ArrayList<>();
        for (int i =0;i<idStrArr.length;i++){
            CreditRepayLog creditRepayLog = creditRepayLogCmnService.getCreditRepayLog(Long.valueOf(idStrArr[i]));
            list.add(creditRepayLog);
        }
        return list;
    }

    /**
     * 根据交易记录中commonParamStr里面放的账单id获取还款账单list.
     *
     * 具体形式: 某一个交易的commonParamStr的内容:
     * 还款期数1的账单id&还款期数2的账单id&还款期数3的账单id
     *
     * 如:
     * 1&2&3
     * @param tradeRecord 交易记录
     * @return  还款账单list
     */
    public List<CreditRepayLog> getCreditRepayLogList(TradeRecord tradeRecord){
        String idsStr = tradeRecord.getCommonParamStr();
        // Splits on "&", the separator written by buildTradeReocrdToRepay and
        // multiCreditRepayMent; a null commonParamStr fails here.
        String [] idStrArr = idsStr.split("&");
        List<CreditRepayLog> list = new ArrayList<>();
        for (int i =0;i<idStrArr.length;i++){
            CreditRepayLog creditRepayLog = creditRepayLogCmnService.getCreditRepayLog(Long.valueOf(idStrArr[i]));
            list.add(creditRepayLog);
        }
        return list;
    }


    /**
     * 计算用户需要还的钱数
     * @param list  还款账单list
     * @return  用户需要还的钱数
     */
    public Double countTotalNeedRepayAmount(List<CreditRepayLog> list){
        double totalNeedRepayAmount = 0D;  //总共需要还款的金额
        for (CreditRepayLog creditRepayLog : list){
            // Only bills with status 0 count, so bills that repayUseUserMoney set to status 1 add
            // nothing. Unpaid 200 and 200 give 400.
            if (creditRepayLog.getStatus().intValue() == 0){
                double currentNoRepayAmount = BigDecimalUtils.subtract(creditRepayLog.getAmount(),creditRepayLog.getRepaidAmount()); //当前这笔账单需要还的金额
                totalNeedRepayAmount+=currentNoRepayAmount;
            }
        }
        return totalNeedRepayAmount;
    }

    /**
     * 创建需要还款的交易记录
     * @param creditRepayLogList  还款账单记录
     * @return  交易记录
     */
    public TradeRecord buildTradeReocrdToRepay(List<CreditRepayLog> creditRepayLogList) {

        //所需要填充的信息
        int size = creditRepayLogList.size();
        // firstRepayLog is null only for an empty list, which returns below before it is used.
        CreditRepayLog firstRepayLog = size < 1 ? null : creditRepayLogList.get(0);

        /*
            暂时没有用到common_param字段，一般不需要commonParam字段，有的填了common_param字段,但目前来说，还是不填为好。
            因为commonParam只能存一个long的id信息，但是这里的多笔账单可以有任意个,如果存第一个id进去的话，那么像充值回调之类的怎么办？
        */
        Long commonParam = null;
        String detail = null;

        if (size < 1) {
            logger.error("授信还款发生异常:creditRepayLogList为空");
            return null;
        } else if (size == 1) {
            //创建一个detail
            StringBuilder sb = new StringBuilder();
            sb.append("【授信还款】");
            sb.append(firstRepayLog.getDetail());
            detail = sb.toString();
        } else {
            //size > 1

            StringBuilder sb = new StringBuilder();
            sb.append("【授信还款】");
            // Keeps the text of the first bill's detail before "【第", then adds the period range of
            // the first and last bills, e.g. periods 2 to 4 give "【第2~4期】【合并还款】". The range is
            // only meaningful when the list is ordered by period.
            sb.append(firstRepayLog.getDetail().split("【第")[0]);
            sb.append("【第");
            sb.append(firstRepayLog.getPeriodNo());
            sb.append("~");
            sb.append(creditRepayLogList.get(size - 1).getPeriodNo());
            sb.append("期】");
            sb.append("【合并还款】");
            detail = sb.toString();
        }

        String commonParamStr = null;

        //创建一个commonParamStr:例如:1&2&3&5&10
        StringBuilder strBuilder = new StringBuilder();
        // Compares by identity with the first element, so only the first id gets no leading "&".
        for (CreditRepayLog tmpRepayLog : creditRepayLogList) {
            if (firstRepayLog == tmpRepayLog) {
                strBuilder.append(tmpRepayLog.getId());
            } else {
                strBuilder.append("&" + tmpRepayLog.getId());
            }
        }
        commonParamStr = strBuilder.toString();
        Long userId = firstRepayLog.getUserId();

        // An existing pending record matching this detail, user and id string is reused with its
        // times and amounts reset. That branch does not save it here.
        TradeRecord tradeRecord = tradeRecordCmnService.getTradeRecord(detail, userId, 0, 0, commonParamStr);
        if (tradeRecord != null) {
            //已存在交易记录，重置时间和金额
            tradeRecord.setCreateTime(new Date());
            tradeRecord.setLastModifyTime(new Date());
            tradeRecord.setMoneyAmount(0D);
            tradeRecord.setPayAmount(0D);
            tradeRecord.setBackAmount(0D);
        } else {
            //创建一个新的交易记录
            tradeRecord = new TradeRecord();

            tradeRecord.setDetail(detail.toString());
            tradeRecord.setUserId(userId);
            tradeRecord.setDirection(0);
            tradeRecord.setTradeType(50);
            tradeRecord.setTradeStatus(0);
            tradeRecord.setDisplay(0);

            tradeRecord.setMoneyAmount(0D);
            tradeRecord.setPayAmount(0D);
            tradeRecord.setBackAmount(0D);

            tradeRecord.setCreateTime(new Date());
            tradeRecord.setLastModifyTime(new Date());

            // A single bill also stores its id as commonParam, parsed from the one-id string;
            // several bills leave commonParam null.
            if (size == 1) {
                tradeRecord.setCommonParam(Long.valueOf(commonParamStr));
            } else {
                tradeRecord.setCommonParam(commonParam);
            }

            tradeRecord.setCommonParamStr(commonParamStr);

            // Only a newly built record is saved by this method.
            tradeRecordCmnService.save(tradeRecord);
        }

        return tradeRecord;
    }


}
