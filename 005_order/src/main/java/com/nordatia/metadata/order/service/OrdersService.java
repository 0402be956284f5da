/*
 * Creates, loads and cancels master orders and ties them to their service and product lines.
 * creatOrder fills a new Orders from an OrdersParam, choosing its type from which child parameter
 * lists are non-empty, copies the delivery location, and saves it as unpaid; it creates no child
 * lines. getFullOrders, isCancelableByUser and cancelOrder fetch the children by order id through
 * OrderServicesService and OrderProductService. cancelOrder cancels each child before marking the
 * master order cancelled.
 */
package com.nordatia.metadata.order.service;

import com.hk.ubs.entity.UserLocation;
import com.hk.ubs.service.api.UserLocationService;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.order.dao.OrdersDao;
import com.nordatia.metadata.order.entity.OrderProduct;
import com.nordatia.metadata.order.entity.OrderProductParam;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.order.entity.OrderServicesParam;
import com.nordatia.metadata.order.entity.Orders;
import com.nordatia.metadata.order.entity.OrdersParam;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p/>
 * Orders Service类
 */
@Service
@Transactional
public class OrdersService {

    Logger logger= LoggerFactory.getLogger(OrdersService.class);

    @Autowired
    private OrdersDao ordersDao;

    @Resource
    private OrderServicesService orderServicesService;

    @Resource
    private OrderProductService orderProductService;

    @Resource
    private UserLocationService hkUserLocationService;

    /**
     * 保存Orders
     */
    public void save(Orders orders) {
        ordersDao.save(orders);
    }

    /**
     * find and getOrders both load by primary key; find takes a boxed id.
     */
    public Orders find(Long id)
    {
        return ordersDao.findOne(id);
    }

    /**
     * 删除Orders
     */
    public void delete(Orders orders) {
        ordersDao.delete(orders);
    }

    /**
     * 批量删除Orders
     */
    public void delete(List<Orders> ordersList) {
        ordersDao.delete(ordersList);
    }

    /**
     * 获取主订单详情
     */
    public Orders getOrders(long id) {
        return ordersDao.findOne(id);
    }

    public Orders findByOrderNo(String orderNo) {
        return ordersDao.findByOrderNo(orderNo);
    }

    /**
     * 条件查询
     */
    public List<Orders> findPage(Map<String, Object> searchParams) {
        // Builds a Specification from the parsed search filters and returns all matches without
        // paging.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<Orders> spec = DynamicSpecifications.bySearchFilter(filters.values(), Orders.class);
        return ordersDao.findAll(spec);
    }

