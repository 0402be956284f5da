/*
 * Transactional Spring service that stores and queries log entries for nurse bills. Besides save,
 * delete, id lookup and filtered list or page queries, generateBillLog builds a new entry from a
 * bill, copying its ids, type and user, stamping the current time and the caller's author fields
 * and text, then saves it. Under Spring's default propagation, a call from another transactional
 * bean joins that caller's transaction, so the log row commits or rolls back together with the
 * bill change.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesNurseBillLogDao;
import com.nordatia.metadata.services.entity.ServicesNurseBill;
import com.nordatia.metadata.services.entity.ServicesNurseBillLog;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ServicesNurseBillLogService {
    @Autowired
    private ServicesNurseBillLogDao servicesNurseBillLogDao;

    public void save(ServicesNurseBillLog servicesNurseBillLog)
    {
        servicesNurseBillLogDao.save(servicesNurseBillLog);
    }

    public void delete(ServicesNurseBillLog servicesNurseBillLog)
    {
        servicesNurseBillLogDao.delete(servicesNurseBillLog);
    }

    public void delete(List<ServicesNurseBillLog> servicesNurseBillLogs)
    {
        servicesNurseBillLogDao.delete(servicesNurseBillLogs);
    }

    public ServicesNurseBillLog getServicesNurseBillLog(Long id)
    {
        return servicesNurseBillLogDao.findOne(id);
    }

    public List<ServicesNurseBillLog> find(Map<String, Object> searchParams)
    {
        // Request parameters become a Specification and every matching log entry is returned,
        // unpaged.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesNurseBillLog> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseBillLog.class);
        return servicesNurseBillLogDao.findAll(spec);
    }

    public Page<ServicesNurseBillLog> findPage(Map<String, Object> searchParams, PageRequest pageRequest)
    {
        // Same filter path as find, but the result is limited to the page and sort in pageRequest.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesNurseBillLog> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseBillLog.class);
        return servicesNurseBillLogDao.findAll(spec, pageRequest);
    }

    /**
     * 生成账单日志信息
     */
    public void generateBillLog(ServicesNurseBill servicesNurseBill, String content, String createBy,
                                String createByUser)
    {
        // A fresh entity is built on each call, so repeated calls add separate log rows rather
        // than updating an earlier one.
        ServicesNurseBillLog billLog = new ServicesNurseBillLog();
        // The bill's own id fills both the child order id here and the bill id below, while the
        // bill's order id goes into orderId.
        billLog.setChildOrderId(servicesNurseBill.getId());
        billLog.setOrderId(servicesNurseBill.getOrderId());
        // The bill's type is recorded as the log's order type.
        billLog.setOrderType(servicesNurseBill.getType());
        billLog.setUserId(servicesNurseBill.getUserId());
        // The time is taken when the log is generated, not copied from the bill.
        billLog.setCreateTime(new Date());
        billLog.setCreateBy(createBy);
        billLog.setCreateByUser(createByUser);
        billLog.setContent(content);
        billLog.setBillId(servicesNurseBill.getId());
        // A null bill fails at the first getter, before anything is saved.
        servicesNurseBillLogDao.save(billLog);
    }

}
