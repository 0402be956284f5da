/*
 * Runs the draw flow for typed luck-draw activities. recordPlayerInfo creates or updates a
 * participant when an order grants chances, and validateTodayLotteryCount enforces a per-day limit
 * on a LuckDrawCount held by the caller. lottery performs one draw and updates counts, records and
 * prize totals, and createLotteryReturnJson reports the outcome. The draw itself, in luck, picks a
 * prize only when the draw type's rule is 0, but it always increments the stored draw count.
 */
package com.nordatia.metadata.activity.service.luck;

import com.nordatia.metadata.activity.cache.model.LuckDrawCount;
import com.nordatia.metadata.activity.entity.ActLuckDrawPlayer;
import com.nordatia.metadata.activity.entity.ActLuckDrawPrize;
import com.nordatia.metadata.activity.entity.ActLuckDrawType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 活动-抽奖
 */
@Service
@Transactional
public class ActLuckDrawCmnService {

    @Autowired
    private ActLuckDrawPrizeCmnService actLuckDrawPrizeCmnService;

    @Autowired
    private ActLuckDrawPlayerCmnService actLuckDrawPlayerCmnService;

    @Autowired
    private ActLuckDrawRecordCmnService actLuckDrawRecordCmnService;

    @Autowired
    private ActLuckDrawTypeCmnService actLuckDrawTypeCmnService;

    private static Random random = new Random();

    /**
     * 记录参与者基础信息
     *
     * @param orderId
     * @param userId
     */
    public void recordPlayerInfo(Long orderId, Long userId, String luckType, String prizeGroup) {
        // A participant that already exists for this user and luck type has its allowance updated
        // from the order; otherwise a new participant is added with the order id, luck type and
        // prize group.
        ActLuckDrawPlayer actLuckDrawPlayer = actLuckDrawPlayerCmnService.getActLuckDrawPlayerByUserIdAndLuckType(userId, luckType);

        if (actLuckDrawPlayer != null) {
            actLuckDrawPlayerCmnService.updateLuckDrawPlayAllowsCount(actLuckDrawPlayer, String.valueOf(orderId), prizeGroup);
        } else {
            actLuckDrawPlayerCmnService.addPlay(userId, String.valueOf(orderId), luckType, prizeGroup);
        }
    }

    /**
     * 验证今日抽奖次数
     *
     * @param recordCount 抽奖总次数统计
     * @param maxlimit    一天最大抽奖阈值
     * @return
     */
    public String validateTodayLotteryCount(LuckDrawCount recordCount, int maxlimit) {
        String retmsg = "";

        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        // The date is kept as an integer in yyyyMMdd form, so comparing it with the stored value
        // detects a new day.
        int nowriqi = Integer.parseInt(dayFormat.format(new Date()));

        // On a new day the passed recordCount is reset in place, so afterwards the caller's object
        // carries the fresh date and a zero count.
        if (recordCount.getRiqi() != nowriqi) {//若老的日期与新的不相等.
            recordCount.setTodayCount(0);
            recordCount.setRiqi(nowriqi);
        }

        //1、验证是否超出最大抽奖次数
        if (recordCount.getTodayCount() >= maxlimit) {
            retmsg = "已到达单日抽奖上限：" + maxlimit;
        }
        return retmsg;
    }

