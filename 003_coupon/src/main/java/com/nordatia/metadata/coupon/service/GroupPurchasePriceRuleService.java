/*
 * Manages per-model price rules under a group-purchase rule and decides whether one applies.
 * isAllowUseOfPriceRule checks the rule's city restriction, and getCurrentGroupPurchasePriceRule
 * checks its start-to-end time window. The class also offers save, delete and filtered queries
 * over price rules, passes a user's default-location lookup to the injected UserLocationService,
 * and checks a join record's status in check. The class-level @Transactional runs each public
 * method in a transaction.
 */
package com.nordatia.metadata.coupon.service;

import com.hk.ubs.entity.UserLocation;
import com.hk.ubs.service.api.UserLocationService;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.coupon.dao.GroupPurchaseJoinRecordDao;
import com.nordatia.metadata.coupon.dao.GroupPurchaseOpenRecordDao;
import com.nordatia.metadata.coupon.dao.GroupPurchasePriceRuleDao;
import com.nordatia.metadata.coupon.entity.GroupPurchaseJoinRecord;
import com.nordatia.metadata.coupon.entity.GroupPurchasePriceRule;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class GroupPurchasePriceRuleService {

    @Autowired
    private GroupPurchasePriceRuleDao groupPurchasePriceRuleDao;
    @Autowired
    private GroupPurchaseJoinRecordDao groupPurchaseJoinRecordDao;
    @Autowired
    private GroupPurchaseOpenRecordDao groupPurchaseOpenRecordDao;

    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private UserLocationService hkUserLocationService;

    public void save(GroupPurchasePriceRule groupPurchasePriceRule) {
        groupPurchasePriceRuleDao.save(groupPurchasePriceRule);
    }

    public void delete(GroupPurchasePriceRule groupPurchasePriceRule) {
        groupPurchasePriceRuleDao.delete(groupPurchasePriceRule);
    }

    public void delete(List<GroupPurchasePriceRule> groupPurchasePriceRules) {
        groupPurchasePriceRuleDao.delete(groupPurchasePriceRules);
    }

    public GroupPurchasePriceRule getGroupPurchasePriceRule(Long id) {
        return groupPurchasePriceRuleDao.findOne(id);
    }

    /**
     * Parsed search filters become one JPA Specification, and every matching price rule is
     * returned unpaged.
     */
    public List<GroupPurchasePriceRule> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<GroupPurchasePriceRule> spec = DynamicSpecifications.bySearchFilter(filters.values(), GroupPurchasePriceRule.class);
        return groupPurchasePriceRuleDao.findAll(spec);
    }

    /**
     * Same Specification as find, with paging and sort taken from pageRequest.
     */
    public Page<GroupPurchasePriceRule> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {

        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<GroupPurchasePriceRule> spec = DynamicSpecifications.bySearchFilter(filters.values(), GroupPurchasePriceRule.class);
        return groupPurchasePriceRuleDao.findAll(spec, pageRequest);
    }

    /**
     * Passes straight through to the user location service and returns its result unchanged.
     */
    public UserLocation getUserDefualLocation(Long userId){
        return hkUserLocationService.getDefaultLocation(userId);
    }


    /**
     * The DAO returns a single price rule for the given models and ruleId pair, not a list.
     */
    public GroupPurchasePriceRule getGroupPurchasePriceRule(String models, Long ruleId) {
        return groupPurchasePriceRuleDao.findByModelsAndRuleId(models, ruleId);
    }

    /**
     * Returns false when no price rule exists for the models and rule. If the rule's cityCodes is
     * blank, every city is allowed. Otherwise the given cityCodes must appear in the rule's
     * limit-city list.
     */
    public boolean isAllowUseOfPriceRule(String cityCodes, String models, Long ruleId){
        GroupPurchasePriceRule groupPurchasePriceRule = getGroupPurchasePriceRule(models, ruleId);
        if (groupPurchasePriceRule != null) {
            if (StringUtils.isNotBlank(groupPurchasePriceRule.getCityCodes())) {
                List<String> cityCodeList = groupPurchasePriceRule.getLimitCityList();
                // contains uses equals, so the argument must match one list entry as a whole
                // string. For example, with a list of "A" and "B", passing "B" is allowed and
                // passing "C" is refused.
                if (!cityCodeList.contains(cityCodes)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns the price rule only while the current time lies strictly between its start and end.
     * A lookup that finds nothing also yields null.
     */
    public GroupPurchasePriceRule getCurrentGroupPurchasePriceRule(String models, Long ruleId) {
        GroupPurchasePriceRule groupPurchasePriceRule = groupPurchasePriceRuleDao.findByModelsAndRuleId(models, ruleId);
        Date date = new Date();
        if(groupPurchasePriceRule != null) {
            // Both comparisons are strict, so a request at exactly the start or end millisecond
            // gets null. When the rule is inside the window, the empty branch falls through to
            // return it.
            if (groupPurchasePriceRule.getStartTime().getTime() < date.getTime() &&
                    groupPurchasePriceRule.getEndTime().getTime() > date.getTime()) {
            } else {
                return null;
            }
        }
        return groupPurchasePriceRule;
    }


    /**
     * Loads the join record by id and passes only statuses 1 and 2. For example, a record with
     * status 3 returns false.
     */
    public Boolean check(Long joinId){
        boolean flag = true;
        GroupPurchaseJoinRecord groupPurchaseJoinRecord = groupPurchaseJoinRecordDao.findOne(joinId);
        //仅状态为1或2的参团记录通过校验
        if(!groupPurchaseJoinRecord.getStatus().equals(1) && !groupPurchaseJoinRecord.getStatus().equals(2)){
            flag = false;
        }
        return flag;
    }


}
