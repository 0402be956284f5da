/*
 * Creates, queries and cancels service sub-orders; each sub-order is tied to a parent order id and
 * to one pay log that records its unit price and discount. Both create methods build the sub-order
 * from the service, SKU and user location. They then pick one price rule and at most one discount
 * in a fixed order and compute the totals. Next they call creadeOrder to save the row, take stock
 * and add sales, and only then save the pay log and an order log entry. Cancel returns the stock
 * and passes the pay log to restore, while the other methods are thin lookups over the DAO,
 * dynamic search filters or raw SQL.
 */
package com.nordatia.metadata.order.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.hk.ubs.entity.UserLocation;
import com.hk.ubs.service.api.UserLocationService;
import com.nordatia.base.entity.system.DepartmentPrice;
import com.nordatia.base.entity.third.ThirdCooperatorPrice;
import com.nordatia.base.entity.third.ThirdStorePrice;
import com.nordatia.base.service.system.DepartmentPriceService;
import com.nordatia.base.service.third.ThirdCooperatorPriceService;
import com.nordatia.base.service.third.ThirdStorePriceService;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.coupon.entity.CouponActivity;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.entity.CouponUsage;
import com.nordatia.metadata.coupon.entity.GroupPurchasePriceRule;
import com.nordatia.metadata.coupon.entity.GroupPurchaseRule;
import com.nordatia.metadata.coupon.service.CouponActivityService;
import com.nordatia.metadata.coupon.service.CouponCardCmnService;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;
import com.nordatia.metadata.coupon.service.GroupPurchasePriceRuleService;
import com.nordatia.metadata.coupon.service.GroupPurchaseRuleService;
import com.nordatia.metadata.order.dao.OrderServicesDao;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.order.entity.OrderServicesParam;
import com.nordatia.metadata.order.entity.Orders;
import com.nordatia.metadata.services.dao.ServicesSKUPromotionDao;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.services.entity.ServicesSKU;
import com.nordatia.metadata.services.entity.ServicesSKUPrice;
import com.nordatia.metadata.services.entity.ServicesSKUPromotion;
import com.nordatia.metadata.services.entity.ServicesStorage;
import com.nordatia.metadata.services.service.ServicesCmnService;
import com.nordatia.metadata.services.service.ServicesSKUCmnService;
import com.nordatia.metadata.services.service.ServicesSKUPriceService;
import com.nordatia.metadata.services.service.ServicesStorageCmnService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OrderServicesService {
	@Autowired
	public OrderServicesDao orderServicesDao;
	@Autowired
	public ServicesCmnService servicesCmnService;
	@Autowired
	public ServicesSKUCmnService servicesSKUCmnService;
	/**
	 * Read directly by createOrderServices in the SKU promotion price branch.
	 */
	@Autowired
	private ServicesSKUPromotionDao servicesSKUPromotionDao;
	@Autowired
	private ServicesStorageCmnService servicesStorageCmnService;

	/**
	 * Loads the user location when a request carries only a location id.
	 */
	@Resource
	private UserLocationService hkUserLocationService;
	@Resource
	private OrderPayLogService orderPayLogService;
	@Autowired
	private CouponCodeCmnService couponCodeCmnService;
	@Autowired
	private CouponCardCmnService couponCardCmnService;
	@Autowired
	private CouponActivityService couponActivityService;
	@Autowired
	private ThirdCooperatorPriceService cooperatorPriceService;
	@Autowired
	private ThirdStorePriceService storePriceService;
	@Resource
	private OrderLogService orderLogService;
	@Autowired
	private DepartmentPriceService departmentPriceService;
	@Autowired
	private GroupPurchasePriceRuleService groupPurchasePriceRuleService;
	@Autowired
	private GroupPurchaseRuleService groupPurchaseRuleService;
	/**
	 * Used only for the raw SQL in count, selectStatus and countModelId.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Used only by createOrderServicesOfV2 to find the price row by SKU, storage and service time.
	 */
	@Autowired
	private ServicesSKUPriceService servicesSKUPriceService;

	/**
	 * Plain save that leaves stock and sales alone, unlike creadeOrder; cancel uses it to store
	 * the new status.
	 */
	public void save(OrderServices orderServices) {
		orderServicesDao.save(orderServices);
	}

	public void delete(OrderServices orderServices) {
		orderServicesDao.delete(orderServices);
	}

	public void delete(List<OrderServices> orderServicess) {
		orderServicesDao.delete(orderServicess);
	}

	public OrderServices getOrderServices(Long id) {
		return orderServicesDao.findOne(id);
	}

	/**
	 * Returns the first row the DAO gives for the order id, or null when there is none; further
	 * rows for the same order are ignored here.
	 */
	public OrderServices getOrderServicesByOrderId(Long orderId) {
		List<OrderServices> list = orderServicesDao.findByOrderId(orderId);
		if (!list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	public List<OrderServices> findByUserId(Long userId) {
		return orderServicesDao.findByUserIdOrderByCreateTimeDesc(userId);
	}

	public List<OrderServices> findByOrderId(Long orderId) {
		return orderServicesDao.findByOrderId(orderId);
	}

	/**
	 * The judge flag is passed straight through, so the caller chooses which value to match; new
	 * sub-orders are created with judge false.
	 */
	public List<OrderServices> getUnCommentServices(Long userId, Boolean judge) {
		return orderServicesDao.findByUserIdAndJudge(userId, judge);
	}

	/**
	 * Keys follow the SearchFilter form of operator, underscore and property, as in EQ_type used
	 * by findAllOrderServicesOfCTYComboRecord.
	 */
	public List<OrderServices> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<OrderServices> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderServices.class);
		return orderServicesDao.findAll(spec);
	}

	/**
	 * Same filter parsing as find, with paging and sorting taken from the page request.
	 */
	public Page<OrderServices> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<OrderServices> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderServices.class);
		return orderServicesDao.findAll(spec, pageRequest);
	}

	/**
	 * Restricts to sub-orders of the given user whose order id is among the ids of the passed
	 * orders.
	 */
	public Page<OrderServices> findPage(PageRequest pageRequest, final List<Orders> orders, final Long userId) {
		final List<Long> orderIdList = Lists.newArrayList();
		for (Orders order : orders) {
			orderIdList.add(order.getId());
		}

		Specification<OrderServices> spec = new Specification<OrderServices>() {
			@Override
			public Predicate toPredicate(Root<OrderServices> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
				List<Predicate> predicates = Lists.newArrayList();
				predicates.add(cb.equal(root.get("userId").as(Long.class), userId));
				// The inner cb.and wraps just the IN test; the final cb.and joins it with the user
				// test.
				predicates.add(cb.and(root.get("orderId").as(Long.class).in(orderIdList)));
				return cb.and(predicates.toArray(new Predicate[predicates.size()]));
			}
		};
		return orderServicesDao.findAll(spec, pageRequest);
	}

	/**
	 * Matches sub-orders whose serviceDate equals the given date exactly and whose SKU is one of
	 * the given SKUs; creation copies serviceTime into serviceDate, so the date must equal that
	 * stored value.
	 */
	public Page<OrderServices> findPage(PageRequest pageRequest, final Date date, List<ServicesSKU> skuList) {
		final List<Long> skuIdList = Lists.newArrayList();
		for (ServicesSKU servicesSKU : skuList) {
			skuIdList.add(servicesSKU.getId());
		}

		Specification<OrderServices> spec = new Specification<OrderServices>() {
			@Override
			public Predicate toPredicate(Root<OrderServices> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
				List<Predicate> predicates = Lists.newArrayList();
				predicates.add(cb.equal(root.get("serviceDate").as(Date.class), date));
				predicates.add(cb.and(root.get("skuId").as(Long.class).in(skuIdList)));

				return cb.and(predicates.toArray(new Predicate[predicates.size()]));
			}
		};
		return orderServicesDao.findAll(spec, pageRequest);
	}

	/**
	 * The row is saved first. Stock for the SKU at the service time then drops by the quantity,
	 * and the service's sales rise by the same quantity; cancel adds the stock back with the same
	 * three values.
	 */
	public void creadeOrder(OrderServices orderServices) {
		orderServicesDao.save(orderServices);
		servicesStorageCmnService.minusStockBySKUId(orderServices.getSkuId(), orderServices.getServiceTime(),
				orderServices.getQuantity());
		servicesCmnService.addSales(orderServices.getServicesId(), orderServices.getQuantity());
	}

	/**
	 * Builds and persists one sub-order plus its pay log from the request and returns the
	 * sub-order with the pay log attached. The service, SKU, location and SKU price are used
	 * without null checks, so they must exist.
	 */
	public OrderServices createOrderServices(OrderServicesParam param) {
		OrderServices orderServices = new OrderServices();
		Date nowDate = new Date();
		ServicesInfo servicesInfo = servicesCmnService.getFullServicesInfo(param.getServicesId());
		orderServices.setOrderId(param.getOrderId());
		orderServices.setServicePic(servicesInfo.getViewPic());
		orderServices.setServiceName(servicesInfo.getName());
		orderServices.setServicesId(servicesInfo.getId());
		orderServices.setUnit(servicesInfo.getUnit());
		orderServices.setCityCode(servicesInfo.getCityCode());
		orderServices.setCoopId(param.getCoopId());
		orderServices.setStoreId(param.getStoreId());

		ServicesSKU servicesSKU = servicesSKUCmnService.getFullServicesSKUById(param.getSkuId());
		orderServices.setSkuId(servicesSKU.getId());
		String skuPropsJson = servicesSKUCmnService.convertServicesSKUToJson(servicesSKU);
		orderServices.setSkuPropsJson(skuPropsJson);

		UserLocation location = null;
		// A location object in the request wins; otherwise the location is loaded by its id.
		if (param.getLocation() != null) {
			location = param.getLocation();
		} else {
			location = hkUserLocationService.getEntity(param.getLocationId());
		}
		// The extra address part is appended in parentheses only when not blank: city "A",
		// district "B", address "C" and extra "D" give "ABC(D)", while a blank extra gives "ABC".
		String community = "";
		if (StringUtils.isNotBlank(location.getAddressExtra())) {
			community = "(" + location.getAddressExtra() + ")";
		}
		orderServices.setAddress(location.getCity() + location.getDistrict() + location.getAddress() + community);
		orderServices.setCity(location.getCity());
		orderServices.setArea(location.getArea());
		orderServices.setCityDistrict(location.getDistrict());
		orderServices.setContactName(location.getContacts());
		orderServices.setContactPhone(location.getPhone());
		orderServices.setServiceTime(param.getServiceTime());
		orderServices.setServiceDate(param.getServiceTime());
		orderServices.setDemand(param.getDemand());
		orderServices.setUserId(param.getUserId());
		// New sub-orders start unjudged and in status 0; cancel later turns status 0 into 2 and
		// any other status into 3.
		orderServices.setJudge(false);
		orderServices.setCreateTime(nowDate);
		orderServices.setCreateBy(param.getCreateBy());
		orderServices.setQuantity(param.getQuantity());
		orderServices.setStatus(0);
		orderServices.setRemark(param.getRemark());
		orderServices.setType(param.getType());
		// The combo record id is stored as commonParam, which findAllOrderServicesOfCTYComboRecord
		// and the commonParam finders match on.
		orderServices.setCommonParam(param.getComboRecordId());

		// This price row supplies both the original price and the fallback unit price used when no
		// branch below applies.
		ServicesSKUPrice skuPrice = servicesSKUCmnService.getSKUPrice(param.getSkuId(), param.getServiceTime());
		orderServices.setOriginalPrice(skuPrice.getDefaultPrice());

		// ----------订单订单支付日志-------
		OrderPayLog orderPayLog = new OrderPayLog();
		orderPayLog.setOrderId(param.getOrderId());
		// The sub-order is not saved yet at this point; both ids are copied again after
		// creadeOrder.
		orderPayLog.setChildOrderId(orderServices.getId());
		orderPayLog.setDetail(orderServices.getServiceName() + " ×" + orderServices.getQuantity());
		orderPayLog.setUserId(param.getUserId());
		orderPayLog.setCreateTime(nowDate);
		orderPayLog.setOrderType(0);
		orderPayLog.setOriginalPrice(orderServices.getOriginalPrice());
		orderPayLog.setQuantity(orderServices.getQuantity());
		/**
		 * 价格优惠处理，按下列分支顺序取第一个符合条件的价格，否则使用默认价格
		 */
		orderPayLog.setPrice(skuPrice.getDefaultPrice());
		// Only the first branch whose entry condition holds is taken, and if its inner checks fail
		// the default price stays and later branches are not tried. For example, a request whose
		// coop price belongs to another cooperator pays the default price even when it also
		// carries a promotion id.
		if (param.getThirdPrice() != null && param.getThirdPriceName() != null) {
			orderPayLog.setPrice(param.getThirdPrice());
			// A third-party price is taken from the request as given, with no lookup or usage
			// counting.
			orderPayLog.setPriceType(4);
			orderPayLog.setPriceName(param.getThirdPriceName());
		} else if (param.getCoopPriceId() != null && param.getCoopId() != null) {
			ThirdCooperatorPrice cooperatorPrice = cooperatorPriceService
					.getThirdCooperatorPrice(param.getCoopPriceId());
			// The cooperator price must exist and belong to the request's cooperator before its
			// scope of model, city, SKU and service time is checked.
			if (cooperatorPrice != null
					&& cooperatorPrice.getCooperatorId().longValue() == param.getCoopId().longValue()) {
				boolean isAllow = cooperatorPriceService.isAllowUseOfServices(cooperatorPrice, servicesInfo.getModelId(),
						servicesInfo.getCityCode(), param.getSkuId(), param.getServiceTime());
				if (isAllow) {
					orderPayLog.setPrice(cooperatorPrice.getPayPrice());
					orderPayLog.setPriceName(cooperatorPrice.getName());
					orderPayLog.setPriceParam(cooperatorPrice.getId());
					orderPayLog.setPriceType(2);
					// Usage rises by the quantity at selection time, before the order is saved;
					// cancel later passes this pay log to orderPayLogService.restore.
					cooperatorPriceService.addUsedNum(orderPayLog.getPriceParam(), orderPayLog.getQuantity());
				}
			}
		} else if (param.getStorePriceId() != null && param.getStoreId() != null) {
			ThirdStorePrice storePrice = storePriceService.getThirdStorePrice(param.getStorePriceId());
			// Same pattern as the cooperator branch, but the price must belong to the request's
			// store.
			if (storePrice != null && storePrice.getStoreId().longValue() == param.getStoreId().longValue()) {
				boolean isAllow = storePriceService.isAllowUseOfServices(storePrice, servicesInfo.getModelId(),
						servicesInfo.getCityCode(), param.getSkuId(), param.getServiceTime());
				if (isAllow) {
					orderPayLog.setPrice(storePrice.getPayPrice());
					orderPayLog.setPriceName(storePrice.getName());
					orderPayLog.setPriceParam(storePrice.getId());
					orderPayLog.setPriceType(3);
					storePriceService.addUsedNum(orderPayLog.getPriceParam(), orderPayLog.getQuantity());
				}

			}
		} else if (param.getGroupPurchasePriceId() != null) {
			// 验证下参数
			String remark = StringUtils.defaultString(param.getRemark());
			// The remark holds semicolon-separated parts with the join id third, so "x;y;123"
			// gives joinId 123. Fewer than three parts or a blank third part keeps the default
			// price, and a non-numeric part makes Long.parseLong throw NumberFormatException.
			String[] remarkStr = remark.split(";");
			if (remarkStr.length > 2 && StringUtils.isNotBlank(remarkStr[2])) {
				Long joinId = Long.parseLong(remarkStr[2]);
				if (groupPurchasePriceRuleService.check(joinId)) {// 团购参数提交正确
					// Once the join id passes check, the price rule and its parent rule are both
					// read; this branch raises no usage counter.
					GroupPurchasePriceRule groupPurchasePriceRule = groupPurchasePriceRuleService
							.getGroupPurchasePriceRule(param.getGroupPurchasePriceId());
					GroupPurchaseRule groupPurchaseRule = groupPurchaseRuleService
							.getGroupPurchaseRule(groupPurchasePriceRule.getRuleId());
					orderPayLog.setPrice(groupPurchasePriceRule.getPrice());
					orderPayLog.setPriceName("团购价格[" + groupPurchaseRule.getActName() + "]");
					orderPayLog.setPriceParam(groupPurchasePriceRule.getId());
					orderPayLog.setPriceType(8);
				}
			}
		} else if (param.getOrderSource() != null && 2 == param.getOrderSource().intValue()) {
			// 家点兑换
			orderPayLog.setPriceType(7);
			// Order source 2 makes the item points the unit price, so the totals below are in
			// points; the value is turned into text and parsed as a double.
			orderPayLog.setPrice(Double.parseDouble(param.getItemPoints() + ""));
			orderPayLog.setPriceName("星级家点数");
		} else if (skuPrice.getSpecialPrice() != null) {
			// 活动价优先
			orderPayLog.setPrice(skuPrice.getSpecialPrice());
			orderPayLog.setPriceName(skuPrice.getSpecialText());
			orderPayLog.setPriceParam(0L);
			orderPayLog.setPriceType(0);
		} else if (param.getPromotionId() != null) {
			// A missing promotion keeps the default price; a found one also raises the promotion's
			// order count by the quantity.
			ServicesSKUPromotion skuPromotion = servicesSKUPromotionDao.findOne(param.getPromotionId());
			if (skuPromotion != null) {
				orderPayLog.setPrice(skuPromotion.getPrice());
				orderPayLog.setPriceName(skuPromotion.getName());
				orderPayLog.setPriceParam(skuPromotion.getId());
				orderPayLog.setPriceType(1);
				servicesSKUCmnService.addSKUPromotionsOrderNum(orderPayLog.getPriceParam(), orderPayLog.getQuantity());
			}
		} else if (param.getDepartmentPriceId() != null) {
			// 部门结算价格
			DepartmentPrice departmentPrice = departmentPriceService.getDepartmentPrice(param.getDepartmentPriceId());
			// Unlike the cooperator and store checks, the service time is not part of this scope
			// check.
			boolean isAllow = departmentPriceService.isAllowUseOfServices(departmentPrice, servicesInfo.getModelId(),
					servicesInfo.getCityCode(), param.getSkuId());
			if (isAllow) {
				orderPayLog.setPrice(departmentPrice.getPayPrice());
				orderPayLog.setPriceName(departmentPrice.getName());
				orderPayLog.setPriceParam(departmentPrice.getId());
				orderPayLog.setPriceType(5);
				departmentPriceService.addUsedNum(orderPayLog.getPriceParam(), orderPayLog.getQuantity());
			}
		}

		// 核销处理
		if (param.getCouponActivityId() != null) {
			// 活动优惠券
			CouponActivity couponActivity = couponActivityService.getCouponActivity(param.getCouponActivityId());
			// At most one discount applies, chosen by which ids the request carries: activity
			// coupon, then coupon code, then third-party discount. An activity that is rejected
			// therefore does not fall back to a coupon code.
			if (couponActivity != null) {
				// 此处需要判断条件
				CouponUsage couponUsage = new CouponUsage();
				couponUsage.setModelId(servicesInfo.getModelId());
				couponUsage.setCityCode(servicesInfo.getCityCode());
				couponUsage.setServiceTime(param.getServiceTime());
				couponUsage.setUserId(param.getUserId());
				couponUsage.setUseCouponActivityTimes(
						orderPayLogService.countActivityUsedNum(param.getUserId(), param.getCouponActivityId()));
				boolean isUsbale = couponActivityService.isAllowUse(couponActivity, couponUsage);

				if (isUsbale) {
					// 此处设置优惠为0即不处理
					double caAmount = 0.0;
					// MINUS gives a fixed amount capped at the unit price, so amount 80 on price
					// 50 gives 50. FINAL sets the discount to price minus amount, so price 50 and
					// amount 30 give 20 and one unit pays 30. Any other type leaves the amount at
					// 0 while the activity is still recorded.
					if (couponActivity.getDiscountType() == CouponActivity.DISCOUNT_TYPE_MINUS.intValue()) {
						caAmount = couponActivity.getAmount();
						if (caAmount > orderPayLog.getPrice()) {
							caAmount = orderPayLog.getPrice();
						}
					} else if (couponActivity.getDiscountType() == CouponActivity.DISCOUNT_TYPE_FINAL.intValue()) {
						caAmount = BigDecimalUtils.subtract(orderPayLog.getPrice(), couponActivity.getAmount());
					}
					orderPayLog.setDiscountAmount(caAmount);
					orderPayLog.setDiscountName(couponActivity.getName());
					orderPayLog.setDiscountParam(couponActivity.getId());
					orderPayLog.setDiscountType(1);

				} else {
					// Clearing the id on the request object shows the caller that the activity was
					// not applied.
					param.setCouponActivityId(null);
				}
			}

		} else if (param.getCouponId() != null) {
			// 优惠券
			CouponCode couponCode = couponCodeCmnService.getCouponCode(param.getCouponId());
			// The coupon code must exist and belong to the ordering user; otherwise no discount is
			// applied.
			if (couponCode != null && couponCode.getUserId().longValue() == param.getUserId().longValue()) {
				CouponUsage couponUsage = new CouponUsage();
				couponUsage.setModelId(servicesInfo.getModelId());
				couponUsage.setCityCode(servicesInfo.getCityCode());
				couponUsage.setServiceTime(param.getServiceTime());
				couponUsage.setSkuId(param.getSkuId());
				boolean isUsbale = couponCodeCmnService.isUsable(couponCode, couponUsage);
				if (isUsbale) {
					CouponCard couponCard = couponCardCmnService.getCouponCard(couponCode.getCardId());
					double couponAmount = 0.0;
					// Same MINUS and FINAL arithmetic as the activity branch, using the card's
					// amount.
					if (couponCard.getDiscountType() == CouponCard.DISCOUNT_TYPE_MINUS) {
						couponAmount = couponCard.getAmount();
						if (couponAmount > orderPayLog.getPrice()) {
							couponAmount = orderPayLog.getPrice();
						}
					} else if (couponCard.getDiscountType() == CouponCard.DISCOUNT_TYPE_FINAL) {
						couponAmount = BigDecimalUtils.subtract(orderPayLog.getPrice(), couponCard.getAmount());
					}
					// The code is consumed only after isUsable passes and before the pay log is
					// saved; the activity branch consumes nothing.
					couponCodeCmnService.useCouponCode(couponCode);
					orderPayLog.setDiscountAmount(couponAmount);
					orderPayLog.setDiscountName(couponCard.getName());
					orderPayLog.setDiscountParam(couponCode.getId());
					orderPayLog.setDiscountType(0);
				}
			}
		} else if (param.getThirdDiscountAmount() != null && param.getThirdDiscountAmount() > 0.0) {

			// A third-party discount counts only when positive, and its reference is kept as text
			// in discountParamStr instead of a numeric id.
			orderPayLog.setDiscountType(2);
			orderPayLog.setDiscountName(param.getThirdDiscountName());
			orderPayLog.setDiscountAmount(param.getThirdDiscountAmount());
			orderPayLog.setDiscountParamStr(param.getThirdDiscountParam());
		}

		// The discount is taken once from the whole line: price 50, quantity 3 and discount 20
		// give totalPrice 150 and totalPayAmount 130. A discount larger than the total is clamped,
		// so the pay amount never drops below 0.
		Double totalPrice = BigDecimalUtils.multiply(orderPayLog.getPrice(), orderPayLog.getQuantity().intValue());
		Double totalPayAmount = BigDecimalUtils.subtract(totalPrice, orderPayLog.getDiscountAmount());
		if (totalPayAmount < 0) {
			totalPayAmount = 0.0;
		}
		orderPayLog.setTotalPrice(totalPrice);
		orderPayLog.setTotalPayAmount(totalPayAmount);

		// Saving happens only after all pricing, and this call also takes stock and adds sales.
		creadeOrder(orderServices);

		// Copied again now that creadeOrder has saved the sub-order, so the pay log carries the id
		// the sub-order holds after saving.
		orderPayLog.setOrderId(orderServices.getOrderId());
		orderPayLog.setChildOrderId(orderServices.getId());

		orderPayLogService.save(orderPayLog);

		// Attached so the caller receives the pay log together with the returned sub-order.
		orderServices.setOrderPayLog(orderPayLog);

		// 创建订单操作记录,
		orderLogService.createOrderLog(orderServices, "您的订单已成功提交", param.getCreateBy());

		return orderServices;
	}

	public void cancel(Long id, String cancelContent, String cancelBy) {
		OrderServices orderServices = getOrderServices(id);
		cancel(orderServices, cancelContent, cancelBy);
	}

	/**
	 * Statuses 2 and 3 are the two values this method writes, so a repeated cancel returns without
	 * touching stock or logs. Status 0 becomes 2 and every other status becomes 3; for example, 20
	 * becomes 3.
	 */
	public void cancel(OrderServices orderServices, String cancelContent, String cancelBy) {
		if (orderServices.getStatus().intValue() == 2
				|| orderServices.getStatus().intValue() == 3) {
			return;
		}
		// Fetched before any change so it can be handed to restore once the stock is returned.
		OrderPayLog orderPayLog = orderPayLogService.getPayLogOfOrderServices(orderServices.getId());
		orderServices.setModifyTime(new Date());
		orderServices.setModifyBy(cancelBy);
		if (orderServices.getStatus().intValue() == 0) {
			orderServices.setStatus(2);
		} else {
			orderServices.setStatus(3);
		}
		save(orderServices);
		orderLogService.createOrderLog(orderServices, cancelContent, cancelBy);
		// Returns the stock taken in creadeOrder, using the same SKU, service time and quantity.
		servicesStorageCmnService.addStockBySKUId(orderServices.getSkuId(), orderServices.getServiceTime(),
				orderServices.getQuantity());
		// 因服务取消回退已使用的资源
		orderPayLogService.restore(orderPayLog);
	}

	/**
	 * Sub-orders priced by a SKU promotion (priceType 1) are never cancelable by the user.
	 * Otherwise statuses 0, 1, 20 and 30 are cancelable and all others are not; unlike
	 * isAbleToCancel, status 0 counts here.
	 */
	public boolean isCancelableByUser(OrderServices orderServices) {
		boolean flag = false;
		int status = orderServices.getStatus();
		OrderPayLog orderPayLog = orderPayLogService.getPayLogOfOrderServices(orderServices.getId());
		if (orderPayLog.getPriceType() != null && orderPayLog.getPriceType().intValue() == 1) {
			flag = false;
		} else {
			switch (status) {
			case 0:
			case 1:
			case 20:
			case 30:
				flag = true;
				break;

			default:
				flag = false;
				break;
			}
		}
		return flag;
	}

	public List<OrderServices> findByUserIdAndStatusNotIn(Long id, int[] status) {
		return orderServicesDao.findByUserIdAndStatusNotIn(id, status);
	}

	/**
	 * Counts this user's sub-orders of one service, leaving out status 2 and 3, the two values
	 * cancel writes.
	 */
	public Integer count(Long userId, Long servciesId) {
		return this.jdbcTemplate.queryForObject(
				"SELECT count(0) FROM hko_order_services WHERE user_id=? AND services_id=? AND status!=2 AND status!=3",
				new Object[] { userId, servciesId }, Integer.class);
	}

	/**
	 * queryForObject expects exactly one row, so an unknown id raises
	 * EmptyResultDataAccessException instead of returning null.
	 */
	public Integer selectStatus(Long orderServicesId) {
		return this.jdbcTemplate.queryForObject("SELECT status FROM hko_order_services WHERE id=?",
				new Object[] { orderServicesId }, Integer.class);
	}

	/**
	 * Same count as count, but over every service sharing the model id, found by joining
	 * services_info on services_id.
	 */
	public Integer countModelId(Long userId, Long modelId) {
		return this.jdbcTemplate.queryForObject(
				"SELECT count(0) FROM hko_services_info as hsi, hko_order_services as hos WHERE hos.user_id=? AND hsi.model_id=? AND hos.status!=2 AND hos.status!=3 AND hsi.id = hos.services_id",
				new Object[] { userId, modelId }, Integer.class);
	}

	/**
	 * 创建服务子订单
	 * 
	 * @param param
	 * @return
	 */
	public OrderServices createOrderServicesOfV2(OrderServicesParam param) {
		// Differs from createOrderServices in several ways. The original and fallback prices come
		// from the SKU itself, and the location is always loaded by id. Coordinates, storage id
		// and hks sign are recorded, while type and commonParam are not set.
		OrderServices orderServices = new OrderServices();
		Date nowDate = new Date();
		ServicesInfo servicesInfo = servicesCmnService.getFullServicesInfo(param.getServicesId());
		orderServices.setOrderId(param.getOrderId());
		orderServices.setServicePic(servicesInfo.getViewPic());
		orderServices.setServiceName(servicesInfo.getName());
		orderServices.setServicesId(servicesInfo.getId());
		orderServices.setUnit(servicesInfo.getUnit());
		orderServices.setCityCode(servicesInfo.getCityCode());
		orderServices.setCoopId(param.getCoopId());
		orderServices.setStoreId(param.getStoreId());

		ServicesSKU servicesSKU = servicesSKUCmnService.getFullServicesSKUById(param.getSkuId());
		orderServices.setSkuId(servicesSKU.getId());
		String skuPropsJson = servicesSKUCmnService.convertServicesSKUToJson(servicesSKU);
		orderServices.setSkuPropsJson(skuPropsJson);
		orderServices.setOriginalPrice(servicesSKU.getPrice());

		UserLocation location = hkUserLocationService.getEntity(param.getLocationId());
		String community = "";
		if (StringUtils.isNotBlank(location.getAddressExtra())) {
			community = "(" + location.getAddressExtra() + ")";
		}
		orderServices.setAddress(location.getCity() + location.getDistrict() + location.getAddress() + community);
		orderServices.setCity(location.getCity());
		orderServices.setArea(location.getArea());
		orderServices.setCityDistrict(location.getDistrict());
		orderServices.setContactName(location.getContacts());
		orderServices.setContactPhone(location.getPhone());
		orderServices.setLat(location.getLat());
		orderServices.setLng(location.getLng());
		// 记录库存及hks标识
		ServicesStorage storage = servicesStorageCmnService.getServicesStorage(param.getStorageId());
		orderServices.setStorageId(storage.getId());
		orderServices.setHksSign(storage.getHksSign());
		orderServices.setServiceTime(param.getServiceTime());
		orderServices.setServiceDate(param.getServiceTime());
		orderServices.setDemand(param.getDemand());
		orderServices.setUserId(param.getUserId());
		orderServices.setJudge(false);
		orderServices.setCreateTime(nowDate);
		orderServices.setCreateBy(param.getCreateBy());
		orderServices.setQuantity(param.getQuantity());
		orderServices.setStatus(0);
		orderServices.setRemark(param.getRemark());

		// The price row is found by SKU, storage and service time; here it may be null, which only
		// skips the base-price branch.
		ServicesSKUPrice skuPrice = servicesSKUPriceService.getServicesSKUPrice(param.getSkuId(), param.getStorageId(),
				param.getServiceTime());

		// ----------订单订单支付日志-------
		OrderPayLog orderPayLog = new OrderPayLog();
		orderPayLog.setOrderId(param.getOrderId());
		orderPayLog.setChildOrderId(orderServices.getId());
		orderPayLog.setDetail(orderServices.getServiceName() + " ×" + orderServices.getQuantity());
		orderPayLog.setUserId(param.getUserId());
		orderPayLog.setCreateTime(nowDate);
		orderPayLog.setOrderType(0);
		orderPayLog.setOriginalPrice(orderServices.getOriginalPrice());
		orderPayLog.setQuantity(orderServices.getQuantity());
		/**
		 * 价格优惠处理，按下列分支顺序取第一个符合条件的价格，否则使用SKU价格
		 */
		orderPayLog.setPrice(servicesSKU.getPrice());
		// Precedence here is cooperator price, store price, SKU price row, then third-party price,
		// so a third-party price is used only when no price row is found. Group purchase, points,
		// special, promotion and department prices are not handled.
		if (param.getCoopPriceId() != null && param.getCoopId() != null) {
			ThirdCooperatorPrice cooperatorPrice = cooperatorPriceService
					.getThirdCooperatorPrice(param.getCoopPriceId());
			if (cooperatorPrice != null
					&& cooperatorPrice.getCooperatorId().longValue() == param.getCoopId().longValue()) {
				boolean isAllow = cooperatorPriceService.isAllowUseOfServices(cooperatorPrice, servicesInfo.getModelId(),
						servicesInfo.getCityCode(), param.getSkuId(), param.getServiceTime());
				if (isAllow) {
					orderPayLog.setPrice(cooperatorPrice.getPayPrice());
					orderPayLog.setPriceName(cooperatorPrice.getName());
					orderPayLog.setPriceParam(cooperatorPrice.getId());
					orderPayLog.setPriceType(2);
					cooperatorPriceService.addUsedNum(orderPayLog.getPriceParam(), orderPayLog.getQuantity());
				}
			}
		} else if (param.getStorePriceId() != null && param.getStoreId() != null) {
			ThirdStorePrice storePrice = storePriceService.getThirdStorePrice(param.getStorePriceId());
			if (storePrice != null && storePrice.getStoreId().longValue() == param.getStoreId().longValue()) {
				boolean isAllow = storePriceService.isAllowUseOfServices(storePrice, servicesInfo.getModelId(),
						servicesInfo.getCityCode(), param.getSkuId(), param.getServiceTime());
				if (isAllow) {
					orderPayLog.setPrice(storePrice.getPayPrice());
					orderPayLog.setPriceName(storePrice.getName());
					orderPayLog.setPriceParam(storePrice.getId());
					orderPayLog.setPriceType(3);
					storePriceService.addUsedNum(orderPayLog.getPriceParam(), orderPayLog.getQuantity());
				}

			}
		} else if (skuPrice != null) {
			// 基础价格
			orderPayLog.setPrice(skuPrice.getPrice());
			orderPayLog.setPriceName(skuPrice.getPriceName());
			orderPayLog.setPriceParam(skuPrice.getId());
			orderPayLog.setPriceType(0);
		} else if (param.getThirdPrice() != null && param.getThirdPriceName() != null) {
			orderPayLog.setPriceType(4);
			orderPayLog.setPrice(param.getThirdPrice());
			orderPayLog.setPriceName(param.getThirdPriceName());
		}

		// 核销处理
		if (param.getCouponActivityId() != null) {
			// 活动优惠券
			CouponActivity couponActivity = couponActivityService.getCouponActivity(param.getCouponActivityId());
			if (couponActivity != null) {
				// 此处需要判断条件
				CouponUsage couponUsage = new CouponUsage();
				couponUsage.setModelId(servicesInfo.getModelId());
				couponUsage.setCityCode(servicesInfo.getCityCode());
				couponUsage.setServiceTime(param.getServiceTime());
				couponUsage.setUserId(param.getUserId());
				couponUsage.setUseCouponActivityTimes(
						orderPayLogService.countActivityUsedNum(param.getUserId(), param.getCouponActivityId()));
				boolean isUsbale = couponActivityService.isAllowUse(couponActivity, couponUsage);

				if (isUsbale) {
					// 此处设置优惠为0即不处理
					double caAmount = 0.0;
					if (couponActivity.getDiscountType() == CouponActivity.DISCOUNT_TYPE_MINUS.intValue()) {
						caAmount = couponActivity.getAmount();
						if (caAmount > orderPayLog.getPrice()) {
							caAmount = orderPayLog.getPrice();
						}
					} else if (couponActivity.getDiscountType() == CouponActivity.DISCOUNT_TYPE_FINAL.intValue()) {
						caAmount = BigDecimalUtils.subtract(orderPayLog.getPrice(), couponActivity.getAmount());
					}
					orderPayLog.setDiscountAmount(caAmount);
					orderPayLog.setDiscountName(couponActivity.getName());
					orderPayLog.setDiscountParam(couponActivity.getId());
					orderPayLog.setDiscountType(1);

				} else {
					param.setCouponActivityId(null);
				}
			}

		} else if (param.getCouponId() != null) {
			// 优惠券
			CouponCode couponCode = couponCodeCmnService.getCouponCode(param.getCouponId());
			if (couponCode != null && couponCode.getUserId().longValue() == param.getUserId().longValue()) {
				CouponUsage couponUsage = new CouponUsage();
				couponUsage.setModelId(servicesInfo.getModelId());
				couponUsage.setCityCode(servicesInfo.getCityCode());
				couponUsage.setServiceTime(param.getServiceTime());
				couponUsage.setSkuId(param.getSkuId());
				boolean isUsbale = couponCodeCmnService.isUsable(couponCode, couponUsage);
				if (isUsbale) {
					CouponCard couponCard = couponCardCmnService.getCouponCard(couponCode.getCardId());
					double couponAmount = 0.0;
					if (couponCard.getDiscountType() == CouponCard.DISCOUNT_TYPE_MINUS) {
						couponAmount = couponCard.getAmount();
						if (couponAmount > orderPayLog.getPrice()) {
							couponAmount = orderPayLog.getPrice();
						}
					} else if (couponCard.getDiscountType() == CouponCard.DISCOUNT_TYPE_FINAL) {
						couponAmount = BigDecimalUtils.subtract(orderPayLog.getPrice(), couponCard.getAmount());
					}
					couponCodeCmnService.useCouponCode(couponCode);
					orderPayLog.setDiscountAmount(couponAmount);
					orderPayLog.setDiscountName(couponCard.getName());
					orderPayLog.setDiscountParam(couponCode.getId());
					orderPayLog.setDiscountType(0);
				}
			}
		} else if (param.getThirdDiscountAmount() != null && param.getThirdDiscountAmount() > 0.0) {

			orderPayLog.setDiscountType(2);
			orderPayLog.setDiscountName(param.getThirdDiscountName());
			orderPayLog.setDiscountAmount(param.getThirdDiscountAmount());
			orderPayLog.setDiscountParamStr(param.getThirdDiscountParam());
		}

		Double totalPrice = BigDecimalUtils.multiply(orderPayLog.getPrice(), orderPayLog.getQuantity().intValue());
		Double totalPayAmount = BigDecimalUtils.subtract(totalPrice, orderPayLog.getDiscountAmount());
		if (totalPayAmount < 0) {
			totalPayAmount = 0.0;
		}
		orderPayLog.setTotalPrice(totalPrice);
		orderPayLog.setTotalPayAmount(totalPayAmount);
		// As in createOrderServices, saving, stock and sales follow all pricing.
		creadeOrder(orderServices);
		
		orderPayLog.setOrderId(orderServices.getOrderId());
		orderPayLog.setChildOrderId(orderServices.getId());
		
		orderPayLogService.save(orderPayLog);

		orderServices.setOrderPayLog(orderPayLog);

		// 创建订单操作记录,
		orderLogService.createOrderLog(orderServices, "您的订单已成功提交", param.getCreateBy());

		return orderServices;
	}

	/**
	 *
	 * 选择一个根据order和状态
	 * 
	 * @param orderId
	 * @param statusAfterService
	 */
	public OrderServices findByOrderIdAndStatus(Long orderId, int statusAfterService) {
		return orderServicesDao.findByOrderIdAndStatus(orderId, statusAfterService);
	}

	/**
	 * 查找相关服务子订单
	 * 
	 * @param commonParam
	 * @param type
	 * @param status
	 * @return
	 */
	public List<OrderServices> findBycommonParamAndTypeAndStatusNotIn(Long commonParam, int type, int[] status) {

		return orderServicesDao.findBycommonParamAndTypeAndStatusNotIn(commonParam, type, status);
	}

	/**
	 * 查找相关服务子订单
	 * 
	 * @param commonParam
	 * @param type
	 * @param status
	 * @return
	 */
	public List<OrderServices> findBycommonParamAndTypeAndStatus(Long commonParam, int type, int status) {

		return orderServicesDao.findBycommonParamAndTypeAndStatus(commonParam, type, status);
	}

	/**
	 * Counts sub-orders of a combo record through the DAO with a fixed second argument of 1 and
	 * returns the result as an Integer.
	 */
	public Integer getOrderServicesCount(Long comboRecordId) {
		return orderServicesDao.getOrderServicesCount(comboRecordId, 1).intValue();
	}

	/**
	 * Lists every sub-order of type 2 whose commonParam equals the combo record id, using the EQ_
	 * filters of find.
	 */
	public List<OrderServices> findAllOrderServicesOfCTYComboRecord(Long comboRecordId) {
		Map<String, Object> searchParams = Maps.newHashMap();
		searchParams.put("EQ_type", 2);
		searchParams.put("EQ_commonParam", comboRecordId);
		return find(searchParams);
	}

	/**
	 * 是否能取消，不做用户表示
	 * 
	 * @param orderServices
	 * @return
	 */
	public boolean isAbleToCancel(OrderServices orderServices) {
		// Only statuses 1, 20 and 30 allow cancelling; 35 and every other status, including 0, do
		// not, and the pay log is not checked.
		int status = orderServices.getStatus();
		switch (status) {
		case 1:
		case 20:
		case 30:
			return true;
		case 35:
			return false;

		default:
			return false;
		}
	}

	public List<OrderServices> findByUserIdAndTypeIn(Long userId, int[] type) {
		return orderServicesDao.findByUserIdAndTypeIn(userId, type);
	}

	public List<OrderServices> findByIdInOrderByServiceTimeDesc(Long[] ids) {
		return orderServicesDao.findByIdInOrderByServiceTimeDesc(ids);
	}
}
