/*
 * Stores and reads group-purchase opening records through one DAO, and creates new openings for a
 * user under a rule. judgeOpenRule decides whether a user may open another group by comparing how
 * many records they already hold for that rule with the rule's maximum. openGroup does no such
 * check, so the limit holds only when judgeOpenRule is consulted before it. The class-level
 * @Transactional runs each public method in a transaction.
 */
package com.nordatia.metadata.coupon.service;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.coupon.dao.GroupPurchaseOpenRecordDao;
import com.nordatia.metadata.coupon.entity.GroupPurchaseOpenRecord;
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
public class GroupPurchaseOpenRecordService {

    @Autowired
    private GroupPurchaseOpenRecordDao groupPurchaseOpenRecordDao;


    public void save(GroupPurchaseOpenRecord groupPurchaseOpenRecord) {
        groupPurchaseOpenRecordDao.save(groupPurchaseOpenRecord);
    }

    public void delete(GroupPurchaseOpenRecord groupPurchaseOpenRecord) {
        groupPurchaseOpenRecordDao.delete(groupPurchaseOpenRecord);
    }

    public void delete(List<GroupPurchaseOpenRecord> groupPurchaseOpenRecords) {
        groupPurchaseOpenRecordDao.delete(groupPurchaseOpenRecords);
    }

    public GroupPurchaseOpenRecord getGroupPurchaseOpenRecord(Long id) {
        return groupPurchaseOpenRecordDao.findOne(id);
    }

    /**
     * SearchFilter.parse turns the raw parameter map into filters, and DynamicSpecifications
     * combines their values into one JPA Specification for GroupPurchaseOpenRecord, so the result
     * carries no paging or ordering.
     */
    public List<GroupPurchaseOpenRecord> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<GroupPurchaseOpenRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), GroupPurchaseOpenRecord.class);
        return groupPurchaseOpenRecordDao.findAll(spec);
    }

    /**
     * Builds the same Specification as find, but paging and any sort order come from pageRequest.
     */
    public Page<GroupPurchaseOpenRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {

        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<GroupPurchaseOpenRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), GroupPurchaseOpenRecord.class);
        return groupPurchaseOpenRecordDao.findAll(spec, pageRequest);
    }

    /**
     * 按状态和活动查询开团记录
     */
    public List<GroupPurchaseOpenRecord> getGroupPurchaseOpenRecordByStatusAndRuleId(Integer status, Long ruleId) {
        return groupPurchaseOpenRecordDao.findByStatusAndRuleId(status, ruleId);
    }

    /**
     * 查询开团表中活动的全部开团记录
     */
    public List<GroupPurchaseOpenRecord> getAllGroupPurchaseOpenRecord(Long ruleId) {
        return groupPurchaseOpenRecordDao.findByRuleId(ruleId);
    }

    /**
     * Returns records with the highest id first, as a plain Iterable rather than a List.
     */
    public Iterable<GroupPurchaseOpenRecord> getAllOpens() {
        Sort sort = new Sort(Sort.Direction.DESC,"id");
        return groupPurchaseOpenRecordDao.findAll(sort);
    }

    /**
     * Each new record starts with joinNum 0 and STATUS_READY. Create and modify times come from
     * two separate clock reads, so they can differ slightly. The caller gets back the instance it
     * passed to save, not save's return value.
     */
    public GroupPurchaseOpenRecord openGroup(Long userId, String phone, Long ruleId) {
        GroupPurchaseOpenRecord groupPurchaseOpenRecord = new GroupPurchaseOpenRecord();
        groupPurchaseOpenRecord.setUserId(userId);
        groupPurchaseOpenRecord.setJoinNum(0);
        groupPurchaseOpenRecord.setPhone(phone);
        groupPurchaseOpenRecord.setStatus(GroupPurchaseOpenRecord.STATUS_READY);
        groupPurchaseOpenRecord.setCreateTime(DateUtils.getCurrentDateTime());
        groupPurchaseOpenRecord.setModifyTime(DateUtils.getCurrentDateTime());
        groupPurchaseOpenRecord.setRuleId(ruleId);
        groupPurchaseOpenRecordDao.save(groupPurchaseOpenRecord);
        return groupPurchaseOpenRecord;
    }

    public List<GroupPurchaseOpenRecord> getGroupPurchaseOpenRecord(Long userId, Long ruleId) {
        return groupPurchaseOpenRecordDao.findByUserIdAndRuleId(userId, ruleId);
    }

    /**
     * 判断当前用户是否能开团
     */
    public boolean judgeOpenRule(GroupPurchaseRule groupPurchaseRule, Long userId) {
        // Counts every record the user holds for this rule, whatever its status, so finished or
        // failed openings also use up the allowance.
        List<GroupPurchaseOpenRecord> openRecordList = this.getGroupPurchaseOpenRecord(userId, groupPurchaseRule.getId());
        //判断是否达到活动允许开团上限，如果已经达到上限，则不能开团
        if(groupPurchaseRule.getOpenMaxNum().intValue() <= openRecordList.size()) {
            return false;
        }
        return true;
    }

    /**
     * Returns every record with no filter or order, cast from the DAO's findAll result.
     */
    public List<GroupPurchaseOpenRecord> getGroupPurchaseOpenRecord() {
        return (List<GroupPurchaseOpenRecord>) groupPurchaseOpenRecordDao.findAll();
    }
}
