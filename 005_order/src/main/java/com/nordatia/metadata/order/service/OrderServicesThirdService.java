/*
 * Stores and looks up OrderServicesThird records through OrderServicesThirdDao. Records can be
 * fetched singly by id or by external order number plus cooperator id, or searched with filters
 * built from a parameter map.
 */
package com.nordatia.metadata.order.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.order.dao.OrderServicesThirdDao;
import com.nordatia.metadata.order.entity.OrderServicesThird;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p/>
 * OrderServicesThird Service类
 */
@Service
@Transactional
public class OrderServicesThirdService {

    @Autowired
    private OrderServicesThirdDao orderServicesThirdDao;

    /**
     * 保存OrderServicesThird
     */
    public void save(OrderServicesThird orderServicesThird) {
        orderServicesThirdDao.save(orderServicesThird);
    }

    /**
     * 删除OrderServicesThird
     */
    public void delete(OrderServicesThird orderServicesThird) {
        orderServicesThirdDao.delete(orderServicesThird);
    }

    /**
     * 批量删除OrderServicesThird
     */
    public void delete(List<OrderServicesThird> orderServicesThirds) {
        orderServicesThirdDao.delete(orderServicesThirds);
    }

    /**
     * 获取OrderServicesThird详情
     */
    public OrderServicesThird getOrderServicesThird(Long id) {
        return orderServicesThirdDao.findOne(id);
    }

    /**
     * The external order number is matched together with the cooperator id rather than on its own.
     */
    public OrderServicesThird getOrderServicesThird(String extOrderNo, Long coopId) {
        return orderServicesThirdDao.findByExtOrderNoAndCoopId(extOrderNo, coopId);
    }

    /**
     * 条件查询
     */
    public List<OrderServicesThird> find(Map<String, Object> searchParams) {
        // Parses the map into search filters and combines their values into one Specification;
        // every match is returned without paging.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<OrderServicesThird> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                OrderServicesThird.class);
        return orderServicesThirdDao.findAll(spec);
    }

    /**
     * 分页查询
     */
    public Page<OrderServicesThird> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        // Same filter building as find, but the DAO applies the page request and returns a single
        // page with its totals.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<OrderServicesThird> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                OrderServicesThird.class);
        return orderServicesThirdDao.findAll(spec, pageRequest);
    }

}
