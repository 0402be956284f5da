/*
 * Reads and writes the payment records of a trade, delegating every call to TradePaymentDao. It
 * offers saves, deletes, lookup by id, paged search from a filter map, and queries by trade id,
 * pay type, out trade number, amount and status. Unlike the two coupon services, it has no
 * class-level @Transactional, so this class adds no transaction around its calls.
 */
package com.nordatia.metadata.trade.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.trade.dao.TradePaymentDao;
import com.nordatia.metadata.trade.entity.TradePayment;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * 类 名：com.nordatia.metadata.trade.service.TradePaymentCmnService
 */
@Service
public class TradePaymentCmnService {

    @Autowired
    private TradePaymentDao tradePaymentDao;

    /**
     * save
     *
     * @param tradePayment
     */
    public void save(TradePayment tradePayment) {
        tradePaymentDao.save(tradePayment);
    }

    /**
     * 删除 tradePayment
     *
     * @param tradePayment
     */
    public void delete(TradePayment tradePayment) {
        tradePaymentDao.delete(tradePayment);
    }

    public void delete(List<TradePayment> tradePayments) {
        tradePaymentDao.delete(tradePayments);
    }

    /**
     * findOne
     *
     * @param id
     * @return
     */
    public TradePayment getTradePayment(Long id) {
        return tradePaymentDao.findOne(id);
    }

    public Page<TradePayment> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        // The filter map becomes SearchFilter entries, combined into one Specification over
        // TradePayment and applied with the caller's paging.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<TradePayment> spec = DynamicSpecifications.bySearchFilter(filters.values(), TradePayment.class);
        return tradePaymentDao.findAll(spec, pageRequest);
    }

    /**
     * 根据 tradeid 获取 TradePayment
     *
     * @param tradeId
     * @return
     */
    public List<TradePayment> findByTradeId(Long tradeId) {
        // Returns every payment for the trade; getTradePaymentByTradeId runs the same DAO query.
        return tradePaymentDao.findByTradeId(tradeId);
    }

    public List<TradePayment> getTradePaymentByTradeId(Long tradeId) {
        return tradePaymentDao.findByTradeId(tradeId);
    }

    public List<TradePayment> getTradePaymentList(Long tradeId, Integer payType, Double payAmount, Integer payStatus) {
        // Filters on all four fields together, so a payment must match the trade, pay type, amount
        // and status at once.
        return tradePaymentDao.findByTradeIdAndPayTypeAndPayAmountAndPayStatus(tradeId, payType, payAmount, payStatus);
    }

    public TradePayment getByTradeIdAndOutTradeNo(Long tradeId, String outTradeNo) {
        // Returns a single payment that matches both the trade id and the out trade number.
        return tradePaymentDao.findByTradeIdAndOutTradeNo(tradeId, outTradeNo);
    }

    public TradePayment getByPayTypeAndOutTradeNo(Integer payType, String outTradeNo) {
        // Looks up a single payment by pay type and out trade number alone, without the trade id.
        return tradePaymentDao.findByPayTypeAndOutTradeNo(payType, outTradeNo);
    }

    public TradePayment getTradePayment(Long tradeId, Integer payType) {
        // Returns a single payment for one trade and pay type rather than a list.
        return tradePaymentDao.findByTradeIdAndPayType(tradeId, payType);
    }
}