    /**
     * 分页查询
     */
    public Page<Orders> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<Orders> spec = DynamicSpecifications.bySearchFilter(filters.values(), Orders.class);
        return ordersDao.findAll(spec, pageRequest);
    }

    /**
     * Loads the master order and attaches its service lines and product lines, both looked up by
     * the same order id.
     */
    public Orders getFullOrders(long id) {
        Orders order = ordersDao.findOne(id);
        List<OrderServices> osList = orderServicesService.findByOrderId(id);
        order.setOrderServicesList(osList);

        List<OrderProduct> opList = orderProductService.findOrderProducts(Long.valueOf(id));
        order.setOrderProductList(opList);
        return order;
    }

    public boolean hasService(List<OrderServicesParam> orderServicesParamList) {
        // True only for a non-null, non-empty list; hasProduct below applies the same rule.
        if (orderServicesParamList != null && orderServicesParamList.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean hasProduct(List<OrderProductParam> orderProductParamList) {
        if (orderProductParamList != null && orderProductParamList.size() > 0) {
            return true;
        }
        return false;
    }

    public Orders creatOrder(OrdersParam param) {
        Orders order = new Orders();
        Date nowTime = new Date();

        //基础信息
        order.setCityCode(param.getCityCode());
        // The order number is generated by NoUtils from the current time.
        order.setOrderNo(NoUtils.generateOrderNo(new Date()));

        //设置订单类型(是否是产品订单、服务订单还是产品&服务混合订单)
        List<OrderServicesParam> orderServicesParamList = param.getOrderServicesParamList();
        List<OrderProductParam> orderProductParamList = param.getOrderProductParamList();
        // Both lists present gives MIX, only services gives SERVICE, and only products gives
        // PRODUCT; neither list present also falls back to SERVICE.
        if (hasService(orderServicesParamList) && hasProduct(orderProductParamList)) {
            order.setOrderType(Orders.ORDER_TYPE_MIX);
        } else if (hasService(orderServicesParamList)) {
            order.setOrderType(Orders.ORDER_TYPE_SERVICE);
        } else if (hasProduct(orderProductParamList)) {
            order.setOrderType(Orders.ORDER_TYPE_PRODUCT);
        } else {
            order.setOrderType(Orders.ORDER_TYPE_SERVICE);
        }

        //设置订单状态
        order.setOrderStatus(Orders.ORDER_STATUS_NOPAY);

        //时间
        order.setCreateTime(nowTime);
        order.setModifyTime(nowTime);

        //属性
        order.setUserId(param.getUserId());
        order.setSource(param.getSource());
        order.setAdFrom(param.getFrom());
        order.setQrScene(param.getScene());

        // A location object on the request is used as given; otherwise it is loaded by locationId.
        // Its address, area, contact and phone are then copied onto the order.
        UserLocation userLocation = param.getLocation();
        if (userLocation == null) {
            userLocation = hkUserLocationService.getEntity(param.getLocationId());
        }
        if (userLocation.getFullAddress() != null) {
            order.setLocAddress(userLocation.getFullAddress());
        } else {
            order.setLocAddress(userLocation.getFullAddress());
        }
        order.setLocArea(userLocation.getArea());
        order.setLocContact(userLocation.getContacts());
        order.setLocPhone(userLocation.getPhone());

        // The order is saved with status unpaid and creation and modify times set to the same
        // instant before it is returned.
        save(order);

        return order;
    }

    public boolean isCancelableByUser(Orders orders) {
        // Unpaid orders are always cancelable and cancelled ones never are. Any other order needs
        // every service line and every product line to be cancelable, so an order with no lines
        // passes.
        if (orders.getOrderStatus().intValue() == Orders.ORDER_STATUS_NOPAY) {
            return true;
        }
        if (orders.getOrderStatus().intValue() == Orders.ORDER_STATUS_CANCEL) {
            return false;
        }
        List<OrderServices> osList = orderServicesService.findByOrderId(orders.getId());
        for (OrderServices orderServices : osList) {
            if (!orderServicesService.isCancelableByUser(orderServices)) {
                return false;
            }
        }

        List<OrderProduct> opList = orderProductService.findOrderProducts(orders.getId());
        for (OrderProduct orderProduct : opList) {
            if (!orderProductService.isCancelableByUser(orderProduct)) {
                return false;
            }
        }

        return true;
    }


    /**
     * Loads the order by id and delegates to the entity overload.
     */
    public void cancelOrder(Long id, String content, String cancelBy) {
        Orders order = getOrders(id);
        cancelOrder(order, content, cancelBy);
    }

    /**
     * 取消订单
     *
     * @param order
     * @param cancelBy
     */
    public void cancelOrder(Orders order, String reason, String cancelBy) {
        // Service lines are cancelled first, then product lines, and only then is the master order
        // marked cancelled and saved. OrderProductService.cancel returns early for product lines
        // already in status 0 or 1.
        List<OrderServices> osList = orderServicesService.findByOrderId(order.getId());
        for (OrderServices orderServices : osList) {
            orderServicesService.cancel(orderServices, reason, cancelBy);
        }

        List<OrderProduct> opList = orderProductService.findOrderProducts(order.getId());
        for (OrderProduct orderProduct : opList) {
            orderProductService.cancel(orderProduct, reason, cancelBy);
        }
        order.setOrderStatus(Orders.ORDER_STATUS_CANCEL);
        order.setModifyTime(new Date());
        save(order);

    }

    //转换交易类型，即订单类型
    public int convertTradeType(int orderType) {
        // Order types 0, 1 and 2, and any other value, all yield trade type 0.
        int tradeType = 0;
        switch (orderType) {
            case 0:
                tradeType = 0;
                break;
            case 1:
                tradeType = 0;
                break;
            case 2:
                tradeType = 0;
                break;

            default:
                break;
        }
        return tradeType;
    }

    public List<Long> getOrderIdList(Long userId) {
        // Returns the ids of the user's orders whose source is not SOURCE_COMPENSATE.
        return ordersDao.getOrdersByUserIdAndSourceNot(userId, Orders.SOURCE_COMPENSATE);
    }

    public List<Orders> findOrdersByUserId(Long userid) {
        return ordersDao.findByUserId(userid);
    }
}
