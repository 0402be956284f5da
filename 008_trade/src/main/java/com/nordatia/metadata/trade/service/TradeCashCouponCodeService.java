/*
 * Manages individual cash coupon codes. Plain lookups and deletes pass straight to
 * TradeCashCouponCodeDao, while generating and issuing codes read the parent TradeCashCoupon
 * through TradeCashCouponService. wrapTradeCashCouponCode builds an unsaved code that copies the
 * parent's id, validity dates and amount and gets a fresh code string. batchGenerateCouponCode
 * saves a batch of these at status 0 with no user. sendCouponCode builds one, marks it -1 and
 * hands it to activateTradeCashCouponCode, which checks the parent coupon and the user's
 * per-coupon cap before binding the code to the user and saving it.
 */
package com.nordatia.metadata.trade.service;

import com.nordatia.base.utils.BusinessLogger;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.coupon.utils.CodeGenerateUntil;
import com.nordatia.metadata.trade.dao.TradeCashCouponCodeDao;
import com.nordatia.metadata.trade.entity.TradeCashCoupon;
import com.nordatia.metadata.trade.entity.TradeCashCouponCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 类 名：com.nordatia.metadata.trade.service.TradeCashCouponCodeService
 */
@Service
@Transactional
public class TradeCashCouponCodeService{

    /**
     * Repository for the code rows; every query and write in this class goes through it.
     */
    @Autowired
    private TradeCashCouponCodeDao tradeCashCouponCodeDao;

    /**
     * Source of the parent coupon, whose dates, amount, status and per-user cap each new or
     * activated code depends on.
     */
    @Autowired
    private TradeCashCouponService tradeCashCouponService;

    /**
     * 查询
     */
    public List<TradeCashCouponCode> findWithoutPage(Map<String, Object> searchParams){
        // SearchFilter.parse turns the parameter map into filters, and DynamicSpecifications
        // combines them into one JPA Specification over TradeCashCouponCode; every match is
        // returned unpaged, the same query find runs.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<TradeCashCouponCode> spec = DynamicSpecifications.bySearchFilter(filters.values(), TradeCashCouponCode.class);
        return tradeCashCouponCodeDao.findAll(spec);
    }

    public void save(TradeCashCouponCode tradeCashCouponCode) {
        tradeCashCouponCodeDao.save(tradeCashCouponCode);
    }

    public void delete(TradeCashCouponCode tradeCashCouponCode) {
        tradeCashCouponCodeDao.delete(tradeCashCouponCode);
    }

    public void delete(List<TradeCashCouponCode> tradeCashCouponCodes) {
        tradeCashCouponCodeDao.delete(tradeCashCouponCodes);
    }

    public TradeCashCouponCode getTradeCashCouponCode(Long id) {
        return tradeCashCouponCodeDao.findOne(id);
    }

