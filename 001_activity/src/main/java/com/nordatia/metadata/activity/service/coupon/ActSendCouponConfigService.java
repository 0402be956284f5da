/*
 * Transactional service for send-coupon configuration rows that hands every operation to
 * ActSendCouponConfigDao. Besides save, delete and id lookup, it offers filtered queries built
 * from a parameter map as a JPA Specification. It also offers a lookup of all rows sharing one key
 * type and an unfiltered list of every row. No state is kept between calls other than the injected
 * DAO.
 */
package com.nordatia.metadata.activity.service.coupon;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.coupon.ActSendCouponConfigDao;
import com.nordatia.metadata.activity.entity.coupon.ActSendCouponConfig;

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
public class ActSendCouponConfigService {

    @Autowired
    private ActSendCouponConfigDao actSendCouponConfigDao;

    public void save(ActSendCouponConfig actSendCouponConfig){
        actSendCouponConfigDao.save(actSendCouponConfig);
    }

    public void delete(ActSendCouponConfig actSendCouponConfig){
        actSendCouponConfigDao.delete(actSendCouponConfig);
    }

    public void delete(List<ActSendCouponConfig> actSendCouponConfig){
        actSendCouponConfigDao.delete(actSendCouponConfig);
    }

    public ActSendCouponConfig getActSendCouponConfig(Long id){
        return actSendCouponConfigDao.findOne(id);
    }

    /**
     * Filters from searchParams are combined into one Specification; findPage repeats the same
     * construction and also applies the caller's PageRequest.
     */
    public List<ActSendCouponConfig> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActSendCouponConfig> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActSendCouponConfig.class);
        return actSendCouponConfigDao.findAll(spec);
    }

    public Page<ActSendCouponConfig> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActSendCouponConfig> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActSendCouponConfig.class);
        return actSendCouponConfigDao.findAll(spec, pageRequest);
    }

    /**
     * Returns every configuration with the given key type as a list, which may be empty, rather
     * than a single row.
     */
    public List<ActSendCouponConfig>  getActSendCouponConfigBykeyType (String keyType){
        return actSendCouponConfigDao.findByKeyType(keyType);
    }

    public List<ActSendCouponConfig> getActSendCouponConfigList(){
        // The cast assumes the DAO's findAll() returns a List; the rows come back unsorted and
        // unfiltered.
        List<ActSendCouponConfig> sendCouponConfigList = (List<ActSendCouponConfig>) actSendCouponConfigDao.findAll();
        return sendCouponConfigList;
    }
}
