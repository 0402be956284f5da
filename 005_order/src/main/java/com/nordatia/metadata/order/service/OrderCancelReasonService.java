/*
 * Exposes cancel-reason records through a transactional Spring service backed by
 * OrderCancelReasonDao. Save, delete and id lookup pass straight to the DAO. The two search
 * methods turn a parameter map into filters and a JPA Specification. The type lookups hand their
 * numbers to derived DAO queries.
 */
package com.nordatia.metadata.order.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.order.dao.OrderCancelReasonDao;
import com.nordatia.metadata.order.entity.OrderCancelReason;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 订单取消原因 Service
 */
@Service
@Transactional
public class OrderCancelReasonService {

    /**
     * Injected by Spring; every method below delegates to this DAO, so it must be set before any
     * call.
     */
    @Autowired
    private OrderCancelReasonDao orderCancelReasonDao;

    public void save(OrderCancelReason orderCancelReason){
        orderCancelReasonDao.save(orderCancelReason);
    }

    public void delete(OrderCancelReason orderCancelReason){
        orderCancelReasonDao.delete(orderCancelReason);
    }

    public void delete(List<OrderCancelReason> orderCancelReasons){
        orderCancelReasonDao.delete(orderCancelReasons);
    }

    /**
     * Returns whatever findOne gives, which is null when no row has this id.
     */
    public OrderCancelReason getOrderCancelReason(Long id){
        return orderCancelReasonDao.findOne(id);
    }

    public List<OrderCancelReason> find(Map<String, Object> searchParams) {
        // Only the values of the parsed filter map feed the Specification; the map keys are not
        // used after parsing.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<OrderCancelReason> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderCancelReason.class);
        return orderCancelReasonDao.findAll(spec);
    }

    /**
     * Builds the same Specification as find, but returns only the rows of the requested page,
     * together with the paging totals.
     */
    public Page<OrderCancelReason> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<OrderCancelReason> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderCancelReason.class);
        return orderCancelReasonDao.findAll(spec, pageRequest);
    }

    /**
     * 根据 订单取消原因类型
     * @param type
     * @return
     */
    public List<OrderCancelReason> findByType(int type){
        // The type number is passed unchanged to the derived query, which returns every reason
        // with that type as an unpaged list.
        return orderCancelReasonDao.findByType(type);
    }

    public List<OrderCancelReason> findByTypeAndItem(int type, int item){
        return orderCancelReasonDao.findByTypeAndItem(type, item);
    }
}
