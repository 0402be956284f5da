/*
 * Manages the lifecycle of individual coupon codes that are issued from coupon cards. A code is
 * created unactivated, activated for a user with its use and service windows resolved, then marked
 * used or restored, and it can carry a WeChat code. Persistence goes through CouponCodeDao, plus
 * one raw JdbcTemplate count. Card data comes from CouponCardCmnService, and wrapCouponDTO merges
 * it with code data into CouponDTO objects. Selection methods load a user's status-0 codes, filter
 * them by order amount, SKUs or a CouponUsage, and sort them by use end date or computed pay
 * amount, while activation and use publish events through CommonMQService after saving.
 */
package com.nordatia.metadata.coupon.service;

import com.google.common.collect.Lists;
import com.nordatia.base.mq.CommonMQService;
import com.nordatia.base.utils.BusinessLogger;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.coupon.dao.CouponCodeDao;
import com.nordatia.metadata.coupon.dto.CouponDTO;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.entity.CouponUsage;
import com.nordatia.metadata.coupon.utils.CodeGenerateUntil;
import com.nordatia.metadata.weixin.service.WechatEventMessageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CouponCodeCmnService {

    private Logger logger = LoggerFactory.getLogger(CouponCodeCmnService.class);

    @Autowired
    private CouponCodeDao couponCodeDao;
    @Autowired
    private CouponCardCmnService couponCardCmnService;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private CommonMQService commonMQService;
    @Autowired
    private WechatEventMessageService wechatEventMessageService;

    public void save(CouponCode couponCode) {
        couponCodeDao.save(couponCode);
    }

    public void delete(CouponCode couponCode) {
        couponCodeDao.delete(couponCode);
    }

    public void delete(List<CouponCode> couponCodes) {
        couponCodeDao.delete(couponCodes);
    }

    public CouponCode getCouponCode(Long id) {
        return couponCodeDao.findOne(id);
    }

    /**
     * Loads the code and, when it is found, attaches its CouponCard looked up by cardId. A missing
     * id returns null without any card lookup.
     */
    public CouponCode getCouponCodeOfFull(Long id) {
        CouponCode couponCode = couponCodeDao.findOne(id);
        if (couponCode != null) {
            CouponCard couponCard = couponCardCmnService.getCouponCard(couponCode.getCardId());
            couponCode.setCouponCard(couponCard);
        }
        return couponCode;
    }

    public CouponCode getCouponCodeByCode(String code) {
        return couponCodeDao.findByCode(code);
    }

    /**
     * Returns every code of the user across all statuses, newest activation first.
     */
    public List<CouponCode> findCouponCodeList(long userId) {
        return couponCodeDao.findByUserIdOrderByActiveTimeDesc(userId);
    }

    /**
     * 查询用户指定状态的优惠码
     *
     * @param userId
     * @param status
     * @return
     */
    public List<CouponCode> findCouponCodeList(long userId, int status) {
        return couponCodeDao.findByUserIdAndStatusOrderByActiveTimeDesc(userId, status);
    }

    /**
     * 查询用户可使用的优惠码列表
     *
     * @param userId
     * @param couponUsage
     * @return
     */
    public List<CouponCode> findUsableCouponCodeList(long userId, CouponUsage couponUsage) {
        // Only status-0 codes are loaded, and isUsable checks the status again before handing the
        // usage match to CouponCardCmnService.isApplyTo. The result keeps the DAO's descending
        // activation order.
        List<CouponCode> list = findCouponCodeList(userId, 0);
        List<CouponCode> resultList = Lists.newArrayList();
        for (CouponCode couponCode : list) {
            if (isUsable(couponCode, couponUsage)) {
                resultList.add(couponCode);
            }
        }
        return resultList;
    }

    /**
     * 匹配出符合条件的商品优惠券列表，按使用截止日期排序
     *
     * @param userId
     * @param allMoney
     * @param productSkuIdList
     * @return
     */
    public List<CouponDTO> getUsableList(Long userId, Double allMoney, List<Long> productSkuIdList) {
        // Candidates are the user's status-0 codes whose card type is TYPE_PRODUCT. Each one is
        // then checked for date window, owner, status and the SKU or amount rule.
        List<CouponDTO> couponDTOs = getProductCouponDTOs(userId);
        List<CouponDTO> usableCouponDTOs = Lists.newArrayList();
        for (CouponDTO couponDTO : couponDTOs) {
            if (isUsable(couponDTO, userId, productSkuIdList, allMoney)) {
                usableCouponDTOs.add(couponDTO);
            }
        }
        // Sorting ascending by use end date puts the soonest-expiring coupon first, so a caller
        // taking index 0 gets the one closest to its deadline. Every entry needs a non-null
        // useEndDate, or compareTo throws.
        MyIntComparator myIntComparator = new MyIntComparator();
        Collections.sort(usableCouponDTOs, myIntComparator);
        return usableCouponDTOs;
    }

    /**
     * A raw Comparator that casts both arguments to CouponDTO and orders them by getUseEndDate. It
     * works only for lists of CouponDTO.
     */
    class MyIntComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return ((CouponDTO) o1).getUseEndDate().compareTo(((CouponDTO) o2).getUseEndDate());
        }
    }


    /**
     * 判断使用优惠码的适用性
     *
     * @param couponCode
     * @param couponUsage
     * @return
     */
    public boolean isUsable(CouponCode couponCode, CouponUsage couponUsage) {
        // Codes with any status other than 0 are rejected without consulting the card, so expired,
        // used and unactivated codes never reach isApplyTo.
        if (couponCode.getStatus() == 0) {
            return couponCardCmnService.isApplyTo(couponCode, couponUsage);
        }
        return false;
    }

    /**
     * The basic checks run first. Only when they pass is the result reset to false and then earned
     * back by the scenario rule, so a consumer scenario that is neither SINGLE nor ALL always
     * yields false.
     */
    public boolean isUsable(CouponDTO couponDTO, Long userId, List<Long> productSkuIdList, Double allMoney) {
        boolean isUsbale = isUsable(couponDTO, userId);
        if (isUsbale) {
            isUsbale = false;
            // For single-product cards, the coupon applies if any SKU id in the order, converted
            // to a string, appears in the card's SKU list. An empty productSkuIdList gives false.
            // Example: skuList ["12","15"] and order SKUs [7, 15] match on 15.
            if (couponDTO.getConsumerScenarios() == CouponCard.CONSUMER_SCENARIOS_SINGLE) {
                List<String> skuList = couponDTO.getSkusList();
                if (productSkuIdList.size() > 0) {
                    for (Long productSkuId : productSkuIdList) {
                        if (skuList.contains(String.valueOf(productSkuId))) {
                            isUsbale = true;
                            break;
                        }
                    }
                }
            } else if (couponDTO.getConsumerScenarios() == CouponCard.CONSUMER_SCENARIOS_ALL) {
                // For whole-order cards the threshold is inclusive: extremeLimit 100 with allMoney
                // 100 passes, while 99.99 does not. Both values are unboxed here, so neither may
                // be null.
                Double extremeLimit = couponDTO.getExtremeLimit();
                if (extremeLimit <= allMoney) {
                    isUsbale = true;
                }
            }
        }
        return isUsbale;
    }

    public boolean isUsable(CouponDTO couponDTO, Long userId) {
        // The current time must fall between useStartDate and the end date after it passes through
        // DateUtils.getDayEnd, not the raw useEndDate instant.
        if (!DateUtils.isBetween(new Date(), couponDTO.getUseStartDate(), DateUtils.getDayEnd(couponDTO.getUseEndDate()))) {
            return false;
        }
        // userId must be non-null, because equals is called on it. The code must belong to that
        // user.
        if (!userId.equals(couponDTO.getUserId())) {
            return false;
        }
        // codeStatus is compared as a boxed Integer against 0, so a null status throws here.
        if (!couponDTO.getCodeStatus().equals(0)) {
            return false;
        }
        return true;
    }

    /**
     * 查询指定用户持有的某优惠券列表
     *
     * @param userId
     * @param cardId
     * @return
     */
    public List<CouponCode> findCouponCodeList(long userId, long cardId) {
        return couponCodeDao.findByUserIdAndCardId(userId, cardId);
    }

    /**
     * 封装Code主体
     *
     * @param cardId
     * @return
     */
    public CouponCode wrapCouponCode(Long cardId) {
        return wrapCouponCode(cardId, null);
    }

    /**
     * Builds a fresh, unsaved code with a generated code string and status -1, the only status
     * activateCouponCode accepts. userId and all dates stay unset until activation, and grantId is
     * stored only when one is given.
     */
    public CouponCode wrapCouponCode(Long cardId, Long grantId) {
        CouponCode couponCode = new CouponCode();
        couponCode.setCardId(cardId);
        couponCode.setCreateTime(new Date());
        couponCode.setCode(CodeGenerateUntil.generateCode());
        couponCode.setStatus(-1);
        if (grantId != null) {
            couponCode.setGrantId(grantId);
        }
        return couponCode;
    }

    public CouponCode sendCouponCode(Long cardId, Long userId) {
        return sendCouponCode(cardId, userId, "");
    }

    /**
     * 为指定UserId发放指定CardID的优惠码并激活，激活失败返回null
     *
     * @param cardId
     * @param userId
     * @param remark
     * @return
     */
    public CouponCode sendCouponCode(Long cardId, Long userId, String remark) {
        return sendCouponCode(cardId, userId, remark, null);
    }

    /**
     * The card is looked up here so that a missing card returns null before any code is generated;
     * activateCouponCode looks it up again. A blank remark is left unset. Returns the saved,
     * activated code, or null when either step fails. When activation is refused, nothing is
     * saved.
     */
    public CouponCode sendCouponCode(Long cardId, Long userId, String remark, Long grantId) {
        CouponCard couponCard = couponCardCmnService.getCouponCard(cardId);
        if (couponCard != null) {
            CouponCode couponCode = wrapCouponCode(cardId, grantId);
            if (StringUtils.isNotBlank(remark)) {
                couponCode.setRemark(remark);
            }
            boolean isActivate = this.activateCouponCode(couponCode, userId);
            if (isActivate) {
                return couponCode;
            }
        }
        return null;
    }

    /**
     * 进行优惠码激活
     *
     * @param couponCodeId
     * @param userId
     * @return
     */
    public Boolean activateCouponCode(long couponCodeId, long userId) {
        // The id must refer to an existing code, since the overload reads its status directly.
        CouponCode couponCode = getCouponCode(couponCodeId);
        return activateCouponCode(couponCode, userId);
    }

    public Boolean activateCouponCode(CouponCode couponCode, long userId) {
        // Only status -1 can be activated. A code that is already normal, expired or used is
        // refused with a log entry and false, and the record is left untouched.
        if (!(couponCode.getStatus() == -1)) {
            BusinessLogger.info("【优惠券】激活失败，code不是未激活状态：userId={};couponCode={}", userId, couponCode);
            return false;
        }

        CouponCard couponCard = couponCardCmnService.getCouponCard(couponCode.getCardId());
        if (couponCard == null) {
            BusinessLogger.info("【优惠券】激活失败，查不到card：userId={};couponCode={}", userId, couponCode);
            return false;
        }

        // Assigning userId here is what hands the code to the user. The user-filtered queries in
        // this service find it only after the save below.
        couponCode.setUserId(userId);
        couponCode.setActiveTime(new Date());
        // 使用时段
        if (CouponCard.USEDATE_TYPE_DYNAMIC.equals(couponCard.getUseDateType())) {
            couponCode.setUseStartDate(new Date());
            couponCode.setUseEndDate(DateUtils.addDays(new Date(), couponCard.getUseFixedTerm()));
        } else {
            couponCode.setUseStartDate(couponCard.getUseStartDate());
            couponCode.setUseEndDate(couponCard.getUseEndDate());
        }
        // 服务时段
        if (CouponCard.SERVICEDATE_TYPE_DYNAMIC.equals(couponCard.getServiceDateType())) {
            // A dynamic service term that is null or 0 leaves both service dates unset, rather
            // than writing a window that starts and ends at activation.
            if (couponCard.getServiceFixedTerm() != null && couponCard.getServiceFixedTerm() != 0) {
                couponCode.setServiceStartDate(new Date());
                couponCode.setServiceEndDate(DateUtils.addDays(new Date(), couponCard.getServiceFixedTerm()));
            }
        } else {
            couponCode.setServiceStartDate(couponCard.getServiceStartDate());
            couponCode.setServiceEndDate(couponCard.getServiceEndDate());
        }
        /** 使用截止日期已过则置为过期，否则置为正常 */
        if (couponCode.getUseEndDate() != null && couponCode.getUseEndDate().getTime() - DateUtils.getToday().getTime() < 0) {
            couponCode.setStatus(1);
        } else {
            couponCode.setStatus(0);
        }
        // Saving comes before the activation message so that the id sent with the message is the
        // one stored for the code.
        this.save(couponCode);
        /** 发送激活消息 */
        commonMQService.sendCouponActivate(couponCode.getId(), couponCard.getId(), userId);
        BusinessLogger.info("【优惠券】激活成功：id={};userId={}", couponCode.getId(), userId);

        return true;
    }

    /**
     * 进行优惠码的使用
     *
     * @param couponCodeId
     */
    public void useCouponCode(Long couponCodeId) {
        CouponCode couponCode = this.getCouponCode(couponCodeId);
        useCouponCode(couponCode);
    }

    /**
     * A null code is ignored. Marking a code used sets status 2 and the use time. If a WeChat code
     * was attached through joinWechatCardBag, the matching WeChat card is notified with the card's
     * wechatCardId before the save and the use message.
     */
    public void useCouponCode(CouponCode couponCode) {
        if (couponCode != null) {
            couponCode.setUseTime(new Date());
            couponCode.setStatus(2);
            String wechatCode = couponCode.getWechatCode();
            if (StringUtils.isNotBlank(wechatCode)) {
                CouponCard couponCard = couponCardCmnService.getCouponCard(couponCode.getCardId());
                if (couponCard != null) {
                    wechatEventMessageService.useCouponCode(couponCard.getWechatCardId(), wechatCode);
                }
            }
            this.save(couponCode);
            commonMQService.sendCouponUse(couponCode.getId(), couponCode.getCardId());
        }
    }

    /**
     * 进行优惠码的恢复
     *
     * @param couponCodeId
     */
    public void restoreCouponCode(Long couponCodeId) {
        // Restoring returns the code to status 0 and clears its use time. Dates, owner and WeChat
        // code are left as they were, and no message is sent. A missing id does nothing.
        CouponCode couponCode = this.getCouponCode(couponCodeId);
        if (couponCode != null) {
            couponCode.setUseTime(null);
            couponCode.setStatus(0);
            this.save(couponCode);
        }
    }

    /**
     * 将优惠码加入微信卡包，并生成微信券码
     *
     * @param couponCode
     */
    public CouponCode joinWechatCardBag(CouponCode couponCode) {
        // Generates a new WeChat code on every call, overwriting any earlier one, and saves it.
        // useCouponCode later relies on this field being non-blank to notify WeChat.
        String wechatCode = CodeGenerateUntil.generateWechatCode();
        couponCode.setWechatCode(wechatCode);
        this.save(couponCode);
        return couponCode;
    }

    /**
     * 查询指定用户持有某优惠券的数量
     *
     * @param userId
     * @param cardId
     * @return
     */
    public int countCouponCode(long userId, long cardId) {
        // Counts rows directly in hko_coupon_code across every status, including unactivated and
        // used codes. A null result is mapped to 0.
        Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM hko_coupon_code WHERE user_id=? AND card_id=?", new Object[]{
                userId, cardId
        }, Integer.class);
        return count == null ? 0 : count;
    }

    public List<CouponCode> findList(Long grantId, Long userId) {
        return couponCodeDao.findByGrantIdAndUserId(grantId, userId);
    }

    /**
     * 通过优惠券主键直接查询券码，查不到的位置为null
     *
     * @param couponCodeIds
     * @return
     */
    public List<CouponCode> findList(List<Long> couponCodeIds) {
        // Runs one findOne per id, so the result has the same size and order as couponCodeIds and
        // callers can pair ids with results by index.
        List<CouponCode> list = Lists.newArrayList();
        for (Long id : couponCodeIds) {
            CouponCode couponCode = getCouponCode(id);
            list.add(couponCode);
        }
        return list;
    }

    /**
     * 通过优惠券主键直接查询券码（含优惠券信息），查不到的位置为null
     *
     * @param couponCodeIds
     * @return
     */
    public List<CouponCode> findListOfFull(List<Long> couponCodeIds) {
        // Pairs ids with results the same way as findList, but each found code also carries its
        // CouponCard, which costs a second lookup per id.
        List<CouponCode> list = Lists.newArrayList();
        for (Long id : couponCodeIds) {
            CouponCode couponCode = getCouponCodeOfFull(id);
            list.add(couponCode);
        }
        return list;
    }

    /**
     * 查询指定优惠券下所有的优惠券码
     *
     * @param cardId
     * @return
     */
    public List<CouponCode> findByCardId(Long cardId) {
        return couponCodeDao.findByCardId(cardId);
    }

    /**
     * 获取面额券
     */
    public List<CouponDTO> getExtremeLimitProductCouponDTO(Long userId, Double amount) {
        // Face-value coupons are status-0 codes whose card is whole-order, product type, minus
        // discount and normal status, with a threshold strictly below amount. Example: amount 200
        // keeps a card with extremeLimit 199 but drops one at 200.
        List<CouponCode> couponCodes = couponCodeDao.findByUserIdAndStatusOrderByActiveTimeDesc(userId, 0);
        List<CouponDTO> couponDTOs = Lists.newArrayList();
        if (!couponCodes.isEmpty()) {
            for (CouponCode couponCode : couponCodes) {
                CouponCard couponCard = couponCardCmnService.getCouponCard(couponCode.getCardId());
                if (CouponCard.CONSUMER_SCENARIOS_ALL.equals(couponCard.getConsumerScenarios()) && couponCard.getType().equals
                        (CouponCard.TYPE_PRODUCT) && couponCard.getExtremeLimit() < amount && couponCard.getDiscountType().equals(CouponCard
                        .DISCOUNT_TYPE_MINUS) && couponCard.getStatus().equals(CouponCard.STATUS_NORMAL)) {
                    CouponDTO couponDTO = wrapCouponDTO(couponCard, couponCode);
                    couponDTOs.add(couponDTO);
                }
            }
        }
        return couponDTOs;
    }

    /**
     * Applies the same five conditions as the overload above to DTOs that are already built,
     * reading cardStatus from the DTO, so no card lookups are made.
     */
    public List<CouponDTO> getExtremeLimitProductCouponDTO(List<CouponDTO> couponDTOs, Double amount) {
        List<CouponDTO> extremeLimitProductCouponDTOs = Lists.newArrayList();
        for (CouponDTO couponDTO : couponDTOs) {
            if (CouponCard.CONSUMER_SCENARIOS_ALL.equals(couponDTO.getConsumerScenarios()) && couponDTO.getType().equals
                    (CouponCard.TYPE_PRODUCT) && couponDTO.getExtremeLimit() < amount && couponDTO.getDiscountType().equals(CouponCard
                    .DISCOUNT_TYPE_MINUS) && couponDTO.getCardStatus().equals(CouponCard.STATUS_NORMAL)) {
                extremeLimitProductCouponDTOs.add(couponDTO);
            }
        }
        return extremeLimitProductCouponDTOs;
    }

    /**
     * 获取单品券
     */
    public List<CouponDTO> getSkuLimitProductCouponDTO(Long userId, String sku) {
        // Single-product coupons are found by splitting each card's comma-separated skus string
        // and comparing each part with sku by exact string equality. So "12" does not match " 12"
        // or "120".
        List<CouponCode> couponCodes = couponCodeDao.findByUserIdAndStatusOrderByActiveTimeDesc(userId, 0);
        List<CouponDTO> couponDTOs = Lists.newArrayList();
        if (!couponCodes.isEmpty()) {
            for (CouponCode couponCode : couponCodes) {
                CouponCard couponCard = couponCardCmnService.getCouponCard(couponCode.getCardId());
                String skus = couponCard.getSkus();
                if (couponCard.getType().equals(CouponCard.TYPE_PRODUCT) && couponCard.getDiscountType().equals(CouponCard
                        .DISCOUNT_TYPE_MINUS) && couponCard.getStatus().equals(CouponCard.STATUS_NORMAL) && StringUtils.isNotBlank(skus) &&
                        CouponCard.CONSUMER_SCENARIOS_SINGLE.equals(couponCard.getConsumerScenarios())) {
                    String[] skusArr = skus.split(",");
                    for (String s : skusArr) {
                        if (s.equals(sku)) {
                            CouponDTO couponDTO = wrapCouponDTO(couponCard, couponCode);
                            couponDTOs.add(couponDTO);
                        }
                    }
                }
            }
        }
        return couponDTOs;
    }

    /**
     * An in-memory version of the SKU filter above for DTOs that are already built, reading skus
     * and cardStatus from the DTO.
     */
    public List<CouponDTO> getSkuLimitProductCouponDTO(List<CouponDTO> couponDTOs, String sku) {
        List<CouponDTO> skuLimitProductCouponDTOs = Lists.newArrayList();
        for (CouponDTO couponDTO : couponDTOs) {
            String skus = couponDTO.getSkus();
            if (couponDTO.getType().equals(CouponCard.TYPE_PRODUCT) && couponDTO.getDiscountType().equals(CouponCard.DISCOUNT_TYPE_MINUS) &&
                    couponDTO.getCardStatus().equals(CouponCard.STATUS_NORMAL) && CouponCard.CONSUMER_SCENARIOS_SINGLE.equals(couponDTO
                    .getConsumerScenarios()) && StringUtils.isNotBlank(skus)) {
                String[] skusArr = skus.split(",");
                for (String s : skusArr) {
                    if (s.equals(sku)) {
                        skuLimitProductCouponDTOs.add(couponDTO);
                    }
                }
            }
        }
        return skuLimitProductCouponDTOs;
    }

    // 0正常，1过期，2已使用，-1未激活
    public List<CouponDTO> getCouponDTOs(Long userId) {
        // Wraps every status-0 code of the user regardless of card type, in descending activation
        // order.
        List<CouponCode> couponCodes = couponCodeDao.findByUserIdAndStatusOrderByActiveTimeDesc(userId, 0);
        List<CouponDTO> couponDTOs = Lists.newArrayList();
        if (!couponCodes.isEmpty()) {
            for (CouponCode couponCode : couponCodes) {
                CouponCard couponCard = couponCardCmnService.getCouponCard(couponCode.getCardId());
                CouponDTO couponDTO = wrapCouponDTO(couponCard, couponCode);
                couponDTOs.add(couponDTO);
            }
        }
        return couponDTOs;
    }

    public List<CouponDTO> getProductCouponDTOs(Long userId) {
        // Works like getCouponDTOs but keeps only cards of TYPE_PRODUCT; getUsableList builds its
        // candidates from this method.
        List<CouponCode> couponCodes = couponCodeDao.findByUserIdAndStatusOrderByActiveTimeDesc(userId, 0);
        List<CouponDTO> couponDTOs = Lists.newArrayList();
        if (!couponCodes.isEmpty()) {
            for (CouponCode couponCode : couponCodes) {
                CouponCard couponCard = couponCardCmnService.getCouponCard(couponCode.getCardId());
                if (couponCard.getType().equals(CouponCard.TYPE_PRODUCT)) {
                    CouponDTO couponDTO = wrapCouponDTO(couponCard, couponCode);
                    couponDTOs.add(couponDTO);
                }
            }
        }
        return couponDTOs;
    }

    /**
     * Merges the two sources. Amount, type, limits, SKUs and scenario come from the card. Code,
     * status, owner, pay amount and the resolved use and service dates come from the code, because
     * activation fixes those dates for each code. totalPayAmount holds whatever getMaxDiscount
     * last set on the code.
     */
    public CouponDTO wrapCouponDTO(CouponCard couponCard, CouponCode couponCode) {
        CouponDTO couponDTO = new CouponDTO();
        couponDTO.setTotalPayAmount(couponCode.getTotalPayAmount());
        couponDTO.setCodeId(couponCode.getId());
        couponDTO.setActiveTime(couponCode.getActiveTime());
        couponDTO.setAmount(couponCard.getAmount());
        couponDTO.setCodeId(couponCode.getId());
        couponDTO.setCardId(couponCard.getId());
        couponDTO.setCardStatus(couponCard.getStatus());
        couponDTO.setCityCodes(couponCard.getCityCodes());
        couponDTO.setCode(couponCode.getCode());
        couponDTO.setCodeStatus(couponCode.getStatus());
        couponDTO.setConsumerScenarios(couponCard.getConsumerScenarios());
        couponDTO.setCreateTime(couponCode.getCreateTime());
        couponDTO.setDetail(couponCard.getDetail());
        couponDTO.setDiscountType(couponCard.getDiscountType());
        couponDTO.setExtremeLimit(couponCard.getExtremeLimit());
        couponDTO.setGrantCouponerFlag(couponCard.getGrantCouponerFlag());
        couponDTO.setGrantId(couponCode.getGrantId());
        couponDTO.setMaxCodeQuantity(couponCard.getMaxCodeQuantity());
        couponDTO.setModels(couponCard.getModels());
        couponDTO.setName(couponCard.getName());
        couponDTO.setPartner(couponCard.getPartner());
        couponDTO.setRemark(couponCode.getRemark());
        couponDTO.setServiceDateType(couponCard.getServiceDateType());
        couponDTO.setServiceEndDate(couponCode.getServiceEndDate());
        couponDTO.setServiceFixedTerm(couponCard.getServiceFixedTerm());
        couponDTO.setServiceStartDate(couponCode.getServiceStartDate());
        couponDTO.setSkus(couponCard.getSkus());
        couponDTO.setType(couponCard.getType());
        couponDTO.setUseDateType(couponCard.getUseDateType());
        couponDTO.setUseEndDate(couponCode.getUseEndDate());
        couponDTO.setUseFixedTerm(couponCard.getUseFixedTerm());
        couponDTO.setUserId(couponCode.getUserId());
        couponDTO.setUseStartDate(couponCode.getUseStartDate());
        couponDTO.setUseTime(couponCode.getUseTime());
        couponDTO.setWechatCardId(couponCard.getWechatCardId());
        couponDTO.setWechatCode(couponCode.getWechatCode());
        couponDTO.setSkusList(couponCard.getSkusList());
        return couponDTO;
    }


    public List<CouponCode> findByRemark(String remark) {
        return couponCodeDao.findByRemark(remark);
    }

    /**
     * Picks one coupon for a usage. Usable codes are narrowed to those with the lowest computed
     * pay amount, ties go to the earliest use end date, and the first code is wrapped with its
     * card. Returns null when the user has no usable code, which also keeps getMaxDiscount from
     * receiving an empty list.
     */
    public CouponDTO matchCouponCode(Long userId, CouponUsage couponUsage) {
        List<CouponCode> couponCodes = findUsableCouponCodeList(userId, couponUsage);
        Double amount = couponUsage.getAmount();
        if (!couponCodes.isEmpty()) {
            List<CouponCode> resultCouponCodes = getMaxDiscount(couponCodes, amount);
            EndTimeComparator endTimeComparator = new EndTimeComparator();
            Collections.sort(resultCouponCodes, endTimeComparator);
            return wrapCouponDTO(couponCardCmnService.getCouponCard(resultCouponCodes.get(0).getCardId()), resultCouponCodes.get(0));
        }
        return null;
    }

    /**
     * Orders CouponCode objects by use end date, ascending. Every entry needs a non-null end date.
     */
    class EndTimeComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return ((CouponCode) o1).getUseEndDate().compareTo(((CouponCode) o2).getUseEndDate());
        }
    }

    /**
     * Orders CouponCode objects by totalPayAmount, ascending. It works only after getMaxDiscount
     * has set that value on every element.
     */
    class TotalPayComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return ((CouponCode) o1).getTotalPayAmount().compareTo(((CouponCode) o2).getTotalPayAmount());
        }
    }

    /**
     * Sets totalPayAmount on each code: for minus discounts it is amount minus the card amount,
     * otherwise it is the card amount itself. The input list is sorted in place, ascending, and
     * every code tied with the lowest value is returned. Example: amount 100 with minus cards of
     * 20 and 30 gives 80 and 70, so only the 70 code is returned. The list must be non-empty,
     * because get(0) is read.
     */
    public List<CouponCode> getMaxDiscount(List<CouponCode> couponCodes, Double amount) {
        List<CouponCode> result = new ArrayList<>();
        for (CouponCode c : couponCodes) {
            CouponCard couponCard = couponCardCmnService.getCouponCard(c.getCardId());
            if (couponCard.getDiscountType().equals(CouponCard.DISCOUNT_TYPE_MINUS)) {
                c.setTotalPayAmount(amount - couponCard.getAmount());
            } else {
                c.setTotalPayAmount(couponCard.getAmount());
            }
        }
        TotalPayComparator totalPayComparator = new TotalPayComparator();
        Collections.sort(couponCodes, totalPayComparator);
        CouponCode code = couponCodes.get(0);
        for (CouponCode c : couponCodes) {
            if (code.getTotalPayAmount().equals(c.getTotalPayAmount())) {
                result.add(c);
            }
        }
        return result;
    }

}
