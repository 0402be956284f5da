/*
 * Spring transactional service for promotion activities. Save, delete, id lookup and filtered
 * queries go through WeixinPromotionActDao, while the activity-name lookup by QR code scene runs
 * raw SQL through JdbcTemplate. Filtered queries turn a search-parameter map into SearchFilter
 * objects and then a JPA Specification.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinPromotionActDao;
import com.nordatia.metadata.weixin.entity.WeixinPromotionAct;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinPromotionActService{

    @Autowired
    private WeixinPromotionActDao weixinPromotionActDao;

    @Autowired
    private JdbcTemplate jdbcTemplate;
    public void save(WeixinPromotionAct weixinPromotionAct) {
        weixinPromotionActDao.save(weixinPromotionAct);
    }

    public void delete(WeixinPromotionAct weixinPromotionAct) {
        weixinPromotionActDao.delete(weixinPromotionAct);
    }

    public void delete(List<WeixinPromotionAct> weixinPromotionActs) {
        weixinPromotionActDao.delete(weixinPromotionActs);
    }

    public WeixinPromotionAct getWeixinPromotionAct(Long id) {
        return weixinPromotionActDao.findOne(id);
    }

    /**
     * Builds one Specification from the parsed filter values and returns all matching activities
     * unpaged.
     */
    public List<WeixinPromotionAct> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotionAct> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotionAct.class);
        return weixinPromotionActDao.findAll(spec);
    }

    /**
     * Same filter building as find, with page number, size and sort taken from pageRequest.
     */
    public Page<WeixinPromotionAct> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotionAct> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotionAct.class);
        return weixinPromotionActDao.findAll(spec, pageRequest);
    }

    /**
     * Returns every activity unfiltered, casting the DAO's Iterable result to List.
     */
    public List<WeixinPromotionAct> findAll(){
        return (List<WeixinPromotionAct>) weixinPromotionActDao.findAll();
    }
    
    //根据活动推广码获取活动名
    public String findActNameByQrcodeScene(Integer qrcodeScene){
    	// The scene picks a QR code, its promotion row gives the material, and the material's
    	// act_id gives the activity name. queryForObject needs exactly one row, so a scene with no
    	// link, or with several, makes JdbcTemplate throw instead of returning null.
    	String sql = "select wpa.`name` as act_name from hko_weixin_promotion_act as wpa,hko_weixin_qrcode as wq,hko_weixin_promotion as wp,hko_weixin_promotion_material as wpm where wpm.act_id = wpa.id and wp.material_id = wpm.id and wq.qrcode_scene = ? and wq.id = wp.qrcode_id";
    	return jdbcTemplate.queryForObject(sql, String.class, qrcodeScene);
    }
}