    /**
     * 获取抽奖结果,组装成json返回
     *
     * @return
     */
    public JSONObject createLotteryReturnJson(ActLuckDrawPrize actLuckDrawPrize, ActLuckDrawPlayer luckPlayer, String type) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("result", type);
        // The counts on luckPlayer do not yet include this draw, so the success branch adjusts
        // them: a surplus of 3 and a play count of 2 are reported as 2 and 3.
        if ("success".equals(type)) {
            boolean hasPrize = true;
            // A null prize is replaced by a placeholder with a no-win name so that the JSON still
            // has a name field, and hasPrize is reported as false.
            if (actLuckDrawPrize == null) {
                actLuckDrawPrize = new ActLuckDrawPrize();
                actLuckDrawPrize.setName("神马都没抽中");
                hasPrize = false;
            }
            json.put("name", actLuckDrawPrize.getName());
            json.put("image", actLuckDrawPrize.getImageBig());
            json.put("hasPrize", hasPrize);
            //记录参与信息
            json.put("surplusCount", luckPlayer.getSurplusCount() - 1); //剩余次数 -1 因为当前已抽
            json.put("playCount", luckPlayer.getPlayCount() + 1); //参与次数 +1 因为当前已抽
            json.put("phone", luckPlayer.getPhone());
        } else if ("nocount".equals(type)) {
            json.put("surplusCount", luckPlayer.getSurplusCount());
            json.put("playCount", luckPlayer.getPlayCount());
        }
        return json;
    }

    /**
     * 抽奖
     *
     * @return
     */
    public ActLuckDrawPrize luck(ActLuckDrawType actLuckDrawType, Long userId, LuckDrawCount recordCount) {
        List<ActLuckDrawPrize> prizeList = actLuckDrawPrizeCmnService.findUsableList(actLuckDrawType.getLuckType(), actLuckDrawType.getPrizeGroup());  //查询可用奖品
        ActLuckDrawPrize resultPrize = null;
        boolean isAddListCount = false;

        // Only rule 0 draws by probability; for any other rule no prize is picked, yet the draw
        // count below is still incremented.
        if (0 == actLuckDrawType.getRule().intValue()) {//以概率中奖
            int randomNumber = random.nextInt(10000);  //随机数
            int ratefactor = 0;
            if (prizeList != null && prizeList.size() > 0) {
                for (int i = 0; i < prizeList.size(); ++i) { //得到奖品信息
                    ratefactor += prizeList.get(i).getRate();
                    // The first prize whose cumulative rate exceeds the random number is chosen,
                    // but if it has no stock left the loop stops with no prize instead of trying
                    // the next one.
                    if (randomNumber < ratefactor) {
                        if (prizeList.get(i).getSurplusCount() > 0) {
                            resultPrize = prizeList.get(i);
                        }
                        break;
                    }
                }
            }
        }

        //累加抽奖次数
        actLuckDrawRecordCmnService.addLuckDrawCount(userId, actLuckDrawType.getLuckType(), recordCount, isAddListCount);

        return resultPrize;
    }


    /**
     * 抽奖
     *
     * @param actLuckDrawPlayer 当前抽奖者 +已累计的抽奖统计
     * @return
     */
    @Transactional
    public ActLuckDrawPrize lottery(ActLuckDrawPlayer actLuckDrawPlayer, ActLuckDrawType actLuckDrawType, LuckDrawCount luckDrawCount) {
        if (actLuckDrawPlayer != null && actLuckDrawPlayer.getSurplusCount() > 0) {//如果当前抽奖者统计类不为空,并且可抽奖次数大于0
            // luck already increments the draw count, so each call here raises both that count and
            // the play count below, even when no prize is won.
            ActLuckDrawPrize prize = luck(actLuckDrawType, actLuckDrawPlayer.getUserId(), luckDrawCount);
            //递增参与次数
            actLuckDrawPlayerCmnService.addPlayCount(actLuckDrawPlayer.getUserId(), 1, actLuckDrawPlayer.getLuckType());
            //记录抽奖结果
            actLuckDrawRecordCmnService.generateRecord(actLuckDrawPlayer.getUserId(), prize, actLuckDrawPlayer.getPlayCount());

            if (prize != null) {
                actLuckDrawPrizeCmnService.addGrantTotal(prize.getId());
            }

            return prize;
        }

        return null;
    }

    /**
     * 判断当前抽奖是否返固定红包
     */
    private boolean isSpecialLuck(ActLuckDrawPlayer actLuckDrawPlayer) {
        if (actLuckDrawPlayer.getPlayCount().intValue() == 3
                && actLuckDrawPlayer.getHasCoupon().intValue() == ActLuckDrawPlayer.HAS_COUPON_NO) {//参与抽奖次数为3次,并且未抽中红包时,返回true
            return true;
        }
        return false;
    }
}
