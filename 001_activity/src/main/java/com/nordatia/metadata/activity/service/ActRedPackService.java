/*
 * Runs a red-packet lucky draw. play picks a prize by weighted random choice from a lazily built
 * prize list. prizeRuleJudge then swaps it for the empty prize when the prize's Memcached stock is
 * used up or the user's earlier wins rule it out. grantPrize issues the coupon, lowers the stock
 * counter and saves an ActRedPack record. Stock counters live in Memcached under "act_hbcj_" plus
 * the prize key, and getLuckNum reads a daily share marker under "act_hbcj_transmit" plus the user
 * id to count draws.
 */
package com.nordatia.metadata.activity.service;

import com.google.common.collect.Lists;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActRedPackDao;
import com.nordatia.metadata.activity.entity.ActRedPack;
import com.nordatia.metadata.activity.entity.ActRedPackPrizeInfo;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.spy.memcached.MemcachedClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActRedPackService {

    /**
     * Draws every user gets per day; getLuckNum adds CHANCE_SHARE_ADD_NUM to this when a share was
     * recorded today, giving 1 + 1 = 2 with the values shown.
     */
    public static int CHANCE_DEFAULT_NUM = 1;
    public static int CHANCE_SHARE_ADD_NUM = 1;

    @Autowired
    private ActRedPackDao actRedPackDao;
    @Autowired
    private CouponCodeCmnService couponCodeCmnService;
    @Autowired
    private MemcachedClient mc;

    /**
     * Shared empty prize that prizeRuleJudge returns whenever a rule rejects the drawn prize; its
     * null card ID makes grantPrize skip the coupon and the stock change.
     */
    private ActRedPackPrizeInfo prizeOfNo = new ActRedPackPrizeInfo(null,
            "什么都没有", ActRedPackPrizeInfo.COUPON_NULL_RATE, 0);


    public void save(ActRedPack redPack) {
        actRedPackDao.save(redPack);
    }

    public void delete(ActRedPack redPack) {
        actRedPackDao.delete(redPack);
    }

    public void delete(List<ActRedPack> redPacks) {
        actRedPackDao.delete(redPacks);
    }

    public ActRedPack getRedPack(Long id) {
        return actRedPackDao.findOne(id);
    }

    public List<ActRedPack> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActRedPack> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActRedPack.class);
        return actRedPackDao.findAll(spec);
    }

    public Page<ActRedPack> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActRedPack> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActRedPack.class);
        return actRedPackDao.findAll(spec, pageRequest);
    }

    private  static Random random = new Random();
    /**
     * Filled once by getRedBackPrizeInfoList on first use. Order matters because play adds up
     * rates in list order, so each entry owns the band of draw values just above the total of the
     * entries before it.
     */
    private List<ActRedPackPrizeInfo> redBackPrizeInfoList = Lists.newArrayList();//奖项列表,备注get方法初始化读取.

    /**
     * Synchronized so two first callers cannot both see an empty list and add the five entries
     * twice.
     */
    private synchronized List<ActRedPackPrizeInfo> getRedBackPrizeInfoList(){
        if (redBackPrizeInfoList.isEmpty()){
            redBackPrizeInfoList.add(new ActRedPackPrizeInfo(null,
                    "什么都没有", ActRedPackPrizeInfo.COUPON_NULL_RATE, 0));
            redBackPrizeInfoList.add(new ActRedPackPrizeInfo(ActRedPackPrizeInfo.cardID_30,
                    "30元红包优惠劵", ActRedPackPrizeInfo.cardID_30_RATE, 30));
            redBackPrizeInfoList.add(new ActRedPackPrizeInfo(ActRedPackPrizeInfo.cardID_50,
                    "50元红包优惠劵", ActRedPackPrizeInfo.cardID_50_RATE, 50));
            redBackPrizeInfoList.add(new ActRedPackPrizeInfo(ActRedPackPrizeInfo.cardID_99,
                    "99元红包优惠劵", ActRedPackPrizeInfo.cardID_99_RATE, 99));
            redBackPrizeInfoList.add(new ActRedPackPrizeInfo(ActRedPackPrizeInfo.cardID_139,
                    "139元红包优惠劵", ActRedPackPrizeInfo.cardID_139_RATE, 139));

        }
        return redBackPrizeInfoList;
    }

    /**
     * 1、查询某用户的所有 红包中奖 记录
     *
     * @param userId
     * @return
     */
    public List<ActRedPack> findRedPacketList(Long userId) {
        return actRedPackDao.findByUserId(userId);
    }

    /**
     * 根据 用户id 和 时间(取当天的0:0:0) 找到那天的抽奖记录集合
     *
     * @param userId
     * @param playDate
     * @return
     */
    public List<ActRedPack> findRedPacketListByplayDate(Long userId, Date playDate) {
        // Cuts the time back to the start of the day, so any time on a given day selects that
        // day's records.
        playDate = DateUtils.getDayStart(playDate);
        return actRedPackDao.findByUserIdAndPlayDate(userId, playDate);
    }

    /**
     * 根据设置的中奖率进行抽奖,中奖后产生优惠券,并保存红包抽奖记录
     */
    public synchronized ActRedPackPrizeInfo play(Long userId){

        // The method is synchronized, so draws on this service run one at a time, and the stock
        // read in prizeRuleJudge and the write in grantPrize happen inside the same call.
        List<ActRedPackPrizeInfo> prizeInfoList =  getRedBackPrizeInfoList();

        ActRedPackPrizeInfo resultPrize = null;

        // Draw value in 0..9999; each prize rate is read as a share of 10000.
        int randomNumber = random.nextInt(10000);
        int ratefactor = 0;//中奖值因子

        // Cumulative walk. For example, with rates of 9000 for nothing and 500 for the 30 prize, a
        // draw of 9200 fails 9200 < 9000 and stops at 9200 < 9500, giving the 30 prize.
        for(int i = 0;i<prizeInfoList.size();i++){
            ratefactor += prizeInfoList.get(i).getRate();
            if(randomNumber < ratefactor){
                resultPrize = prizeInfoList.get(i);
                break;
            }
        }

        // Rules run before granting, so a rejected prize is recorded and returned as the empty
        // prize instead of being issued.
        resultPrize = prizeRuleJudge(userId,resultPrize);//规则判断

        //分发奖项
        grantPrize(userId,resultPrize);

        return resultPrize;
    }

    /**
     * 按规则进行奖项判断,不满足时改为"什么都没有"
     * @param userId
     * @return
     */
    private ActRedPackPrizeInfo prizeRuleJudge(Long userId,ActRedPackPrizeInfo prize){
        // Only prizes with a card ID are checked; the first rule that fails returns prizeOfNo at
        // once and skips the later rules.
        if (prize.getCardID() != null){
            //非"什么都没有"奖项判断
            int num = (int)mc.get("act_hbcj_" + prize.getPrizeKey());//奖品余量
            if (num <= 0){//规则判断:奖品大于0
                prize = prizeOfNo;
                return prize;
            }

            // Earlier records that carry a card ID, meaning real wins; empty-prize records have
            // none and don't count toward the limit.
            List<ActRedPack> packlist = actRedPackDao.findByUserIdAndCouponCardIdIsNotNull(userId);
            if (packlist.size() >= 2){//规则判断:每人可以中的奖不超过2个
                prize = prizeOfNo;
                return prize;
            }

            for (ActRedPack actRedPack : packlist){//规则判断:每人每种只能中一次
                if (actRedPack.getCouponCardId().equals(prize.getCardID())){
                    prize = prizeOfNo;
                    return prize;
                }
            }
        }
        return prize;
    }


    /**
     * 奖品分发。执行步骤
     * 1.生成优惠券,2.奖品余量-1,3.保存act records
     */
    private ActRedPackPrizeInfo grantPrize(Long userId,ActRedPackPrizeInfo prize){
        ActRedPack actRedPack = new ActRedPack();
        Date now = new Date();
        // Only real prizes issue a coupon and spend stock; the empty prize is still saved below,
        // so every draw leaves a record.
        if (prize.getCardID()!=null){
            CouponCode coupon = couponCodeCmnService.sendCouponCode(prize.getCardID(),userId,"FM94");
            actRedPack.setCouponCodeId(coupon.getId());

            int num = (int)mc.get("act_hbcj_" + prize.getPrizeKey());//奖品余量
            // Writes back one less than the value just read, so 5 becomes 4, and resets the
            // entry's expiry to EXPIRE_TIME.
            mc.set("act_hbcj_" + prize.getPrizeKey(), ActRedPackPrizeInfo.EXPIRE_TIME, --num);//奖品总数释放(-1)
        }
        actRedPack.setUserId(userId);
        actRedPack.setCouponCardId(prize.getCardID());
        actRedPack.setPrizeKey(prize.getPrizeKey());
        actRedPack.setCouponName(prize.getCouponName());
        // Date and time both come from the same instant.
        actRedPack.setPlayDate(now);
        actRedPack.setPlayTime(now);
        actRedPackDao.save(actRedPack);
        return prize;
    }


    /**
     * 红包抽奖次数:默认次数,当日已在memcache中记录分享时再加一次
     * @param userId
     * @return 抽奖次数
     */
    public Integer getLuckNum(Long userId){
        int num = CHANCE_DEFAULT_NUM;
        // The marker is compared with today's date as "yyyy-MM-dd", so a marker left from an
        // earlier day gives no extra draw.
        String shareRecord = (String)mc.get("act_hbcj_transmit" + userId);
        if (DateUtils.formatDate(new Date(),"yyyy-MM-dd").equals(shareRecord)){
            num += CHANCE_SHARE_ADD_NUM;
        }
        return num;
    }
}
