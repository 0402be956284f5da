/*
 * Runs a prize-draw game. play finds or creates the participant for a user, lottery performs one
 * draw for a participant who has draws left, and share and setPhone update stored participant
 * fields. lottery calls luck for a weighted random pick and may replace the result with a fixed
 * coupon prize. It then writes a draw record, raises the play count and raises the prize's granted
 * total. One static Random instance is shared by all draws.
 */
package com.nordatia.metadata.activity.service.luck;

import com.hk.ubs.entity.User;
import com.hk.ubs.service.api.UserService;
import com.nordatia.base.utils.HKOStringUtils;
import com.nordatia.metadata.activity.entity.ActLuckPlayer;
import com.nordatia.metadata.activity.entity.ActLuckPrize;

import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActLuckCmnService {

    @Autowired
    private ActLuckPrizeCmnService actLuckPrizeCmnService;

    @Autowired
    private ActLuckPlayerCmnService actLuckPlayerCmnService;

    @Autowired
    private ActLuckRecordCmnService actLuckRecordCmnService;
    @Autowired
    private UserService hkUserService;

    /**
     * Id of the prize that lottery substitutes when the special-draw condition holds.
     */
    private final Long PRIZE_COUPON_99 = 9L;    //红包id

    private static Random random = new Random();

    /**
     * 获取参与者,首次参与时创建
     * @param userId
     * @return
     */
    public ActLuckPlayer play(Long userId, String adFrom, String puid) {
        ActLuckPlayer actLuckPlayer = actLuckPlayerCmnService.getActLuckPlayerByUserId(userId);
        // A new participant is built only when none exists for the user; name and avatar are
        // copied from the user service, the play count starts at 0 and a 32-character random share
        // code is generated.
        if (actLuckPlayer == null) {
            //首次参与
            actLuckPlayer = new ActLuckPlayer();
            User user = hkUserService.getEntity(userId);
            actLuckPlayer.setUserId(userId);
            actLuckPlayer.setUserName(user.getName());
            actLuckPlayer.setUserIcon(user.getAvatar());
            actLuckPlayer.setAdFrom(adFrom);
            actLuckPlayer.setAllowsCount(ActLuckPlayer.INIT_ALLOWS_COUNT);
            actLuckPlayer.setPlayCount(0);//init
            actLuckPlayer.setIsShare(ActLuckPlayer.ISSHARE_NO);
            actLuckPlayer.setShareCode(HKOStringUtils.randomChars(32));
            actLuckPlayer.setCreateTime(new Date());
            // The parent user id is set only when puid is all digits; a null or empty puid leaves
            // it unset.
            if (StringUtils.isNumeric(puid)) {
                actLuckPlayer.setParentUserId(Long.parseLong(puid));
            }
            actLuckPlayerCmnService.save(actLuckPlayer);
        }
        return actLuckPlayer;
    }

    public ActLuckPlayer play(Long userId, String adFrom) {
        return play(userId, adFrom, null);
    }

    public ActLuckPlayer play(Long userId) {
        return play(userId, null, null);
    }

    /**
     * 抽奖
     * @return
     */
    public ActLuckPrize luck(){
        List<ActLuckPrize> prizeList = actLuckPrizeCmnService.findUsableList();
        ActLuckPrize resultPrize = null;
        // Rates are cumulative weights out of 10000. With rates 100 and 500, a random number of
        // 350 passes the first threshold of 100 and falls under 600, so the second prize wins.
        // Numbers at or above the total of all rates return null.
        int randomNumber = random.nextInt(10000);
        int ratefactor = 0;
        for (int i = 0; i < prizeList.size(); ++i) {
            ratefactor += prizeList.get(i).getRate();
            if (randomNumber < ratefactor ) {
                resultPrize = prizeList.get(i);
                break;
            }
        }
        return resultPrize;
    }

    public ActLuckPrize lottery(ActLuckPlayer actLuckPlayer) {
        if (actLuckPlayer != null && actLuckPlayer.getSurplusCount() > 0) {
            ActLuckPrize prize = luck();
            // When isSpecialLuck holds, a missing prize or one whose type is not 1 is replaced by
            // the prize with id PRIZE_COUPON_99.
            if (isSpecialLuck(actLuckPlayer)) { //第4次没有红包
                if (prize == null || prize.getType() != 1) { //第4次没有红包.没有抽到红包时,改成一定给红包
                    prize = actLuckPrizeCmnService.getActLuckPrize(PRIZE_COUPON_99);
                }
            }
            // The record is written even when prize is null, while the granted total grows only
            // for a real prize.
            actLuckRecordCmnService.generateRecord(actLuckPlayer.getUserId(), prize);
            actLuckPlayerCmnService.addPlayCount(actLuckPlayer.getUserId(), 1);
            if (prize != null) {
                actLuckPrizeCmnService.addGrantTotal(prize.getId());
            }
            return prize;
        }
        return null;
    }

    private boolean isSpecialLuck(ActLuckPlayer actLuckPlayer){
        // True only when the participant's stored play count is exactly 4 and hasCoupon equals
        // HAS_COUPON_NO.
        if (actLuckPlayer.getPlayCount() == 4 && actLuckPlayer.getHasCoupon() == ActLuckPlayer.HAS_COUPON_NO) {
            return true;
        }
        return false;
    }

    /**
     * 分享
     * @param userId
     * @return
     */
    public ActLuckPlayer share(Long userId){
        ActLuckPlayer actLuckPlayer = actLuckPlayerCmnService.getActLuckPlayerByUserId(userId);
        if (actLuckPlayer != null) {
            actLuckPlayer.setIsShare(ActLuckPlayer.ISSHARE_YES);
            // Assigns SHARE_ALLOWS_COUNT rather than adding to it, so sharing again leaves the
            // allowance unchanged.
            actLuckPlayer.setAllowsCount(ActLuckPlayer.SHARE_ALLOWS_COUNT);
            actLuckPlayerCmnService.save(actLuckPlayer);
        }
        return actLuckPlayer;
    }

    public void setPhone(Long userId, String phone){
        ActLuckPlayer actLuckPlayer = actLuckPlayerCmnService.getActLuckPlayerByUserId(userId);
        if (actLuckPlayer != null) {
            actLuckPlayer.setPhone(phone);
            actLuckPlayerCmnService.save(actLuckPlayer);
        }
    }
}
