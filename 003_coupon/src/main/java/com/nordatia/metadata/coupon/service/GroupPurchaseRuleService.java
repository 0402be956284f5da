/*
 * Provides save, delete, lookup and filtered search for group-purchase rules through
 * GroupPurchaseRuleDao, with each public method wrapped in a transaction by the class annotation.
 * The list-all and key lookups keep only rules whose status is STATUS_YES, while getAllRules
 * returns every rule.
 */
package com.nordatia.metadata.coupon.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.coupon.dao.GroupPurchaseRuleDao;
import com.nordatia.metadata.coupon.entity.GroupPurchaseRule;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class GroupPurchaseRuleService {

    @Autowired
    private GroupPurchaseRuleDao groupPurchaseRuleDao;

    public void save(GroupPurchaseRule groupPurchaseRule) {
        groupPurchaseRuleDao.save(groupPurchaseRule);
    }

    public void delete(GroupPurchaseRule groupPurchaseRule) {
        groupPurchaseRuleDao.delete(groupPurchaseRule);
    }

    public void delete(List<GroupPurchaseRule> groupPurchaseRules) {
        groupPurchaseRuleDao.delete(groupPurchaseRules);
    }

    public GroupPurchaseRule getGroupPurchaseRule(Long id) {
        return groupPurchaseRuleDao.findOne(id);
    }

    /**
     * Search parameters become SearchFilters, which are combined into a Specification, and all
     * matching rules are returned unpaged.
     */
    public List<GroupPurchaseRule> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<GroupPurchaseRule> spec = DynamicSpecifications.bySearchFilter(filters.values(), GroupPurchaseRule.class);
        return groupPurchaseRuleDao.findAll(spec);
    }

    /**
     * Same filtering as find, with paging and sort supplied by pageRequest.
     */
    public Page<GroupPurchaseRule> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {

        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<GroupPurchaseRule> spec = DynamicSpecifications.bySearchFilter(filters.values(), GroupPurchaseRule.class);
        return groupPurchaseRuleDao.findAll(spec, pageRequest);
    }

    /**
     * Only rules with STATUS_YES are returned, so rules in any other status are left out.
     */
    public List<GroupPurchaseRule> getGroupPurchaseRule() {
        return groupPurchaseRuleDao.findByStatus(GroupPurchaseRule.STATUS_YES);
    }

    /**
     * A rule that has this actKey but a status other than STATUS_YES is not found. The DAO yields
     * a single rule for the key.
     */
    public GroupPurchaseRule getGroupPurchaseRuleByKey(String actKey) {
        return groupPurchaseRuleDao.findByActKeyAndStatus(actKey, GroupPurchaseRule.STATUS_YES);
    }

    /**
     * Includes rules of every status, ordered with the highest id first.
     */
    public Iterable<GroupPurchaseRule> getAllRules() {
        Sort sort = new Sort(Sort.Direction.DESC, "id");
        return groupPurchaseRuleDao.findAll(sort);
    }
}
