/*
 * Stores and queries payment log entries for sub-orders and reverses what a payment used up.
 * restore first gives back price-plan usage by lowering the cooperator or store price count. It
 * then gives back the discount: a coupon code, an activity use, or, for type 4, a coupon code only
 * while the parent order is unpaid. The type numbers that select each branch are also used by the
 * coupon lookups and by the activity counting SQL, which runs through JdbcTemplate instead of the
 * DAO.
 */
package com.nordatia.metadata.order.service;

import com.nordatia.base.service.third.ThirdCooperatorPriceService;
import com.nordatia.base.service.third.ThirdStorePriceService;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.coupon.service.CouponActivityService;
import com.nordatia.metadata.coupon.service.CouponCardCmnService;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;
import com.nordatia.metadata.order.dao.OrderPayLogDao;
import com.nordatia.metadata.order.dao.OrdersDao;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.entity.Orders;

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
public class OrderPayLogService {
    @Autowired
    private OrderPayLogDao orderPayLogDao;
    /**
     * Used only by countActivityUsedNum for its raw SQL count.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;
    /**
     * This service and storePriceService are called only by restorePrice, to lower used counts.
     */
    @Autowired
    private ThirdCooperatorPriceService cooperatorPriceService;
    @Autowired
    private ThirdStorePriceService storePriceService;
    @Autowired
    private CouponCodeCmnService couponCodeCmnService;
    @Autowired
    private CouponCardCmnService couponCardCmnService;
    @Autowired
    private CouponActivityService couponActivityService;
    /**
     * Read by restoreDiscount to check the status of the parent order for discount type 4.
     */
    @Autowired
    private OrdersDao ordersDao;


    public void save(OrderPayLog orderPayLog) {
        orderPayLogDao.save(orderPayLog);
    }

    public void delete(OrderPayLog orderPayLog) {
        orderPayLogDao.delete(orderPayLog);
    }

    public void delete(List<OrderPayLog> orderPayLogs) {
        orderPayLogDao.delete(orderPayLogs);
    }

    public OrderPayLog getOrderPayLog(Long id) {
        return orderPayLogDao.findOne(id);
    }

    public OrderPayLog getPayLog(long userId, long orderId, long childOrderId){
        return orderPayLogDao.findByUserIdAndOrderIdAndChildOrderId(userId, orderId, childOrderId);
    }

    public OrderPayLog getPayLog(long orderId, long childOrderId){
        return orderPayLogDao.findByOrderIdAndChildOrderId(orderId, childOrderId);
    }

    /**
     * 得到 支付的订单
     * @param orderServicesId
     * @return
     */
    public OrderPayLog getPayLogOfOrderServices(long orderServicesId){
        // Type 0 here selects the service sub-order, while getPayLogOfOrderProduct uses 1 for the
        // product one.
        return orderPayLogDao.findByChildOrderIdAndOrderType(orderServicesId, 0);
    }

    /**
     * 得到支付的订单
     * @param orderProductId
     * @return
     */
    public OrderPayLog getPayLogOfOrderProduct(long orderProductId){
        return orderPayLogDao.findByChildOrderIdAndOrderType(orderProductId, 1);
    }

    public Page<OrderPayLog> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<OrderPayLog> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderPayLog.class);
        return orderPayLogDao.findAll(spec, pageRequest);
    }

    public List<OrderPayLog> findByOrderId(long orderId){
        return orderPayLogDao.findByOrderId(orderId);
    }

    /**
     * 根据优惠券id，查询出对应的log日志
     * @param couponCodeId 优惠券id
     * @return
     */
    public OrderPayLog getPayLogByCouponCodeId(Long couponCodeId){
        List<OrderPayLog> orderPayLogs = orderPayLogDao.findByDiscountTypeAndDiscountParam(0, couponCodeId);
        // Returns the first match, or null when the DAO gives null or an empty list.
        if(orderPayLogs != null && !orderPayLogs.isEmpty())
        {
            return orderPayLogs.get(0);
        }

        return null;
    }

    /**
     * 根据优惠券id，查询出所有对应的订单，且按升序排序
     * @param couponCodeId：码券Id
     * @return
     */
    public List<OrderPayLog> getPayLogByCouponCodeIdOrderByCreateTimeAsc(Long couponCodeId)
    {
        return orderPayLogDao.findByDiscountTypeAndDiscountParamOrderByCreateTimeAsc(0, couponCodeId);
    }

    /**
     * 统计活动使用数量
     * @param couponActivityId 活动id
     * @return
     */
    public int countActivityUsedNum(Long userId, Long couponActivityId) {
        // Counts this user's pay logs with discount type 1 for this activity whose parent order
        // has order_status 1 or lower.
        String sql = "SELECT COUNT(*) from hko_orders o, hko_order_pay_log l where o.id=l.order_id and l.user_id=? AND l.discount_param=? AND o.order_status<=1 AND l.discount_type=1";
        // COUNT(*) always yields one row, so queryForObject gets a single Integer, which is
        // unboxed to int.
        return jdbcTemplate.queryForObject(sql, new Object[]{userId, couponActivityId}, Integer.class);
    }

    /**
     * 恢复价格使用数和优惠
     * @param orderPayLog
     */
    public void restore(OrderPayLog orderPayLog) {
        // Price usage is restored before the discount, and both run in the same transaction.
        restorePrice(orderPayLog);
        restoreDiscount(orderPayLog);
    }

    private void restorePrice(OrderPayLog orderPayLog) {
        // The null check comes first because the later == comparisons unbox the Integer. Types
        // null, 0 and 1 leave all counts unchanged, as does any type other than 2 or 3.
        if(orderPayLog.getPriceType()==null||orderPayLog.getPriceType()==0||orderPayLog.getPriceType()==1){
            return;
        }
        if(orderPayLog.getPriceType()==2){
            // The quantity is passed negated, so a log with quantity 3 calls addUsedNum with -3
            // and lowers the used count by 3.
            cooperatorPriceService.addUsedNum(orderPayLog.getPriceParam(), -orderPayLog.getQuantity());
        }else if(orderPayLog.getPriceType()==3){
            storePriceService.addUsedNum(orderPayLog.getPriceParam(), -orderPayLog.getQuantity());
        }
    }

    private void restoreDiscount(OrderPayLog orderPayLog) {
        if(orderPayLog.getDiscountType()==null){
            return;
        }
        if(orderPayLog.getDiscountType() == 0){
            couponCodeCmnService.restoreCouponCode(orderPayLog.getDiscountParam());
        } else if(orderPayLog.getDiscountType() == 1){
            // The "--" argument selects the direction of the change inside
            // incrementAndDecrementUsed.
            couponActivityService.incrementAndDecrementUsed(orderPayLog.getDiscountParam(), "--");
        } else if(orderPayLog.getDiscountType() == 4){
            Orders orders = ordersDao.findOne(orderPayLog.getOrderId());
            // The coupon code is given back only while the order still has the no-pay status;
            // otherwise it stays used.
            if(Orders.ORDER_STATUS_NOPAY == orders.getOrderStatus()){
                couponCodeCmnService.restoreCouponCode(orderPayLog.getDiscountParam());
            }
        }
    }

}
