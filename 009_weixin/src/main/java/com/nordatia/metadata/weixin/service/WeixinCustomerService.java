/*
 * Manages customer-service agent records stored in hko_weixin_customer. It combines repository
 * access through WeixinCustomerDao, direct SQL through JdbcTemplate for updates to the whole
 * table, and WeixinService for the live online list from WeChat. getOnlineList joins that remote
 * list to local rows by kf_id. Each public method runs in a Spring transaction.
 */
package com.nordatia.metadata.weixin.service;

import com.alibaba.fastjson.JSONObject;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinCustomerDao;
import com.nordatia.metadata.weixin.entity.WeixinCustomer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinCustomerService {

    @Autowired
    private WeixinCustomerDao weixinCustomerDao;
    @Autowired
    private WeixinService weixinService;
    @Autowired
    private JdbcTemplate jdbcTemplate;


    /**
     * Has no WHERE clause, so running it sets status on every row in the table.
     */
    public static final String UPDATE_WEIXIN_CUSTOMER_STATUS = "UPDATE hko_weixin_customer SET status = ?";
    /**
     * Also has no WHERE clause and sets online_status on every row.
     */
    public static final String UPDATE_WEIXIN_CUSTOMER_ONLINE_STATUS = "UPDATE hko_weixin_customer SET online_status = ?";

    public void save(WeixinCustomer weixinCustomer) {
        weixinCustomerDao.save(weixinCustomer);
    }

    public void delete(WeixinCustomer weixinCustomer) {
        weixinCustomerDao.delete(weixinCustomer);
    }

    public void delete(List<WeixinCustomer> weixinCustomers) {
        weixinCustomerDao.delete(weixinCustomers);
    }

    public WeixinCustomer getWeixinCustomer(Long id) {
        return weixinCustomerDao.findOne(id);
    }

    public List<WeixinCustomer> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinCustomer> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                WeixinCustomer.class);
        return weixinCustomerDao.findAll(spec);
    }

    public Page<WeixinCustomer> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinCustomer> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                WeixinCustomer.class);
        return weixinCustomerDao.findAll(spec, pageRequest);
    }

    /**
     * Returns the single agent whose kfId matches, as the DAO defines it.
     */
    public WeixinCustomer findByKfId(String kfId) {
        return weixinCustomerDao.findByKfId(kfId);
    }

    /**
     * Result order follows the remote list; a null remote response gives an empty list.
     */
    public List<WeixinCustomer> getOnlineList() {
        JSONObject jsonObject = weixinService.queryOnlineWeixinCutomer();
        WeixinCustomer weixinCustomer = null;
        List<WeixinCustomer> customerlist = new ArrayList<>();
        if (null != jsonObject) {
            // Entries in kf_online_list are expected to be JSON objects that carry a kf_id field.
            List<JSONObject> list = (List<JSONObject>) jsonObject.get("kf_online_list");
            if (list.size() > 0) {
                for (JSONObject json : list) {
                    String kfId = json.getString("kf_id");
                    // One local lookup runs per online entry, and its result is added as returned,
                    // so the list length equals the number of online entries.
                    weixinCustomer = weixinCustomerDao.findByKfId(kfId);
                    customerlist.add(weixinCustomer);
                }
            }
        }
        return customerlist;
    }

    public void batchUpdateStatus(final Integer status) {
        // One statement updates the whole table; for example, status 0 would set status to 0 on
        // all agents.
        jdbcTemplate.update(UPDATE_WEIXIN_CUSTOMER_STATUS, new Object[]{status});
    }

    public void batchUpdateOnlineStatus(final Integer onlineStatus) {
        // Sets online_status for all agents in one statement.
        jdbcTemplate.update(UPDATE_WEIXIN_CUSTOMER_ONLINE_STATUS, new Object[]{onlineStatus});
    }

    public List<WeixinCustomer> findByGroupId(Long groupId){

        return weixinCustomerDao.findByGroupId(groupId);
    }

    public List<WeixinCustomer> getOnlineByGroupId(Long groupId){

        // Only agents in the group whose online status equals WeixinCustomer.ONLINE_STATUS_WEB are
        // returned.
        return weixinCustomerDao.findByGroupIdAndOnlineStatus(groupId,WeixinCustomer.ONLINE_STATUS_WEB);
    }

}
