/*
 * Event handler registered through EventDispacher for the cancel-order event type. duang takes the
 * cancelled OrderServices and looks up its pay log through OrderPayLogService. Only when the
 * discount type is 1 and a discount param is present does it pass that param, as an activity id,
 * to incrementAndDecrementUsed with "--". Any other input, including a param that is not an
 * OrderServices, makes it return without doing anything.
 */
package com.nordatia.metadata.order.service.orderEvent;

import com.nordatia.base.annotation.event.EventDispacher;
import com.nordatia.base.service.event.AbstractEvent;
import com.nordatia.base.service.event.EventType;
import com.nordatia.metadata.coupon.service.CouponActivityService;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.order.service.OrderPayLogService;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 当订单被取消时触发的事件
 * 活动优惠券补回
 */
@Component
@EventDispacher(type=EventType.CancelOorder)
public class CouponActivityCancelOrderEvent implements AbstractEvent{

	@Autowired
	private CouponActivityService couponActivityService;
	@Resource
	private OrderPayLogService orderPayLogService;
	
	@Override
	public void duang(Object params) {
		if(params == null || !(params instanceof OrderServices)){
			return;
		}
		OrderServices orderServices = (OrderServices)params;
		//获取优惠记录
		OrderPayLog orderPayLog = orderPayLogService.getPayLogOfOrderServices(orderServices.getId());
		if(orderPayLog == null){
			return;
		}
		//不是活动优惠则不需要补回优惠券
		if(!Integer.valueOf(1).equals(orderPayLog.getDiscountType())){
			return;
		}
		//活动优惠参数则为活动id
		Long activityId = orderPayLog.getDiscountParam();
		if(activityId == null){
			return ;
		}
		
		couponActivityService.incrementAndDecrementUsed(activityId,"--");
	}

}
