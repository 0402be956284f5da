/*
 * Records lottery draws and turns a won prize into its result. A physical prize gets a generated
 * lottery code. An online prize immediately gets a coupon, and the player is flagged as having
 * one. Lottery codes take their sequence from the static countMap, which keeps one running count
 * per prize id. The map is filled either all at once by initCountMap or lazily from the record
 * count in the database the first time a prize is seen.
 */
package com.nordatia.metadata.activity.service.luck;

import com.google.common.collect.Maps;
import com.nordatia.metadata.activity.dao.luck.ActLuckRecordDao;
import com.nordatia.metadata.activity.entity.ActLuckPrize;
import com.nordatia.metadata.activity.entity.ActLuckRecord;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 抽奖历史记录公共服务
 */
@Service
@Transactional
public class ActLuckRecordCmnService {

    /**
     * countMap is declared further down but is used by every code-generation method here.
     */
    private Logger logger = LoggerFactory.getLogger(ActLuckRecordCmnService.class);

    @Autowired
    private ActLuckRecordDao actLuckRecordDao;

    @Autowired
    private ActLuckPlayerCmnService luckPlayerCmnService;
    @Autowired
    private ActLuckPrizeCmnService luckPrizeCmnService;
    @Autowired
    private CouponCodeCmnService couponCodeCmnService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public void save(ActLuckRecord actLuckRecord) {
        actLuckRecordDao.save(actLuckRecord);
    }

    public void delete(ActLuckRecord actLuckRecord) {
        actLuckRecordDao.delete(actLuckRecord);
    }

    public void delete(List<ActLuckRecord> actLuckRecords) {
        actLuckRecordDao.delete(actLuckRecords);
    }

    public ActLuckRecord getActLuckRecord(Long id) {
        return actLuckRecordDao.findOne(id);
    }

    public List<ActLuckRecord> findList(Long userId){
        return actLuckRecordDao.findByUserId(userId);
    }

    /**
     * A null prize still produces a saved record, with prizeId 0. A record is saved once, after
     * all type-specific fields have been set.
     */
    public ActLuckRecord generateRecord(Long userId, ActLuckPrize prize) {
        ActLuckRecord record = new ActLuckRecord();
        record.setUserId(userId);
        record.setCreateTime(new Date());
        if (prize != null) {
            record.setPrizeId(prize.getId());
            record.setPrizeName(prize.getName());
            // Type 0 prizes get a lottery code built from the prize param and the per-prize
            // sequence, and they stay unfinished.
            if(prize.getType().intValue() == 0 ){//如果是实体类，则分配抽奖号
                String code = getLotteryCode(prize.getParam(), prize.getId());
                record.setPrizeItemParam(code);
                record.setStatus(ActLuckRecord.STATUS_UNFINISHED);
            }else if( prize.getType().intValue() == 1){//如果是线上优惠券类的，则直接发卷
                // The coupon is issued before the record is saved, and its id, as a string,
                // becomes the record's item param.
                CouponCode couponCode = couponCodeCmnService.sendCouponCode(prize.getParam(), userId, "任性回馈奖品");
                record.setPrizeItemParam(couponCode.getId().toString());
                record.setStatus(ActLuckRecord.STATUS_FINISH);
                //更新抽奖人已经领取优惠券标识
                luckPlayerCmnService.tagHasCoupon(userId);
            }else if(prize.getType().intValue() == 2){
                // Type 2 only marks the record unfinished and leaves the item param empty. Any
                // other type sets no status at all.
                record.setStatus(ActLuckRecord.STATUS_UNFINISHED);
            }
        } else {
            // A losing draw is stored with prize id 0 and no name or status.
            record.setPrizeId(0L);
        }
        save(record);
        return record;
    }

    /**
     * Example: param 3 with a stored count of 40 makes getTotal store and return 41, and the code
     * becomes "03" followed by "00000042". On a first use with 5 existing records, the map gets 5
     * and the code ends in "00000006".
     */
    public String getLotteryCode(Long param, Long prizeId) {
        Long total = getTotal(prizeId);
        if (total == null) {
            // Locks on the class and checks again, so only one thread loads the count from the
            // database and seeds the map for a prize that is still missing.
            synchronized (ActLuckRecordCmnService.class) {
                total = getTotal(prizeId);
                if (total == null) {
                    logger.info("countMap获取值为空，从数据库重新初始化countMap");
                    total = getRecordTotal(prizeId);
                    countMap.put(prizeId, total);
                }
            }
        }
        // "00" pads the param to at least two digits but does not cut it: 3 gives "03" and 123
        // gives "123". The sequence is padded to eight digits.
        DecimalFormat paramFormat = new DecimalFormat("00");
        DecimalFormat sequenceFormat = new DecimalFormat("00000000");
        return paramFormat.format(param) + sequenceFormat.format(total + 1);
    }

    public Long getRecordTotal(Long prizeId) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM hko_act_luck_record WHERE prize_id=?", Long.class, prizeId);
    }

    /**
     * The map is static and shared by every instance in this JVM. Reads and updates through
     * getTotal are serialized by the class lock.
     */
    public static Map<Long, Long> countMap = Maps.newHashMap();

    /**
     * Seeds counts only for usable type 0 prizes. Any other prize id falls back to the lazy load
     * in getLotteryCode.
     */
    public void initCountMap() {
        List<ActLuckPrize> list = luckPrizeCmnService.findUsableList(0);
        for (ActLuckPrize luckPrize : list) {
            Long countTotal = getRecordTotal(luckPrize.getId());
            countMap.put(luckPrize.getId(), countTotal);
        }
        logger.info("初始化抽奖活动countMap成功");
    }

    /**
     * Returns null without touching the map for an unknown prize, so the caller decides when to
     * load from the database. Otherwise it stores and returns count plus one.
     */
    public static synchronized Long getTotal(Long prizeId) {
        Long count = countMap.get(prizeId);
        if (count == null) {
            //此处不做初始化，在确认参与抽奖之后初始化
            return null;
        }
        count += 1L;
        countMap.put(prizeId, count);
        return count;
    }


}
