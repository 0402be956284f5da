/*
 * Manages send-coupon rules and decides whether a rule applies to a given order. Save, delete and
 * filtered queries go straight to ActSendCouponRuleDao. Separate lookups return only rules whose
 * status is STATUS_YES, either all of them or the one matching a rule key. judgeSendCouponRule
 * combines the rule's time windows with a check against the direct-operated city list from
 * CityCmnService, and turns any exception into a false result.
 */
package com.nordatia.metadata.activity.service.coupon;

import com.nordatia.base.entity.city.City;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.coupon.ActSendCouponRuleDao;
import com.nordatia.metadata.activity.entity.coupon.ActSendCouponRule;
import com.nordatia.metadata.base.service.CityCmnService;
import com.nordatia.metadata.order.entity.OrderServices;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActSendCouponRuleService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private ActSendCouponRuleDao actSendCouponRuleDao;

    @Autowired
    private CityCmnService cityCmnService;

    public void save(ActSendCouponRule actSendCouponRule){
        actSendCouponRuleDao.save(actSendCouponRule);
    }

    public void delete(ActSendCouponRule actSendCouponRule){
        actSendCouponRuleDao.delete(actSendCouponRule);
    }

    public void delete(List<ActSendCouponRule> actSendCouponRule){
        actSendCouponRuleDao.delete(actSendCouponRule);
    }

    public ActSendCouponRule getActSendCouponRule(Long id){
        return actSendCouponRuleDao.findOne(id);
    }

    public List<ActSendCouponRule> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActSendCouponRule> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActSendCouponRule.class);
        return actSendCouponRuleDao.findAll(spec);
    }

    public Page<ActSendCouponRule> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActSendCouponRule> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActSendCouponRule.class);
        return actSendCouponRuleDao.findAll(spec, pageRequest);
    }

    /**
     * Only rules with status STATUS_YES are returned; the overload below narrows the same filter
     * to a single rule key.
     */
    public List<ActSendCouponRule> getActSendCouponRule() {
        return actSendCouponRuleDao.findByStatus(ActSendCouponRule.STATUS_YES);
    }

    public ActSendCouponRule getActSendCouponRule(String ruleKey){
        return actSendCouponRuleDao.findByRuleKeyAndStatus( ruleKey,ActSendCouponRule.STATUS_YES);
    }

    /**
     * 所有活动
     * @return
     */
    public Iterable<ActSendCouponRule> getAllRules() {
        // Sorts by id descending, so the highest id comes first; rules of every status are
        // included.
        Sort sort = new Sort(Sort.Direction.DESC, "id");
        return actSendCouponRuleDao.findAll(sort);
    }

    /**
     * 判断此活动在此时此订单下送劵规则
     * @param orderService
     * @param rule
     * @return
     */
    public boolean judgeSendCouponRule(OrderServices orderService, ActSendCouponRule rule){
        // All four conditions must hold: the order was created strictly between the rule's start
        // and end times, the current time is strictly before the send end time, and the order city
        // matches a direct city. Because before() and after() are strict, an order created exactly
        // at the start or end instant is rejected.
        try {
            Date orderServicesCreateTime = orderService.getCreateTime(); //当前订单的创建时间
            boolean createdBeforeEnd = orderServicesCreateTime.before(rule.getOrderCreateEndTime());//结束时间再当前订单的后面
            boolean createdAfterStart = orderServicesCreateTime.after(rule.getOrderCreateStartTime());//开始时间再当前订单的前面
            boolean sendNotExpired =DateUtils.getCurrentDateTime().before(rule.getSendEndTime());//活动发劵到期时间
            boolean isDirectCity = false;
            logger.info(" 活动-送劵规则-判断是否直营城市");
            // The character 市 is appended to each direct city's name before it is compared with
            // the order's city string, so a city named X matches only an order city of X市.
            List<City> usableCities = cityCmnService.findByCityBelonging(City.CITYBELONGING_DIRECT);//获取直营城市
            for (City city: usableCities) {
                if ((city.getCityName() + "市").equals(orderService.getCity())) {
                    isDirectCity=true;
                    logger.info(" 活动-送劵规则-判断是否直营城市 {}",isDirectCity);
                }
            }
            logger.info("start{} | end{} | orderServicesCreateTime{}",rule.getOrderCreateStartTime(),rule.getOrderCreateEndTime(),orderServicesCreateTime);
            logger.info("createdBeforeEnd{} | createdAfterStart{} | sendNotExpired{} | isDirectCity{}:",createdBeforeEnd,createdAfterStart,sendNotExpired,isDirectCity);
            if (createdBeforeEnd && createdAfterStart && sendNotExpired && isDirectCity ) {
                return true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
            logger.info(" 活动-送劵规则-判断异常{}"+ex);
        }
        return false;
    }
}
