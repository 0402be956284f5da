/*
 * Creates, prices, queries and cancels the product lines of an order. createOrderProduct builds a
 * line from a SKU and its product and picks one unit price, either from a price source named in
 * the request or from a current special price. It then applies a coupon or full discount and saves
 * the line through creadProductOrder, which also takes stock, before writing a matching pay log
 * and an order log. cancel reverses that path: it marks the line cancelled, cancels subscription
 * plans for type 2, returns the stock and restores the pay log. The remaining methods hand search
 * criteria or keys straight to OrderProductDao.
 */
package com.nordatia.metadata.order.service;

import com.nordatia.base.entity.system.DepartmentPrice;
import com.nordatia.base.entity.third.ThirdCooperatorPrice;
import com.nordatia.base.entity.third.ThirdStorePrice;
import com.nordatia.base.service.system.DepartmentPriceService;
import com.nordatia.base.service.third.ThirdCooperatorPriceService;
import com.nordatia.base.service.third.ThirdStorePriceService;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.coupon.dto.CouponDTO;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;
import com.nordatia.metadata.order.dao.OrderProductDao;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.entity.OrderProduct;
import com.nordatia.metadata.order.entity.OrderProductParam;
import com.nordatia.metadata.product.entity.ProductInfo;
import com.nordatia.metadata.product.entity.ProductSKU;
import com.nordatia.metadata.product.entity.ProductSkuSpecialPrice;
import com.nordatia.metadata.product.service.ProductInfoService;
import com.nordatia.metadata.product.service.ProductSKUService;
import com.nordatia.metadata.product.service.ProductSkuSpecialPriceService;
import com.nordatia.metadata.product.service.ProductSubscriptionCmnService;

import java.util.Collection;
import java.util.Date;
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
 * OrderProduct Service类
 */
@Service
@Transactional
public class OrderProductService {

    @Autowired
    public OrderProductDao orderProductDao;
    @Autowired
    public ProductInfoService productInfoService;
    @Autowired
    public ProductSKUService productSKUService;
    @Autowired
    private ProductSkuSpecialPriceService productSkuSpecialPriceService;
    @Autowired
    private ThirdCooperatorPriceService cooperatorPriceService;
    @Autowired
    private ThirdStorePriceService storePriceService;
    @Autowired
    private CouponCodeCmnService couponCodeCmnService;
    @Autowired
    private OrderPayLogService orderPayLogService;
    @Autowired
    private OrderLogService orderLogService;
    @Autowired
    private DepartmentPriceService departmentPriceService;
    @Autowired
    private ProductSubscriptionCmnService productSubscriptionCmnService;

    /**
     * 保存OrderProduct
     */
    public OrderProduct save(OrderProduct orderProduct) {
        return orderProductDao.save(orderProduct);
    }

    /**
     * 删除OrderProduct
     */
    public void delete(OrderProduct orderProduct) {
        orderProductDao.delete(orderProduct);
    }

    /**
     * 批量删除OrderProduct
     */
    public void delete(List<OrderProduct> orderProducts) {
        orderProductDao.delete(orderProducts);
    }

    /**
     * 获取订单详情
     */
    public OrderProduct getOrderProduct(Long id) {
        return orderProductDao.findOne(id);
    }

    /**
     * Returns every product line of one master order; OrdersService uses it to assemble a full
     * order, to check whether an order can be cancelled and to cancel each line.
     */
    public List<OrderProduct> findOrderProducts(Long orderId) {
        return orderProductDao.findByOrderId(orderId);
    }

