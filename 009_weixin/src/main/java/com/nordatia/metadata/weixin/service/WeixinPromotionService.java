/*
 * Manages WeixinPromotion records and computes reward amounts for promotions. Basic storage and
 * finder calls go straight to WeixinPromotionDao. The two income methods take reward rates from
 * WeixinPromotionMaterialService and multiply them by a count. That count comes from
 * WeixinQrcodeService (first-time subscribers on a QR code) or from WeixinOperationService
 * (finished operations of one type by a promotion user). Both methods start from 0.0 and add only
 * when a rate and a count exist, so a missing rate yields 0.0 rather than null.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinPromotionDao;
import com.nordatia.metadata.weixin.entity.WeixinOperation;
import com.nordatia.metadata.weixin.entity.WeixinPromotion;
import com.nordatia.metadata.weixin.entity.WeixinPromotionMaterial;
import com.nordatia.metadata.weixin.entity.WeixinQrcode;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinPromotionService {

    @Autowired
    private WeixinPromotionDao weixinPromotionDao;
    /**
     * Source of reward rates: each income method reads one material by id through this service.
     */
    @Autowired
    private WeixinPromotionMaterialService weixinPromotionMaterialService;
    @Autowired
    private WeixinQrcodeService weixinQrcodeService;
    @Autowired
    private WeixinOperationService weixinOperationService;

    public void save(WeixinPromotion weixinPromotion){
        weixinPromotionDao.save(weixinPromotion);
    }

    public void delete(WeixinPromotion weixinPromotion){
        weixinPromotionDao.delete(weixinPromotion);
    }

    public void delete(List<WeixinPromotion> weixinPromotions){
        weixinPromotionDao.delete(weixinPromotions);
    }

    public WeixinPromotion getWeixinPromotion(Long id) {
        return weixinPromotionDao.findOne(id);
    }

    public List<WeixinPromotion> find(Map<String,Object> searchParams){
        Map<String,SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotion> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotion.class);
        return weixinPromotionDao.findAll(spec);
    }

    public Page<WeixinPromotion> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotion> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotion.class);
        return weixinPromotionDao.findAll(spec, pageRequest);
    }


    public List<WeixinPromotion> findByMaterialId(Long materialId) {
        return weixinPromotionDao.findByMaterialId(materialId);
    }

    public List<WeixinPromotion> findByQrcodeId(Long qrcodeId) {
        return weixinPromotionDao.findByQrcodeId(qrcodeId);
    }

    public List<WeixinPromotion> findByPromotionPersonId(Long promotionPersonId) {
        return weixinPromotionDao.findByPromotionPersonId(promotionPersonId);
    }

    // 获取关注所得的金额
    public Double getSubscribeIncome(Long qrcodeId,Long materialId) {

        // Stays null, and the income stays 0.0, whenever the material has no scan reward.
        Integer firstSubscribe = null;
        Double subscribeIncome =0.0;						//关注所得
        //先判断该带方中材料关注是否有奖励
        WeixinPromotionMaterial weixinPromotionMaterial = weixinPromotionMaterialService.getWeixinPromotionMaterial(materialId);
        // materialId must name an existing material, since the getter is called on the lookup
        // result without a null check.
        Double scanReward = weixinPromotionMaterial.getScanReward();
        if(null!=scanReward) {
            //查询该二维码所得首次关注人数
            WeixinQrcode weixinQrcode = weixinQrcodeService.getWeixinQrcode(qrcodeId);
            // The QR code is looked up only when a scan reward exists, so qrcodeId is not used
            // otherwise.
            firstSubscribe = weixinQrcode.getFirstSubscribe();								//关注人数
            if(null != firstSubscribe) {
                // Adds the rate multiplied by the first-subscribe count through
                // BigDecimalUtils.mul; for example, a scan reward of 0.5 and 12 first subscribers
                // give 6.0.
                subscribeIncome += BigDecimalUtils.mul(scanReward, firstSubscribe);
            }
        }
        return subscribeIncome;
    }

    // 获取操作所得的金额
    public Double getIncome(Long promotionUserId, Long materialId, Integer operType) {

        Double Income =0.0;									//操作所得
        //先判断有无奖励金额
        WeixinPromotionMaterial weixinPromotionMaterial = weixinPromotionMaterialService.getWeixinPromotionMaterial(materialId);
        // A null promotionUserId skips all counting and returns 0.0, but the material is still
        // loaded above, so materialId must be valid even then.
        if(promotionUserId != null) {
            //查询该推广人所有已完成的指定类型的操作
            List<WeixinOperation> weixinOperations = weixinOperationService.findByPromotionUserIdAndOperTypeAndStatus(promotionUserId, operType,WeixinOperation.FINISH_STATUS_YES);

            // At most one branch runs, and an operType that matches none of the four constants, or
            // is null, leaves the income at 0.0. Each branch multiplies its own material rate by
            // the operation count; for example, a rate of 2.0 with 3 finished operations adds 6.0.
            if(WeixinOperation.OPER_TYPE_CTY.equals(operType)) {//CTY
                Double CTYReward = weixinPromotionMaterial.getCtyReward();
                if (null != CTYReward){
                    Income += BigDecimalUtils.mul(CTYReward,weixinOperations.size());
                }
            }else if(WeixinOperation.OPER_TYPE_SD.equals(operType)) {//SD
                Double SDReward = weixinPromotionMaterial.getSdReward();
                if (null != SDReward){
                    Income += BigDecimalUtils.mul(SDReward,weixinOperations.size());
                }
            }else if(WeixinOperation.OPER_TYPE_SU.equals(operType)) {//SU
                // This branch reads the subscribe reward, which is a separate rate from the scan
                // reward used by getSubscribeIncome.
                Double SUReward = weixinPromotionMaterial.getSubscribeReward();
                if (null != SUReward){
                    Income += BigDecimalUtils.mul(SUReward,weixinOperations.size());
                }
            }else if(WeixinOperation.OPER_TYPE_XXJ.equals(operType)) {//XXJ
                Double XjjReward = weixinPromotionMaterial.getXjjReward();
                if (null != XjjReward){
                    Income += BigDecimalUtils.mul(XjjReward,weixinOperations.size());
                }
            }
        }
        return Income;
    }

    /**
     * Narrows promotions to one material and one promotion person at once, passing both ids to the
     * DAO unchanged.
     */
    public List<WeixinPromotion> findByMaterialIdAndPromotionPersonId(Long materialId,
                                                                      Long promotionPersonId) {
        return weixinPromotionDao.findByMaterialIdAndPromotionPersonId(materialId, promotionPersonId);
    }

    public List<WeixinPromotion> findByQrcodeIdAndPromotionPersonId(Long qrcodeId,
                                                                    Long promotionPersonId) {
        return weixinPromotionDao.findByQrcodeIdAndPromotionPersonId(qrcodeId, promotionPersonId);
    }

}
