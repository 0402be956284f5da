/*
 * Reads and writes the parent cash coupon records that TradeCashCouponCodeService consults when
 * generating and activating codes. Every method delegates to TradeCashCouponDao, and search maps
 * become JPA specifications through SearchFilter and DynamicSpecifications. The class-level
 * @Transactional wraps each public call in a transaction.
 */
package com.nordatia.metadata.trade.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.trade.dao.TradeCashCouponDao;
import com.nordatia.metadata.trade.entity.TradeCashCoupon;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 类 名：com.nordatia.metadata.trade.service.TradeCashCouponService
 */
@Service
@Transactional
public class TradeCashCouponService {

    @Autowired
    private TradeCashCouponDao tradeCashCouponDao;

    public void save(TradeCashCoupon tradeCashCoupon) {
        tradeCashCouponDao.save(tradeCashCoupon);
    }

    public void delete(TradeCashCoupon tradeCashCoupon) {
        tradeCashCouponDao.delete(tradeCashCoupon);
    }

    public void delete(List<TradeCashCoupon> tradeCashCoupons) {
        tradeCashCouponDao.delete(tradeCashCoupons);
    }

    public TradeCashCoupon getTradeCashCoupon(Long id) {
        // Returns the coupon for the id; TradeCashCouponCodeService treats a null result as a
        // missing coupon in sendCouponCode and during activation.
        return tradeCashCouponDao.findOne(id);
    }

    public List<TradeCashCoupon> find(Map<String, Object> searchParams) {
        // The parameter map becomes SearchFilter entries, which are combined into one
        // Specification over TradeCashCoupon.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<TradeCashCoupon> spec = DynamicSpecifications.bySearchFilter(filters.values(), TradeCashCoupon.class);
        return tradeCashCouponDao.findAll(spec);
    }

    public Page<TradeCashCoupon> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<TradeCashCoupon> spec = DynamicSpecifications.bySearchFilter(filters.values(), TradeCashCoupon.class);
        return tradeCashCouponDao.findAll(spec, pageRequest);
    }

    public List<TradeCashCoupon> findByStatusNotInOrderByIdDesc(Collection<Integer> status) {
        // Excludes coupons whose status is in the given collection, ordered by id descending.
        return tradeCashCouponDao.findByStatusNotInOrderByIdDesc(status);
    }

    public List<TradeCashCoupon> findAll() {
        // The DAO's Iterable result is cast to List.
        return (List<TradeCashCoupon>) tradeCashCouponDao.findAll();
    }

    public Iterable<TradeCashCoupon> getAllTradeCashCoupon(){
        // Sorts by id descending, so the highest ids come first.
        Sort sort = new Sort(Sort.Direction.DESC, "id");
        return tradeCashCouponDao.findAll(sort);
    }
}
