/*
 * Runs the city-opening prize draw and pays out the result. luck picks a usable prize for the city
 * by weighted random choice. It falls back to the city's 99-value default prize when the picked
 * one is out of stock, and it returns null if the draw misses or the prize is outside its date
 * window. receivePrize then issues the coupon, saves an ActOpeningRecord, sends the SMS and raises
 * the prize's grant_num.
 */
package com.nordatia.metadata.activity.service.opening;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.notice.SMSSenderUtils;
import com.nordatia.metadata.activity.dao.ActOpeningPrizeDao;
import com.nordatia.metadata.activity.entity.ActOpeningPrize;
import com.nordatia.metadata.activity.entity.ActOpeningRecord;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;

import java.util.Date;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 开站抽奖 - 奖品公共服务
 */
@Service
@Transactional
public class ActOpeningPrizeCmnService {


	@Autowired
	private ActOpeningPrizeDao actOpeningPrizeDao ;

	@Autowired
	private CouponCodeCmnService couponCodeCmnService;
	@Autowired
	private ActOpeningRecordCmnService actOpeningRecordCmnService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public void save(ActOpeningPrize actOpeningPrize){
		 actOpeningPrizeDao.save(actOpeningPrize);
	}
	
	public ActOpeningPrize getActOpeningPrize(Long id){
		return actOpeningPrizeDao.findOne(id);
	}

	public ActOpeningPrize getDefaultPrize(String cityCode){
		// The default prize is the city's prize with coupon money 99, and luck uses it as a
		// fallback.
		return actOpeningPrizeDao.findByCityCodeAndCouponMoney(cityCode,99);
	}

	public  List<ActOpeningPrize> findUsableList(String cityCode){
		return actOpeningPrizeDao.findByCityCodeAndStatus(cityCode,ActOpeningPrize.STATUS_USABLE);
	}

	/**
	 * A single Random is shared by all calls through this static field.
	 */
	private static Random random = new Random();

	public ActOpeningPrize luck(String cityCode){
		List<ActOpeningPrize> prizeList = findUsableList(cityCode);
		ActOpeningPrize resultPrize = null;
		// Prize rates are treated as parts of 10000: the random number lies in 0 to 9999 and is
		// compared with the running sum of rates.
		int randomNumber  = random.nextInt(10000);
		int ratefactor = 0;
		if(prizeList.isEmpty()){
			return resultPrize;
		}
		// Example: rates 100, 900 and 9000 with random 500: the sum is 100, then 1000, and 500 is
		// below 1000, so the second prize wins. If the rates add up to less than the random
		// number, no prize is chosen.
		for(ActOpeningPrize prize : prizeList){
			ratefactor += prize.getPrizeRate();
			if(randomNumber <ratefactor){
				resultPrize = prize;
				break;
			}
		}
		//限制中奖数量
		if( resultPrize != null
				&&( resultPrize.getPrizeNum() - resultPrize.getGrantNum()) <= 0){
			// The stock check uses prizeNum minus grantNum. The default prize that replaces an
			// exhausted one is not checked for stock again, but it still goes through the date
			// check below.
			resultPrize = getDefaultPrize(cityCode);
		}
		//验证生效日期
		if(resultPrize != null && !DateUtils.isBetween( new Date(),resultPrize.getStartDate(),DateUtils.getDayEnd(resultPrize.getEndDate()))){
			// The window runs from the start date to DateUtils.getDayEnd of the end date, so the
			// whole last day is included.
			resultPrize = null;
		}
		return resultPrize;
	}
	//领取奖品
	public void receivePrize(ActOpeningPrize actOpeningPrize,Long userId,String phone){
		// The steps run in this order: coupon, record, SMS, grant counter. The record and the SMS
		// both need the new coupon's id and end date.
		CouponCode couponCode = couponCodeCmnService.sendCouponCode(actOpeningPrize.getCouponCardId(),userId,"开站活动");
		ActOpeningRecord actOpeningRecord = new ActOpeningRecord();
		actOpeningRecord.setCityCode(actOpeningPrize.getCityCode());
		actOpeningRecord.setCouponCodeId(couponCode.getId());
		actOpeningRecord.setUserId(userId);
		actOpeningRecord.setPhone(phone);
		actOpeningRecord.setCreateTime(new Date());
		actOpeningRecordCmnService.save(actOpeningRecord);
		SMSSenderUtils.sendSMS(phone,"您已成功获得悠然居保洁"
				+actOpeningPrize.getCouponMoney()
				+"元直购券，使用截止日期 "
				+ DateUtils.formatDate(couponCode.getUseEndDate(),"yyyy年MM月dd日")
				+"。凭手机号登陆净佳官网或关注公众号“净佳到家”使用 ");
		// grant_num is what luck's stock check subtracts, so it has to be raised for every prize
		// received.
		addGrantNum(actOpeningPrize.getId());
	}


	public void addGrantNum(Long actOpengingPrizeId){
		// The increment is bound as parameter 1 and applied in one UPDATE.
		jdbcTemplate.update("UPDATE hko_act_opening_prize SET grant_num = grant_num+? WHERE id = ?",1,actOpengingPrizeId);
	}
	
}