    public List<TradeCashCouponCode> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<TradeCashCouponCode> spec = DynamicSpecifications.bySearchFilter(filters.values(), TradeCashCouponCode.class);
        return tradeCashCouponCodeDao.findAll(spec);
    }

    public Page<TradeCashCouponCode> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        // Same specification as find, applied with the caller's page number, size and sort.
        Specification<TradeCashCouponCode> spec = DynamicSpecifications.bySearchFilter(filters.values(), TradeCashCouponCode.class);
        return tradeCashCouponCodeDao.findAll(spec, pageRequest);
    }

    public List<TradeCashCouponCode> findByCashCouponId(Long cashCouponId) {
        return tradeCashCouponCodeDao.findByCashCouponId(cashCouponId);
    }

    public List<TradeCashCouponCode> getList(Long cashCouponId, Long userId) {
        // Returns only codes for this coupon and user that have status 2.
        return tradeCashCouponCodeDao.findByCashCouponIdAndUserIdAndStatus(cashCouponId, userId, 2);
    }

    /**
     * 根据code获取 TradeCashCouponCode 对象
     *
     * @param code
     * @return
     */
    public TradeCashCouponCode getTradeCashCouponCode(String code) {
        // Looks up by the generated code string and returns a single entity rather than a list.
        return tradeCashCouponCodeDao.findByCode(code);
    }

    /**
     * 批量添加优惠券码
     *
     * @param amount
     * @param cashCouponId
     * @return
     */
    public int batchGenerateCouponCode(int amount, long cashCouponId) throws Exception {
        // count is both the loop counter and the return value; amount 5 builds five codes and
        // returns 5, while zero or a negative amount saves an empty list and returns 0.
        int count = 0;

        List<TradeCashCouponCode> tradeCashCouponCodes = new ArrayList<>();

        // The parent is fetched once and shared by every code in the batch.
        TradeCashCoupon tradeCashCoupon = tradeCashCouponService
                .getTradeCashCoupon(cashCouponId);

        while (count < amount) {
            TradeCashCouponCode tradeCashCouponCode = wrapTradeCashCouponCode(tradeCashCoupon);
            tradeCashCouponCodes.add(tradeCashCouponCode);
            count++;
        }
        // The whole batch is saved in one call after the loop, inside this method's transaction.
        tradeCashCouponCodeDao.save(tradeCashCouponCodes);
        return count;
    }

    /**
     * 填充TradeCashCouponCode对象
     *
     * @param tradeCashCoupon
     * @return
     */
    public TradeCashCouponCode wrapTradeCashCouponCode(TradeCashCoupon tradeCashCoupon) {
        // Builds the code but does not save it; the caller sets the final status and decides when
        // to persist.
        TradeCashCouponCode tradeCashCouponCode = new TradeCashCouponCode();
        tradeCashCouponCode.setCashCouponId(tradeCashCoupon.getId());
        tradeCashCouponCode.setCreateTime(new Date());
        // Each call asks CodeGenerateUntil for a new code string.
        tradeCashCouponCode.setCode(CodeGenerateUntil.generateTradeCashCouponCode());
        // Default status 0; sendCouponCode overrides it with -1 before activation.
        tradeCashCouponCode.setStatus(0);
        tradeCashCouponCode.setUseStartDate(tradeCashCoupon.getUseStartDate());
        tradeCashCouponCode.setUseEndDate(tradeCashCoupon.getUseEndDate());
        tradeCashCouponCode.setAmount(tradeCashCoupon.getAmount());
        return tradeCashCouponCode;
    }

    /**
     * 发送优惠券
     *
     * @param cashCouponId
     * @param userId
     * @param remark
     * @return
     */
    public TradeCashCouponCode sendCouponCode(Long cashCouponId, Long userId, String remark) {
        // If the coupon id finds nothing, null is returned and no code is created.
        TradeCashCoupon tradeCashCoupon = tradeCashCouponService
                .getTradeCashCoupon(cashCouponId);
        if (tradeCashCoupon != null) {
            TradeCashCouponCode tradeCashCouponCode = wrapTradeCashCouponCode(tradeCashCoupon);
            if (StringUtils.isNotBlank(remark)) {
                tradeCashCouponCode.setRemark(remark);
            }
            // activateTradeCashCouponCode rejects any code whose status is not -1, so this must be
            // set before that call.
            tradeCashCouponCode.setStatus(-1);
            // Activation does the save; if it fails, the code is never persisted and null is
            // returned.
            boolean isActivate = activateTradeCashCouponCode(tradeCashCouponCode, userId);
            if (isActivate) {
                return tradeCashCouponCode;
            }
        }
        return null;
    }

    /**
     * 激活优惠券码
     *
     * @param tradeCashCouponCode
     * @param userId
     * @return
     */
    public Boolean activateTradeCashCouponCode(TradeCashCouponCode tradeCashCouponCode, long userId) {
        // Only status -1 codes pass this guard, so codes from batchGenerateCouponCode, which start
        // at 0, are rejected here.
        if (tradeCashCouponCode.getStatus() != -1) {
            BusinessLogger.info("【代金券】激活失败，code不是未激活状态：userId={};TradeCashCouponCode={}", userId, tradeCashCouponCode);
            return false;
        }
        TradeCashCoupon tradeCashCoupon = tradeCashCouponService.getTradeCashCoupon(tradeCashCouponCode.getCashCouponId());
        if (tradeCashCoupon == null) {
            BusinessLogger.info("【代金券】激活失败，查不到card：userId={};TradeCashCouponCode={}", userId, tradeCashCouponCode);
            return false;
        }
        // The parent coupon must be in STATUS_NORMAL.
        if (!tradeCashCoupon.getStatus().equals(TradeCashCoupon.STATUS_NORMAL)) {
            BusinessLogger.info("【代金券】激活失败，代金券状态异常：userId={};TradeCashCouponCode={}", userId, tradeCashCoupon.getStatus());
            return false;
        }
        List<TradeCashCouponCode> userTradeCashCouponCodes =
                tradeCashCouponCodeDao.findByUserIdAndCashCouponId(userId, tradeCashCoupon.getId());
        // getNumber caps the codes one user holds for this coupon, counting every status, and -1
        // lifts the cap: with a cap of 3 and three codes already held, 3 >= 3 rejects a fourth.
        if (userTradeCashCouponCodes.size() >= tradeCashCoupon.getGetNumber() && !tradeCashCoupon.getGetNumber().equals(-1)) {
            BusinessLogger.info("【代金券】激活失败，代金券超过个人领取次数：userId={};TradeCashCouponCode={}", userId, tradeCashCoupon.getStatus());
            return false;
        }
        tradeCashCouponCode.setUserId(userId);
        tradeCashCouponCode.setActiveTime(new Date());
        // A code whose end date is earlier than the value DateUtils.getToday returns is saved with
        // status 1, otherwise 0; a null end date counts as not past.
        if (tradeCashCouponCode.getUseEndDate() != null &&
                tradeCashCouponCode.getUseEndDate().getTime() - DateUtils.getToday().getTime() < 0) {
            tradeCashCouponCode.setStatus(1);
        } else {
            tradeCashCouponCode.setStatus(0);
        }
        // This save is the one that persists a code created by sendCouponCode.
        save(tradeCashCouponCode);
        BusinessLogger.info("【代金券】激活成功：id={};userId={}", tradeCashCouponCode.getId(), userId);
        return true;
    }

}