    /**
     * 分页查询
     */
    public Page<OrderProduct> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        // SearchFilter.parse turns the request parameters into filters, and DynamicSpecifications
        // combines their values into one Specification on OrderProduct, which the DAO runs with
        // the page request.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<OrderProduct> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderProduct.class);
        return orderProductDao.findAll(spec, pageRequest);
    }

    /**
     * 条件查询
     */
    public List<OrderProduct> findPage(Map<String, Object> searchParams) {
        // Same filter building as the paged variant, but every match is returned without paging.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<OrderProduct> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderProduct.class);
        return orderProductDao.findAll(spec);
    }

    /**
     * Lists a user's lines by comment flag; createOrderProduct starts every new line at 0.
     */
    public List<OrderProduct> findOrderProducts(Long userId, Integer isComment) {
        return orderProductDao.findByUserIdAndIsComment(userId, isComment);
    }

    /**
     * 创建商品订单
     */

    public void creadProductOrder(OrderProduct orderProduct) {
        // The line is saved and then stock is decremented by its quantity, both inside the
        // caller's transaction; cancel undoes the stock change with addStock.
        save(orderProduct);
        productSKUService.minusStock(orderProduct.getSkuId(), orderProduct.getQuantity());
    }

    public OrderProduct createOrderProduct(OrderProductParam param) {
        OrderProduct orderProduct = new OrderProduct();
        Date nowTime = new Date();

        //基础信息
        orderProduct.setOrderId(param.getOrderId());
        // The SKU is loaded first because its productId leads to the product info that supplies
        // name, picture, unit and city code.
        ProductSKU productSKU = productSKUService.getFullProductSKU(param.getSkuId());
        ProductInfo productInfo = productInfoService.getFullProductInfo(productSKU.getProductId());
        orderProduct.setProductId(productInfo.getId());
        orderProduct.setProductName(productInfo.getName());
        orderProduct.setProductPic(productInfo.getViewPic());
        orderProduct.setUnit(productInfo.getUnit());
        orderProduct.setCityCode(productInfo.getCityCode());
        // The special price is looked up for the current time up front, but it only applies when
        // the request names no other price source.
        ProductSkuSpecialPrice specialPrice = productSkuSpecialPriceService.getUsableSpecialPrice(new Date(), productSKU.getId());

        //规格信息
        orderProduct.setSkuId(productSKU.getId());
        // An explicit product type on the request wins; otherwise the order type is derived from
        // the SKU type.
        if (param.getProductType() == null) {
            orderProduct.setType(param.exchangeSkuTypeToOrderType(productSKU.getType()));
        } else {
            orderProduct.setType(param.getProductType());
        }
        orderProduct.setSkuProps(productSKU.getProperties());
        orderProduct.setSkuPropsJson(productSKUService.convertProductSKUToJson(productSKU));

        //属性
        orderProduct.setDemand(param.getDemand());
        orderProduct.setUserId(param.getUserId());
        orderProduct.setRemark(param.getRemark());
        orderProduct.setCreateTime(nowTime);
        orderProduct.setModifyTime(nowTime);
        // New lines start uncommented and at status 10, awaiting payment; cancel later turns 10
        // into 0 and any other status into 1.
        orderProduct.setIsComment(0);
        orderProduct.setStatus(10);//待付款
        orderProduct.setCreateBy(param.getCreateBy());
        orderProduct.setQuantity(param.getQuantity());

        // The pay log starts with the SKU price as both original and unit price; the branches
        // below may replace only the unit price and price details.
        OrderPayLog orderPayLog = new OrderPayLog();
        orderPayLog.setUserId(param.getUserId());
        orderPayLog.setCreateTime(nowTime);
        orderPayLog.setDetail(productInfo.getName() + " ×" + orderProduct.getQuantity());//杀菌消毒 ×5
        orderPayLog.setOrderType(1);//商品订单
        orderPayLog.setOriginalPrice(productSKU.getPrice());
        orderPayLog.setQuantity(param.getQuantity());
        orderPayLog.setPrice(productSKU.getPrice());
        // Only the first price source present in the request is considered, in this order:
        // cooperator price, store price, platform price, department price, then special price. A
        // cooperator or store price takes effect only when it exists, belongs to the given
        // cooperator or store, and is allowed for the product's model, city and SKU. If it is
        // refused, the SKU price stays and no later source is tried.
        if (param.getCoopPriceId() != null) {
            //合作商价格
            ThirdCooperatorPrice cooperatorPrice = cooperatorPriceService.getThirdCooperatorPrice(param.getCoopPriceId());
            if (cooperatorPrice != null && cooperatorPrice.getCooperatorId().longValue() == param.getCoopId().longValue()) {
                boolean isAllow = cooperatorPriceService.isAllowUseOfProduct(cooperatorPrice, productInfo.getModelId(),
                        productInfo.getCityCode(), param.getSkuId());
                if (isAllow) {
                    orderPayLog.setPrice(cooperatorPrice.getPayPrice());
                    orderPayLog.setPriceName(cooperatorPrice.getName());
                    orderPayLog.setPriceParam(cooperatorPrice.getId());
                    orderPayLog.setPriceType(2);
                    // The usage count grows by the ordered quantity, so one line of 5 units counts
                    // as 5 uses.
                    cooperatorPriceService.addUsedNum(orderPayLog.getPriceParam(), orderPayLog.getQuantity());
                }
            }
        } else if (param.getStoreId() != null && param.getStorePriceId() != null) {
            //门店价格
            ThirdStorePrice storePrice = storePriceService.getThirdStorePrice(param.getStorePriceId());
            if (storePrice != null && storePrice.getStoreId().longValue() == param.getStoreId().longValue()) {
                boolean isAllow = storePriceService.isAllowUseOfProduct(storePrice, productInfo.getModelId(),
                        productInfo.getCityCode(), param.getSkuId());
                if (isAllow) {
                    orderPayLog.setPrice(storePrice.getPayPrice());
                    orderPayLog.setPriceName(storePrice.getName());
                    orderPayLog.setPriceParam(storePrice.getId());
                    orderPayLog.setPriceType(3);
                    storePriceService.addUsedNum(orderPayLog.getPriceParam(), orderPayLog.getQuantity());
                }
            }
        } else if (param.getThirdPrice() != null && param.getThirdPriceName() != null) {
            //平台指定价格
            orderPayLog.setPriceType(4);
            // A platform price needs both a price and a name on the request; it is taken without
            // an allowance check and records no price parameter or usage count.
            orderPayLog.setPrice(param.getThirdPrice());
            orderPayLog.setPriceName(param.getThirdPriceName());
        } else if (param.getDepartmentPriceId() != null) {
            //部门价格
            DepartmentPrice departmentPrice = departmentPriceService.getDepartmentPrice(param.getDepartmentPriceId());
            // The department price goes through the same allowance check as cooperator and store
            // prices, but without comparing an owner id from the request.
            boolean isAllow = departmentPriceService.isAllowUseOfServices(departmentPrice, productInfo.getModelId(),
                    productInfo.getCityCode(), param.getSkuId());
            if (isAllow) {
                orderPayLog.setPrice(departmentPrice.getPayPrice());
                orderPayLog.setPriceName(departmentPrice.getName());
                orderPayLog.setPriceParam(departmentPrice.getId());
                orderPayLog.setPriceType(5);
                departmentPriceService.addUsedNum(orderPayLog.getPriceParam(), orderPayLog.getQuantity());
            }
        } else if (specialPrice != null) {
            // A special price, type 0, records no price parameter and increments no usage counter.
            orderPayLog.setPrice(specialPrice.getPrice());
            orderPayLog.setPriceName(specialPrice.getPriceName());
            orderPayLog.setPriceType(0);
        }

        //原价总计 单价*数量
        Double totalPrice = BigDecimalUtils.multiply(orderPayLog.getPrice(), orderPayLog.getQuantity().intValue());

        // Order type 7 sets the discount to the whole total, so the payable amount below becomes
        // 0; the request remark is used as the discount name.
        if (orderProduct.getType().intValue() == 7) {
            orderPayLog.setDiscountAmount(totalPrice);
            orderPayLog.setDiscountName(param.getRemark());
            orderPayLog.setDiscountParam(param.getDiscountParam());
            orderPayLog.setDiscountType(3);
        } else if (param.getCouponDTO() != null && param.getCouponDTO().getAmount() > 0) {
            //优惠券
            CouponDTO couponDTO = param.getCouponDTO();
            Double couponAmount = 0.0;
            // A coupon valid in all consumer scenarios uses the amount the caller supplied in
            // couponMoney (discount type 4); other coupons use their own amount (discount type 0).
            if (couponDTO.getConsumerScenarios() == CouponCard.CONSUMER_SCENARIOS_ALL) {
                couponAmount = param.getCouponMoney();
                orderPayLog.setDiscountType(4);
            } else {
                couponAmount = couponDTO.getAmount();
                orderPayLog.setDiscountType(0);
            }
            // The hasUpdate flag on the DTO marks the coupon code as used only once, even if the
            // same DTO object is passed again for another line.
            if (!couponDTO.getHasUpdate()) {//优惠券使用没有更新，更新优惠券
                couponCodeCmnService.useCouponCode(couponDTO.getCodeId());
                couponDTO.setHasUpdate(true);
            }
            orderPayLog.setDiscountAmount(couponAmount);
            orderPayLog.setDiscountName(couponDTO.getName());
            orderPayLog.setDiscountParam(couponDTO.getCodeId());
        }

        //实际支付=原价总计-减免合计，如果小于0，则等于0
        Double totalPayAmount = BigDecimalUtils.subtract(totalPrice, orderPayLog.getDiscountAmount());
        // Payable equals total minus discount, floored at 0. Example: unit price 12.5 × 4 = 50; a
        // coupon of 60 gives -10, which is stored as 0, while totalPrice stays 50.
        if (totalPayAmount < 0) {
            totalPayAmount = 0.0;
        }
        //设置合计
        orderPayLog.setTotalPrice(totalPrice);
        orderPayLog.setTotalPayAmount(totalPayAmount);

        //保存
        creadProductOrder(orderProduct);
        // The pay log is tied to the master order and to this line only after creadProductOrder
        // has saved the line.
        orderPayLog.setOrderId(orderProduct.getOrderId());
        orderPayLog.setChildOrderId(orderProduct.getId());
        orderPayLogService.save(orderPayLog);

        //设置支付信息
        orderProduct.setOrderPayLog(orderPayLog);

        // The order log gets a fixed customer-facing message saying the order was submitted, and
        // is attributed to the request's creator.
        orderLogService.createOrderLog(orderProduct, "您的订单已成功提交", param.getCreateBy());

        return orderProduct;
    }

    /**
     * 获取用户的商品订单
     */
    public List<OrderProduct> findOrderProductByUserId(Long userId) {
        return orderProductDao.findByUserId(userId);
    }

    /**
     * Sums the quantities of a user's lines for one SKU, skipping status 0 and 1, the two states
     * cancel assigns. Negative quantities count as 0. Example: remaining quantities 2, -1 and 3
     * give 5.
     */
    public int findOrderQuantityCount(long userId, long skuId) {
        Integer[] statusList = new Integer[]{0, 1};
        List<OrderProduct> orderProductList = orderProductDao.findByUserIdAndSkuIdAndStatusNotIn(userId,
                skuId, statusList);
        int count = 0;
        if (orderProductList != null) {
            for (OrderProduct orderProduct : orderProductList) {
                Integer quantity = orderProduct.getQuantity();
                if (quantity < 0) {
                    quantity = 0;
                }
                count = quantity + count;
            }
        }
        return count;
    }

    /**
     * Loads the line by id and delegates to the entity overload.
     */
    public void cancel(Long id, String cancelContent, String cancelBy) {
        OrderProduct orderProduct = getOrderProduct(id);
        cancel(orderProduct, cancelContent, cancelBy);
    }

    /**
     * 取消子订单
     *
     * @param cancelBy
     */
    public void cancel(OrderProduct orderProduct, String cancelContent, String cancelBy) {

        // Statuses 0 and 1 are the cancelled states set further down, so a second cancel returns
        // here and does not add stock or restore the pay log again.
        if (orderProduct.getStatus().intValue() == 0
                || orderProduct.getStatus().intValue() == 1) {
            return;
        }

        // Type 2 lines also have their subscription record and plan cancelled, under the same
        // cancelBy.
        if (orderProduct.getType().equals(2)) {
            //删除产品周期的定时任务信息（取消信息、取消计划）
            productSubscriptionCmnService.cancelRecordAndPlan(orderProduct.getId(), cancelBy);
        }

        //退款_查询
        OrderPayLog orderPayLog = orderPayLogService.getPayLogOfOrderProduct(orderProduct.getId());
        orderProduct.setModifyTime(new Date());
        orderProduct.setModifyBy(cancelBy);
        // An unpaid line (10) becomes 0; any other status, such as 20, becomes 1.
        if (orderProduct.getStatus().intValue() == 10) {
            orderProduct.setStatus(0); //未付款
        } else {
            orderProduct.setStatus(1); //已付款，标记为取消订单
        }
        save(orderProduct);
        // After the new status is saved and logged, stock is returned by the line quantity, and
        // the pay log fetched before the status change is restored.
        orderLogService.createOrderLog(orderProduct, cancelContent, cancelBy);

        //加库存
        productSKUService.addStock(orderProduct.getSkuId(), orderProduct.getQuantity());

        //还原支付信息
        orderPayLogService.restore(orderPayLog);
    }

    /**
     * Users may cancel only at status 10 or 20, and never the line whose product name equals the
     * tool-kit deposit product checked below.
     */
    public boolean isCancelableByUser(OrderProduct orderProduct) {
        boolean flag = false;
        int status = orderProduct.getStatus();
        if (status == 10 || status == 20) {
            flag = true;
        }
        //判断是否为工具组300元押金
        if (orderProduct.getProductName().equals("工具组300元押金专用")) {
            flag = false;
        }
        return flag;
    }

    /**
     * These finders pass their arguments straight to the DAO's derived queries.
     */
    public List<OrderProduct> findByUserIdAndStatusNotIn(Long id, int[] status) {
        return orderProductDao.findByUserIdAndStatusNotIn(id, status);
    }

    public List<OrderProduct> findByUserIdAndOrderIdInAndStatusIn(Long userId, Long[] ids, int[] status) {
        return orderProductDao.findByUserIdAndOrderIdInAndStatusIn(userId, ids, status);
    }

    public List<OrderProduct> findByUserId(Long id) {
        return orderProductDao.findByUserId(id);
    }

    public List<OrderProduct> findByCreateTimeBetween(Date formDate, Date endDate) {
        return orderProductDao.findByCreateTimeBetween(formDate, endDate);
    }

    /**
     * 查询某个修改时间前的所有状态的信息
     *
     * @param status
     * @param modifyTime
     * @return
     */
    public List<OrderProduct> findByStatusAndModifyTimeLessThanAndTypeIn(Integer status, Date modifyTime, Collection<Integer> types) {
        // Matches the exact status, a modify time strictly before the given time, and a type
        // contained in the collection.
        return orderProductDao.findByStatusAndModifyTimeLessThanAndTypeIn(status, modifyTime, types);
    }
}
